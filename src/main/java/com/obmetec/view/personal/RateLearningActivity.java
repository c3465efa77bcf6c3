/*
 * Shows one user's learning-progress records, split into course categories. initView reads the
 * user id and requests the category list. Each returned category gets its own
 * LearnRecordsFragment, which carries that category's key and the user id. setLearnCategories adds
 * the fragment whose key matches the current key, builds the tab strip and moves the indicator to
 * it. After that, a tab click or a pick in the all-categories popup goes through switchContent,
 * which hides the shown fragment and shows or adds the chosen one. The tab and popup handlers rely
 * on list and mFragmentContainerHelper, which exist only after a successful response.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.view.personal.adapter.CourseCategoryAdapter;
import com.obmetec.view.personal.bean.CourseCategory;
import com.obmetec.view.personal.fragment.LearnRecordsFragment;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习进度记录页面
 */
public class RateLearningActivity extends BaseActivity {
    @BindView(R.id.id_fl_learn_classify)//分类的标题栏
    FrameLayout id_fl_learn_classify;
    @BindView(R.id.id_mi_magic_indicator_arl)//标题栏-所有的fragment
    MagicIndicator id_mi_magic_indicator_arl;
    /**
     * Arrow button that opens the all-categories popup. It is shown only while the tab strip is
     * wider than the screen or has not been scrolled to its end.
     */
    @BindView(R.id.id_iv_learn_all)
    ImageView id_iv_learn_all;
    /**
     * Empty-state view. It is shown on a request error, a non-200 code or an empty data array, and
     * hidden once categories arrive.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Scroll container around the tab strip. Its scroll offset decides whether id_iv_learn_all is
     * visible, and picks in the popup scroll it.
     */
    @BindView(R.id.id_hsv_learn_scrollview)
    HorizontalScrollView id_hsv_learn_scrollview;
    /**
     * Anchor below which the category popup drops down.
     */
    @BindView(R.id.id_fl_learn_title)
    FrameLayout id_fl_learn_title;
    /**
     * Read from the launching intent in initView. It goes into the request path and into every
     * fragment's arguments.
     */
    private String user_id;
    /**
     * Key of the selected category. It is empty until the first response sets it to the first
     * category, then is updated on every tab or popup pick. setLearnCategories uses it to choose
     * the first fragment and the indicator position.
     */
    private String key;
    /**
     * 记录当前的fragment，在切换时通过判断，如果切换的不是当前的，则可以替代当前的不可见的
     */
    private Fragment mFragment;
    /**
     * Rebuilt on each successful response. Tabs, popup grid and this list share one index order,
     * so a position means the same category everywhere.
     */
    private List<CourseCategory> list;//分类内容
    /**
     * Created in setLearnCategories. The click handlers call it, so they assume a response has
     * already arrived.
     */
    private FragmentContainerHelper mFragmentContainerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 不保存状态
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rate_learning;
    }

    @Override
    public void initView() {
        // Must be set before initLearnCategories, because the request path and the fragment
        // arguments read it.
        user_id = getIntent().getStringExtra("user_id");
        initLearnCategories();
        // View.setOnScrollChangeListener exists only from API level 23.
        id_hsv_learn_scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The arrow stays visible while the hidden width to the right is larger than the
                // scroll offset. For example, with content 900 px wide, a viewport of 600 px and
                // scrollX 200, 300 > 200 keeps it shown; at scrollX 300 it is removed.
                if (id_hsv_learn_scrollview.getChildAt(0).getMeasuredWidth() - id_hsv_learn_scrollview.getMeasuredWidth() > id_hsv_learn_scrollview.getScrollX()) {
                    id_iv_learn_all.setVisibility(View.VISIBLE);
                } else {
                    id_iv_learn_all.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.id_ib_back_arl)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_iv_learn_all)
    public void initAllLearn() {
        showLearnRecordsPopup();
    }

    /**
     * PopupWindow点击出现所有的分类
     */
    private void showLearnRecordsPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_course_all_categroy, null);
        // The last argument makes the popup focusable. It is built fresh on every open from the
        // inflated layout.
        PopupWindow categoryWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        RecyclerView id_rv_course_category = contentView.findViewById(R.id.id_rv_course_category);
        View id_view_utils_gray = contentView.findViewById(R.id.id_view_utils_gray);
        View id_iv_course_delete = contentView.findViewById(R.id.id_iv_course_delete);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        id_rv_course_category.setLayoutManager(layoutManager);
        // The adapter receives the same list as the tabs, so a grid position maps directly to a
        // tab index.
        CourseCategoryAdapter adapter = new CourseCategoryAdapter(this, list, 1);
        id_rv_course_category.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击滚动并且跟随
                mFragmentContainerHelper.handlePageSelected(position);
                // Updates the selected key and swaps the fragment, as a tab click does.
                runOnUiThread(() -> {
                    key = list.get(position).getKey();
                    switchContent(list.get(position).getlFragment());
                });
                initLearnChecked(position);
                //按条目宽度把横向标题栏滚动到对应位置
                if (position == 0) {
                    id_hsv_learn_scrollview.smoothScrollTo(0, 0);
                } else {
                    id_hsv_learn_scrollview.smoothScrollTo(((int) getResources().getDimension(R.dimen.widget_size_85)) * position, 0);
                }
                categoryWindow.dismiss();
            }
        });
        id_iv_course_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryWindow.dismiss();
            }
        });
        id_view_utils_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryWindow.dismiss();
            }
        });
        // Drops the popup below the title bar, so it covers the area under it.
        categoryWindow.showAsDropDown(id_fl_learn_title);
    }

    /**
     * 请求网络获取学习记录的所有分类
     */
    private void initLearnCategories() {
        // Stays empty; user_id and type are put straight into the path string instead.
        Map<String, String> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/center/courses/categories?user_id=" + user_id + "&type=progress", params, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Only the code is logged. The blank page appears and the tab area is left as it
                // was.
                LogUtils.e("DEV_TAG", "----学习记录分类---" + e.getCode());
                id_utils_blank_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String json;
                try {
                    // Decodes the body with the platform default charset.
                    json = new String(responseBody.bytes());
                    LogUtils.e("DEV_TAG", "----学习记录分类---" + json);
                    JSONObject result = new JSONObject(json);
                    JSONArray jsonArray;
                    // A missing "code" throws JSONException, which the catch below absorbs without
                    // changing any view.
                    int code = result.getInt("code");
                    if (code == 200) {
                        // optJSONArray returns null when "data" is absent or is not an array, so
                        // that case takes the empty branch.
                        jsonArray = result.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            id_fl_learn_classify.setVisibility(View.VISIBLE);
                            id_utils_blank_page.setVisibility(View.GONE);
                            list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CourseCategory category = new CourseCategory();
                                // "name" and "key" are required (getString throws if they are
                                // missing), while "count" defaults to 0.
                                category.setName(jsonObject.getString("name"));
                                category.setCount(jsonObject.optInt("count"));
                                category.setKey(jsonObject.getString("key"));
                                // Each category gets its own fragment instance. switchContent
                                // keeps these alive, so state survives switching tabs.
                                LearnRecordsFragment fragment = new LearnRecordsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("key", jsonObject.getString("key"));
                                bundle.putString("user_id", user_id);
                                fragment.setArguments(bundle);
                                category.setlFragment(fragment);
                                list.add(category);
                            }
                            // Keeps a key chosen earlier. Only when no key is set does it default
                            // to the first category.
                            if (key == null || TextUtils.isEmpty(key)) {
                                key = list.get(0).getKey();
                            }
                            setLearnCategories(list);
                        } else {
                            id_fl_learn_classify.setVisibility(View.GONE);
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                    } else {
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置分类的所有信息，区分出当前选中条目
     *
     * @param list
     */
    private void setLearnCategories(List<CourseCategory> list) {
        // Adds only the fragment whose key equals key and records it as mFragment so that
        // switchContent can hide it later. If no key matches, nothing is added and mFragment stays
        // unset.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(key)) {
                initLearnChecked(i);//设置被选中的Bean
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.index_learn_frame_layout, list.get(i).getlFragment());
                mFragment = list.get(i).getlFragment();
                // commitAllowingStateLoss lets the commit run even after the activity state has
                // been saved, at the cost that the change may be lost on restore.
                transaction.commitAllowingStateLoss();//此方法避免在意外的情况的报错
            }
        }
        id_mi_magic_indicator_arl.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator navigator = new CommonNavigator(this);
        // Pivot fraction the navigator uses when scrolling to keep the selected title in view.
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // A count above zero is appended. For example, name "Java" with count 5 shows
                // "Java(5)", and with count 0 shows "Java".
                int postCount = list.get(index).getCount();
                if (postCount > 0) {
                    titleView.setText(list.get(index).getName() + "(" + postCount + ")");
                } else {
                    titleView.setText(list.get(index).getName());
                }
                titleView.setTextSize(14);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setPadding((int) getResources().getDimension(R.dimen.widget_size_20), 0, (int) getResources().getDimension(R.dimen.widget_size_10), 0);
                titleView.setOnClickListener(v -> {
                    //点击滚动并且跟随
                    mFragmentContainerHelper.handlePageSelected(index);
                    runOnUiThread(() -> {
                        key = list.get(index).getKey();
                        initLearnChecked(index);
                        switchContent(list.get(index).getlFragment());
                    });
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives a fixed 23 dp line, 3 dp tall with rounded ends, eased in and
                // out while sliding between titles.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(Color.parseColor("#1176FF"));
                return indicator;
            }
        });
        id_mi_magic_indicator_arl.setNavigator(navigator);
        // Drives the indicator through handlePageSelected instead of a ViewPager.
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_arl);
        // Aligns the indicator with the fragment added above.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(key)) {
                mFragmentContainerHelper.handlePageSelected(i);
            }
        }
        // Measures the indicator with no size limits to get the full natural width of all titles.
        int widthT = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightT = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        id_mi_magic_indicator_arl.measure(widthT, heightT);
        // If every title fits within the screen width the arrow is removed; otherwise it is shown.
        if (id_mi_magic_indicator_arl.getMeasuredWidth() < getWindowManager().getDefaultDisplay().getWidth()) {
            id_iv_learn_all.setVisibility(View.GONE);
        } else {
            id_iv_learn_all.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查出当前需要在title标签中设置为选中的颜色
     *
     * @param index
     */
    private void initLearnChecked(int index) {
        // Exactly one entry is checked when index is in range. An out-of-range index leaves every
        // entry unchecked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(index == i);
        }
    }

    /**
     * Calls for the fragment already shown do nothing. Otherwise the current one is hidden, and
     * the target is added the first time and shown after that. It relies on mFragment having been
     * set by setLearnCategories and keeps it pointing at the visible fragment.
     */
    public void switchContent(Fragment fragment) {
        if (mFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(mFragment).add(R.id.index_learn_frame_layout, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(mFragment).show(fragment).commitAllowingStateLoss();
            }
            mFragment = fragment;
        }
    }

}
