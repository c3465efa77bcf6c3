/*
 * Shows a package's share material in three switchable tabs: poster images, text entries and a
 * news article. The package id comes from the launching Intent, and the material comes from two
 * server requests. initView wires up the views, calls AppUtils.getAuthMember with "package_path"
 * and loads the material. Two LiveEventBus observers then react: "package_path" builds a QR code,
 * and "package_article" opens the article share dialog. A poster is assembled in a FrameLayout
 * from a Glide-loaded background, an optional avatar and the QR code. The counter num tracks
 * finished image loads, and once the expected count is reached the layout is drawn into
 * mPosterBit, which long-press saving and image sharing both use.
 */
package com.obmetec.view.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.ShareImgDialog;
import com.obmetec.view.find.adapter.ShareCopyWriteAdapter;
import com.obmetec.view.find.adapter.ShareCoverAdapter;
import com.obmetec.view.find.bean.ShareMaterial;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐素材
 */
public class PackageMaterialActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_ib_back_sm)
    ImageButton id_ib_back_sm;
    @BindView(R.id.id_fl_material_text)
    FrameLayout id_fl_material_text;
    @BindView(R.id.id_fl_material_picture)
    FrameLayout id_fl_material_picture;
    @BindView(R.id.id_fl_article_text)
    FrameLayout id_fl_article_text;
    /**
     * These three views are the indicators under the tab headers; onClick shows the one for the
     * chosen tab and hides the other two.
     */
    @BindView(R.id.id_view_material_text)
    View id_view_material_text;
    @BindView(R.id.id_view_material_picture)
    View id_view_material_picture;
    @BindView(R.id.id_view_article_text)
    View id_view_article_text;
    /**
     * These three FrameLayouts are the tab content panes: text list, poster picker with preview,
     * and article.
     */
    @BindView(R.id.id_fl_material_title)
    FrameLayout id_fl_material_title;
    @BindView(R.id.id_fl_material_cover)
    FrameLayout id_fl_material_cover;
    @BindView(R.id.id_fl_material_article)
    FrameLayout id_fl_material_article;
    @BindView(R.id.id_rv_share_copy_writing)
    RecyclerView id_rv_share_copy_writing;
    @BindView(R.id.id_btn_share_article_sm)
    Button id_btn_share_article_sm;
    @BindView(R.id.id_ll_author_article)
    LinearLayout id_ll_author_article;
    @BindView(R.id.id_tv_article_author)
    TextView id_tv_article_author;
    @BindView(R.id.id_tv_article_title)
    TextView id_tv_article_title;
    /**
     * Loading overlay, hidden at the end of a response whose code is "200".
     */
    @BindView(R.id.id_view_loading)
    View id_view_loading;
    /**
     * Blank page, shown when the response produced no tab with content.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Avatar area on the poster, made visible or gone together with ifCheck.
     */
    @BindView(R.id.id_fl_column_head_sm)
    FrameLayout id_fl_column_head_sm;
    @BindView(R.id.id_cb_column_display_head)
    CheckBox id_cb_column_display_head;
    @BindView(R.id.id_tv_weixin_share_column)
    TextView id_tv_weixin_share_column;
    /**
     * Holds the rendered poster preview; a long press on it saves mPosterBit to a file on a
     * FileThread.
     */
    @BindView(R.id.id_fl_poster_column_display)
    FrameLayout id_fl_poster_column_display;
    /**
     * Receives the QR code bitmap decoded from the file that initMaterialData writes.
     */
    @BindView(R.id.id_iv_qrcode_nd)
    ImageView id_iv_qrcode_nd;
    @BindView(R.id.id_riv_column_header)
    RoundImageView id_riv_column_header;
    /**
     * The poster layout itself: background, optional avatar and QR code. createBitmapFromView
     * draws this view into mPosterBit.
     */
    @BindView(R.id.id_fl_column_poster_sps)
    FrameLayout id_fl_column_poster_sps;
    @BindView(R.id.id_iv_column_background_sps)
    ImageView id_iv_column_background_sps;
    /**
     * Shows the bitmap rendered from id_fl_column_poster_sps, not the live layout.
     */
    @BindView(R.id.id_iv_poster_image_nd)
    ImageView id_iv_poster_image_nd;
    @BindView(R.id.wb_article_sm)
    WebView wb_article_sm;
    @BindView(R.id.id_rv_cover_material_psm)
    RecyclerView id_rv_cover_material_psm;
    /**
     * article_id is set by initNewsDetail and read by setShareArticleContent. content holds the
     * URL of the selected poster background. title, share_info and logo come from the "share"
     * object of the material response, and mId is the package id from the Intent.
     */
    private String article_id, sinaUrl, content, mId, title, logo, share_info, articleSinaUrl;
    private ShareCoverAdapter shareCoverAdapter;
    /**
     * Empty parameter map, passed both to the builder and to the GET in initNewsDetail.
     */
    private Map<String, Object> parameters = new HashMap<>();
    private UMWeb web, articleWeb;
    /**
     * Stays null until a poster has been rendered, so the share button does nothing before then.
     */
    private Bitmap mPosterBit; //海报
    /**
     * The response handler replaces this list with a new one and hands it to the adapter through
     * setNewData; the adapter was first built on the initial empty list.
     */
    private List<ShareMaterial> materialPoster = new ArrayList<>(); //海报列表
    /**
     * Decides whether the avatar is loaded into the poster, and so whether initLoadingImage waits
     * for three loads or two.
     */
    private boolean ifCheck = false; //是否显示头像
    /**
     * views and frameLayouts are parallel lists holding the indicator and the pane of each tab
     * that has content, appended in the order poster, text, article; entry 0 is the tab shown
     * first.
     */
    private List<View> views = new ArrayList<>();
    private List<FrameLayout> frameLayouts = new ArrayList<>();
    /**
     * Not a ButterKnife field; initOnClickListener looks it up with findViewById.
     */
    ProgressBar id_pb_article_sm;
    /**
     * Handler created on the main thread, where the activity's field initialisers run. FileThread
     * sends message 1 after a successful save so the toast is shown on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.showCustomToast(PackageMaterialActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
                    break;
            }
        }
    };

    /**
     * 文件线程
     */
    class FileThread extends Thread {
        /**
         * Writes the current poster to a file named "poster" plus the current millisecond time
         * plus ".png", for example poster12345.png. The write happens off the UI thread, and any
         * exception is printed rather than reported to the user.
         */
        @Override
        public void run() {
            super.run();
            try {
                boolean isOk = AppUtils.saveBitmap(PackageMaterialActivity.this, mPosterBit, "poster" + System.currentTimeMillis() + ".png");
                if (isOk) {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_material;
    }

    /**
     * The listeners and the poster adapter are set up before initPackageShareData starts the
     * request, so the adapter exists when the response arrives. Both observers are tied to this
     * activity's lifecycle.
     */
    @Override
    public void initView() {
        initOnClickListener();
        initIntent();
        initPackageShareData();  //套餐分享 素材 海报
        LiveEventBus
                .get("package_path")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        // Each "package_path" event builds a fresh QR code, and that QR code
                        // counts as one finished load toward the poster.
                        initMaterialData(); //生成二维码
                    }
                });
        //分享头条
        LiveEventBus
                .get("package_article")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        // Passes the title and logo fields, which come from the package "share"
                        // object. The article title is a local variable in initNewsDetail and is
                        // never stored in a field.
                        setShareArticleContent(title, logo);
                        new ShareDialog(PackageMaterialActivity.this, PackageMaterialActivity.this, "default", articleWeb, articleSinaUrl, logo)
                                .builder()
                                .show();
                    }
                });
    }

    /**
     * Besides the click listeners, sets up the vertical text list and the horizontal poster picker
     * with its adapter.
     */
    private void initOnClickListener() {
        id_pb_article_sm = (ProgressBar) findViewById(R.id.id_pb_article_sm);
        id_fl_material_text.setOnClickListener(this);   //文字素材列表
        id_fl_material_picture.setOnClickListener(this); //图片素材列表
        id_ib_back_sm.setOnClickListener(this);
        id_fl_article_text.setOnClickListener(this);
        id_btn_share_article_sm.setOnClickListener(this);
        id_cb_column_display_head.setOnClickListener(this);
        id_tv_weixin_share_column.setOnClickListener(this);
        //保存海报
        id_fl_poster_column_display.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                FileThread fileThread = new FileThread();
                fileThread.start();
                return false;
            }
        });
        id_rv_share_copy_writing.setLayoutManager(new LinearLayoutManager(PackageMaterialActivity.this));
        // The adapter starts on the empty materialPoster list; setNewData later supplies the
        // parsed posters.
        shareCoverAdapter = new ShareCoverAdapter(R.layout.item_share_cover_material, materialPoster);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_cover_material_psm.setLayoutManager(layoutManager);
        id_rv_cover_material_psm.setAdapter(shareCoverAdapter);
        shareCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with empty content are the padding placeholders added when the server
                // returns a single poster; tapping one only shows a toast.
                ShareMaterial shareMaterial = shareCoverAdapter.getData().get(position);
                content = shareMaterial.getContent();
                if (!TextUtils.isEmpty(content)) {
                    shareCoverAdapter.clearSelection(position);
                    shareCoverAdapter.notifyDataSetChanged();
                    // num restarts at 1 because the QR code is already in place; only the
                    // background and, if ifCheck is set, the avatar are counted again. With
                    // ifCheck false, the background load brings num to 2 and the poster is
                    // rendered.
                    num = 1;
                    initPosterGenerate();
                } else {
                    ToastUtil.showCustomToast(PackageMaterialActivity.this, "更多海报敬请期待", getResources().getColor(R.color.toast_color_correct));
                }
            }
        });
    }

    /**
     * Reads the package id, then calls AppUtils.getAuthMember with the same "package_path" key
     * that the observer in initView listens for.
     */
    private void initIntent() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        AppUtils.getAuthMember(this, "package_path");
    }

    //设置套餐分享
    private void setShareData() {
        String head = "page/package/packageDetails?id=";
        String point = "&shareId=";
        String path = AppUtils.getShareHomePart(this, head + mId, point);
        // Text is the mechanism name, a full-width colon, the name again, the introduction and the
        // link, joined with no other separators.
        sinaUrl = SharedPreferencesUtil.getMechanismsName(this) + "：" + SharedPreferencesUtil.getMechanismsName(this) + SharedPreferencesUtil.getMechanismsIntroduction(this) + path;
        web = new UMWeb(path);
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        } else {
            web.setTitle(SharedPreferencesUtil.getMechanismsName(this));
        }
        if (!TextUtils.isEmpty(logo)) {
            UMImage umImage = new UMImage(this, logo);
            web.setThumb(umImage);
        } else {
            UMImage umImage = new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this));
            web.setThumb(umImage);
        }
        if (!TextUtils.isEmpty(share_info)) {
            web.setDescription(share_info);
        } else {
            web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        }
    }

    //二维码显示
    private void initMaterialData() {
        String head = "page/package/packageDetails?id=";
        String point = "&shareId=";
        String path = AppUtils.getShareHomePart(this, head + mId, point);
        String fileRoot = AppUtils.getFileRoot(this);
        String url2 = fileRoot + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(() -> {
            // Width and height both come from the same dimension resource, so the code is square;
            // the cast drops any fractional pixel.
            int qr_width = (int) getResources().getDimension(R.dimen.widget_size_89);
            int qr_height = (int) getResources().getDimension(R.dimen.widget_size_89);
            boolean success = QRCodeUtil.createQRImage(path, qr_width, qr_height, null, url2);
            if (success) {
                runOnUiThread(() -> id_iv_qrcode_nd.setImageBitmap(BitmapFactory.decodeFile(url2)));
                initLoadingImage();
            }
        }).start();
    }

    /**
     * Counts finished image loads for the current poster. Each success callback adds one, and the
     * item click and avatar toggle reset it to 1.
     */
    private int num = 0;

    /**
     * 统计已加载完成的图片，全部完成后生成海报
     */
    private void initLoadingImage() {
        num += 1;
        LogUtils.e("LIJIE_IMAGE", "initLoadingImage---" + num);
        if (ifCheck) {
            if (num == 3) {
                Handler handler2 = new Handler(Looper.getMainLooper());
                // The 500 ms delay lets the freshly set images be laid out before the layout is
                // drawn into a bitmap. The null checks keep the delayed task from touching missing
                // views.
                handler2.postDelayed(() -> {
                    if (id_fl_column_poster_sps != null) {
                        mPosterBit = createBitmapFromView(id_fl_column_poster_sps);
                        if (id_iv_poster_image_nd != null) {
                            id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                            // Closes the "正在加载" dialog that initPosterGenerate opened.
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        }
                    }
                }, 500);
            }
        } else {
            if (num == 2) {
                Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.postDelayed(() -> {
                    if (id_fl_column_poster_sps != null) {
                        mPosterBit = createBitmapFromView(id_fl_column_poster_sps);
                        if (id_iv_poster_image_nd != null) {
                            id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Configures the article WebView: JavaScript, DOM storage and app cache on, and mixed
     * http/https content in compatibility mode on API 21 and later. It also installs clients that
     * drive the progress bar and handle alerts, and is called each time article content is about
     * to be loaded.
     */
    private void initArticle() {
        WebSettings webSettings = wb_article_sm.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //打开js支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wb_article_sm.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Mirrors page progress on the bar and hides the bar once loading reports 100.
                id_pb_article_sm.setProgress(newProgress);
                if (newProgress == 100) {
                    id_pb_article_sm.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(PackageMaterialActivity.this)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        wb_article_sm.setWebViewClient(new HelloWebViewClient());
    }

    /**
     * Loads every navigated URL into the same WebView and returns true, so links open inside the
     * article view instead of leaving the app.
     */
    private static class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Builds the article share from "page/the-column/software-text?id=" plus article_id and
     * "&type=package", with the "&shareId=" suffix. The logo parameter shadows the field of the
     * same name. Title, description and thumbnail fall back to the stored mechanism values when
     * empty.
     */
    private void setShareArticleContent(String title1, String logo) {
        String type = "package";
        String head = "page/the-column/software-text?id=";
        String point = "&type=";
        String point1 = "&shareId=";
        String path = AppUtils.getShareHomePart(this, head + article_id + point + type, point1);
        // Text is the title, then the mechanism introduction, then the link, joined directly.
        articleSinaUrl = title1 + SharedPreferencesUtil.getMechanismsIntroduction(this) + path;
        articleWeb = new UMWeb(path);
        if (!TextUtils.isEmpty(title1)) {
            articleWeb.setTitle(title1);
        } else {
            articleWeb.setTitle(SharedPreferencesUtil.getMechanismsName(this));
        }
        if (!TextUtils.isEmpty(share_info)) {
            articleWeb.setDescription(share_info);
        } else {
            articleWeb.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        }
        if (!TextUtils.isEmpty(logo)) {
            UMImage umImage = new UMImage(this, logo);
            articleWeb.setThumb(umImage);
        } else {
            UMImage umImage = new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this));
            articleWeb.setThumb(umImage);
        }
    }

    /**
     * 海报生成
     */
    private void initPosterGenerate() {
        ProgressDialog.getInstance().show(this, "正在加载");
        if (!TextUtils.isEmpty(content)) {
            if (ifCheck) {
                id_fl_column_head_sm.setVisibility(View.VISIBLE);
                Glide.with(PackageMaterialActivity.this).load(SharedPreferencesUtil.getAvatar(PackageMaterialActivity.this))
                        .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                initLoadingImage();
                                return false;
                            }
                        })
                        .into(id_riv_column_header);
            } else {
                id_fl_column_head_sm.setVisibility(View.GONE);
            }
            Glide.with(PackageMaterialActivity.this).load(content)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            initLoadingImage();
                            return false;
                        }
                    })
                    .into(id_iv_column_background_sps);
        }
    }

    /**
     * An ImageView showing a BitmapDrawable returns that drawable's own Bitmap. Any other view is
     * drawn into a new ARGB_8888 bitmap of its current size: a 300×500 view needs 300×500×4 =
     * 600,000 bytes. A width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException, so the view must be laid out first.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaches the bitmap from the canvas once drawing is done.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    /**
     * The three tab cases each show one pane and its indicator and hide the others. The article
     * tab hides the other indicators with INVISIBLE, which keeps their space, while the other tabs
     * use GONE.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_back_sm: //返回
                onBackPressed();
                break;
            case R.id.id_fl_material_text: //文字素材
                id_fl_material_title.setVisibility(View.VISIBLE);
                id_fl_material_cover.setVisibility(View.GONE);
                id_fl_material_article.setVisibility(View.GONE);
                id_view_material_text.setVisibility(View.VISIBLE);
                id_view_material_picture.setVisibility(View.GONE);
                id_view_article_text.setVisibility(View.GONE);
                break;
            case R.id.id_fl_material_picture: //图片素材列表
                id_fl_material_title.setVisibility(View.GONE);
                id_fl_material_cover.setVisibility(View.VISIBLE);
                id_fl_material_article.setVisibility(View.GONE);
                id_view_material_picture.setVisibility(View.VISIBLE);
                id_view_material_text.setVisibility(View.GONE);
                id_view_article_text.setVisibility(View.GONE);
                break;
            case R.id.id_fl_article_text: //头条软文列表
                id_fl_material_title.setVisibility(View.GONE);
                id_fl_material_cover.setVisibility(View.GONE);
                id_fl_material_article.setVisibility(View.VISIBLE);
                id_view_material_text.setVisibility(View.INVISIBLE);
                id_view_material_picture.setVisibility(View.INVISIBLE);
                id_view_article_text.setVisibility(View.VISIBLE);
                break;
            case R.id.id_btn_share_article_sm: //头条分享
                // Pulses the button for 1000 ms, then calls AppUtils.getAuthMember with
                // "package_article", the key whose observer opens the article share dialog.
                YoYo.with(Techniques.Pulse).duration(1000).playOn(v);
                AppUtils.getAuthMember(this, "package_article");
                break;
            case R.id.id_cb_column_display_head: //显示头像
                // Flips ifCheck together with the avatar area and the checkbox drawable, then
                // re-renders the poster from num = 1 so the new avatar state is counted correctly.
                if (ifCheck) {
                    id_fl_column_head_sm.setVisibility(View.GONE);
                    ifCheck = false;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_not_selected);
                } else {
                    id_fl_column_head_sm.setVisibility(View.VISIBLE);
                    ifCheck = true;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_pitch_on);
                }
                num = 1;
                initPosterGenerate();
                break;
            case R.id.id_tv_weixin_share_column: //微信好友
                // The shared image and its thumbnail are both built from the same rendered poster
                // bitmap.
                if (mPosterBit != null) {
                    UMImage umImage = new UMImage(this, mPosterBit);
                    umImage.setThumb(new UMImage(this, mPosterBit));
                    new ShareImgDialog(this, this, umImage, 0)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                }
                break;
        }
    }

    //分享
    public void postShareOrdinary() {
        setShareData();
        new ShareDialog(PackageMaterialActivity.this, PackageMaterialActivity.this, "default", web, sinaUrl, logo)
                .builder()
                .show();
    }

    /**
     * 分享弹框回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases UMShareAPI, then tears the WebView down: empty page, cleared history, removal from
     * its parent, destroy, and null so later code skips it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (wb_article_sm != null) {
            wb_article_sm.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wb_article_sm.clearHistory();
            ((ViewGroup) wb_article_sm.getParent()).removeView(wb_article_sm);
            wb_article_sm.destroy();
            wb_article_sm = null;
        }
    }

    /**
     * 套餐分享  素材 海报
     */
    private void initPackageShareData() {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(PackageMaterialActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> mPrams = new HashMap<>();
        Novate packageShare = new Novate.Builder(this)
                .addParameters(mPrams)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(PackageMaterialActivity.this))
                .addCache(false)
                .addLog(false).build();
        packageShare.get("/api/api/share/material/package/" + mId, mPrams, new BaseSubscriber<ResponseBody>(PackageMaterialActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("-- 套餐分享素材---onError" + e);
                ToastUtil.showCustomToast(PackageMaterialActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("-- 套餐分享素材---onNext" + json);
                    JSONObject object = new JSONObject(json);
                    // org.json's getString turns a numeric code into its text, so both 200 and
                    // "200" pass this check.
                    if (object.getString("code").equals("200")) {
                        JSONObject jsonObject = object.optJSONObject("data");
                        ShareMaterial shareMaterial;
                        if (jsonObject != null && jsonObject.length() > 0) {
                            JSONArray posterArray = jsonObject.optJSONArray("poster");
                            if (posterArray != null && posterArray.length() > 0) {
                                id_fl_material_picture.setVisibility(View.VISIBLE);
                                materialPoster = new ArrayList<>();
                                for (int n = 0; n < posterArray.length(); n++) {
                                    JSONObject object1 = posterArray.getJSONObject(n);
                                    shareMaterial = new ShareMaterial();
                                    String id = object1.getString("id");
                                    String type = object1.getString("type");
                                    String data = object1.getString("data");
                                    shareMaterial.setId(id);
                                    shareMaterial.setType(type);
                                    shareMaterial.setContent(data);
                                    materialPoster.add(shareMaterial);
                                }
                                // A single poster is padded with two empty-content entries, so the
                                // picker holds 3 items; tapping a padding entry shows the
                                // "更多海报敬请期待" toast.
                                if (materialPoster.size() == 1) {
                                    for (int c = 0; c < 2; c++) {
                                        shareMaterial = new ShareMaterial();
                                        shareMaterial.setContent("");
                                        materialPoster.add(shareMaterial);
                                    }
                                }
                                shareCoverAdapter.setNewData(materialPoster);
                                if (materialPoster.size() > 0) {
                                    views.add(id_view_material_picture);
                                    frameLayouts.add(id_fl_material_cover);
                                    //加载海报
                                    content = materialPoster.get(0).getContent();
                                    initPosterGenerate();
                                } else {
                                    id_fl_material_picture.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_material_picture.setVisibility(View.GONE);
                            }
                            JSONArray material = jsonObject.optJSONArray("material");
                            ShareMaterial shareMaterial2;
                            if (material != null && material.length() > 0) {
                                List<ShareMaterial> materialWrite = new ArrayList<>();
                                id_fl_material_text.setVisibility(View.VISIBLE);
                                for (int m = 0; m < material.length(); m++) {
                                    JSONObject object2 = material.getJSONObject(m);
                                    shareMaterial2 = new ShareMaterial();
                                    String id = object2.getString("id");
                                    String type = object2.getString("type");
                                    String data = object2.getString("data");
                                    shareMaterial2.setId(id);
                                    shareMaterial2.setType(type);
                                    shareMaterial2.setContent(data);
                                    materialWrite.add(shareMaterial2);
                                }
                                views.add(id_view_material_text);
                                frameLayouts.add(id_fl_material_text);
                                ShareCopyWriteAdapter shareCopyWriteAdapter = new ShareCopyWriteAdapter(PackageMaterialActivity.this, materialWrite);
                                id_rv_share_copy_writing.setAdapter(shareCopyWriteAdapter);
                            } else {
                                id_fl_material_text.setVisibility(View.GONE);
                            }
                            // These values feed setShareData and setShareArticleContent; a missing
                            // key throws JSONException.
                            JSONObject packageShare = jsonObject.optJSONObject("share");
                            if (packageShare != null && packageShare.length() > 0) {
                                title = packageShare.getString("share_title");
                                share_info = packageShare.getString("share_info");
                                logo = packageShare.getString("share_image");

                            }
                            // The "data" value of "news" is an article id passed to
                            // initNewsDetail.
                            JSONObject news = jsonObject.optJSONObject("news");
                            if (news != null && news.length() > 0) {
                                String data = news.getString("data");
                                initNewsDetail(data);
                            } else {
                                id_fl_article_text.setVisibility(View.GONE);
                            }
                            // Shows the indicator and pane of the first tab recorded in the two
                            // lists, or the blank page if no tab was recorded.
                            if (views.size() > 0 && frameLayouts.size() > 0) {
                                views.get(0).setVisibility(View.VISIBLE);
                                frameLayouts.get(0).setVisibility(View.VISIBLE);
                            } else {
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }
                        }
                        id_view_loading.setVisibility(View.GONE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*头条详情*/
    private void initNewsDetail(String id) {
        new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(PackageMaterialActivity.this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("v1/news/detail/" + id, parameters, new BaseSubscriber<ResponseBody>(PackageMaterialActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  头条详情---onError" + e);
                        ToastUtil.showCustomToast(PackageMaterialActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  头条详情---onNext" + json);
                            JSONObject object = new JSONObject(json).optJSONObject("data");
                            if (object != null && object.length() > 0) {
                                article_id = object.getString("id");
                                String detailStr = object.getString("content");
                                // Local variable that shadows the title field, so the article
                                // title reaches only the TextView.
                                String title = object.getString("title");
                                String author_name = object.getString("author_name");
                                if (TextUtils.isEmpty(author_name)) {
                                    id_ll_author_article.setVisibility(View.GONE);
                                } else {
                                    id_ll_author_article.setVisibility(View.VISIBLE);
                                    id_tv_article_author.setText(author_name);
                                }
                                id_tv_article_title.setText(title);
                                if (!TextUtils.isEmpty(detailStr)) {
                                    id_fl_article_text.setVisibility(View.VISIBLE);
                                    initArticle();
                                    // Adds CSS that limits img and video width to the page and
                                    // adds 10px side margins. The page is loaded with a null base
                                    // URL, so relative links in the content have no base.
                                    String cssStyle = "<html>" + "<header>"
                                            + "<style type=\"text/css\">"
                                            + " img{max-width: 100% !important;  " + "height: auto !important;}"
                                            + "video{max-width: 100% !important;  " + "height: auto !important;}"
                                            + "body {margin-right:10px;margin-left:10px;}"
                                            + "</style>"
                                            + "</header>";
                                    String endStr = "</body></html>";
                                    String content = cssStyle + detailStr + endStr;
                                    wb_article_sm.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                                    views.add(id_view_article_text);
                                    frameLayouts.add(id_fl_material_article);
                                } else {
                                    id_fl_article_text.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_article_text.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
