/*
 * Shows an institution's online column screen for one category: a category label strip, a looping
 * banner pager and a list of that category's teachers, each filled from its own GET request whose
 * JSON is parsed by hand. The category id comes from the launching intent and defaults to "0".
 * Picking a label updates the shared category fields, redraws the labels and reruns the banner and
 * teacher requests. A Handler runnable advances the banner every 4000 ms while more than one
 * banner exists. The share button and a LiveEventBus observer together build share content and
 * open a share dialog.
 */
package com.obmetec.view.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.adapter.OnlineColumnAdapter;
import com.obmetec.view.find.bean.MechanismCategory;
import com.obmetec.view.find.bean.OnlineBanner;
import com.obmetec.view.find.bean.TeacherClassify;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Views are bound through BindView, so they are usable only after the base activity has bound the
 * layout from getLayoutId; initView depends on that binding.
 */
public class OnlineColumnActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_ib_back_oc)
    ImageButton id_ib_back_oc;
    @BindView(R.id.id_ib_share_oc)
    ImageButton id_ib_share_oc;
    @BindView(R.id.id_tv_online_column_title)
    TextView id_tv_online_column_title;
    @BindView(R.id.id_vp_column_banner)
    ViewPager id_vp_column_banner;
    @BindView(R.id.id_ll_column_dots)
    LinearLayout id_ll_column_dots;
    @BindView(R.id.id_rv_online_column)
    RecyclerView id_rv_online_column;
    @BindView(R.id.id_fl_column_label)
    FlowLayout id_fl_column_label;
    @BindView(R.id.id_utils_blank_page)
    View   id_utils_blank_page;
    @BindView(R.id.id_rl_column_banner)
    RelativeLayout id_rl_column_banner;
    /**
     * Currently selected category id, sent in the banner, teacher and share URLs; it is read when
     * a request or click happens, so changing it changes every later request.
     */
    private String category_id;
    /**
     * Title of the selected category, set from the category response when its id matches
     * category_id, or when a label is clicked; passed on to the detail screen.
     */
    private String category_title;
    /**
     * Full category list, also used as backing storage for the collapsed view, since adding to its
     * subList inserts into it; it holds at most one extra expand or collapse marker entry.
     */
    private List<MechanismCategory> categoryData;
    /**
     * Share text and share web object are filled by setShareContent just before the share dialog
     * reads them.
     */
    private String sinaUrl;
    private UMWeb web;
    /**
     * True while mRunnable is scheduled by startLoop or startBannerThread, and false after
     * stopLoop; it keeps a second start from posting the runnable twice.
     */
    private boolean isStop = false;
    /**
     * Delay in milliseconds, used for both the first post and every repost of the banner runnable.
     */
    private final long time = 4000L;//切换时间
    /**
     * Created on the thread that builds the activity, which is the main thread, so the runnable
     * can touch the ViewPager.
     */
    Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
           /*
            切换到下一页面，并且延时发送
            */
            int childCount = id_vp_column_banner.getChildCount();
            // With zero or one attached page the runnable stops rescheduling itself, so the loop
            // ends until it is started again.
            if (childCount > 1) {
                // Reposting before the page change keeps the 4000 ms rhythm, and removeCallbacks
                // in stopLoop can cancel the pending post.
                mHandler.postDelayed(this, time);
                int currentItem = id_vp_column_banner.getCurrentItem();
                // No wrap-around is needed, because the adapter reports Integer.MAX_VALUE pages
                // and maps each position back onto the banner list with a modulo.
                int nextPosition = currentItem + 1;
                id_vp_column_banner.setCurrentItem(nextPosition);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_column;
    }

    @Override
    public void initView() {
        // A missing or empty extra means category "0", which also makes the header show the
        // institution name instead of a category title.
        category_id = getIntent().getStringExtra("category_id");
        if (TextUtils.isEmpty(category_id)) {
            category_id = "0";
        }
        // Listeners and the layout manager are set before the requests start, so their callbacks
        // find the RecyclerView ready.
        initListener();
        initMechanismCategory();
        initBannerCategory();
        initTeacherCategory();
        // The observer is tied to this activity's lifecycle and reacts to events under
        // "online_column", the same key the share button passes to AppUtils.getAuthMember; each
        // event rebuilds the share data for the current category, then shows a new ShareDialog.
        LiveEventBus.get("online_column").observe(this, o -> {
            setShareContent();
            new ShareDialog(OnlineColumnActivity.this, OnlineColumnActivity.this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(OnlineColumnActivity.this)).builder().show();
        });
        // Starts the banner timer before the banner response arrives; the runnable itself checks
        // how many pages exist when it fires.
        startBannerThread();
    }

    /**
     * 自动滚动
     */
    private void startBannerThread() {
        // The null check guards against an unbound view, and the flag prevents a double post.
        if(!isStop&&id_vp_column_banner!=null){
            mHandler.postDelayed(mRunnable, time);
            isStop = true;
        }

    }

    /**
     * Loads the teachers of category_id and replaces the list adapter with a fresh one; it is
     * rerun each time the user picks another category.
     */
    private void initTeacherCategory() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(stringObjectMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism/category/teacher/" + category_id, stringObjectMap, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("DEVLOG", "--  " + "分类下所有老师" + "---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body bytes are decoded with the platform default charset, then
                            // parsed as JSON; an unreadable body lands in the catch block.
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  " + "分类下所有老师" + "---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // Any code other than 200 leaves the current list on screen unchanged.
                            if (code == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // A null or empty "data" removes the adapter, so the previous
                                // category's teachers are cleared from the screen.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    List<TeacherClassify> teacherClassifyList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        TeacherClassify teacherClassify = new TeacherClassify();
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        // getString throws when a key is missing, which aborts the
                                        // whole parse, so the adapter is not replaced for that
                                        // response.
                                        teacherClassify.setThumb(object.getString("thumb"));
                                        teacherClassify.setYear(object.getString("year"));
                                        teacherClassify.setCover(object.getString("cover"));
                                        teacherClassify.setTeacher_id(object.getString("teacher_id"));
                                        teacherClassify.setDiscount_price(object.getString("discount_price"));
                                        teacherClassify.setIs_have_promotion(object.getString("is_have_promotion"));
                                        teacherClassify.setVideo_sum(object.getString("video_sum"));
                                        // The member block is optional; without it the teacher
                                        // keeps no name, sign, rank or avatar fields.
                                        JSONObject object1 = object.optJSONObject("member");
                                        if (object1 != null && object1.length() > 0) {
                                            teacherClassify.setNickname(object1.getString("nickname"));
                                            teacherClassify.setTrue_name(object1.getString("true_name"));
                                            teacherClassify.setSign(object1.getString("sign"));
                                            teacherClassify.setRank(object1.getString("rank"));
                                            teacherClassify.setAvatar(object1.getString("avatar"));
                                        }
                                        teacherClassifyList.add(teacherClassify);
                                    }

                                    // A new adapter per response, rather than updating the old
                                    // one, fully replaces the previous category's rows.
                                    OnlineColumnAdapter onlineColumnAdapter = new OnlineColumnAdapter(OnlineColumnActivity.this, teacherClassifyList);
                                    id_rv_online_column.setAdapter(onlineColumnAdapter);
                                } else {
                                    id_rv_online_column.setAdapter(null);
                                }

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // All three requests share the "events" tag, so one cancel in onBackPressed stops every
        // one still running.
        RxApiManager.get().add("events", subscription);
    }

    private void initBannerCategory() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        // Loads the banner entries of category_id with version=1 and hands them to
        // setOnlineBanner; it is rerun on every category change.
        Subscription subscription = new Novate.Builder(this)
                .addParameters(stringObjectMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism/category/ads/" + category_id + "?version=1", stringObjectMap, new MyBaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("DEVLOG", "--  " + "分类的banner" + "---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  " + "分类的banner" + "---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                if (jsonObject1 != null && jsonObject1.length() > 0) {
                                    ArrayList<OnlineBanner> onlineBannerArrayList = new ArrayList<>();
                                    // A pay_ads object becomes the first banner with type 1, ahead
                                    // of all normal ads, so it shows at page index 0.
                                    JSONObject jsonObject2 = jsonObject1.optJSONObject("pay_ads");
                                    if (jsonObject2 != null && jsonObject2.length() > 0) {
                                        OnlineBanner onlineBanner = new OnlineBanner();
                                        onlineBanner.setTitle(jsonObject2.getString("title"));
                                        onlineBanner.setCover_default(jsonObject2.getString("cover_default"));
                                        onlineBanner.setReduce_price(jsonObject2.getString("reduce_price"));
                                        onlineBanner.setDesc(jsonObject2.getString("desc"));
                                        onlineBanner.setCover(jsonObject2.getString("cover"));
                                        onlineBanner.setType(1);
                                        onlineBannerArrayList.add(onlineBanner);
                                    }
                                    // Each ads element becomes a type 2 banner; for example one
                                    // pay_ads plus three ads gives four banners, indices 0 to 3.
                                    JSONArray jsonArray = jsonObject1.optJSONArray("ads");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            OnlineBanner onlineBanner = new OnlineBanner();
                                            JSONObject object = jsonArray.optJSONObject(i);
                                            // An empty or null element still adds a blank
                                            // OnlineBanner with no fields and type 0, which keeps
                                            // the list positions aligned with the array.
                                            if (object != null && object.length() > 0) {
                                                onlineBanner.setId(object.getString("id"));
                                                onlineBanner.setGood_type(object.getString("good_type"));
                                                onlineBanner.setGood_id(object.getString("good_id"));
                                                JSONObject jsonObject3 = object.optJSONObject("ads_default_image");
                                                if (jsonObject3 != null && jsonObject3.length() > 0) {
                                                    onlineBanner.setCover(jsonObject3.getString("cover"));
                                                    // optString allows a missing style, while cover is
                                                    // required and throws when absent.
                                                    onlineBanner.setStyle(jsonObject3.optString("style"));
                                                }
                                                JSONObject jsonObject4 = object.optJSONObject("ads_info");
                                                if (jsonObject4 != null && jsonObject4.length() > 0) {
                                                    onlineBanner.setInfo_title(jsonObject4.getString("title"));
                                                    onlineBanner.setInfo_price(jsonObject4.getString("price"));
                                                }
                                                onlineBanner.setType(2);
                                            }
                                            onlineBannerArrayList.add(onlineBanner);
                                        }
                                    }
                                    // Even if both pay_ads and ads are missing, an empty list is
                                    // passed and setOnlineBanner hides the banner and stops the
                                    // loop.
                                    setOnlineBanner(onlineBannerArrayList);
                                } else {//banner隐藏
                                    // An empty data object hides the banner block without touching
                                    // the dots or the timer.
                                    id_rl_column_banner.setVisibility(View.GONE);
                                }

                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        RxApiManager.get().add("events", subscription);
    }

    /**
     * 启动自动轮转
     */
    private void startLoop() {
        // Starts the auto-advance only if it is not already running; used when a new banner list
        // has more than one entry.
        if(!isStop&&id_vp_column_banner!=null){
            mHandler.postDelayed(mRunnable, time);
            isStop = true;
        }

    }

    /**
     * 停止轮播
     */
    private void stopLoop() {
        // Cancels the pending runnable and clears the flag so a later startLoop can post again;
        // onDestroy calls it so no callback runs after the activity is gone.
        if(isStop&&id_vp_column_banner!=null){
            mHandler.removeCallbacks(mRunnable);
            isStop = false;
        }

    }

    /**
     * Installs a new pager adapter for the list, then shows dots and auto-advance only when there
     * are two or more banners; one banner stays static with no dots.
     */
    private void setOnlineBanner(ArrayList<OnlineBanner> onlineBannerArrayList) {
        if (onlineBannerArrayList.size() > 0) {
            // Old dots are cleared first, so a single-banner category does not keep dots left over
            // from a previous multi-banner one.
            id_ll_column_dots.removeAllViews();
            id_rl_column_banner.setVisibility(View.VISIBLE);
            LunBoAdapter lunBoAdapter = new LunBoAdapter(OnlineColumnActivity.this, OnlineColumnActivity.this, onlineBannerArrayList);
            id_vp_column_banner.setAdapter(lunBoAdapter);
            if (onlineBannerArrayList.size() > 1) {
                startLoop();
                initDoc(onlineBannerArrayList);
            }else{
                stopLoop();
            }
        } else {
            stopLoop();
            id_rl_column_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one dot per banner, with the first one selected, and adds a listener that moves the
     * highlight as pages change.
     */
    private void initDoc(List<OnlineBanner> list) {
        List<ImageView> listDoc = new ArrayList<>();
        id_ll_column_dots.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10 pixel right margin spaces the dots horizontally inside the LinearLayout.
            layoutParams.setMargins(0, 0, 10, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setImageResource(R.drawable.column_dot_selected);
            } else {
                imageView.setImageResource(R.drawable.column_dot_default);
            }
            listDoc.add(imageView);
            id_ll_column_dots.addView(imageView);
        }

        // Each call adds another listener; every listener recolors the dots by reading the current
        // children of the dot layout, not its own image list.
        id_vp_column_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int j = 0; j < listDoc.size(); j++) {
                    //判断白点和红点是否为空
                    if (id_ll_column_dots.getChildAt(j) != null) {
                        // Page positions grow without bound, so the modulo maps them to a dot:
                        // with 3 banners, page 7 gives 7 % 3 = 1, the second dot.
                        if ((position % listDoc.size()) == j) {
                            ((ImageView) id_ll_column_dots.getChildAt(j)).setImageResource(R.drawable.column_dot_selected);
                        } else {
                            ((ImageView) id_ll_column_dots.getChildAt(j)).setImageResource(R.drawable.column_dot_default);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pager adapter that presents the banner list as an endless strip by mapping any position to
     * an item with a modulo; item clicks route to login, the column detail screen or
     * AppUtils.initColumnIntent.
     */
    private class LunBoAdapter extends PagerAdapter {
        private ArrayList<OnlineBanner> bannerInfo;
        private Context context;
        private Activity mActivity;

        public LunBoAdapter(Context context, Activity mACtivity, ArrayList<OnlineBanner> bannerInfo) {
            this.context = context;
            this.bannerInfo = bannerInfo;
            this.mActivity = mACtivity;
        }

        @Override
        public int getCount() {
            //为了设置左右滑动，这里取值成2的31次方-1
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the huge virtual position to a real banner: with 4 banners, position 10 gives
            // 10 % 4 = 2; an empty list would divide by zero, which setOnlineBanner avoids by
            // never installing the adapter for an empty list.
            final int index = position % bannerInfo.size();
            View inflate = View.inflate(context, R.layout.layout_column_viewpager_pic, null);
            ImageView iv_column_pic = inflate.findViewById(R.id.id_iv_column_pic);
            TextView id_tv_column_name = inflate.findViewById(R.id.id_tv_column_name);
            TextView id_tv_column_content = inflate.findViewById(R.id.id_tv_column_content);
            TextView id_tv_provincial_corner_price = inflate.findViewById(R.id.id_tv_provincial_corner_price);
            LinearLayout id_ll_click_purchase = inflate.findViewById(R.id.id_ll_click_purchase);
            TextView id_tv_column_pack_price = inflate.findViewById(R.id.id_tv_column_pack_price);
            TextView id_tv_column_pack_name = inflate.findViewById(R.id.id_tv_column_pack_name);
            ImageView id_iv_online_column = inflate.findViewById(R.id.id_iv_online_column);
            String cover = bannerInfo.get(index).getCover();
            String good_type = bannerInfo.get(index).getGood_type();
            // VIP ads always load their cover image, and style "1" also reveals the price and name
            // overlay on top of it.
            if (!TextUtils.isEmpty(good_type) && good_type.equals("vip")) {
                if (bannerInfo.get(index).getStyle().equals("1")) {
                    String info_price = bannerInfo.get(index).getInfo_price();
                    String info_title = bannerInfo.get(index).getInfo_title();
                    id_tv_column_pack_price.setText("￥" + info_price);
                    id_tv_column_pack_name.setText(info_title);
                    id_iv_online_column.setVisibility(View.VISIBLE);
                }
                Glide.with(context).load(cover).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.placeholder)).into(iv_column_pic);
            } else {
                // Only the type 1 pay_ads entry can show the purchase card; every other entry
                // shows just its cover image.
                if (bannerInfo.get(index).getType() == 1) {
                    // cover_default "1" draws the text card over a bundled background image
                    // instead of the remote cover; the saving label appears only when reduce_price
                    // is non-empty.
                    if (bannerInfo.get(index).getCover_default().equals("1")) {
                        id_tv_column_name.setText(bannerInfo.get(index).getTitle());
                        id_tv_column_content.setText(bannerInfo.get(index).getDesc());
                        String reduce_price = bannerInfo.get(index).getReduce_price();
                        if (!TextUtils.isEmpty(reduce_price)) {
                            id_tv_provincial_corner_price.setVisibility(View.VISIBLE);
                            id_tv_provincial_corner_price.setText("立省" + "¥" + reduce_price);
                        } else {
                            id_tv_provincial_corner_price.setVisibility(View.GONE);
                        }
                        id_ll_click_purchase.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.mipmap.column_purchase_background).apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.placeholder)).into(iv_column_pic);
                    } else {
                        Glide.with(context).load(cover).apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.mipmap.placeholder)).into(iv_column_pic);
                    }
                } else {
                    Glide.with(context).load(cover).apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.placeholder)).into(iv_column_pic);
                }
            }

            // The listener captures index, so each page opens the banner it displays, however far
            // the pager has scrolled.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = bannerInfo.get(index).getType();
                    if (type == 1) {
                        // The pay_ads banner needs a logged-in user; otherwise one-key login is
                        // started and no screen opens.
                        if (VerificationUtils.isNotLoggedIn(context)) {
                            AppUtils.initOneKeyLogin(OnlineColumnActivity.this,"");
                        } else {
                            // category_title and category_id are read at click time, so the detail
                            // screen gets the currently selected category.
                            Intent intent = new Intent(context, ColumnClassifyDetailActivity.class);
                            intent.putExtra("category_title", category_title);
                            intent.putExtra("category_id", category_id);
                            startActivity(intent);
                        }
                    } else {
                        String good_type = bannerInfo.get(index).getGood_type();
                        String good_id = bannerInfo.get(index).getGood_id();
                        // Every non-pay_ads banner, including blank entries, is routed by its
                        // good_type and good_id through AppUtils.
                        AppUtils.initColumnIntent(mActivity,context,good_type,good_id);
                    }
                }
            });
            // The page must be added to the container here; destroyItem removes the same view
            // object later.
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fetches every category of the institution, marks the one matching category_id as selected
     * (type 2) and shows at most seven labels plus an expand marker; an empty list shows the blank
     * page.
     */
    private void initMechanismCategory() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        Subscription subscription = new Novate.Builder(this)
                .addParameters(stringObjectMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/mechanism/category/index", stringObjectMap, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("DEVLOG", "--  " + "机构所有的分类" + "---onError" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  " + "机构所有的分类" + "---onNext" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // The blank page and the label strip are toggled together, so
                                    // exactly one of them is visible after a 200 response.
                                    id_utils_blank_page.setVisibility(View.GONE);
                                    id_fl_column_label.setVisibility(View.VISIBLE);
                                    categoryData = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        MechanismCategory mechanismCategory = new MechanismCategory();
                                        JSONObject object = jsonArray.optJSONObject(i);
                                        mechanismCategory.setId(object.getString("id"));
                                        mechanismCategory.setTitle(object.getString("title"));
                                        mechanismCategory.setTeacher_total(object.getString("teacher_total"));
                                        mechanismCategory.setSort(object.getInt("sort"));
                                        // Category ids are compared as strings, so "0" matches
                                        // only a category whose id is literally "0".
                                        if (object.getString("id").equals(category_id)) {
                                            mechanismCategory.setType(2);
                                            category_title = object.getString("title");
                                        } else {
                                            mechanismCategory.setType(1);
                                        }
                                        categoryData.add(mechanismCategory);
                                    }
                                    // Seven or fewer categories are shown in full, with no expand
                                    // or collapse marker.
                                    if (categoryData.size() <= 7) {
                                        initOnlineColumnLabel(categoryData);
                                    } else {
                                        // Adding to the subList inserts the marker into
                                        // categoryData itself at index 7: with 10 categories,
                                        // categoryData becomes 11 entries, and the screen shows
                                        // the first 7 plus the marker.
                                        List<MechanismCategory> strings = categoryData.subList(0, 7);
                                        MechanismCategory mechanismCategory = new MechanismCategory();
                                        mechanismCategory.setTitle("展开全部分类");
                                        mechanismCategory.setType(3);
                                        strings.add(mechanismCategory);
                                        initOnlineColumnLabel(strings);
                                    }
                                } else {
                                    id_utils_blank_page.setVisibility(View.VISIBLE);
                                    id_fl_column_label.setVisibility(View.GONE);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", subscription);
    }

    /**
     * Rebuilds every label from the given list and attaches click handling; types mean 1 plain, 2
     * selected, 3 expand marker, 4 collapse marker.
     */
    private void initOnlineColumnLabel(List<MechanismCategory> mechanismCategories) {
        id_fl_column_label.removeAllViews();
        for (int i = 0; i < mechanismCategories.size(); i++) {
            final int index = i;
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.online_column_label, id_fl_column_label, false);
            // Only types 1 and 2 show the teacher count in brackets; the markers show their title
            // with an arrow icon set to the drawable's own size.
            switch (mechanismCategories.get(i).getType()) {
                case 1:
                    textView.setText(mechanismCategories.get(i).getTitle() + "(" + mechanismCategories.get(i).getTeacher_total() + ")");
                    textView.setTextColor(getResources().getColorStateList(R.color.color_666666));
                    textView.setBackgroundResource(R.drawable.column_video_list_all_bg);
                    break;
                case 2:
                    textView.setText(mechanismCategories.get(i).getTitle() + "(" + mechanismCategories.get(i).getTeacher_total() + ")");
                    textView.setTextColor(getResources().getColorStateList(R.color.yellowFF7A2E));
                    textView.setBackgroundResource(R.drawable.identity_label_shape);
                    break;
                case 3:
                    textView.setText(mechanismCategories.get(i).getTitle());
                    Drawable drawable = getResources().getDrawable(R.mipmap.put_away_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, drawable, null);
                    textView.setTextColor(getResources().getColorStateList(R.color.color_666666));
                    textView.setBackgroundResource(R.drawable.column_video_list_all_bg);
                    break;
                case 4:
                    textView.setText(mechanismCategories.get(i).getTitle());
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.open_it_icon);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, drawable1, null);
                    textView.setTextColor(getResources().getColorStateList(R.color.color_666666));
                    textView.setBackgroundResource(R.drawable.column_video_list_all_bg);
                    break;
            }

            // The handler reads the type at click time, not the type the label was drawn with,
            // because selection changes types in place.
            textView.setOnClickListener(v -> {
                int type = mechanismCategories.get(index).getType();
                if (type == 3) {
                    // Expanding removes the marker at index 7, appends a collapse marker at the
                    // end and redraws the full list: 10 categories give 10 labels plus the
                    // collapse label.
                    categoryData.remove(7);
                    MechanismCategory mechanismCategory = new MechanismCategory();
                    mechanismCategory.setType(4);
                    mechanismCategory.setTitle("收起");
                    categoryData.add(mechanismCategory);
                    initOnlineColumnLabel(categoryData);
                } else if (type == 4) {
                    // Collapsing removes the trailing collapse marker, then re-inserts the expand
                    // marker at index 7 through subList, back to 7 labels plus expand.
                    categoryData.remove(categoryData.size() - 1);
                    List<MechanismCategory> strings = categoryData.subList(0, 7);
                    MechanismCategory mechanismCategory = new MechanismCategory();
                    mechanismCategory.setTitle("展开全部分类");
                    mechanismCategory.setType(3);
                    strings.add(mechanismCategory);
                    initOnlineColumnLabel(strings);
                } else if (type == 1) {
                    // Only a plain label changes the selection; clicking the already selected
                    // label (type 2) does nothing.
                    category_id = mechanismCategories.get(index).getId();
                    category_title = mechanismCategories.get(index).getTitle();
                    if(category_id.equals("0")){
                        id_tv_online_column_title.setText(SharedPreferencesUtil.getMechanismsName(this));
                    }else{
                        id_tv_online_column_title.setText(category_title);
                    }

                    // Clears the old selection across the full list first, so exactly one category
                    // stays marked even when the collapsed view is displayed.
                    initSetType(categoryData);
                    mechanismCategories.get(index).setType(2);
                    // Redraws from the same list the label came from, so the collapsed or expanded
                    // state is kept.
                    initOnlineColumnLabel(mechanismCategories);
                    initBannerCategory();//查询分类的banner
                    initTeacherCategory();//查询所有老师
                }

            });

            id_fl_column_label.addView(textView);
        }
    }

    /**
     * Resets every selected (type 2) entry to plain (type 1) in place; marker entries are left
     * untouched.
     */
    private void initSetType(List<MechanismCategory> strings) {
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).getType() == 2) {
                strings.get(i).setType(1);
            }
        }
    }

    /**
     * Sets the default header to the institution name and gives the RecyclerView a vertical layout
     * manager, which it needs before any adapter can lay out rows.
     */
    private void initListener() {
        id_tv_online_column_title.setText(SharedPreferencesUtil.getMechanismsName(this));
        id_rv_online_column.setLayoutManager(new LinearLayoutManager(this));
        id_ib_back_oc.setOnClickListener(this);
        id_ib_share_oc.setOnClickListener(this);
    }

    /**
     * Stops the loop before the base teardown so the Handler holds no pending reference to the
     * activity.
     */
    @Override
    protected void onDestroy() {
        stopLoop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_back_oc://返回
                onBackPressed();
                break;
            case R.id.id_ib_share_oc:
                // Passes the "online_column" key to AppUtils.getAuthMember; the dialog itself is
                // opened by the LiveEventBus observer registered in initView.
                AppUtils.getAuthMember(this,"online_column");
                break;
        }
    }

    /**
     * Builds the share link from category_id, then the text and the UMWeb page with the
     * institution logo as thumbnail and its introduction as description; it must run before the
     * ShareDialog is created.
     */
    private void setShareContent() {
        // The purchaseId segment carries the current category, so a share after switching labels
        // links to the newly selected column.
        String sharePath = AppUtils.getShareHomePart(OnlineColumnActivity.this, "page/the-column/subscribe?purchaseId=" + category_id, "&shareId");
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(OnlineColumnActivity.this) + "#" + "我分享了" + SharedPreferencesUtil.getMechanismsName(this) + "的知识订阅专栏给你，快来看看吧～" + sharePath;
        String shareTitle = "我分享了" + SharedPreferencesUtil.getMechanismsName(this) + "的线上专栏给你，快来看看吧～";
        web = new UMWeb(sharePath);//连接地址
        web.setTitle(shareTitle);//标题
        UMImage image = new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this));//logo图片
        web.setThumb(image);  //缩略图
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));//描述
    }

    /**
     * Cancels every request tagged "events" before leaving, so their callbacks do not touch views
     * of a closing screen; the back button routes here as well.
     */
    @Override
    public void onBackPressed() {
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }
}
