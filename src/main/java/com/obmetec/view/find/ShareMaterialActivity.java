/*
 * Shows share material for one column, identified by the "uid" intent extra, and lets the user
 * share it or a generated poster through the Umeng share SDK. At start it requests the user's
 * profile and the column's share data. The share-data response fills up to four tabbed sections
 * (poster covers, copywriting, article, teacher introduction), and each section that is present
 * registers its tab indicator and layout in two parallel lists. The ordinary, article,
 * introduction-link and QR flows call AppUtils.getAuthMember with a key string that matches a
 * LiveEventBus observer registered in initView. The poster is built on screen from a QR code, a
 * cover image and optionally the user's avatar; once every image is in, the poster container is
 * drawn into a bitmap that can be shared or saved by long press.
 */
package com.obmetec.view.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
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
import com.obmetec.view.subscribe.bean.OthersHome;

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
 * Implements View.OnClickListener so that a single onClick switch handles every tab, share button
 * and the avatar checkbox registered in initOnClickListener.
 */
public class ShareMaterialActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_ib_back_sm)
    ImageButton id_ib_back_sm;                      //  返回按钮
    @BindView(R.id.id_riv_column_header)
    RoundImageView id_riv_column_header;
    @BindView(R.id.id_rv_cover_material_psm)
    RecyclerView id_rv_cover_material_psm;          //  海报封面内容
    @BindView(R.id.id_cb_column_display_head)
    CheckBox id_cb_column_display_head;             //  海报显示头像
    @BindView(R.id.id_fl_column_head_sm)
    FrameLayout id_fl_column_head_sm;               //  底部头像布局
    @BindView(R.id.id_fl_column_poster_sps)
    FrameLayout id_fl_column_poster_sps;            //  海报容器
    /**
     * A long press on this container starts FileThread, which saves the current poster bitmap.
     */
    @BindView(R.id.id_fl_poster_column_display)
    FrameLayout id_fl_poster_column_display;
    @BindView(R.id.id_iv_column_background_sps)
    ImageView id_iv_column_background_sps;          //  封面背景
    /**
     * Receives the snapshot of id_fl_column_poster_sps that initLoadingImage draws once all poster
     * images have loaded.
     */
    @BindView(R.id.id_iv_poster_image_nd)
    ImageView id_iv_poster_image_nd;                //  生产的海报图片
    @BindView(R.id.id_rv_share_copy_writing)
    RecyclerView id_rv_share_copy_writing;          //  文案
    @BindView(R.id.id_iv_qrcode_nd)
    ImageView id_iv_qrcode_nd;                      //  二维码
    /**
     * Shows the teacher introduction HTML from the share-data response; onDestroy detaches and
     * destroys it.
     */
    @BindView(R.id.wb_banner_si)
    WebView wb_banner_si;                           //  讲师介绍
    /**
     * The four id_view_* indicators mark the active tab; each tab click in onClick shows one of
     * them and hides or blanks the other three.
     */
    @BindView(R.id.id_view_article_text)
    View id_view_article_text;
    @BindView(R.id.id_view_material_introduction)
    View id_view_material_introduction;
    @BindView(R.id.id_view_material_picture)
    View id_view_material_picture;
    @BindView(R.id.id_view_material_text)
    View id_view_material_text;
    @BindView(R.id.id_view_loading)
    View id_view_loading;
    /**
     * id_fl_material_cover, _introduction, _article and _title are the content panels.
     * id_fl_material_picture, _introduct, _text and id_fl_article_text are the tabs that switch
     * between them.
     */
    @BindView(R.id.id_fl_material_cover)
    FrameLayout id_fl_material_cover;
    @BindView(R.id.id_fl_material_introduction)
    FrameLayout id_fl_material_introduction;
    @BindView(R.id.id_fl_material_article)
    FrameLayout id_fl_material_article;
    @BindView(R.id.id_fl_material_title)
    FrameLayout id_fl_material_title;
    @BindView(R.id.id_fl_material_text)
    FrameLayout id_fl_material_text;
    @BindView(R.id.id_fl_material_picture)
    FrameLayout id_fl_material_picture;
    @BindView(R.id.id_fl_material_introduct)
    FrameLayout id_fl_material_introduct;
    @BindView(R.id.id_fl_article_text)
    FrameLayout id_fl_article_text;
    /**
     * The four platform buttons share webIntroduction, except the Weibo one, which sends text plus
     * the avatar image.
     */
    @BindView(R.id.id_ll_pengyouquan_si)
    LinearLayout id_ll_pengyouquan_si;
    @BindView(R.id.id_ll_weixin_si)
    LinearLayout id_ll_weixin_si;
    @BindView(R.id.id_ll_qq_si)
    LinearLayout id_ll_qq_si;
    @BindView(R.id.id_ll_weibo_si)
    LinearLayout id_ll_weibo_si;
    @BindView(R.id.id_tv_weixin_share_column)
    TextView id_tv_weixin_share_column;
    @BindView(R.id.id_tv_article_title)
    TextView id_tv_article_title;
    @BindView(R.id.id_ll_author_article)
    LinearLayout id_ll_author_article;
    @BindView(R.id.id_tv_article_author)
    TextView id_tv_article_author;
    @BindView(R.id.wb_article_sm)
    WebView wb_article_sm;
    @BindView(R.id.id_btn_share_article_sm)
    Button id_btn_share_article_sm;
    /**
     * Built by setShareData each time the "share_ordinary" event fires, and handed to ShareDialog.
     */
    private UMWeb web;                   //  普通分享
    /**
     * Built by setShareContent once the "lanmus_share_url" event arrives; it stays null until
     * then.
     */
    private UMWeb webIntroduction;       //  介绍分享
    /**
     * Built by setShareArticleContent when the "share_article" event fires.
     */
    private UMWeb articleWeb;            //  文章分享
    /**
     * Cover image URL of the selected poster, loaded by Glide as the poster background; an empty
     * string marks a padding item in the cover list.
     */
    private String content;              //  海报封面
    private String nickName;
    /**
     * nickName, portrait_oh and sign are set together at the end of the user-info response in
     * initHomePage.
     */
    private String portrait_oh;         //  分享头像
    private String sign;                //  分享内容
    /**
     * title and logo hold the article title and logo from the share-data response and feed the
     * article share.
     */
    private String title;
    private String logo;
    private String uid;
    private String teacherUrl;          //  个人网址
    /**
     * Last composed poster; it stays null until the first composition completes, and the poster
     * share button checks for that.
     */
    private Bitmap mPosterBit;          //  海报bitmap
    /**
     * These two progress bars are looked up with findViewById in initOnClickListener rather than
     * bound by ButterKnife.
     */
    ProgressBar id_pb_article_sm;
    ProgressBar id_pb_webview_si;
    /**
     * Empty map passed both to the Novate builder and to the user-info GET.
     */
    private Map<String, Object> parameters = new HashMap<>();
    private ShareCoverAdapter shareCoverAdapter;
    /**
     * Replaced by a fresh list when share data arrives; the adapter receives the new list through
     * setNewData.
     */
    private List<ShareMaterial> materialPoster = new ArrayList<>();
    /**
     * True when the poster should include the avatar; this raises the number of loaded images
     * initLoadingImage waits for from 2 to 3.
     */
    private boolean ifCheck = false;
    /**
     * Column introduction link, built when the "lanmus_share_url" event fires; it is used by
     * setShareContent and the Weibo text.
     */
    private String lanmus_share_url;
    /**
     * Share text for the article dialog: the article title, the introduction from
     * SharedPreferencesUtil, then the article link.
     */
    private String articleSinaUrl;
    /**
     * views and frameLayouts are parallel lists filled in section order (poster, copywriting,
     * article, teacher); index 0 of each is made visible when the response has been handled.
     */
    private List<View> views = new ArrayList<>();
    private List<FrameLayout> frameLayouts = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so FileThread can post to it
     * and the toast runs on the UI thread; only message 1 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtil.showCustomToast(ShareMaterialActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
            }
        }
    };

    /**
     * Worker thread that writes mPosterBit to storage through AppUtils.saveBitmap, keeping file
     * I/O off the UI thread.
     */
    class FileThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // The current-time suffix gives each save its own file name, so repeated long
                // presses do not reuse a name.
                boolean flag = AppUtils.saveBitmap(ShareMaterialActivity.this, mPosterBit, "poster" + System.currentTimeMillis() + ".png");
                if (flag) {
                    // The success toast cannot be shown from this thread, so it is passed to
                    // handler; a false result or an exception shows nothing.
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; every view access below relies on this having run.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_material;
    }

    @Override
    public void initView() {
        // The order matters: listeners and shareCoverAdapter are set up before the requests,
        // because the share-data callback calls shareCoverAdapter.setNewData. uid is read before
        // both requests because their paths append it.
        initOnClickListener();
        initIntent();
        initColumnShareData();
        initHomePage(uid);
        // Builds the introduction link for this uid, then rebuilds webIntroduction so the platform
        // buttons share the new link.
        LiveEventBus.get("lanmus_share_url").observe(this, o -> {
            lanmus_share_url = AppUtils.getShareHomePart(ShareMaterialActivity.this, "page/the-column/ntroduction?id=" + uid, "&shareId=");
            setShareContent();
        });
        // Rebuilds web from the profile fields and opens ShareDialog with a text made of the shop
        // name, the nickname, the introduction and teacherUrl.
        LiveEventBus.get("share_ordinary").observe(this, o -> {
            setShareData(nickName, portrait_oh, sign);
            // setShareData assigns web just before this check; it returns only when web is still
            // null after that call.
            if (null == web) {
                return;
            }
            String text = SharedPreferencesUtil.getShopMechanismsName(ShareMaterialActivity.this) + "：" + nickName + SharedPreferencesUtil.getMechanismsIntroduction(ShareMaterialActivity.this) + teacherUrl;
            new ShareDialog(ShareMaterialActivity.this, ShareMaterialActivity.this, "default", web, text, portrait_oh).builder().show();
        });

        // The "file_path" event, requested in initIntent, starts QR generation for the poster.
        LiveEventBus.get("file_path").observe(this, o -> initMaterialData());
        LiveEventBus.get("share_article").observe(this, o -> {
            // Passes the article title and logo into the nickName and portrait parameters of
            // setShareArticleContent.
            setShareArticleContent(title, logo);
            new ShareDialog(ShareMaterialActivity.this, ShareMaterialActivity.this, "default", articleWeb, articleSinaUrl, logo).builder().show();
        });
    }

    //  点击事件初始化
    private void initOnClickListener() {
        id_pb_article_sm = findViewById(R.id.id_pb_article_sm);
        id_pb_webview_si = findViewById(R.id.id_pb_webview_si);
        id_ll_pengyouquan_si.setOnClickListener(this);
        id_ll_weixin_si.setOnClickListener(this);
        id_ll_qq_si.setOnClickListener(this);
        id_ll_weibo_si.setOnClickListener(this);
        id_fl_material_text.setOnClickListener(this);
        id_fl_material_picture.setOnClickListener(this);
        id_fl_material_introduct.setOnClickListener(this);
        id_ib_back_sm.setOnClickListener(this);
        id_fl_article_text.setOnClickListener(this);
        id_btn_share_article_sm.setOnClickListener(this);
        id_cb_column_display_head.setOnClickListener(this);
        id_tv_weixin_share_column.setOnClickListener(this);
        // Returns false, so the long press is not consumed; saving happens whether or not
        // mPosterBit has been set.
        id_fl_poster_column_display.setOnLongClickListener(v -> {
            new FileThread().start();
            return false;
        });
        // The copywriting list gets its layout manager here, and its adapter later when the
        // copywriting array arrives.
        id_rv_share_copy_writing.setLayoutManager(new LinearLayoutManager(this));
        // The cover list scrolls horizontally and is backed by materialPoster; the list is
        // replaced once the response arrives.
        shareCoverAdapter = new ShareCoverAdapter(R.layout.item_share_cover_material, materialPoster);
        LinearLayoutManager manager = new LinearLayoutManager(ShareMaterialActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_cover_material_psm.setLayoutManager(manager);
        id_rv_cover_material_psm.setAdapter(shareCoverAdapter);
        // JavaScript, DOM storage and automatic image loading are on because the introduction HTML
        // comes from the server and may use them.
        WebSettings wb_teacher_s = wb_banner_si.getSettings();
        wb_teacher_s.setJavaScriptCanOpenWindowsAutomatically(true);
        wb_teacher_s.setJavaScriptEnabled(true);
        wb_teacher_s.setLoadWithOverviewMode(true);
        wb_teacher_s.setAppCacheEnabled(true);
        wb_teacher_s.setDomStorageEnabled(true);
        wb_teacher_s.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, so the call is guarded; it allows HTTP
        // resources on HTTPS pages in compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {
            wb_teacher_s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wb_banner_si.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Mirrors load progress on the bar and hides it at 100; the bar stays hidden for
                // later loads.
                id_pb_webview_si.setProgress(newProgress);
                if (newProgress == 100) {
                    id_pb_webview_si.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Replaces the default JS alert with a dialog that cannot be cancelled, so the
                // page only resumes after OK calls result.confirm(); returning true tells the
                // WebView the alert is handled.
                new AlertDialog.Builder(ShareMaterialActivity.this).setTitle("提示!").setMessage(message).setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm()).setCancelable(false).create().show();
                return true;
            }
        });
        wb_banner_si.setWebViewClient(new HelloWebViewClient());
        // A click on a cover with content selects it and rebuilds the poster; a padding item
        // (empty content) shows the "more posters coming" toast instead.
        shareCoverAdapter.setOnItemClickListener((adapter, view, position) -> {
            content = shareCoverAdapter.getData().get(position).getContent();
            if (!TextUtils.isEmpty(content)) {
                shareCoverAdapter.clearSelection(position);
                shareCoverAdapter.notifyDataSetChanged();
                // Reset to 1, not 0, because the QR code from the earlier round already counts as
                // one loaded image and is not regenerated.
                num = 1;
                initPosterGenerate();
            } else {
                ToastUtil.showCustomToast(ShareMaterialActivity.this, "更多海报敬请期待", getResources().getColor(R.color.toast_color_correct));
            }
        });
    }

    //  接受传递过来的值
    private void initIntent() {
        // Column uid used in every request path and share link in this activity.
        uid = getIntent().getStringExtra("uid");
        // Posts under the key "file_path", which matches the observer in initView that calls
        // initMaterialData.
        AppUtils.getAuthMember(this, "file_path");
    }

    //  个人主页数据
    private void initHomePage(String uid) {
        // Offline, it shows a toast and returns, so nickName, portrait_oh and sign stay null.
        if (!NetStatusUtil.getStatus(ShareMaterialActivity.this)) {
            ToastUtil.showCustomToast(ShareMaterialActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The user-info request goes to SERVER_PATH with the auth header, and cache and logging
        // are off.
        Novate novate = new Novate.Builder(ShareMaterialActivity.this).addParameters(parameters).baseUrl(RequestPath.SERVER_PATH).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build();
        novate.get("/v1/users/user-info/" + uid, parameters, new BaseSubscriber<ResponseBody>(ShareMaterialActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  个人主页详情---onError" + e);
            }

            @Override
            public void onNext(ResponseBody requestBody) {
                try {
                    String result = new String(requestBody.bytes());
                    LogUtils.e("--  个人主页详情---onNext" + result);

                    JSONObject jb_1 = new JSONObject(result);
                    OthersHome othersHome = new OthersHome();
                    // Reads data.user_info. Every getString key must be present: a missing one
                    // throws JSONException before the three assignments at the end, so none of the
                    // profile fields is set.
                    JSONObject job = jb_1.getJSONObject("data").getJSONObject("user_info");
                    othersHome.setUid(job.getString("uid"));
                    othersHome.setNickname(job.getString("nickname"));
                    othersHome.setAvatar(job.getString("avatar"));
                    othersHome.setSex(job.getString("sex"));
                    othersHome.setSign(job.getString("sign"));
                    othersHome.setIs_follow(job.getString("is_follow"));
                    othersHome.setEasemob_name(job.getString("easemob_name"));
                    othersHome.setLevel(job.getString("level"));
                    othersHome.setHomepage(job.getString("homepage"));
                    // optString returns an empty string for an absent key, so these fields are
                    // optional in the response.
                    othersHome.setShop_id(job.optString("shop_id"));
                    othersHome.setTemplate(job.optString("template"));
                    othersHome.setHave_activity(job.optString("have_activity"));
                    othersHome.setHave_dynamic(job.getString("have_dynamic"));
                    othersHome.setHave_share_data(job.optString("have_share_data"));
                    othersHome.setBackground(job.optString("background"));
                    othersHome.setHave_share_article(job.getString("have_share_article"));
                    // Only nickname, avatar and sign are kept; the rest of OthersHome is filled
                    // and then dropped.
                    nickName = othersHome.getNickname();
                    portrait_oh = othersHome.getAvatar();
                    sign = othersHome.getSign();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  普通分享赋值
    private void setShareData(String nickName, String portrait, String shareContent) {
        // Builds the teacher home link from "user/1-" + uid and stores it in teacherUrl, which the
        // "share_ordinary" dialog text appends.
        String path = "user/1-" + uid + "?group_id=";
        teacherUrl = AppUtils.getShareHomePage(this, path, "&share=");
        web = new UMWeb(teacherUrl);
        web.setTitle(nickName);//标题
        // The avatar URL becomes the link thumbnail; nickName is the title and sign the
        // description.
        web.setThumb(new UMImage(this, portrait));  //缩略图
        web.setDescription(shareContent);//描述
    }

    private void initMaterialData() {
        String path = "user/1-" + uid + "?group_id=";
        // This local teacherUrl shadows the field, so building the QR code does not change the
        // link used by ordinary sharing.
        String teacherUrl = AppUtils.getShareHomePage(this, path, "&share=");
        // The timestamp in the file name keeps every generated QR image in its own file under
        // AppUtils.getFileRoot.
        String path_qr = AppUtils.getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";//将要保存图片的路径
        new Thread(() -> {
            // Width and height both come from widget_size_89, so the QR image is square.
            int qr_width = (int) getResources().getDimension(R.dimen.widget_size_89);
            int qr_height = (int) getResources().getDimension(R.dimen.widget_size_89);
            // Encodes the teacher home link into a QR image written to path_qr; the fourth
            // argument is null.
            boolean success = QRCodeUtil.createQRImage(teacherUrl, qr_width, qr_height, null, path_qr);
            if (success) {
                // The file is decoded on the worker thread, and only setImageBitmap runs on the UI
                // thread.
                runOnUiThread(() -> id_iv_qrcode_nd.setImageBitmap(BitmapFactory.decodeFile(path_qr)));
                // Counts the QR code as one loaded poster image. When encoding fails, nothing is
                // counted and the poster is not composed.
                initLoadingImage();
            }
        }).start();
    }

    /**
     * Number of poster images loaded in the current round. It is set to 1 when a round restarts,
     * because the QR code is already on screen.
     */
    private int num = 0;

    /**
     * Takes a poster snapshot only when the count hits the target exactly: 2 without the avatar
     * (QR + cover), 3 with it (QR + cover + avatar). Example: first load, ifCheck false, QR brings
     * num to 1 and the cover to 2, and the snapshot runs. With ifCheck true, a restart sets num to
     * 1, and cover and avatar make 3 in either order.
     */
    private void initLoadingImage() {
        num++;
        LogUtils.e("LIJIE_IMAGE", "initLoadingImage---" + num);
        if (!ifCheck) {
            if (num != 2) {
                return;
            }
        } else {
            if (num != 3) {
                return;
            }
        }
        // Posts to the main looper because this may be called from the QR worker thread. The 500
        // ms delay lets the just-set images lay out and draw before the container is captured.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // These views may be gone if the activity was destroyed during the delay, hence the
            // null checks.
            if (null != id_fl_column_poster_sps) {
                mPosterBit = createBitmapFromView(id_fl_column_poster_sps);
                if (null != id_iv_poster_image_nd) {
                    id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                    // Dismisses the loading dialog shown in initPosterGenerate; it is reached only
                    // when a snapshot is made.
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                }
            }
        }, 500);
    }

    //  初始化文章信息
    private void initArticle() {
        // Same settings and clients as the introduction WebView; they are applied before the
        // article HTML is loaded in the share-data callback.
        WebSettings wb_12_s = wb_article_sm.getSettings();
        wb_12_s.setJavaScriptCanOpenWindowsAutomatically(true);
        wb_12_s.setJavaScriptEnabled(true);
        wb_12_s.setLoadWithOverviewMode(true);
        wb_12_s.setAppCacheEnabled(true);
        wb_12_s.setDomStorageEnabled(true);
        wb_12_s.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            wb_12_s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wb_article_sm.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                id_pb_article_sm.setProgress(newProgress);
                if (newProgress == 100) {
                    id_pb_article_sm.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(ShareMaterialActivity.this).setTitle("提示!").setMessage(message).setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm()).setCancelable(false).create().show();
                return true;
            }
        });
        wb_article_sm.setWebViewClient(new HelloWebViewClient());
    }

    //  文章分享赋值
    private void setShareArticleContent(String nickName, String portrait) {
        // Article link built from the column uid. nickName here receives the article title and
        // portrait the article logo.
        String path = "page/the-column/software-text?id=" + uid;
        String teacherUrl = AppUtils.getShareHomePart(this, path, "&shareId=");
        // Stored in articleSinaUrl, which the "share_article" dialog takes as its text.
        articleSinaUrl = nickName + SharedPreferencesUtil.getMechanismsIntroduction(this) + teacherUrl;
        String shareContent = SharedPreferencesUtil.getMechanismsIntroduction(this);
        articleWeb = new UMWeb(teacherUrl);
        articleWeb.setTitle(nickName);//标题
        articleWeb.setThumb(new UMImage(this, portrait));  //缩略图
        articleWeb.setDescription(shareContent);//描述
    }

    // 海报制作
    private void initPosterGenerate() {
        // The loading dialog stays up until initLoadingImage takes the snapshot. With empty
        // content nothing loads, so it is not dismissed.
        ProgressDialog.getInstance().show(this, "正在加载");
        if (!TextUtils.isEmpty(content)) {
            if (ifCheck) {
                // The avatar layout is shown or hidden to match ifCheck before the snapshot, so
                // the captured poster matches the checkbox.
                id_fl_column_head_sm.setVisibility(View.VISIBLE);
                // Avatar load with the disk cache off; each successful load adds one to num.
                Glide.with(ShareMaterialActivity.this).load(SharedPreferencesUtil.getAvatar(this))
                        .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load returns false so Glide keeps its normal error handling,
                        // and it does not advance num, so no snapshot is made for this round.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        initLoadingImage();
                        return false;
                    }
                }).into(id_riv_column_header);
            } else {
                id_fl_column_head_sm.setVisibility(View.GONE);
            }
            // Loads the selected cover URL as the poster background; success adds one to num,
            // failure adds nothing.
            Glide.with(ShareMaterialActivity.this).load(content).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    initLoadingImage();
                    return false;
                }
            }).into(id_iv_column_background_sps);
        }
    }

    /**
     * Returns a bitmap of a view: a BitmapDrawable of an ImageView is returned as is, and any
     * other view is drawn into a new ARGB_8888 bitmap of its current size.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // The view must be laid out with nonzero width and height, since Bitmap.createBitmap
        // rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            // Draws the view and its children into the bitmap; setBitmap(null) then detaches the
            // bitmap from the canvas.
            view.draw(canvas);
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_pengyouquan_si:
                // The WeChat Moments, WeChat and QQ cases share webIntroduction, built once the
                // "lanmus_share_url" event has fired; shareListener only logs the outcome.
                new ShareAction(ShareMaterialActivity.this).withMedia(webIntroduction).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
            case R.id.id_ll_weixin_si:
                new ShareAction(ShareMaterialActivity.this).withMedia(webIntroduction).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case R.id.id_ll_qq_si:
                new ShareAction(ShareMaterialActivity.this).withMedia(webIntroduction).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case R.id.id_ll_weibo_si:
                // Weibo gets plain text instead of a link card: "#" + mechanism name + "#", then
                // the nickname and the introduction link, with the avatar as the image.
                String text_al_sina = "#" + SharedPreferencesUtil.getMechanismsName(ShareMaterialActivity.this) + "#" + nickName + lanmus_share_url;
                new ShareAction(ShareMaterialActivity.this).withText(text_al_sina).withMedia(new UMImage(ShareMaterialActivity.this, portrait_oh)).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                break;
            case R.id.id_ib_back_sm:
                onBackPressed();
                break;
            // Each tab case shows one panel and one indicator and hides the other three of each.
            case R.id.id_fl_material_text:
                id_fl_material_title.setVisibility(View.VISIBLE);
                id_fl_material_cover.setVisibility(View.GONE);
                id_fl_material_introduction.setVisibility(View.GONE);
                id_fl_material_article.setVisibility(View.GONE);
                id_view_material_text.setVisibility(View.VISIBLE);
                id_view_material_picture.setVisibility(View.GONE);
                id_view_material_introduction.setVisibility(View.GONE);
                id_view_article_text.setVisibility(View.GONE);
                break;
            case R.id.id_fl_material_picture:
                id_fl_material_title.setVisibility(View.GONE);
                id_fl_material_cover.setVisibility(View.VISIBLE);
                id_fl_material_introduction.setVisibility(View.GONE);
                id_fl_material_article.setVisibility(View.GONE);
                id_view_material_picture.setVisibility(View.VISIBLE);
                id_view_material_text.setVisibility(View.GONE);
                id_view_material_introduction.setVisibility(View.GONE);
                id_view_article_text.setVisibility(View.GONE);
                break;
            case R.id.id_fl_article_text:
                id_fl_material_title.setVisibility(View.GONE);
                id_fl_material_cover.setVisibility(View.GONE);
                id_fl_material_introduction.setVisibility(View.GONE);
                id_fl_material_article.setVisibility(View.VISIBLE);
                // The article tab blanks the other indicators with INVISIBLE rather than GONE, so
                // they keep their space.
                id_view_material_text.setVisibility(View.INVISIBLE);
                id_view_material_picture.setVisibility(View.INVISIBLE);
                id_view_material_introduction.setVisibility(View.INVISIBLE);
                id_view_article_text.setVisibility(View.VISIBLE);
                break;
            case R.id.id_fl_material_introduct:
                id_fl_material_title.setVisibility(View.GONE);
                id_fl_material_cover.setVisibility(View.GONE);
                id_fl_material_introduction.setVisibility(View.VISIBLE);
                id_fl_material_article.setVisibility(View.GONE);
                id_view_material_text.setVisibility(View.GONE);
                id_view_material_picture.setVisibility(View.GONE);
                id_view_material_introduction.setVisibility(View.VISIBLE);
                id_view_article_text.setVisibility(View.GONE);
                break;
            case R.id.id_cb_column_display_head:
                // Toggles ifCheck, the avatar layout and the checkbox icon together, then rebuilds
                // the poster so the snapshot matches the new state.
                if (ifCheck) {
                    id_fl_column_head_sm.setVisibility(View.GONE);
                    ifCheck = false;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_not_selected);
                } else {
                    id_fl_column_head_sm.setVisibility(View.VISIBLE);
                    ifCheck = true;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_pitch_on);
                }
                // Reset to 1 because the QR code is kept; the rebuild then needs 1 more image
                // (cover) or 2 (cover + avatar).
                num = 1;
                initPosterGenerate();
                break;
            case R.id.id_tv_weixin_share_column:
                // Poster sharing works only after a snapshot exists; the same bitmap serves as the
                // image and its thumbnail.
                if (null != mPosterBit) {
                    UMImage image = new UMImage(ShareMaterialActivity.this, mPosterBit);
                    image.setThumb(new UMImage(ShareMaterialActivity.this, mPosterBit));
                    new ShareImgDialog(ShareMaterialActivity.this, ShareMaterialActivity.this, image, 0).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                }
                break;
            case R.id.id_btn_share_article_sm:
                // Plays a 1000 ms pulse on the button, then posts "share_article", whose observer
                // builds articleWeb and opens the dialog.
                YoYo.with(Techniques.Pulse).duration(1000).playOn(v);
                AppUtils.getAuthMember(this, "share_article");
                break;
            default:
                break;
        }
    }

    /**
     * Public entry that posts "share_ordinary"; the observer in initView then builds web and shows
     * the ordinary share dialog.
     */
    public void postShareOrdinary() {
        AppUtils.getAuthMember(this, "share_ordinary");
    }

    /**
     * Only logs success and failure; start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.e("CustomShareBoard", "成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("CustomShareBoard", "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Umeng SDK receives the answer from the platform app after a
        // share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share API held for this activity.
        UMShareAPI.get(this).release();
        if (wb_article_sm != null) {
            // Each WebView is blanked, its history cleared, removed from its parent and then
            // destroyed; removal comes before destroy so the view is no longer attached when it is
            // destroyed.
            wb_article_sm.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wb_article_sm.clearHistory();
            ((ViewGroup) wb_article_sm.getParent()).removeView(wb_article_sm);
            wb_article_sm.destroy();
            wb_article_sm = null;
        }
        if (wb_banner_si != null) {
            wb_banner_si.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wb_banner_si.clearHistory();
            ((ViewGroup) wb_banner_si.getParent()).removeView(wb_banner_si);
            wb_banner_si.destroy();
            wb_banner_si = null;
        }
    }

    /**
     * Loads every navigation in the same WebView and returns true, so links do not open in another
     * app.
     */
    private static class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    //  分享链接内容信息
    private void setShareContent() {
        // Title is "shop name：nickname", so nickName must already be set by the user-info response
        // for it to appear.
        String title = SharedPreferencesUtil.getShopMechanismsName(this) + "：" + nickName;
        String shareContent = SharedPreferencesUtil.getMechanismsIntroduction(this);
        webIntroduction = new UMWeb(lanmus_share_url);
        webIntroduction.setTitle(title);//标题
        webIntroduction.setThumb(new UMImage(this, portrait_oh));  //缩略图
        webIntroduction.setDescription(shareContent);//描述
    }

    //  栏目分享信息
    private void initColumnShareData() {
        if (!NetStatusUtil.getStatus(ShareMaterialActivity.this)) {
            ToastUtil.showCustomToast(ShareMaterialActivity.this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(ShareMaterialActivity.this, true);
        Novate novate;
        // The auth header is added only when a token exists, so the request also goes out for
        // logged-out users.
        if (!TextUtils.isEmpty(token)) {
            novate = new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build();
        } else {
            novate = new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I).addCache(false).addLog(false).build();
        }
        novate.get("/api/api/column/share-data/" + uid, map, new BaseSubscriber<ResponseBody>(ShareMaterialActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  栏目分享素材---onError" + e);
                ToastUtil.showCustomToast(ShareMaterialActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody requestBody) {
                try {
                    String result = new String(requestBody.bytes());
                    LogUtils.e("--  栏目分享素材---onNext" + result);
                    JSONObject jb_1 = new JSONObject(result);
                    // Only code "200" is handled. For any other code nothing changes and the
                    // loading view stays visible.
                    if (jb_1.getString("code").equals("200")) {
                        JSONObject jb_2 = jb_1.optJSONObject("data");
                        if (null != jb_2 && jb_2.length() > 0) {
                            // Poster covers. Each entry needs id, uid, type and content, or
                            // getString throws and the rest of the response is skipped.
                            JSONArray ja_1 = jb_2.optJSONArray("poster");
                            if (null != ja_1 && ja_1.length() > 0) {
                                id_fl_material_picture.setVisibility(View.VISIBLE);
                                materialPoster = new ArrayList<>();
                                for (int i = 0; i < ja_1.length(); i++) {
                                    JSONObject job = ja_1.getJSONObject(i);
                                    ShareMaterial material = new ShareMaterial();
                                    material.setId(job.getString("id"));
                                    material.setUid(job.getString("uid"));
                                    material.setType(job.getString("type"));
                                    material.setContent(job.getString("content"));
                                    materialPoster.add(material);
                                }
                                // A single poster is padded with two empty entries, so the list
                                // shows 3 covers: 1 real and 2 "more coming" placeholders.
                                if (materialPoster.size() == 1) {
                                    for (int i = 0; i < 2; i++) {
                                        ShareMaterial material = new ShareMaterial();
                                        material.setContent("");
                                        materialPoster.add(material);
                                    }
                                }
                                shareCoverAdapter.setNewData(materialPoster);
                                if (materialPoster.size() > 0) {
                                    // Registers the poster tab first, so when posters exist they
                                    // are the section shown at start; the first cover then starts
                                    // poster composition.
                                    views.add(id_view_material_picture);
                                    frameLayouts.add(id_fl_material_cover);
                                    content = materialPoster.get(0).getContent();
                                    initPosterGenerate();
                                } else {
                                    id_fl_material_picture.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_material_picture.setVisibility(View.GONE);
                            }
                            // Copywriting entries are parsed the same way and shown through
                            // ShareCopyWriteAdapter in the vertical list.
                            JSONArray ja_2 = jb_2.optJSONArray("copywriting");
                            if (null != ja_2 && ja_2.length() > 0) {
                                List<ShareMaterial> materialList = new ArrayList<>();
                                id_fl_material_text.setVisibility(View.VISIBLE);
                                for (int i = 0; i < ja_2.length(); i++) {
                                    JSONObject job = ja_2.getJSONObject(i);
                                    ShareMaterial material = new ShareMaterial();
                                    material.setId(job.getString("id"));
                                    material.setUid(job.getString("uid"));
                                    material.setType(job.getString("type"));
                                    material.setContent(job.getString("content"));
                                    materialList.add(material);
                                }
                                views.add(id_view_material_text);
                                frameLayouts.add(id_fl_material_text);
                                ShareCopyWriteAdapter shareCopyWriteAdapter = new ShareCopyWriteAdapter(ShareMaterialActivity.this, materialList);
                                id_rv_share_copy_writing.setAdapter(shareCopyWriteAdapter);
                            } else {
                                id_fl_material_text.setVisibility(View.GONE);
                            }
                            // Article section. The local content shadows the poster field, and
                            // title and logo are stored for the article share.
                            JSONObject jb_3 = jb_2.optJSONObject("article");
                            if (null != jb_3 && jb_3.length() > 0) {
                                String content = jb_3.getString("content");
                                title = jb_3.getString("title");
                                String author = jb_3.getString("author_name");
                                // An empty author_name hides the author row.
                                if (TextUtils.isEmpty(author)) {
                                    id_ll_author_article.setVisibility(View.GONE);
                                } else {
                                    id_ll_author_article.setVisibility(View.VISIBLE);
                                    id_tv_article_author.setText(author);
                                }
                                id_tv_article_title.setText(title);
                                logo = jb_3.getString("logo");
                                if (!TextUtils.isEmpty(content)) {
                                    id_fl_article_text.setVisibility(View.VISIBLE);
                                    // initArticle runs before loadDataWithBaseURL so the settings
                                    // and clients apply to this load.
                                    initArticle();
                                    // The wrapper CSS caps images and videos at 100% width with
                                    // auto height and adds 10px side margins, so the HTML fits the
                                    // screen width.
                                    String html = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + content + "</body></html>";
                                    wb_article_sm.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                    views.add(id_view_article_text);
                                    frameLayouts.add(id_fl_material_article);
                                } else {
                                    id_fl_article_text.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_article_text.setVisibility(View.GONE);
                            }
                            // Teacher section: non-empty info is shown in wb_banner_si, and
                            // "lanmus_share_url" is posted so the introduction share link gets
                            // built.
                            JSONObject jb_4 = jb_2.optJSONObject("teacher");
                            if (null != jb_4 && jb_4.length() > 0) {
                                String teacher = jb_4.getString("info");
                                if (!TextUtils.isEmpty(teacher)) {
                                    id_fl_material_introduct.setVisibility(View.VISIBLE);
                                    String html_teacher = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}video{max-width: 100% !important;  height: auto !important;}body {margin-right:10px;margin-left:10px;}</style></header>" + teacher + "</body></html>";
                                    wb_banner_si.loadDataWithBaseURL(null, html_teacher, "text/html", "utf-8", null);
                                    AppUtils.getAuthMember(ShareMaterialActivity.this, "lanmus_share_url");
                                    views.add(id_view_material_introduction);
                                    frameLayouts.add(id_fl_material_introduction);
                                } else {
                                    id_fl_material_introduct.setVisibility(View.GONE);
                                }
                            } else {
                                id_fl_material_introduct.setVisibility(View.GONE);
                            }
                            // Shows the indicator and panel of the first section that had content.
                            // Nothing is shown when no section was added above.
                            if (!views.isEmpty()) {
                                views.get(0).setVisibility(View.VISIBLE);
                                frameLayouts.get(0).setVisibility(View.VISIBLE);
                            }
                        }
                        // Hides the loading view whenever code is "200", even if data is empty and
                        // no section was shown.
                        id_view_loading.setVisibility(View.GONE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
