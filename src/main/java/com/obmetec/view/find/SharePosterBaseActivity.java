/*
 * Shows a shareable poster screen. Pages of poster backgrounds are fetched from a server into a
 * horizontal list. The chosen background is shown behind overlay text and a QR code, and the
 * poster view can be rendered to a bitmap for sharing or saving. Subclasses supply the base URL,
 * the per-page path, the QR link, the overlay text and a LiveEventBus key; the QR code is built
 * only when an event arrives on that key. The paging state (page, pageCount, loading) is shared by
 * initPosters and initLoadMoreData, and the adapter calls initLoadMoreData when the list reaches
 * its end.
 */
package com.obmetec.view.find;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.ShareImgDialog;
import com.obmetec.view.find.adapter.MechanismVIPPosterAdapter;
import com.obmetec.view.find.bean.ShopInvitePoster;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 分享海报页（MechanismSVipPosterActivity / TaskPosterActivity 共用）：选背景图，叠加文案和推广二维码，
 * 长按保存、点分享发图
 */
abstract class SharePosterBaseActivity extends BaseActivity {
    /**
     * Created in initView; itemClick and initLoadMoreData use it, so they rely on initView having
     * run first.
     */
    private MechanismVIPPosterAdapter mAdapter;
    private ImageView id_iv_background_sp;
    private View id_fl_poster_sp;
    /**
     * page is the 1-based page last requested; pageCount comes from the latest response's
     * "pageCount" and stays 0 until a response with data arrives.
     */
    private int page = 1, pageCount;
    /**
     * True from the start of a request until onNext or onError, so a second load cannot start
     * while one is in flight.
     */
    private boolean loading;

    /**
     * Base URL passed to the Novate builder; posterPath turns a 1-based page number into the
     * relative GET path under it.
     */
    abstract String baseUrl();

    abstract String posterPath(int page);

    /** 二维码里的推广链接 */
    abstract String qrUrl();

    /** 叠在海报上的文案 */
    abstract String posterText();

    /** 生成二维码前的会员校验用的 LiveEventBus key */
    abstract String authKey();

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_poster;
    }

    @Override
    public void initView() {
        id_iv_background_sp = findViewById(R.id.id_iv_background_sp);
        id_fl_poster_sp = findViewById(R.id.id_fl_poster_sp);
        String title = getIntent().getStringExtra("name");
        // The title is replaced only when the "name" extra is non-empty; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(title)) ((TextView) findViewById(R.id.id_tv_title_sp)).setText(title);
        ((TextView) findViewById(R.id.id_tv_poster_text_sp)).setText(posterText());
        RecyclerView covers = findViewById(R.id.id_rv_cover_sp);
        covers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with an empty list and is filled page by page in initPosters.
        mAdapter = new MechanismVIPPosterAdapter(R.layout.item_share_cover_material, new ArrayList<>());
        covers.setAdapter(mAdapter);
        findViewById(R.id.id_ib_back_sp).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_share_sp).setOnClickListener(v -> {
            // capture returns null before the poster is laid out, and in that case the share tap
            // does nothing.
            Bitmap bitmap = capture();
            if (bitmap != null) new ShareImgDialog(this, this, new UMImage(this, bitmap), 0).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        });
        id_fl_poster_sp.setOnLongClickListener(v -> {
            Bitmap bitmap = capture();
            // The file is written off the main thread, and only the success toast is posted back
            // with runOnUiThread; a failed save shows nothing.
            if (bitmap != null) new Thread(() -> {
                // The millisecond timestamp gives each save its own file name, so earlier saved
                // posters are not overwritten.
                if (AppUtils.saveBitmap(this, bitmap, "poster" + System.currentTimeMillis() + ".png")) {
                    runOnUiThread(() -> ToastUtil.showCustomToast(this, "保存成功", getResources().getColor(R.color.toast_color_correct)));
                }
            }).start();
            return true;
        });
        // The observer is bound to this activity's lifecycle and is registered before
        // getAuthMember starts the check, so a result posted under authKey() triggers QR
        // generation.
        LiveEventBus.get(authKey()).observe(this, o -> initQrCode());
        AppUtils.getAuthMember(this, authKey());
        // Loads page 1; its first poster is then selected as the background.
        initPosters();
    }

    /**
     * Each call writes a new timestamped QR image under the app file root on a worker thread, then
     * decodes it on the UI thread; the size is the dimension resource in pixels, truncated to int.
     */
    private void initQrCode() {
        String url = qrUrl();
        String path = AppUtils.getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        int size = (int) getResources().getDimension(R.dimen.widget_size_89);
        new Thread(() -> {
            if (QRCodeUtil.createQRImage(url, size, size, null, path)) {
                // The image view is updated only when createQRImage reports success.
                runOnUiThread(() -> ((ImageView) findViewById(R.id.id_iv_qrcode_sp)).setImageBitmap(BitmapFactory.decodeFile(path)));
            }
        }).start();
    }

    /**
     * Returns null while the poster view has zero width or height, because Bitmap.createBitmap
     * rejects zero dimensions.
     */
    private Bitmap capture() {
        if (id_fl_poster_sp.getWidth() == 0 || id_fl_poster_sp.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(id_fl_poster_sp.getWidth(), id_fl_poster_sp.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole poster view tree, including the background, text and QR code, into an
        // ARGB_8888 bitmap at 4 bytes per pixel; for example, a 1080×1920 view takes about 8.3 MB.
        id_fl_poster_sp.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 海报背景被点中（MechanismVIPPosterAdapter 调用） */
    public void itemClick(String image, int position) {
        // An empty image URL stands for a placeholder item: the toast is shown and the current
        // background stays.
        if (TextUtils.isEmpty(image)) {
            ToastUtil.showCustomToast(this, "更多海报敬请期待", getResources().getColor(R.color.toast_color_correct));
            return;
        }
        // The adapter is updated for this position before the new background starts loading.
        mAdapter.clearSelection(position);
        Glide.with(this).load(image).into(id_iv_background_sp);
    }

    /** 滑到最后一张（MechanismVIPPosterAdapter 调用） */
    public void initLoadMoreData() {
        // Skips the call while a request is pending. Otherwise another page is fetched only while
        // pageCount exceeds page; for example, with pageCount 3 and page 3, ifShowMore(true) is
        // called instead.
        if (loading) return;
        if (pageCount > page) {
            page++;
            initPosters();
        } else {
            mAdapter.ifShowMore(true);
        }
    }

    private void initPosters() {
        // Set before the request is built so that an end-of-list callback during the request is
        // ignored.
        loading = true;
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(this).addParameters(map).baseUrl(baseUrl()).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get(posterPath(page), map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  海报列表---onError" + e);
                        loading = false;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  海报列表---onNext" + result);
                            // Cleared before parsing, so a malformed body does not leave loading
                            // stuck at true.
                            loading = false;
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            // With no "data" object, the list, pageCount and blank view are left
                            // as they were.
                            if (data == null) return;
                            pageCount = data.optInt("pageCount");
                            List<ShopInvitePoster> list = new ArrayList<>();
                            // Items from "item", "default" and "custom" are merged in that order
                            // into one page; a missing array is skipped.
                            for (String key : new String[]{"item", "default", "custom"}) {
                                JSONArray array = data.optJSONArray(key);
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    JSONObject posterJson = array.getJSONObject(i);
                                    ShopInvitePoster poster = new ShopInvitePoster();
                                    // The id comes from "pid", or from "id" when "pid" is absent;
                                    // the image likewise comes from "images", falling back to
                                    // "image".
                                    poster.setId(posterJson.optString("pid", posterJson.optString("id")));
                                    poster.setImages(posterJson.optString("images", posterJson.optString("image")));
                                    list.add(poster);
                                }
                            }
                            boolean first = page == 1;
                            mAdapter.addData(list);
                            // The blank view shows only when page 1 came back empty; any later
                            // page hides it.
                            findViewById(R.id.id_ll_blank_sp).setVisibility(first && list.isEmpty() ? View.VISIBLE : View.GONE);
                            // Auto-selects the first poster of page 1; if its image is empty,
                            // itemClick shows the placeholder toast instead.
                            if (first && !list.isEmpty()) itemClick(list.get(0).getImages(), 0);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
