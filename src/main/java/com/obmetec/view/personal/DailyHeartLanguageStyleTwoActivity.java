/*
 * Composes a shareable poster from a picked background image and a picked sentence. Background
 * images are loaded page by page into a horizontal list and appended to mPosters. Only the first
 * page also fills the sentence list and the coupon benefits through initFirstPage, and shows the
 * first image. Tapping an image or sentence updates the selection and the framed preview. Save and
 * share both render that frame to a bitmap with createPoster. initCouponsReceive and
 * initNextCoverDaily are public and take the views they update as arguments.
 */
package com.obmetec.view.personal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.DailyStReceiveBenefitsDialog;
import com.obmetec.util.view.ShareImgDialog;
import com.obmetec.view.find.adapter.DailyHeatLanguagePosterAdapter;
import com.obmetec.view.find.adapter.DailyStGoldenSentenceAdapter;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.find.bean.TaskPoster;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;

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
 * 每日心语（样式二）：选一张打卡海报底图、配一句金句，保存或分享；页面附带可领取的优惠券福利
 */
public class DailyHeartLanguageStyleTwoActivity extends BaseActivity {

    private FrameLayout id_fl_poster_dhst;
    private ImageView id_iv_poster_dhst;
    private TextView id_tv_sentence_dhst, id_tv_benefits_dhst;
    /**
     * These lists are handed to the adapters and the benefits dialog, so items added here become
     * the data they show.
     */
    private final List<TaskPoster> mPosters = new ArrayList<>();
    private final List<String> mSentences = new ArrayList<>();
    private final List<OwnCoupon> mCoupons = new ArrayList<>();
    private DailyHeatLanguagePosterAdapter mPosterAdapter;
    private DailyStGoldenSentenceAdapter mSentenceAdapter;
    private int page = 1;
    /**
     * Starts at 1 so initNextCoverDaily does nothing until a response reports more pages.
     */
    private int countPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_heart_language_style_two;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("每日心语");
        id_fl_poster_dhst = findViewById(R.id.id_fl_poster_dhst);
        id_iv_poster_dhst = findViewById(R.id.id_iv_poster_dhst);
        id_tv_sentence_dhst = findViewById(R.id.id_tv_sentence_dhst);
        id_tv_benefits_dhst = findViewById(R.id.id_tv_benefits_dhst);

        RecyclerView id_rv_poster_dhst = findViewById(R.id.id_rv_poster_dhst);
        id_rv_poster_dhst.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPosterAdapter = new DailyHeatLanguagePosterAdapter(this, mPosters);
        mPosterAdapter.setOnItemClickListener((view, position) -> {
            // All rows are redrawn so the previously selected poster loses its highlight.
            mPosterAdapter.clearSelection(position);
            mPosterAdapter.notifyDataSetChanged();
            initPosterImage(mPosters.get(position).getImages());
        });
        id_rv_poster_dhst.setAdapter(mPosterAdapter);

        RecyclerView id_rv_sentence_dhst = findViewById(R.id.id_rv_sentence_dhst);
        id_rv_sentence_dhst.setLayoutManager(new LinearLayoutManager(this));
        id_rv_sentence_dhst.setNestedScrollingEnabled(false);
        mSentenceAdapter = new DailyStGoldenSentenceAdapter(this, mSentences);
        mSentenceAdapter.setOnItemClickListener((view, position) -> {
            mSentenceAdapter.clearSelection(position);
            mSentenceAdapter.notifyDataSetChanged();
            // The preview text is set directly, so save and share capture the chosen sentence.
            id_tv_sentence_dhst.setText(mSentences.get(position));
        });
        id_rv_sentence_dhst.setAdapter(mSentenceAdapter);

        // The dialog gets the live coupon list, so a coupon's status change is visible the next
        // time the dialog opens.
        id_tv_benefits_dhst.setOnClickListener(v -> new DailyStReceiveBenefitsDialog(this, mCoupons).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show());
        findViewById(R.id.id_tv_save_dhst).setOnClickListener(v -> {
            // The current time in milliseconds makes each file name new. The boolean from
            // saveBitmap picks the message and its colour.
            boolean saved = AppUtils.saveBitmap(this, createPoster(), "poster" + System.currentTimeMillis() + ".png");
            ToastUtil.showCustomToast(this, saved ? "保存成功" : "保存失败",
                    getResources().getColor(saved ? R.color.toast_color_correct : R.color.toast_color_error));
        });
        findViewById(R.id.id_tv_share_dhst).setOnClickListener(v -> {
            // One rendered bitmap serves as both the shared image and its thumbnail.
            Bitmap poster = createPoster();
            UMImage image = new UMImage(this, poster);
            image.setThumb(new UMImage(this, poster));
            new ShareImgDialog(this, this, image, 0).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
        });
        // The first request loads page 1, which also brings the sentences and coupons.
        initDailyPoster();
    }

    /**
     * 海报列表最后一项的“下一页”：加载下一页底图并接在后面
     */
    public void initNextCoverDaily(FrameLayout nextCover) {
        // The next-page cover is hidden and page advanced before the request, so another tap
        // cannot repeat the same page. Example: countPage 3 and page 1 requests page 2.
        if (countPage > page) {
            nextCover.setVisibility(View.GONE);
            page++;
            initDailyPoster();
        }
    }

    /**
     * 领取优惠券，成功后该行改为“去使用”并显示到期时间
     */
    public void initCouponsReceive(String id, TextView receive, OwnCoupon coupon, TextView time) {
        // The label shows loading while the request runs, and goes back to the receive text on
        // error or a non-200 reply.
        receive.setText("加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("cid", id);
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .post("/api/api/coupon/receive", map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "领取优惠劵onError－－－" + e.getMessage());
                        receive.setText("领取");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "领取优惠劵－－－" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // Any code other than 200 shows the server's msg and leaves the coupon
                            // unclaimed.
                            if (jsonObject.optInt("code") != 200) {
                                receive.setText("领取");
                                ToastUtil.showCustomToast(DailyHeartLanguageStyleTwoActivity.this, jsonObject.optString("msg"),
                                        getResources().getColor(R.color.toast_color_error));
                                return;
                            }
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A reply without data still marks the coupon claimed, with an empty
                            // expiry text.
                            String expired_at = data == null ? "" : data.optString("expired_at");
                            // The passed coupon object is updated as well as the row's views, so
                            // both show it as claimed.
                            coupon.setCoupon_status(1);
                            coupon.setEnd_time(expired_at);
                            receive.setText("去使用");
                            receive.setBackgroundResource(R.drawable.hvc_bg_selected_shape);
                            receive.setTextColor(getResources().getColor(R.color.red_EF4F4F));
                            time.setText("有效期至：" + expired_at);
                            ToastUtil.showCustomToast(DailyHeartLanguageStyleTwoActivity.this, "领取成功",
                                    getResources().getColor(R.color.toast_color_correct));
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initPosterImage(String images) {
        // Images skip the disk cache; the placeholder shows while each one loads.
        Glide.with(this).load(images).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.placeholder)).into(id_iv_poster_dhst);
    }

    /**
     * 海报底图（分页）；第一页同时带回金句和优惠券福利
     */
    private void initDailyPoster() {
        // Offline: nothing is requested, and page keeps any increment already made.
        if (!NetStatusUtil.getStatus(this)) return;
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/task/carding/poster?page=" + page, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "每日心语onError－－－" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "每日心语－－－" + json);
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            // A missing last_page defaults to 1, so no further page is offered.
                            countPage = data.optInt("last_page", 1);
                            JSONArray posters = data.optJSONArray("data");
                            // Posters are appended, so later pages extend the list instead of
                            // replacing it.
                            for (int i = 0; posters != null && i < posters.length(); i++) {
                                TaskPoster poster = new TaskPoster();
                                poster.setImages(posters.getJSONObject(i).optString("images"));
                                mPosters.add(poster);
                            }
                            // The adapter gets the total and the current page, the values it needs
                            // for its last item.
                            mPosterAdapter.setPage(countPage, page);
                            // Only page 1 carries sentences and coupons, and its first image
                            // becomes the initial preview.
                            if (page == 1) {
                                if (!mPosters.isEmpty()) initPosterImage(mPosters.get(0).getImages());
                                initFirstPage(data);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initFirstPage(JSONObject data) throws JSONException {
        JSONArray sentences = data.optJSONArray("sentences");
        for (int i = 0; sentences != null && i < sentences.length(); i++) {
            // Sentences are plain strings; a non-string entry throws and stops the rest of the
            // first-page setup.
            mSentences.add(sentences.getString(i));
        }
        mSentenceAdapter.notifyDataSetChanged();
        // The first sentence fills the preview until the user picks another.
        if (!mSentences.isEmpty()) id_tv_sentence_dhst.setText(mSentences.get(0));
        JSONArray coupons = data.optJSONArray("coupons");
        for (int i = 0; coupons != null && i < coupons.length(); i++) {
            JSONObject item = coupons.getJSONObject(i);
            OwnCoupon coupon = new OwnCoupon();
            coupon.setId(item.optString("id"));
            coupon.setPrice(item.optString("price"));
            coupon.setFull_price(item.optString("full_price"));
            coupon.setGoods_id(item.optString("goods_id"));
            coupon.setEnd_time(item.optString("end_time"));
            coupon.setCoupon_status(item.optInt("coupon_status"));
            coupon.setValid_period(item.optString("valid_period"));
            coupon.setValid_period_type(item.optString("valid_period_type"));
            coupon.setProduct_type(item.optString("product_type"));
            mCoupons.add(coupon);
        }
        // The benefits button shows only when at least one coupon came back.
        id_tv_benefits_dhst.setVisibility(mCoupons.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The poster as laid out on screen: picture plus the chosen sentence.
     */
    private Bitmap createPoster() {
        // createBitmap throws on zero width or height, which the frame reports before layout.
        // Math.max falls back to a 1x1 bitmap, and ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, id_fl_poster_dhst.getWidth()), Math.max(1, id_fl_poster_dhst.getHeight()), Bitmap.Config.ARGB_8888);
        // Drawing the frame renders the image and sentence text exactly as laid out on screen.
        id_fl_poster_dhst.draw(new Canvas(bitmap));
        return bitmap;
    }
}
