/*
 * Shows course categories as a scrollable tab strip with one content fragment per category, and
 * switches fragments when a tab or an entry in a popup grid is picked. initView reads an optional
 * "key" extra and requests the category list. On success, onNext builds a CourseCategory and a
 * MyAllCourseFragment for each entry, then setCourseCategories adds the fragment whose key
 * matches, builds the tab navigator and selects that tab. Later picks go through switchContent,
 * which hides the current fragment and adds or shows the next one. The fields key, list, mFragment
 * and mFragmentContainerHelper are shared by all these paths, and list and the helper exist only
 * after a successful response.
 */
package com.obmetec.view.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.view.personal.adapter.CourseCategoryAdapter;
import com.obmetec.view.personal.bean.CourseCategory;
import com.obmetec.view.personal.fragment.MyAllCourseFragment;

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
 * 我的课程
 */
public class MyAllCourseActivity extends BaseActivity {
    @BindView(R.id.id_fl_course_classify)
    FrameLayout id_fl_course_classify;
    @BindView(R.id.id_mi_magic_indicator_mac)
    MagicIndicator id_mi_magic_indicator_mac;
    @BindView(R.id.id_iv_course_all)
    ImageView id_iv_course_all;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_hsv_course_scrollview)
    HorizontalScrollView id_hsv_course_scrollview;
    @BindView(R.id.id_fl_course_title)
    FrameLayout id_fl_course_title;

    /**
     * Fragment now shown in index_course_frame_layout; switchContent compares against it to skip
     * reselecting the same one and hides it before showing another.
     */
    private Fragment mFragment;
    /**
     * Key of the selected category: first taken from the intent extra, replaced by the first
     * category's key if empty, and updated on each pick.
     */
    private String key;
    /**
     * Categories from the last successful response, null until then; the tab adapter, the popup
     * adapter and the click handlers all index into it by position.
     */
    private List<CourseCategory> list;
    /**
     * Drives which tab the indicator marks as selected; it is created in setCourseCategories,
     * after the navigator is attached.
     */
    private FragmentContainerHelper mFragmentContainerHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_all_course;
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        initCourseCategories();
        // Keeps the expand arrow visible only while the strip can still scroll further right.
        id_hsv_course_scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // Largest possible scroll offset is content width minus viewport width. Example:
                // content 1200 px and viewport 1080 px give 120, so the arrow shows at scrollX 50
                // and hides at 120.
                int measuredWidth = id_hsv_course_scrollview.getChildAt(0).getMeasuredWidth() - id_hsv_course_scrollview.getMeasuredWidth();
                if (measuredWidth > id_hsv_course_scrollview.getScrollX()) {
                    id_iv_course_all.setVisibility(View.VISIBLE);
                } else {
                    id_iv_course_all.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.id_ib_back_mac)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_iv_course_all)
    public void initNextCourse() {
        showAllCoursePopup();
    }

    /**
     * Builds a new focusable popup on each call, listing every category in a three-column grid
     * anchored under the title bar. Picking an entry selects it the same way a tab click does,
     * then also scrolls the strip and closes the popup.
     */
    private void showAllCoursePopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_course_all_categroy, null);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rv_course_category = popupView.findViewById(R.id.id_rv_course_category);
        View id_view_utils_gray = popupView.findViewById(R.id.id_view_utils_gray);
        View id_iv_course_delete = popupView.findViewById(R.id.id_iv_course_delete);
        rv_course_category.setLayoutManager(new GridLayoutManager(this, 3));
        CourseCategoryAdapter adapter = new CourseCategoryAdapter(MyAllCourseActivity.this, list, 1);
        rv_course_category.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,  int position) {
                mFragmentContainerHelper.handlePageSelected(position);
                runOnUiThread(()->{
                    key = list.get(position).getKey();
                    switchContent(list.get(position).getFragment());
                });
                initCourseChecked(position);

                if (position == 0) {
                    id_hsv_course_scrollview.smoothScrollTo(0, 0);
                } else {
                    // Scrolls by a fixed width per tab. For example, if widget_size_85 resolves to
                    // 85 px, position 3 scrolls to x = 255.
                    id_hsv_course_scrollview.smoothScrollTo(((int) getResources().getDimension(R.dimen.widget_size_85) * position), 0);
                }
                popupWindow.dismiss();
            }
        });
        id_iv_course_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Tapping the gray backdrop closes the popup, the same as the delete icon.
        id_view_utils_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(id_fl_course_title);
    }

    /**
     * 获取课程分类
     */
    public void initCourseCategories() {
        Map<String, Object> parameters = new HashMap<>();

        // Builds a new client on each call, with caching and logging off and the app's headers
        // attached; the parameter map is sent empty.
        Novate novate = new Novate.Builder(MyAllCourseActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(MyAllCourseActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/center/courses/categories", parameters, new MyBaseSubscriber<ResponseBody>(MyAllCourseActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "----课程分类---" + e.getCode());
                // On a request error only the blank page is shown, and the tabs and list stay as
                // they were.
                id_utils_blank_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String mResult = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", "----课程分类---" + mResult);
                    JSONObject json = new JSONObject(mResult);
                    // Only code 200 counts as success; any other code shows the blank page without
                    // touching the tabs.
                    if (json.getInt("code") == 200) {
                        JSONArray data = json.optJSONArray("data");
                        // An absent or empty data array hides the category frame and shows the
                        // blank page, and the old list stays unchanged.
                        if (data != null && data.length() > 0) {
                            id_fl_course_classify.setVisibility(View.VISIBLE);
                            id_utils_blank_page.setVisibility(View.GONE);
                            // Each successful load replaces the list, and each entry gets its own
                            // fragment whose arguments carry the same key.
                            list = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                CourseCategory courseCategory = new CourseCategory();
                                courseCategory.setName(jsonObject.getString("name"));
                                // count is optional and defaults to 0, while name and key are
                                // required; a missing one throws JSONException, which ends the
                                // loop before the tabs are built.
                                courseCategory.setCount(jsonObject.optInt("count"));
                                courseCategory.setKey(jsonObject.getString("key"));

                                MyAllCourseFragment fragment = new MyAllCourseFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("key", jsonObject.getString("key"));
                                fragment.setArguments(bundle);
                                courseCategory.setFragment(fragment);
                                list.add(courseCategory);
                            }

                            // With no key from the intent, the first category becomes selected. A
                            // key that matches no category leaves no fragment added and no tab
                            // selected.
                            if (key == null || TextUtils.isEmpty(key)) {
                                key = list.get(0).getKey();
                            }
                            setCourseCategories(list);
                        } else {
                            id_fl_course_classify.setVisibility(View.GONE);
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                    } else {
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    // Read or parse failures are only printed, so the views keep their previous
                    // state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds the matching category's fragment and marks it checked, then builds the tab strip,
     * decides whether the expand arrow is needed, and scrolls to the selected tab. The parameter
     * is the same list stored in the field.
     */
    private void setCourseCategories(List<CourseCategory> list) {
        for (int i = 0; i < list.size(); i++) {
            // If keys repeat, each match is added and the last one becomes mFragment.
            if (list.get(i).getKey().equals(key)) {
                initCourseChecked(i);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Adds the fragment directly for the first display; later changes go through
                // switchContent, which hides this fragment instead of removing it.
                transaction.add(R.id.index_course_frame_layout, list.get(i).getFragment());
                mFragment = list.get(i).getFragment();
                transaction.commitAllowingStateLoss();
            }
        }

        id_mi_magic_indicator_mac.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);

                //设置tab正常时候颜色大小
                int count = list.get(index).getCount();
                // Shows the count in brackets only when it is positive; for example, name "Math"
                // with count 3 gives "Math(3)", and count 0 gives "Math".
                if (count > 0) {
                    simplePagerTitleView.setText(list.get(index).getName() + "(" + count + ")");
                } else {
                    simplePagerTitleView.setText(list.get(index).getName());
                }
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setPadding(((int) getResources().getDimension(R.dimen.widget_size_20)), 0, ((int) getResources().getDimension(R.dimen.widget_size_10)), 0);


                // A tab click moves the indicator, records the key, updates the check flags and
                // switches the fragment; unlike a popup pick, it does not scroll the strip.
                simplePagerTitleView.setOnClickListener((v -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    runOnUiThread(() -> {
                        key = list.get(index).getKey();
                        initCourseChecked(index);
                        switchContent(list.get(index).getFragment());
                    });
                }));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 23));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#1176FF"));
                return indicator;
            }
        });
        id_mi_magic_indicator_mac.setNavigator(commonNavigator);
        // Every handlePageSelected call in this class goes through this helper, so it is created
        // right after the navigator is attached.
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_mac);


        // Measures the indicator with no size limit to get the full width of all tabs; if that is
        // narrower than the display, the expand arrow is hidden.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        id_mi_magic_indicator_mac.measure(w, h);
        if (id_mi_magic_indicator_mac.getMeasuredWidth() < getWindowManager().getDefaultDisplay().getWidth()) {
            id_iv_course_all.setVisibility(View.GONE);
        } else {
            id_iv_course_all.setVisibility(View.VISIBLE);
        }

        // Selects and scrolls to the tab for key, using the same per-tab offset as the popup.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKey().equals(key)) {
                mFragmentContainerHelper.handlePageSelected(i);
                if (i==0){
                    id_hsv_course_scrollview.smoothScrollTo(0, 0);
                }else {
                    id_hsv_course_scrollview.smoothScrollTo(((int) getResources().getDimension(R.dimen.widget_size_85) * i), 0);
                }
            }
        }
    }

    /**
     * Sets the check flag only on the chosen position and clears it on all others. For example,
     * position 2 of 4 gives false, false, true, false.
     */
    private void initCourseChecked(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(position == i);
        }
    }

    /**
     * Does nothing when to is already current. Otherwise it hides the current fragment and adds to
     * on its first use or shows it later, so each visited fragment stays added and hidden rather
     * than being created again.
     */
    public void switchContent(Fragment to) {
        if (mFragment != to) {
            //先检查to这个Fragment是否被添加过，如果没有的话在add，有的话只需要show
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (mFragment != null) {
                transaction.hide(mFragment);
            }
            if (!to.isAdded()) {
                // 先判断是否被add过
                transaction.add(R.id.index_course_frame_layout, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mFragment = to;
        }
    }

    /**
     * Does not call the superclass, so this activity writes nothing into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
        // Cancels requests registered under the tag "events" before the normal back handling.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }
}
