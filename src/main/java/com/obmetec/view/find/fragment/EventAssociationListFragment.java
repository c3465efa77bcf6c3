/*
 * Shows the related material of one activity: video categories as tabs above a player and a
 * horizontal episode list, plus a column of task rows. The host must set mActivity_id before the
 * view is built, because initView reads it once to request the delivery area. That response fills
 * mEventMediaCategoryList, builds the tabs and task rows, and switches between the content,
 * no-access and blank panels. Tab taps, list taps and EventBus NextVideoEvent posts all move the
 * shared mPosition and mProductId and reload the player through initPlaySet. VideoRecordEvent
 * posts on start and pause either fetch the saved position to seek to or send the watched seconds
 * to the server.
 */
package com.obmetec.view.find.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.NextVideoEvent;
import com.obmetec.util.event.VideoRecordEvent;
import com.obmetec.util.video.jzvd.JzvdStd;
import com.obmetec.util.video.system.JZMediaExo;
import com.obmetec.util.view.AssociationTagTextView;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.adapter.EventMoreVideoAdapter;
import com.obmetec.view.find.bean.EventMediaResourceCategory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动相关题目和视频
 */

public class EventAssociationListFragment extends BaseFragment {

    /**
     * Generic blank page; shown on an HTTP 500, when the response has no data object, or when
     * neither videos nor tasks arrived.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    //无数据
    @BindView(R.id.id_ll_no_display_ea)
    LinearLayout id_ll_no_display_ea;
    //视频相关信息
    @BindView(R.id.id_ll_video_info_ea)
    LinearLayout id_ll_video_info_ea;
    /**
     * Category tab strip; initMagicIndicator fills it once the response holds at least one media
     * category.
     */
    @BindView(R.id.id_mi_magic_indicator_ea)
    MagicIndicator magicIndicator;

    /**
     * Player shared by every category; each switch calls setUp on it again instead of creating a
     * new view.
     */
    @BindView(R.id.id_js_video_ea)
    public JzvdStd mVideoView;

    /**
     * Tapping this label steps the playback speed; see videoSpeed.
     */
    @BindView(R.id.id_tv_video_speed_ea)
    TextView id_tv_video_speed_ea;

    /**
     * Horizontal episode list of the selected category; its adapter is replaced on each category
     * change.
     */
    @BindView(R.id.id_rv_related_video_ea)
    RecyclerView id_rv_related_video_ea;

    /**
     * Shows the episode count of the selected category, for example "(共4集)" for four items.
     */
    @BindView(R.id.id_tv_all_video_num_ea)
    TextView id_tv_all_video_num_ea;

    /**
     * Container for the inflated task rows; cleared before each fill so a repeat response does not
     * stack duplicate rows.
     */
    @BindView(R.id.id_ll_event_association_ea)
    LinearLayout id_ll_event_association_ea;

    /**
     * Rebuilt for each selected category, so initRelatedVideoEvent must be called after every
     * replacement to reattach the click listener.
     */
    private EventMoreVideoAdapter eventMoreVideoAdapter;
    private Context mContext;
    /**
     * Episode list of the selected category. The adapter is built over this same list, so the
     * playing flags set here are what the adapter shows after notifyDataSetChanged.
     */
    private List<EventMediaResourceCategory.EventMediaResource> mEventMediaResourceList;
    /**
     * Categories parsed from the last delivery-area response; null until a response with media
     * arrives, which getCount guards against.
     */
    private List<EventMediaResourceCategory> mEventMediaCategoryList;
    /**
     * Index of the playing episode in mEventMediaResourceList; every switch path writes it before
     * calling refreshData, which reads it rather than its argument for the player.
     */
    public int mPosition = 0;
    /**
     * Current speed multiplier, starting at normal speed; refreshData reapplies it to a newly
     * loaded video only when it is above 1.
     */
    public float mFloat = 1.0f;
    /**
     * Compared against the tapped or next episode so that choosing the episode already playing
     * does nothing; also the video id sent when fetching or reporting progress.
     */
    private String mProductId; //当前视频ID

    /**
     * Must be assigned before initView runs; an empty or null value means no request is made and
     * the panels keep their layout defaults.
     */
    public String mActivity_id;
    /**
     * Created after the navigator is attached; the tab click handler reads it only at tap time, so
     * the later assignment is still in place.
     */
    private FragmentContainerHelper mFragmentContainerHelper;

    @Override
    protected void initView(View parentView) {
        // The activity is used as context for every request, inflation and toast, so this must run
        // before initIntent.
        mContext = getActivity();
        // Registration here is paired with unregistering in onDestroy; running initView twice on
        // one instance without destroy would register twice, which EventBus rejects.
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Episodes scroll sideways, which is why refreshData scrolls the list to the new position
        // after a switch.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_related_video_ea.setLayoutManager(layoutManager);
        id_rv_related_video_ea.setHasFixedSize(true);
        id_rv_related_video_ea.setFocusable(false);
        // The fullscreen button is forced visible on this embedded player.
        mVideoView.fullscreenButton.setVisibility(View.VISIBLE);
        initIntent();
    }

    private void initIntent() {
        if (!TextUtils.isEmpty(mActivity_id)) {
            initDeliveryArea(mActivity_id);
        }
    }

    /**
     * 视频变速
     */
    @OnClick(R.id.id_tv_video_speed_ea)
    public void videoSpeed() {
        // The label is built from the speed before the tap, then mFloat is overwritten with the
        // same computation, so the label and the player get matching values.
        id_tv_video_speed_ea.setText(JzvdStd.resolveTypeUI(mFloat) + "X");
        mFloat = JzvdStd.resolveTypeUI(mFloat);
        mVideoView.setSpeeding(mFloat);
    }

    /**
     * GET of the delivery area for one activity, with the id in the query string and an empty
     * parameter map. The response decides which of the four panels is visible and fills both the
     * video and task sections.
     */
    private void initDeliveryArea(String activity_id) {
        Map<String, Object> parameters = new HashMap<>();
        Map<String, String> headers = AppUtils.getHeader(mContext);
        // Adds an accept header to the common header map for this request only, selecting the v2
        // form of the response.
        headers.put("accept", "application/vnd.iapi.v2+json");
        new Novate.Builder(mContext)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(headers)
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/teacher/activity/student/delivery_area?activity_id=" + activity_id, parameters, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Only 403 and 500 change the panels; any other error code leaves them as
                        // they were.
                        LogUtils.e("--  活动交付区---onError" + e.getCode());
                        // The response can arrive after the fragment has left its activity, and
                        // the bound views must not be touched then.
                        if (!isAdded()) return;
                        // 403 means no access: show the no-display panel and hide everything else,
                        // including the blank page.
                        if (e.getCode() == 403) {
                            id_ll_no_display_ea.setVisibility(View.VISIBLE);
                            id_utils_blank_page.setVisibility(View.GONE);
                            id_ll_video_info_ea.setVisibility(View.GONE); //视频
                            id_ll_event_association_ea.setVisibility(View.GONE); //题目
                        }
                        // 500 shows the blank page instead of the no-access panel.
                        if (e.getCode() == 500) {
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                            id_ll_no_display_ea.setVisibility(View.GONE);
                            id_ll_video_info_ea.setVisibility(View.GONE); //视频
                            id_ll_event_association_ea.setVisibility(View.GONE); //题目
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (!isAdded()) return;
                        try {
                            // The body is read fully into a string and parsed here; an IOException
                            // or a malformed body ends in the catch below, leaving the panels as
                            // they were.
                            String string = new String(responseBody.bytes());
                            LogUtils.e("--  活动交付区---onNext" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // A 403 inside the body is treated like an HTTP 403; codes other than
                            // 403 and 200 change nothing.
                            if (code == 403) {
                                id_ll_no_display_ea.setVisibility(View.VISIBLE);
                                id_utils_blank_page.setVisibility(View.GONE);
                                id_ll_video_info_ea.setVisibility(View.GONE); //视频
                                id_ll_event_association_ea.setVisibility(View.GONE); //题目
                            }
                            if (code == 200) {
                                id_ll_no_display_ea.setVisibility(View.GONE);
                                // optJSONObject returns null for a missing or non-object data
                                // field, which falls through to the blank-page branch below.
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (null != dataObject) {
                                    // The video section is shown only when media_resource holds at
                                    // least one category; otherwise it is hidden in the else
                                    // branch.
                                    JSONArray media_resource_array = dataObject.optJSONArray("media_resource");
                                    if (media_resource_array != null && media_resource_array.length() > 0) {
                                        id_ll_video_info_ea.setVisibility(View.VISIBLE); //视频
                                        mEventMediaCategoryList = new ArrayList<>();
                                        for (int i = 0; i < media_resource_array.length(); i++) {
                                            JSONObject json_obj = media_resource_array.getJSONObject(i);
                                            // getString throws when a field is missing, aborting
                                            // the whole parse into the catch; any panels already
                                            // switched stay switched and later sections are not
                                            // built.
                                            String category_name = json_obj.getString("category_name");
                                            EventMediaResourceCategory eventMediaResourceCategory = new EventMediaResourceCategory();
                                            eventMediaResourceCategory.setCategory_name(category_name);

                                            // A category with an empty or missing list gets an
                                            // empty list.
                                            JSONArray mediaResourceArray = json_obj.optJSONArray("list");
                                            if (mediaResourceArray != null && mediaResourceArray.length() > 0) {
                                                List<EventMediaResourceCategory.EventMediaResource> mediaResourceList = new ArrayList<>();
                                                for (int j = 0; j < mediaResourceArray.length(); j++) {
                                                    JSONObject json = mediaResourceArray.getJSONObject(j);
                                                    EventMediaResourceCategory.EventMediaResource eventMediaResource = new EventMediaResourceCategory.EventMediaResource();
                                                    String product_id = json.getString("product_id");
                                                    String title = json.getString("title");
                                                    String cover = json.getString("cover");
                                                    eventMediaResource.setProduct_id(product_id);
                                                    eventMediaResource.setTitle(title);
                                                    eventMediaResource.setCover(cover);

                                                    // The parameter object is optional for media;
                                                    // without it the type and the other value stay unset
                                                    // on the bean, and the other value is later passed
                                                    // to the player as the video address.
                                                    JSONObject json_parameter = json.optJSONObject("parameter");
                                                    if (null != json_parameter) {
                                                        String parameter_type = json_parameter.getString("type");
                                                        String parameter_other = json_parameter.getString("other");
                                                        // parameter_other becomes the url argument of
                                                        // initPlaySet, so it is the address the player loads
                                                        // for this episode.
                                                        eventMediaResource.setParameter_type(parameter_type);
                                                        eventMediaResource.setParameter_other(parameter_other);
                                                    }
                                                    mediaResourceList.add(eventMediaResource);
                                                }
                                                eventMediaResourceCategory.setList(mediaResourceList);
                                            } else eventMediaResourceCategory.setList(new ArrayList<>());
                                            mEventMediaCategoryList.add(eventMediaResourceCategory);
                                        }
                                        // Runs only after the full category list is built, and
                                        // only when it has at least one entry, so get(0) inside is
                                        // in range.
                                        initMagicIndicator();
                                    } else {
                                        id_ll_video_info_ea.setVisibility(View.GONE);
                                    }

                                    // Tasks are handled independently of videos, so either section
                                    // can be shown alone.
                                    JSONArray event_array = dataObject.optJSONArray("task");
                                    if (event_array != null && event_array.length() > 0) {
                                        id_ll_event_association_ea.setVisibility(View.VISIBLE); //题目
                                        id_ll_event_association_ea.removeAllViews();
                                        for (int i = 0; i < event_array.length(); i++) {
                                            JSONObject json_task = event_array.getJSONObject(i);
                                            // type decides what a tap on this row opens: 1 task
                                            // detail, 2 a user page, 3 content; any other value
                                            // makes the row do nothing.
                                            int type = json_task.getInt("type");
                                            String id = json_task.getString("id");
                                            String title = json_task.getString("title");
                                            String cover = json_task.getString("cover");
                                            // optString yields an empty string when is_deposit is
                                            // missing, which hides the deposit label below.
                                            final String is_deposit = json_task.optString("is_deposit");
                                            // Unlike media, a task must carry a parameter object;
                                            // getJSONObject throws when it is absent, ending the
                                            // parse.
                                            JSONObject json_parameter = json_task.getJSONObject("parameter");
                                            int parameter_type = json_parameter.getInt("type");
                                            String other = json_parameter.getString("other");

                                            // Inflated without a parent, so the row gets default
                                            // layout parameters when added to the container.
                                            View view_inflate = LayoutInflater.from(mContext).inflate(R.layout.item_event_association, null);
                                            RoundImageView id_riv_cover_ea = view_inflate.findViewById(R.id.id_riv_cover_ea);
                                            AssociationTagTextView id_tv_title_ea = view_inflate.findViewById(R.id.id_tv_title_ea);
                                            TextView id_tv_other_ea = view_inflate.findViewById(R.id.id_tv_other_ea);
                                            //退保证金
                                            TextView tvDeposit = view_inflate.findViewById(R.id.id_tv_retreat_deposit);
                                            // The deposit label shows for any non-empty value
                                            // except "0", for example "1".
                                            if (!TextUtils.isEmpty(is_deposit) && !is_deposit.equals("0")) {
                                                tvDeposit.setVisibility(View.VISIBLE);
                                            } else {
                                                tvDeposit.setVisibility(View.GONE);
                                            }

                                            // Disk caching is off, so covers are fetched again on
                                            // each load, with a placeholder until they arrive.
                                            RequestOptions options = new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE);
                                            Glide.with(EventAssociationListFragment.this).load(cover).apply(options).into(id_riv_cover_ea);
                                            id_tv_title_ea.setText(title);

                                            // Only parameter types 1 and 2 get a subtitle, for
                                            // example "日期打卡 ·7期" when other is "7"; any other type
                                            // leaves the layout's default text.
                                            switch (parameter_type) {
                                                case 1: //1.日期打卡
                                                    id_tv_other_ea.setText("日期打卡 ·" + other + "期");
                                                    break;
                                                case 2: //2.闯关打卡
                                                    id_tv_other_ea.setText("闯关打卡 ·" + other + "关");
                                                    break;
                                            }

                                            // The lambda captures this row's type and id, so each
                                            // row opens its own target regardless of later loop
                                            // iterations.
                                            view_inflate.setOnClickListener(view -> {

                                                switch (type) {
                                                    case 1://1.题目
                                                        AppUtils.initTaskInfo(mContext, id);
                                                        break;
                                                    case 2: //2.用户
                                                        Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                                                        // The user id is passed under the "uid" extra, which
                                                        // the opened activity reads.
                                                        intent.putExtra("uid", id);
                                                        startActivity(intent);
                                                        break;
                                                    case 3: //3.内容
                                                        AppUtils.initGoodLive(getActivity(), id, 2, 1);
                                                        break;
                                                }
                                            });
                                            id_ll_event_association_ea.addView(view_inflate);
                                        }
                                    } else {
                                        id_ll_event_association_ea.setVisibility(View.GONE);
                                    }

                                    // Checks the visibility just set by both sections; when both
                                    // are hidden the blank page is shown.
                                    if (id_ll_video_info_ea.getVisibility() == View.GONE && id_ll_event_association_ea.getVisibility() == View.GONE) {
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A 200 without a data object hides both sections and shows
                                    // the blank page.
                                    id_ll_video_info_ea.setVisibility(View.GONE);
                                    id_ll_event_association_ea.setVisibility(View.GONE);
                                    id_utils_blank_page.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (IOException | JSONException e) {
                            // A parse error is only printed; the screen keeps whatever panels were
                            // set before the throw.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the category tabs from mEventMediaCategoryList and selects the first category,
     * loading its first episode into the player and the list.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        // Paddings come from dimension resources, so they scale with screen density.
        commonNavigator.setLeftPadding((int) (getResources().getDimension(R.dimen.widget_size_5)));
        commonNavigator.setRightPadding((int) (getResources().getDimension(R.dimen.widget_size_30)));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 until categories exist, so the navigator can be built before data
                // without failing.
                return mEventMediaCategoryList == null ? 0 : mEventMediaCategoryList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The tab index matches the category index, so tab i always shows category i.
                simplePagerTitleView.setText(mEventMediaCategoryList.get(i).getCategory_name());
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF7A2E"));
                simplePagerTitleView.setOnClickListener(view -> {
                    LogUtils.e("LIJIE", "点击---" + i);
                    // Moves the indicator to the tapped tab; this happens even when the category
                    // is empty.
                    mFragmentContainerHelper.handlePageSelected(i);
                    // Switches the shared list to the tapped category; the following setup runs
                    // only when it is non-empty, so an empty category leaves the previous player
                    // and list in place.
                    mEventMediaResourceList = mEventMediaCategoryList.get(i).getList();
                    if (mEventMediaResourceList.size() > 0) {
                        for (int j = 0; j < mEventMediaResourceList.size(); j++) {
                            // Clears every playing flag so only the first episode is marked, even
                            // if this category was viewed earlier with another item playing.
                            mEventMediaResourceList.get(j).setPlaying(0);
                        }
                        mEventMediaResourceList.get(0).setPlaying(1);
                        // Resets to the first episode, which also means initPlayType will not
                        // autostart on Wi-Fi, since it returns when mPosition is 0.
                        mPosition = 0;
                        mEventMediaResourceList.get(mPosition).setPlaying(1);
                        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
                        String cover = mEventMediaResourceList.get(mPosition).getCover();
                        String parameter_other = mEventMediaResourceList.get(mPosition).getParameter_other();
                        initPlaySet(cover, parameter_other);
                        id_tv_all_video_num_ea.setText("(共" + mEventMediaResourceList.size() + "集)");
                        // A fresh adapter per tap; initRelatedVideoEvent must follow, or list taps
                        // would have no listener.
                        eventMoreVideoAdapter = new EventMoreVideoAdapter(mEventMediaResourceList, mContext);
                        eventMoreVideoAdapter.notifyDataSetChanged();
                        id_rv_related_video_ea.setAdapter(eventMoreVideoAdapter);
                        initRelatedVideoEvent();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 25));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(0.8f));
                linePagerIndicator.setColors(Color.parseColor("#FF7A2E"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Needed before any tab tap, because the tap handler calls handlePageSelected on it.
        mFragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        // Opening always selects the first category. As on a tap, only a list with resources
        // sets up the player and the list.
        mEventMediaResourceList = mEventMediaCategoryList.get(0).getList();
        if (mEventMediaResourceList.isEmpty()) return;
        // Marks the current episode as playing before the adapter is built, so the list shows it
        // highlighted on first display.
        mEventMediaResourceList.get(mPosition).setPlaying(1);
        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
        initPlaySet(mEventMediaResourceList.get(mPosition).getCover(), mEventMediaResourceList.get(mPosition).getParameter_other());
        id_tv_all_video_num_ea.setText("(共" + mEventMediaResourceList.size() + "集)");
        eventMoreVideoAdapter = new EventMoreVideoAdapter(mEventMediaResourceList, mContext);
        eventMoreVideoAdapter.notifyDataSetChanged();
        id_rv_related_video_ea.setAdapter(eventMoreVideoAdapter);
        initRelatedVideoEvent();
    }

    /**
     * 点击列表切换视频
     */
    private void initRelatedVideoEvent() {
        // A tap on a different episode pauses the current one, shows a toast, and moves mPosition
        // there before refreshData loads it; a tap on the current episode is ignored.
        eventMoreVideoAdapter.setOnItemClickListener((view, position) -> {
            // Compares by product id rather than position, so two entries with the same id count
            // as the same episode.
            if (!mProductId.equals(mEventMediaResourceList.get(position).getProduct_id())) {
                mProductId = mEventMediaResourceList.get(position).getProduct_id();
                //切换下个视频
                JzvdStd.goOnPlayOnPause();
                ToastUtil.showCustomToast(mContext, "正在切换下个视频", getResources().getColor(R.color.toast_color_correct));
                mPosition = position;
                refreshData(mPosition);
            }
        });
    }

    /**
     * Marks only the given position as playing, redraws the list, and reloads the player from
     * mPosition. Callers set mPosition to the same value first, which keeps the two in step.
     */
    private void refreshData(int position) {
        for (int i = 0; i < mEventMediaResourceList.size(); i++) {
            mEventMediaResourceList.get(i).setPlaying(0);
        }
        mEventMediaResourceList.get(position).setPlaying(1);
        eventMoreVideoAdapter.notifyDataSetChanged();

        // Reads mPosition, not the parameter, so the player follows the shared index.
        mProductId = mEventMediaResourceList.get(mPosition).getProduct_id();
        initPlaySet(mEventMediaResourceList.get(mPosition).getCover(), mEventMediaResourceList.get(mPosition).getParameter_other());
        // Waits 500 ms before scrolling and reapplying speed, giving the redrawn list and the
        // newly set-up player time to settle; a speed of 1 or below is not set again here.
        new Handler().postDelayed(() -> {
            LogUtils.e("LIJIE", "smoothToPosition-----" + mPosition);
            smoothToPosition(mPosition);
            if (mFloat > 1) {
                mVideoView.setSpeeding(mFloat);
            }
        }, 500);
    }

    /**
     * Public so the host can scroll the episode list, for example to the playing index.
     */
    public void smoothToPosition(int position) {
        id_rv_related_video_ea.smoothScrollToPosition(position);
    }

    /**
     * albumImg becomes the poster and url the video address; Wi-Fi selects autoplay mode, any
     * other connection leaves playback to the user.
     */
    private void initPlaySet(String albumImg, String url) {
        Glide.with(mContext).load(albumImg).into(mVideoView.posterImageView);
        if (NetStatusUtil.isWifi(mContext)) { //WiFi
            initPlayType(url, 1);
        } else {
            initPlayType(url, 0);
        }
    }

    private void initPlayType(String videoUrl, int mType) {
        // Set up with an empty title and JZMediaExo as the media engine; every switch passes
        // through here.
        mVideoView.setUp(videoUrl, "", 0, JZMediaExo.class);
        // A static flag on JzvdStd, so it applies to every player in the process; resume positions
        // here come from the server through initPlayVideoTime.
        JzvdStd.SAVE_PROGRESS = false;

        switch (mType) {
            //1.自动播放 , 0.手动开始播放
            case 1:
                // On Wi-Fi the first episode is only set up, not started; from the second episode
                // on, the saved position is fetched with type 0, which starts playback and then
                // seeks.
                if (mPosition == 0) {
                    return;
                }
                initPlayVideoTime(mProductId, 0);
                break;
        }
    }

    /**
     * 连播进行变更
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void messageEventPostSpeed(NextVideoEvent event) {
        LogUtils.e("LIJIE", "getMessage---" + event.getMessage());
        // The finished video is reported with 0 seconds before moving on, and this happens even
        // when no next episode exists.
        initUpdateTime(mProductId, String.valueOf(0)); //上报播放时间为 0 秒
        // Advances by one; with 3 episodes and mPosition 2, position becomes 3, which is out of
        // range, so the last episode ends without switching.
        int position = mPosition + 1;
        if (position >= mEventMediaResourceList.size()) {
            return;
        }
        // Skips the switch when the next entry has the same product id as the current one.
        if (!mProductId.equals(mEventMediaResourceList.get(position).getProduct_id())) {
            mProductId = mEventMediaResourceList.get(position).getProduct_id();
            //切换下个视频
            JzvdStd.goOnPlayOnPause();
            ToastUtil.showCustomToast(mContext, "正在切换下个视频", getResources().getColor(R.color.toast_color_correct));
            mPosition = position;
            refreshData(mPosition);
        }
    }

    /**
     * 视频开始时获取播放时长,暂停时上报播放时长
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoRecord(VideoRecordEvent event) {
        // Events with an empty message are ignored; only "start" and "pause" do anything.
        if (TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        switch (event.getMessage()) {
            case "start": //视频开始播放
                // Type 1 only seeks to the saved position, because playback is already running
                // when "start" arrives.
                initPlayVideoTime(mProductId, 1);
                break;
            case "pause": //视频暂停,上报播放数据
                // The cast binds before the division, so the position is divided by 1000 with
                // truncation; 65432 becomes 65, the inverse of the multiplication by 1000 done
                // when seeking.
                int currentPositionWhenPlaying = (int) mVideoView.getCurrentPositionWhenPlaying() / 1000;
                initUpdateTime(mProductId, String.valueOf(currentPositionWhenPlaying)); //向接口上报播放时间
                break;
        }
    }

    /**
     * 上报用户观看时长
     */
    private void initUpdateTime(String productId, String duration) {
        // Nothing is sent without a network connection or a stored token; the watched time is then
        // not reported at all.
        if (!NetStatusUtil.isNetworkAvailable(mContext)) return;
        LogUtils.e("LIJIE", "video_id---" + productId);
        LogUtils.e("LIJIE", "duration---" + duration);
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) {
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        // The video id and the progress in seconds are sent as POST parameters; the server's reply
        // is only logged.
        parameters.put("video_id", productId);
        parameters.put("video_progress", duration);
        new Novate.Builder(mContext)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(mContext))
                .addLog(false)
                .build()
                .post("/api/api/teacher/activity/video/play/update/time", parameters,
                        new BaseSubscriber<ResponseBody>(getActivity()) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("LIJIE", "--  上报用户观看时长---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String string = new String(responseBody.bytes());
                                    LogUtils.e("LIJIE", "--  上报用户观看时长---onNext" + string);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 获取用户观看时长
     */
    private void initPlayVideoTime(String productId, int type) {
        // Same guards as the report: without network or token, no saved position is fetched and
        // the video keeps its current position.
        if (!NetStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(mContext, true))) return;
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(mContext)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(mContext))
                .addLog(false)
                .build()
                .get("/api/api/teacher/activity/video/play/time?video_id=" + productId
                        , parameters, new MyBaseSubscriber<ResponseBody>(getActivity()) {
                            @Override
                            public void onError(com.tamic.novate.Throwable e) {
                                LogUtils.e("LIJIE", "--  获取用户观看时长---onError" + e);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String string = new String(responseBody.bytes());
                                    LogUtils.e("LIJIE", "--  获取用户观看时长---onNext" + string);
                                    JSONObject jsonObject = new JSONObject(string);
                                    int code = jsonObject.getInt("code");
                                    switch (code) {
                                        case 200:
                                            JSONObject dataObject = jsonObject.getJSONObject("data");
                                            // optInt yields 0 when video_progress is missing, so a
                                            // video with no record seeks to the start.
                                            int video_progress = dataObject.optInt("video_progress");
                                            if (mVideoView != null) {
                                                // Type 0 comes from the Wi-Fi autoplay path and
                                                // starts the video here; type 1 comes from the start
                                                // event, where it is already playing.
                                                if (type == 0) {
                                                    mVideoView.startButton.performClick();
                                                    mVideoView.startVideo();
                                                }
                                                // Seeks after 500 ms so the started video is ready;
                                                // the long multiplication turns seconds into
                                                // milliseconds without int overflow, for example 90
                                                // becomes 90000.
                                                new Handler().postDelayed(() -> mVideoView.setSeekToing(video_progress * 1000L), 500);
                                            }
                                            break;
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from EventBus so posted NextVideoEvent and VideoRecordEvent no
        // longer reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        // Layout holding every view bound above; its ids must match the BindView annotations.
        return R.layout.fragment_event_association;
    }

}
