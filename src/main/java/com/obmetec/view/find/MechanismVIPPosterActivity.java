/*
 * Builds a shareable VIP invitation poster. It pages through poster backgrounds from the server
 * and lets the user pick one. It composes that background with a QR code for a share link, plus an
 * optional avatar, inside a layout frame, then renders the frame to a bitmap. The QR code, the
 * background and, when the avatar checkbox is on, the avatar each report completion to
 * initLoadingImage. That method counts them in num and, once all are in, posts message 1 to the
 * handler to capture the frame. The captured bitmap is what both the share button and the
 * long-press save use.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareImgDialog;
import com.obmetec.view.find.adapter.MechanismVIPPosterAdapter;
import com.obmetec.view.find.bean.ShopInvitePoster;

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

public class MechanismVIPPosterActivity extends BaseActivity {

    @BindView(R.id.id_tv_title_mvp)
    TextView id_tv_title_mvp;
    @BindView(R.id.id_fl_column_head_sm)
    FrameLayout id_fl_column_head_sm;
    @BindView(R.id.id_fl_column_poster_sps)
    FrameLayout id_fl_column_poster_sps;
    @BindView(R.id.id_iv_poster_image_nd)
    ImageView id_iv_poster_image_nd;
    @BindView(R.id.id_rv_cover_material_psm)
    RecyclerView id_rv_cover_material_psm;
    @BindView(R.id.id_cb_column_display_head)
    CheckBox id_cb_column_display_head;
    @BindView(R.id.id_iv_column_background_sps)
    ImageView id_iv_column_background_sps;
    @BindView(R.id.id_riv_column_header)
    RoundImageView id_riv_column_header;
    @BindView(R.id.id_iv_qrcode_nd)
    ImageView id_iv_qrcode_nd;
    @BindView(R.id.id_fl_poster_column_display)
    FrameLayout id_fl_poster_column_display;
    @BindView(R.id.id_ll_blank_page_poster)
    LinearLayout id_ll_blank_page_poster;
    @BindView(R.id.id_ll_material_cover)
    LinearLayout id_ll_material_cover;

    /**
     * Null until the handler first captures the frame; replaced on every later capture.
     */
    private Bitmap mPosterBit;
    /**
     * Holds only the most recent page's items; each response replaces it before appending it to
     * the adapter, so the full list lives in the adapter.
     */
    private List<ShopInvitePoster> mDatas;
    private MechanismVIPPosterAdapter mAdapter;

    private String image;
    /**
     * Whether the avatar is part of the poster; it decides whether initLoadingImage waits for 2 or
     * 3 finished loads.
     */
    private boolean ifCheck = false;
    /**
     * Total pages from the last server response; page is 1-based and only initLoadMoreData
     * advances it.
     */
    private int pageCount;
    private int page = 1;

    /**
     * Created during field setup, so it runs on the activity's main thread. That lets FileThread
     * and the delayed capture both hand work back to the UI. What 0 shows the save toast; what 1
     * captures the poster.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showCustomToast(MechanismVIPPosterActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
                    break;
                case 1:
                    // The view fields may already be null if the delayed message arrives after the
                    // bindings were cleared.
                    if (id_fl_column_poster_sps != null) {
                        // Draws the poster frame at its current on-screen size, so the shared
                        // image matches the preview.
                        mPosterBit = createBitmapFromView(id_fl_column_poster_sps);
                        if (id_iv_poster_image_nd != null) {
                            id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_mechanism_vip_poster;
    }

    @Override
    public void initView() {
        Fresco.initialize(this);
        // Passes the same key the LiveEventBus observer below listens on.
        AppUtils.getAuthMember(this, "vip_poster");

        String title = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(title)) id_tv_title_mvp.setText(title);

        LiveEventBus
                .get("vip_poster")
                .observe(this, msg -> {
                    // The file name carries the current time, so each QR image gets its own file
                    // under the app's file root.
                    String pageUrl = AppUtils.getShareHomePage(MechanismVIPPosterActivity.this, "group/upgrade?group_id=", "&share=");
                    String imageName = AppUtils.getFileRoot(MechanismVIPPosterActivity.this)
                            + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";

                    // QR encoding and the file write run on a worker thread. Only setting the
                    // decoded bitmap on the view goes back to the UI thread.
                    new Thread(() -> {
                        boolean flag = QRCodeUtil.createQRImage(pageUrl
                                , (int) getResources().getDimension(R.dimen.widget_size_89)
                                , (int) getResources().getDimension(R.dimen.widget_size_89), null, imageName);
                        // If the QR image is not created, no load is counted, so num does not
                        // reach its target and no capture is posted.
                        if (flag) {
                            runOnUiThread(() -> {
                                id_iv_qrcode_nd.setImageBitmap(BitmapFactory.decodeFile(imageName));
                            });
                            // Counts the QR code as one finished load. Later regenerations reset
                            // num to 1 to stand for it, since the QR code is not made again.
                            initLoadingImage();
                        }
                    }).start();
                });

        initConfigure();

        id_fl_poster_column_display.setOnLongClickListener(view -> {
            // Saving runs off the main thread; the long press returns false, so the event is not
            // consumed.
            new FileThread().start();
            return false;
        });
    }

    //返回
    @OnClick(R.id.view_base_left_back)
    public void initBack() {
        onBackPressed();
    }

    //初始化UI和数据
    private void initConfigure() {
        // mDatas is still null here; items reach the adapter only through addData after each
        // response.
        mAdapter = new MechanismVIPPosterAdapter(R.layout.item_share_cover_material, mDatas);
        id_rv_cover_material_psm.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        id_rv_cover_material_psm.setAdapter(mAdapter);

        initAllVIPPoster();
    }

    //加载更多
    public void initLoadMoreData() {
        // Example: with pageCount 3, calls move page from 1 to 2, then 2 to 3. A third call leaves
        // page at 3 and tells the adapter there is no more.
        if (pageCount > page) {
            page++;
            initAllVIPPoster();
        } else {
            mAdapter.ifShowMore(true);
        }
    }

    //Item点击事件
    public void itemClick(String jpgImage, int position) {
        // Stored even when empty, though only a non-empty image starts a new poster.
        this.image = jpgImage;
        if (!TextUtils.isEmpty(jpgImage)) {
            mAdapter.clearSelection(position);
            // Restarts the count at 1 because the QR code is already loaded and is not reloaded
            // for a new background.
            num = 1;
            initPosterGenerate();
        } else {
            ToastUtil.showCustomToast(this, "更多海报敬请期待", getResources().getColor(R.color.toast_color_correct));
        }
    }

    //商户VIP海报
    private void initAllVIPPoster() {
        Map<String, Object> parameters = new HashMap<>();

        // Without a saved token, no request is sent and the list and poster stay as they are.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(MechanismVIPPosterActivity.this, true))) {
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();

            // Fetches one page of posters for the stored mechanism id. The parameters map is
            // empty, so the page number travels only in the query string.
            novate.get("/v1/posters/partner/" + SharedPreferencesUtil.getMechanismId(this) + "/16?page=" + page, parameters, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  vip海报 列表---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String jsonStr = new String(responseBody.bytes());
                        LogUtils.e("--  vip海报 列表---onNext" + jsonStr);
                        JSONObject jsonObjectData = new JSONObject(jsonStr).getJSONObject("data");
                        // A missing pageCount or pid/images field throws JSONException, which the
                        // catch below only prints, leaving the views unchanged.
                        pageCount = jsonObjectData.getInt("pageCount");
                        JSONArray jsonArray = jsonObjectData.optJSONArray("item");
                        mDatas = new ArrayList<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            id_ll_blank_page_poster.setVisibility(View.GONE);
                            id_ll_material_cover.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ShopInvitePoster posterData = new ShopInvitePoster();
                                posterData.setId(jsonObject.getString("pid"));
                                posterData.setImages(jsonObject.getString("images"));

                                mDatas.add(posterData);
                            }

                            // Only the first page picks a poster automatically; later pages just
                            // extend the list.
                            if (page == 1) {
                                // Example: one poster on page 1 becomes three items, the last two
                                // with empty images. Tapping either of those shows the "more
                                // posters coming" toast in itemClick.
                                if (mDatas.size() == 1) {
                                    for (int i = 0; i < 2; i++) {
                                        ShopInvitePoster dataPoster = new ShopInvitePoster();
                                        dataPoster.setImages("");

                                        mDatas.add(dataPoster);
                                    }
                                }
                                if (mDatas.size() > 0) {
                                    // The first background of page 1 is selected and drawn without
                                    // a tap.
                                    image = mDatas.get(0).getImages();
                                    initPosterGenerate();
                                } else {
                                    id_ll_material_cover.setVisibility(View.GONE);
                                    id_ll_blank_page_poster.setVisibility(View.VISIBLE);
                                }
                            }

                            mAdapter.addData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the blank state; an empty later page marks
                            // the end of the list.
                            if (page == 1) {
                                id_ll_material_cover.setVisibility(View.GONE);
                                id_ll_blank_page_poster.setVisibility(View.VISIBLE);
                            } else {
                                mAdapter.ifShowMore(true);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private int num = 0;

    //加载图片
    private void initLoadingImage() {
        // Called from Glide callbacks on the main thread and from the QR worker thread.
        num++;
        LogUtils.e("TEST_IMAGE", "initLoadingImage---" + num);
        // Without the avatar, the target is 2 (QR + background). With the avatar it is 3, e.g.
        // reset to 1, avatar 2, background 3. Failed loads count as finished too.
        if (!ifCheck) {
            if (num == 2) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        } else {
            if (num == 3) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    //Item点击图片生成
    private void initPosterGenerate() {
        // The dialog stays up until the handler's capture message dismisses it.
        ProgressDialog.getInstance().show(this, "正在加载");
        if (!TextUtils.isEmpty(image)) {
            if (ifCheck) {
                id_fl_column_head_sm.setVisibility(View.VISIBLE);
                Glide.with(MechanismVIPPosterActivity.this)
                        .load(SharedPreferencesUtil.getAvatar(MechanismVIPPosterActivity.this))
                        .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                initLoadingImage();
                                // Returning false lets Glide go on to show the error or
                                // placeholder on the target.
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

            // The background always counts as one load, whether or not the avatar is shown.
            Glide.with(MechanismVIPPosterActivity.this)
                    .load(image)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            initLoadingImage();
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

    //头像显示和分享
    @OnClick({R.id.id_cb_column_display_head, R.id.id_tv_weixin_share_column})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Flips the flag, the header visibility and the checkbox icon together, then rebuilds
            // the poster. The number of loads to wait for now follows the new flag.
            case R.id.id_cb_column_display_head://头像显示
                if (ifCheck) {
                    id_fl_column_head_sm.setVisibility(View.GONE);
                    ifCheck = false;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_not_selected);
                } else {
                    id_fl_column_head_sm.setVisibility(View.VISIBLE);
                    ifCheck = true;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_pitch_on);
                }

                // Reset to 1 for the QR code already loaded; the rebuild then counts the avatar
                // and background again.
                num = 1;
                initPosterGenerate();
                break;
            case R.id.id_tv_weixin_share_column:
                // Nothing happens until a poster has been captured at least once.
                if (mPosterBit != null) {
                    UMImage image = new UMImage(this, mPosterBit);

                    //缩略图
                    UMImage thumb = new UMImage(this, mPosterBit);
                    image.setThumb(thumb);

                    new ShareImgDialog(this, this, image, 0)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true).show();
                }
                break;
        }
    }

    /**
     * 将“展示海报”形式的view转成bitmap
     */
    public static Bitmap createBitmapFromView(View view) {
        // An ImageView showing a BitmapDrawable returns that drawable's bitmap directly, without
        // drawing.
        if (view instanceof ImageView) {//ImageView
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        //清除焦点
        view.clearFocus();

        // The view must already be laid out: Bitmap.createBitmap throws for a zero width or
        // height.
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
     * Writes the current poster bitmap to a timestamped PNG. Only a successful save posts message
     * 0 for the toast; a failed save or an exception shows nothing to the user.
     */
    class FileThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                boolean isSuccess = AppUtils.saveBitmap(MechanismVIPPosterActivity.this, mPosterBit, "poster" + System.currentTimeMillis() + ".png");

                if (isSuccess) {
                    handler.sendEmptyMessage(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share dialog's platform callbacks can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
