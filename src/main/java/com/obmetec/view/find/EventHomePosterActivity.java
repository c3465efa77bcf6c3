/*
 * Shows the share posters for one event. Poster entries are paged from the server into a
 * horizontal list. The selected poster is built from a background image, an optional avatar and a
 * QR code for the event's share link, and that layout is then captured as a bitmap for preview,
 * saving and sharing. QR creation and each image load call initLoadingImage, which counts finished
 * loads in num. At two loads, or three with the avatar, it posts a delayed message whose handler
 * renders id_fl_column_poster_sps into mPosterBit. Any step that regenerates the poster first sets
 * num to 1, because the QR code is built only once.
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
import android.widget.RelativeLayout;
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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventHomePosterActivity extends BaseActivity {
    @BindView(R.id.id_iv_column_background_sps)
    ImageView id_iv_column_background_sps;
    @BindView(R.id.id_riv_column_header)
    RoundImageView id_riv_column_header;
    @BindView(R.id.id_fl_column_head_sm)
    FrameLayout id_fl_column_head_sm;
    @BindView(R.id.id_iv_qrcode_nd)
    ImageView id_iv_qrcode_nd;
    @BindView(R.id.id_fl_column_poster_sps)
    FrameLayout id_fl_column_poster_sps;
    @BindView(R.id.id_tv_copy_activity_text)
    TextView id_tv_copy_activity_text;
    @BindView(R.id.id_tv_copy_share_poster)
    TextView id_tv_copy_share_poster;
    @BindView(R.id.id_rl_copy_event_poster)
    RelativeLayout id_rl_copy_event_poster;
    @BindView(R.id.id_iv_poster_image_nd)
    ImageView id_iv_poster_image_nd;
    @BindView(R.id.id_fl_poster_column_display)
    FrameLayout id_fl_poster_column_display;
    @BindView(R.id.id_cb_column_display_head)
    CheckBox id_cb_column_display_head;
    @BindView(R.id.id_rv_cover_material_psm)
    RecyclerView id_rv_cover_material_psm;
    @BindView(R.id.id_tv_weixin_share_column)
    TextView id_tv_weixin_share_column;
    @BindView(R.id.id_ll_material_cover)
    LinearLayout id_ll_material_cover;
    @BindView(R.id.id_ll_blank_page_poster)
    LinearLayout id_ll_blank_page_poster;

    private boolean ifCheck = false;// whether the avatar is shown
    private MechanismVIPPosterAdapter mAdapter;
    /**
     * Holds only the most recently fetched page and is replaced on every response; it is still
     * null when the adapter is created.
     */
    private List<ShopInvitePoster> mDatas;
    private List<ShopInvitePoster> mAllDatas = new ArrayList<>(); // every page loaded so far, in adapter order
    /**
     * Read from the launching intent; used both in the poster request path and in the QR link.
     */
    private String activity_id;
    /**
     * URL of the selected poster's background; initPosterGenerate loads images only when it is
     * non-empty.
     */
    private String image;

    /**
     * Overwritten from data.pageCount by every response, so it always reflects the latest reply.
     */
    private int pageCount; // total pages
    private int page = 1;  // current page

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_home_poster;
    }

    @Override
    public void initView() {
        // The id must be present before the first request, since initConfigure builds the request
        // path from it right away.
        activity_id = getIntent().getStringExtra("activity_id");
        AppUtils.getAuthMember(this, "event_home");
        // The QR code is created only when the event_home channel delivers an event; getAuthMember
        // receives the same key.
        LiveEventBus.get("event_home").observe(this, o -> initEventPoster());
        initConfigure();
        // Returning false leaves the long press unconsumed while the save runs on its own thread.
        id_fl_poster_column_display.setOnLongClickListener(view -> {
            new FileThread().start();
            return false;
        });
    }

    /***
     * Generates the QR code image into a local file
     */
    private void initEventPoster() {
        // The QR payload is this event's share link; the timestamp in the file name gives each
        // generation its own file.
        String linkUrl = AppUtils.getShareHomePage(EventHomePosterActivity.this, "order/activity?id=" + activity_id + "&group_id=", "&share_uid=");
        String imagePath = AppUtils.getFileRoot(EventHomePosterActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(() -> {
            // QR creation and the file write run off the main thread, and both sides use
            // widget_size_89, so the code is square. The bitmap is set on the UI thread, but
            // initLoadingImage is called here on the worker thread. When creation returns false,
            // the QR code never adds to the count.
            if (QRCodeUtil.createQRImage(linkUrl, (int) getResources().getDimension(R.dimen.widget_size_89), (int) getResources().getDimension(R.dimen.widget_size_89), null, imagePath)) {
                runOnUiThread(() -> id_iv_qrcode_nd.setImageBitmap(BitmapFactory.decodeFile(imagePath)));
                initLoadingImage();
            }
        }).start();
    }

    private void initConfigure() {
        // mDatas is null at this point; pages are appended later through addData.
        mAdapter = new MechanismVIPPosterAdapter(R.layout.item_share_cover_material, mDatas);
        id_rv_cover_material_psm.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        id_rv_cover_material_psm.setAdapter(mAdapter);
        // The first page request is sent only after the adapter is attached, so every response has
        // a list to append to.
        initEventHomePoster();
    }

    /***
     *   Loads the next page of data
     */
    public void initLoadMoreData() {
        // Requests another page only while the server reports more pages than have been loaded.
        // With pageCount 3 and page 1, page becomes 2 and is requested; at page 3,
        // ifShowMore(true) is called and no request is made.
        if (pageCount > page) {
            page++;
            initEventHomePoster();
        } else {
            mAdapter.ifShowMore(true);
        }
    }

    public void itemClick(int position) {
        // position indexes mAllDatas, which is appended in the same order as the adapter's data,
        // so a tapped tile maps to the same entry.
        image = mAllDatas.get(position).getImages();
        String share_data = mAllDatas.get(position).getShare_data();
        // Entries without an image, such as the two blanks padded onto a one-item first page, only
        // show a toast and keep the current poster.
        if (!TextUtils.isEmpty(image)) {
            mAdapter.clearSelection(position);
            // The QR code is already in place and is not rebuilt, so num starts at 1 and only the
            // background and avatar loads are counted from here.
            num = 1;
            initPosterGenerate();
            if (!TextUtils.isEmpty(share_data)) {
                id_rl_copy_event_poster.setVisibility(View.VISIBLE);
                id_tv_copy_activity_text.setText(share_data);
            } else {
                id_rl_copy_event_poster.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showCustomToast(EventHomePosterActivity.this,"\u66f4\u591a\u6d77\u62a5\u656c\u8bf7\u671f\u5f85",getResources().getColor(R.color.toast_color_correct));
        }
    }

    private int num = 0;

    /**
     * Called once per finished load, possibly from the QR worker thread; the handler was created
     * on the main thread, so the capture runs there. The count must hit the target exactly:
     * without the avatar, QR (1) then background (2) fires it, and any later load does nothing
     * until num is reset.
     */
    private void initLoadingImage() { // generates the poster once all images have loaded
        num++;
        LogUtils.e("LIJIE_IMAGE", "initLoadingImage---" + num);
        if (ifCheck) {   // with avatar: 3 images
            if (num == 3) {
                // Glide calls RequestListener.onResourceReady before the target receives the
                // image, so the capture waits 500 ms instead of running at once.
                handler.sendEmptyMessageDelayed(1, 500);
            }
        } else {    // without avatar: 2 images
            if (num == 2) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    private void initEventHomePoster() {
        // Without a stored token no request is made, so the list, the poster and pageCount stay
        // empty.
        final String token = SharedPreferencesUtil.getToken(EventHomePosterActivity.this, true);
        if (!TextUtils.isEmpty(token)) {
            // params stays empty; the page number travels in the query string instead.
            HashMap params = new HashMap<>();
            // A new client is built for each request, with the app's headers and caching off, so
            // every page comes from the server.
            Novate novate = new Novate.Builder(this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(EventHomePosterActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.get("/v1/actives/get-poster/" + activity_id + "?page=" + page, params, new BaseSubscriber<ResponseBody>(EventHomePosterActivity.this) {

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    // Failures are only logged; the list and the poster stay as they were.
                    LogUtils.e("--  \u6d3b\u52a8\u6d77\u62a5 \u5217\u8868---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The whole body is read and decoded with the platform default charset
                        // before parsing.
                        String result = new String(responseBody.bytes());
                        LogUtils.e("--  \u6d3b\u52a8\u6d77\u62a5 \u5217\u8868---onNext" + result);
                        JSONObject object = new JSONObject(result);
                        JSONObject dataObject = object.getJSONObject("data");
                        // getInt throws when pageCount is absent. pageCount is stored before the
                        // items are read, so load-more sees the new total even if an item later
                        // fails to parse.
                        pageCount = dataObject.getInt("pageCount");
                        // optJSONArray returns null when item is missing or is not an array, which
                        // leads to the empty-page branch below.
                        JSONArray itemArray = dataObject.optJSONArray("item");
                        mDatas = new ArrayList<>();
                        if (itemArray != null && itemArray.length() > 0) {
                            id_ll_blank_page_poster.setVisibility(View.GONE);
                            id_ll_material_cover.setVisibility(View.VISIBLE);
                            for (int i = 0; i < itemArray.length(); i++) {
                                // getString throws on a missing field, which abandons the whole
                                // page: the appends come after this loop, so nothing from it
                                // reaches mAllDatas or the adapter.
                                JSONObject jsonObject = itemArray.getJSONObject(i);
                                ShopInvitePoster bean = new ShopInvitePoster();
                                bean.setId(jsonObject.getString("id"));
                                bean.setImages(jsonObject.getString("images"));
                                bean.setShare_data(jsonObject.getString("share_data"));
                                mDatas.add(bean);
                            }
                            if (page == 1) {
                                // A first page with a single entry gets two image-less entries
                                // appended, so the list shows three tiles, and taps on the extra
                                // two only toast.
                                if (mDatas.size() == 1) {
                                    for (int i = 0; i < 2; i++) {
                                        ShopInvitePoster bean = new ShopInvitePoster();
                                        bean.setImages("");
                                        bean.setShare_data("");
                                        mDatas.add(bean);
                                    }
                                }
                                // Only page 1 auto-selects its first entry and generates a poster;
                                // later pages are just appended.
                                if (mDatas.size() > 0) {
                                    image = mDatas.get(0).getImages();
                                    String share_data = mDatas.get(0).getShare_data();
                                    if (!TextUtils.isEmpty(share_data)) {
                                        id_rl_copy_event_poster.setVisibility(View.VISIBLE);
                                        id_tv_copy_activity_text.setText(share_data);
                                    } else {
                                        id_rl_copy_event_poster.setVisibility(View.GONE);
                                    }
                                    // num is not reset here, so the background and avatar loads
                                    // add to whatever the QR worker has already counted.
                                    initPosterGenerate();
                                } else {
                                    id_ll_material_cover.setVisibility(View.GONE);
                                    id_ll_blank_page_poster.setVisibility(View.VISIBLE);
                                }
                            }
                            // Both lists receive the same entries in the same order, which keeps
                            // itemClick positions aligned with the adapter.
                            mAllDatas.addAll(mDatas);
                            mAdapter.addData(mDatas);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page switches to the blank view; an empty later page
                            // marks the end of the list.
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


    /******poster generation begin ********/

    private void initPosterGenerate() {
        // The progress dialog is dismissed by the capture handler once the counted loads reach
        // their target.
        ProgressDialog.getInstance().show(this, "\u6b63\u5728\u52a0\u8f7d");
        if (!TextUtils.isEmpty(image)) {
            // The avatar frame's visibility follows ifCheck here as well as in the toggle, so the
            // captured layout matches the checkbox.
            if (ifCheck) {
                id_fl_column_head_sm.setVisibility(View.VISIBLE);
                // DiskCacheStrategy.NONE keeps the avatar out of the disk cache, so it is fetched
                // again each time. Returning false from both callbacks lets Glide display the
                // result itself; both callbacks count toward num.
                Glide.with(EventHomePosterActivity.this)
                        .load(SharedPreferencesUtil.getAvatar(this))
                        .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                initLoadingImage();    // avatar finished (failed)
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                initLoadingImage();    // avatar loaded
                                return false;
                            }
                        }).into(id_riv_column_header);

            } else {
                id_fl_column_head_sm.setVisibility(View.GONE);
            }
            // The background is loaded and counted whether or not the avatar is shown. A failed
            // load still counts, so a broken URL gives a poster without a background rather than
            // holding up the capture.
            Glide.with(EventHomePosterActivity.this)
                    .load(image)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            initLoadingImage();    // background image finished (failed)
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            initLoadingImage();    // background image loaded
                            return false;
                        }
                    })
                    .into(id_iv_column_background_sps);
        }
    }

    @OnClick({R.id.id_cb_column_display_head, R.id.id_ib_back_sm, R.id.id_tv_copy_share_poster, R.id.id_tv_weixin_share_column})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Flips the avatar flag and the checkbox image, then regenerates. num is set to 1 to
            // count the existing QR code, so with the avatar on the capture fires at 3 after
            // avatar and background, and at 2 with it off.
            case R.id.id_cb_column_display_head:   // toggle avatar display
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

            case R.id.id_ib_back_sm:  // back
                onBackPressed();
                break;

            case R.id.id_tv_copy_share_poster: // copy share text
                // The toast appears only when AppUtils.copy reports success.
                if (AppUtils.copy(this, id_tv_copy_activity_text.getText().toString())) {
                    ToastUtil.showCustomToast(this,"\u590d\u5236\u6210\u529f",getResources().getColor(R.color.toast_color_correct));
                }
                break;

            case R.id.id_tv_weixin_share_column:  // share the generated poster
                // The share button does nothing until a poster has been captured into mPosterBit.
                if (mPosterBit != null) {
                    // The same captured bitmap serves as both the shared image and its thumbnail.
                    UMImage image = new UMImage(this, mPosterBit);
                    image.setThumb(new UMImage(this, mPosterBit));
                    new ShareImgDialog(this, this, image, 0).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                }
                break;
        }
    }

    /******poster generation end ********/

    private Bitmap mPosterBit;
    /**
     * Message 0 confirms a save from FileThread; message 1 captures the poster once
     * initLoadingImage reaches its target.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showCustomToast(EventHomePosterActivity.this,"\u4fdd\u5b58\u6210\u529f",getResources().getColor(R.color.toast_color_correct));
                    break;
                case 1:
                    // The view fields are checked because unbind sets them to null, and a delayed
                    // message can still arrive after that.
                    if (id_fl_column_poster_sps != null) {
                        // The whole poster frame, with background, avatar and QR code, becomes
                        // mPosterBit, which sharing and saving both reuse.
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

    /**
     * Renders the view into a bitmap
     */
    public static Bitmap createBitmapFromView(View view) {
        // An ImageView holding a BitmapDrawable returns that drawable's own bitmap rather than a
        // copy; the FrameLayout passed by the handler takes the drawing path below.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        view.clearFocus();
        // The view must already be laid out, because createBitmap throws when its width or height
        // is 0; ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaching the bitmap from the canvas leaves it free for the caller.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    class FileThread extends Thread {    // saves the poster to a file
        @Override
        public void run() {
            super.run();
            try {
                // Runs off the main thread and reads mPosterBit as it is at that moment; the
                // timestamped name keeps every save in a separate file.
                boolean flag = AppUtils.saveBitmap(EventHomePosterActivity.this, mPosterBit, "poster" + System.currentTimeMillis() + ".png");
                if (flag) {
                    // The success toast goes through the handler as message 0, so it is shown on
                    // the thread that owns the handler.
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Share callback
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the UMeng share SDK complete share flows that return to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

}
