/*
 * Builds a shareable agent poster. It fetches the agent's cover images from the server and lists
 * them in a horizontal strip, then composes the chosen cover, an optional member avatar and a QR
 * code of the agent's share link inside one frame. Glide load callbacks and the QR worker thread
 * report to initLoadingImage, which counts finished loads in num. When the count the current
 * layout needs is reached, it asks the main-thread handler to snapshot the frame into mPosterBit.
 * Picking a cover or toggling the avatar resets num to 1 and rebuilds. The snapshot is what a long
 * press saves to storage and what the share button hands to the share dialog.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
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
import com.obmetec.view.find.adapter.ShareCoverAdapter;
import com.obmetec.view.find.bean.ShareMaterial;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理海报
 */
public class AgentPosterImgActivity extends BaseActivity {
    @BindView(R.id.id_iv_poster_image_nd)
    ImageView id_iv_poster_image_nd;
    /**
     * Long-pressing this view saves the current snapshot to a file.
     */
    @BindView(R.id.id_fl_poster_column_display)
    FrameLayout id_fl_poster_column_display;
    @BindView(R.id.id_cb_column_display_head)
    CheckBox id_cb_column_display_head;
    @BindView(R.id.id_rv_cover_material_psm)
    RecyclerView id_rv_cover_material_psm;
    @BindView(R.id.id_ll_blank_page_poster)
    LinearLayout id_ll_blank_page_poster;
    @BindView(R.id.id_ll_material_cover)
    LinearLayout id_ll_material_cover;
    /**
     * Holds the avatar header; its visibility follows ifCheck.
     */
    @BindView(R.id.id_fl_column_head_sm)
    FrameLayout id_fl_column_head_sm;
    @BindView(R.id.id_riv_column_header)
    RoundImageView id_riv_column_header;
    @BindView(R.id.id_iv_column_background_sps)
    ImageView id_iv_column_background_sps;
    /**
     * Case 1 of handler draws this frame into mPosterBit, so whatever it shows at that moment
     * becomes the poster.
     */
    @BindView(R.id.id_fl_column_poster_sps)
    FrameLayout id_fl_column_poster_sps;
    @BindView(R.id.id_iv_qrcode_nd)
    ImageView id_iv_qrcode_nd;
    /**
     * Cover entries from the server. When there is exactly one real cover, two entries with empty
     * content are appended after it.
     */
    private List<com.obmetec.view.find.bean.ShareMaterial> mSharePoster;
    private ShareCoverAdapter shareCoverAdapter;
    /**
     * Latest snapshot of the poster frame, read by both save and share. Sharing is skipped while
     * it is still null.
     */
    private Bitmap mPosterBit;
    /**
     * Whether the avatar header is part of the poster. It also sets how many loads must finish
     * before capture: two without the avatar, three with it.
     */
    private boolean ifCheck = false;
    /**
     * Image URL of the selected cover. initPosterGenerate loads nothing when it is empty.
     */
    private String content;
    /**
     * Agent id from the intent, used in both the poster API path and the share link.
     */
    private String id;
    /**
     * Share link that is encoded into the QR image.
     */
    private String agent_url;

    /**
     * A value of "0" selects the offline-agent link; any other value selects offline-agent-img.
     */
    private String agent_equity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_poster_img;
    }

    @Override
    public void initView() {
        // The intent must carry both "id" and "agent_equity", because later steps read them
        // without a null check.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        agent_equity = intent.getStringExtra("agent_equity");
        initAgentPoster();
        AppUtils.getAuthMember(AgentPosterImgActivity.this, "agent_img");
        id_fl_poster_column_display.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Writing the file happens on FileThread, off the main thread; the toast comes
                // back through handler message 0.
                new AgentPosterImgActivity.FileThread().start();
                return false;
            }
        });
        shareCoverAdapter = new ShareCoverAdapter(R.layout.item_share_cover_material, mSharePoster);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_cover_material_psm.setLayoutManager(linearManager);
        id_rv_cover_material_psm.setAdapter(shareCoverAdapter);
        // Padding entries have empty content, so tapping them only shows the "more posters coming"
        // toast.
        shareCoverAdapter.setOnItemClickListener((adapter, view, position) -> {
            content = shareCoverAdapter.getData().get(position).getContent();
            if (!TextUtils.isEmpty(content)) {
                shareCoverAdapter.clearSelection(position);
                shareCoverAdapter.notifyDataSetChanged();
                // num restarts at 1 because the QR code is already shown. A single cover load then
                // reaches 2, or the avatar plus the cover reach 3.
                num = 1;
                initPosterGenerate();
            } else {
                ToastUtil.showCustomToast(this, "更多海报敬请期待", getResources().getColor(R.color.toast_color_correct));
            }
        });
        // This observer is bound to this activity's lifecycle. initMaterialData runs on each post
        // to the "agent_img" key, the same key that is passed to AppUtils.getAuthMember above.
        LiveEventBus.get("agent_img").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                initMaterialData();
            }
        });

    }

    private void initMaterialData() {
        if (agent_equity.equals("0")) {
            agent_url = AppUtils.getShareHomePage(this, "group/offline-agent?agent_id=" + id + "&group_id=", "&share_id=");
        } else {
            agent_url = AppUtils.getShareHomePage(this, "group/offline-agent-img?agent_id=" + id + "&group_id=", "&share_id=");
        }
        // The timestamped name gives each QR render its own file under the app's file root.
        String filePath = AppUtils.getFileRoot(AgentPosterImgActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 生成分享链接的二维码
                if (QRCodeUtil.createQRImage(agent_url, 480, 480, null, filePath)) {
                    // The view can only be touched on the main thread, so the decoded file is
                    // posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            id_iv_qrcode_nd.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                    // Counts the QR code as one finished load, and only when QR creation
                    // succeeded. This call runs on the worker thread, which works because handler
                    // posts its messages to the main thread.
                    initLoadingImage();
                }

            }
        }).start();
    }

    /**
     * Requests the agent's poster list, fills the cover strip, and starts building the poster from
     * the first cover. If the list is empty, the blank-page layout is shown instead.
     */
    public void initAgentPoster() {
        HashMap params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/poster_center/agent_poster/" + id, params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                // Only the error code is logged; the layout is left as it was.
                LogUtils.e("AGENT_POSTER", "-- " + " 代理海报列表" + "---onError" + throwable.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("-- " + " 代理海报列表" + "---onNext" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // Responses with any other code are ignored, so neither the cover strip nor
                    // the blank page changes.
                    if (code == 200) {
                        JSONArray jd = jsonObject.optJSONArray("data");
                        if (jd != null && jd.length() > 0) {
                            mSharePoster = new ArrayList<>();
                            id_ll_blank_page_poster.setVisibility(View.GONE);
                            id_ll_material_cover.setVisibility(View.VISIBLE);
                            for (int j = 0; j < jd.length(); j++) {
                                JSONObject dj = jd.getJSONObject(j);
                                com.obmetec.view.find.bean.ShareMaterial shareMaterial = new com.obmetec.view.find.bean.ShareMaterial();
                                shareMaterial.setId(dj.getString("id"));
                                shareMaterial.setContent(dj.getString("image"));
                                mSharePoster.add(shareMaterial);
                            }
                            // Example: one cover from the server gives a list of three, with the
                            // real cover first and two placeholders after it.
                            if (mSharePoster.size() == 1) {
                                for (int k = 0; k < 2; k++) {
                                    com.obmetec.view.find.bean.ShareMaterial shareMaterial = new com.obmetec.view.find.bean.ShareMaterial();
                                    shareMaterial.setContent("");
                                    mSharePoster.add(shareMaterial);
                                }
                            }
                            shareCoverAdapter.setNewData(mSharePoster);
                            if (mSharePoster.size() > 0) {
                                // num is not reset here. Starting from 0, the QR code and this
                                // cover load together reach 2, which triggers the capture when the
                                // avatar is off.
                                content = mSharePoster.get(0).getContent();
                                initPosterGenerate();
                            } else {
                                id_ll_material_cover.setVisibility(View.GONE);
                                id_ll_blank_page_poster.setVisibility(View.VISIBLE);
                            }
                        } else {
                            id_ll_material_cover.setVisibility(View.GONE);
                            id_ll_blank_page_poster.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created with the activity on the main thread, so its messages run there. This lets worker
     * threads trigger toasts and captures.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 保存到相册
                    ToastUtil.showCustomToast(AgentPosterImgActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
                    break;
                case 1:
                    // The views are null after the binding's unbind, so a delayed capture that
                    // arrives afterwards does nothing.
                    if (id_fl_column_poster_sps != null) {
                        mPosterBit = createBitmapFromView(id_fl_column_poster_sps);
                        if (id_iv_poster_image_nd != null) {
                            id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                            // This is the only place that closes the dialog opened by
                            // initPosterGenerate.
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Number of loads finished since the last reset.
     */
    private int num = 0;

    /**
     * Trace with the avatar shown: after a reset to 1, the avatar load makes 2 (no capture, since
     * ifCheck is true) and the cover load makes 3, which captures. Without the avatar, the cover
     * load alone makes 2 and captures. Counts above 3 do nothing.
     */
    private void initLoadingImage() {
        num++;
        LogUtils.e("AGENT_POSTER_IMAGE", "initLoadingImage---" + num);
        switch (num) {
            case 2:
                if (!ifCheck) {
                    // The 500 ms delay leaves time for the views to draw images that Glide sets
                    // only after its listener returns.
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                break;
            case 3:
                if (ifCheck) {
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                break;
        }
    }

    /**
     * Loads the avatar (when ifCheck is set) and the cover into the poster frame. Each completed
     * load reports to initLoadingImage.
     */
    private void initPosterGenerate() {
        ProgressDialog.getInstance().show(AgentPosterImgActivity.this, "正在加载");
        if (!TextUtils.isEmpty(content)) {
            if (ifCheck) {
                id_fl_column_head_sm.setVisibility(View.VISIBLE);
                // With DiskCacheStrategy.NONE the avatar is not written to Glide's disk cache, so
                // it is fetched again on each rebuild.
                Glide.with(this)
                        .load(SharedPreferencesUtil.getAvatar(this))//加载网络图片
                        .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Both success and failure of the avatar load advance num, so a
                                // missing avatar still lets the count reach 3.
                                initLoadingImage();
                                // Returning false lets Glide go on to place the image into the
                                // target view.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                initLoadingImage();
                                return false;
                            }
                        })
                        .into(id_riv_column_header);
            } else {
                id_fl_column_head_sm.setVisibility(View.GONE);
            }
            // The cover load supplies the count that triggers the capture in both layouts.
            Glide.with(this)
                    .load(content)//加载网络图片
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            initLoadingImage();
                            return false;
                        }

                        // A failed load also advances num, so the poster is still captured and
                        // the loading dialog closes.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(id_iv_column_background_sps);
        }
    }

    @OnClick({R.id.id_ib_back_sm, R.id.id_tv_weixin_share_column, R.id.id_cb_column_display_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ib_back_sm:
                onBackPressed();
                break;
            case R.id.id_cb_column_display_head:
                // Flips the avatar option, updating the header visibility and the checkbox icon to
                // match. Then the poster is rebuilt from num 1 so the new layout is captured.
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
            case R.id.id_tv_weixin_share_column:
                if (mPosterBit != null) {
                    // The same snapshot serves as both the shared image and its thumbnail.
                    UMImage image = new UMImage(AgentPosterImgActivity.this, mPosterBit);//bitmap文件
                    UMImage thumb = new UMImage(AgentPosterImgActivity.this, mPosterBit);
                    image.setThumb(thumb);
                    new ShareImgDialog(AgentPosterImgActivity.this, AgentPosterImgActivity.this, image, 0).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true).show();
                }
                break;
            default:
                break;
        }
    }
    //将View转换为Bitmap
    public static Bitmap createBitmapFromView(View view) {
        // An ImageView that already holds a BitmapDrawable returns that drawable's own bitmap
        // instead of drawing a new one.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        view.clearFocus();
        // The view must already be laid out, because createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaches the bitmap from the canvas once drawing is finished.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    /**
     * Saves mPosterBit off the main thread and reports success to handler as message 0. On failure
     * or an exception, no toast is shown.
     */
    class FileThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // A timestamp in the name keeps each save from overwriting the previous one.
                String time = "poster" + System.currentTimeMillis() + ".png";
                boolean b = AppUtils.saveBitmap(AgentPosterImgActivity.this, mPosterBit, time);
                if (b) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //    分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UMShareAPI needs this result forwarded to complete a share that went through another
        // app.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI's resources for this activity.
        UMShareAPI.get(this).release();
    }
}
