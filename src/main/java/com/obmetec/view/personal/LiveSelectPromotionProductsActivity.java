/*
 * Lets the user choose up to ten promotion products for a live stream from category tabs and
 * returns the choice as JSON. initView works directly on the shared list
 * AppUtils.mLiveProductsSelectData and asks the server for the category names. When the response
 * arrives it builds one PromotionProductsFragment per category and switches between them by hiding
 * and showing. Public methods check, add and remove entries of that list and keep the counter
 * label in step. Confirming converts the list to JSON, posts it on EventBus and closes the screen.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.LiveSelectPromotionProductsEvent;
import com.obmetec.util.view.LiveSelectedProductsDialog;
import com.obmetec.view.personal.bean.ListProductsTurn;
import com.obmetec.view.personal.bean.LiveProductTab;
import com.obmetec.view.personal.bean.LiveProducts;
import com.obmetec.view.personal.fragment.PromotionProductsFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveSelectPromotionProductsActivity extends BaseActivity {

    /**
     * Starts without tabs; they are added only after the category request succeeds.
     */
    @BindView(R.id.id_tab_layout_spp)
    TabLayout id_tab_layout_spp;
    /**
     * Shown once the tabs and fragments exist.
     */
    @BindView(R.id.id_fl_bottom_view_spp)
    FrameLayout id_fl_bottom_view_spp;
    /**
     * Displays how many products are in the selected list.
     */
    @BindView(R.id.id_tv_selected_num_spp)
    TextView id_tv_selected_num_spp;

    /**
     * The fragment currently shown; switchContent compares against it and hides it before showing
     * another.
     */
    private Fragment mFragment;//表示当前的fragment
    /**
     * Built in the same loop order as the tabs and mProductTabData, so index i means the same
     * category in all three.
     */
    private List<Fragment> mFragmentList;//Fragment数组界面
    /**
     * The same object as AppUtils.mLiveProductsSelectData, not a copy, so every add or remove here
     * also changes the shared list.
     */
    private List<LiveProducts> mSelectData;//已选择的数据
    /**
     * Null until the category response is parsed; getFragmentPos reads it.
     */
    private List<LiveProductTab> mProductTabData;//产品分类列表

    /**
     * 返回键
     */
    @OnClick(R.id.id_iv_back_spp)
    public void initBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_promotion_products;
    }

    @Override
    public void initView() {
        selectData();//已选择产品
        initProductTab();//获取新增产品列表标题
    }

    private void selectData() {
        // Expects the shared list to be non-null, since its size is read at once.
        mSelectData = AppUtils.mLiveProductsSelectData;
        int size = mSelectData.size();
        // Converted to a String because setText with an int would look the number up as a resource
        // id.
        id_tv_selected_num_spp.setText(size + "");
    }

    /**
     * 获取直播新增产品列表标题
     */
    private void initProductTab() {
        // Without a network the screen stays without tabs and nothing is retried.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false).build();
        // A GET with an empty parameter map; the result arrives asynchronously in onNext or
        // onError.
        novate.get("/api/api/live/products/name", params, new BaseSubscriber<ResponseBody>(this) {

            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures are only logged, leaving the screen without tabs.
                LogUtils.e("LIJIE", "onError－－－" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("LIJIE", " 获取直播新增产品列表标题 －－－" + string);
                    JSONObject json = new JSONObject(string);
                    // A fresh list per response, so a repeated call replaces the old categories
                    // instead of appending.
                    mProductTabData = new ArrayList<>();
                    JSONArray nameArr = json.optJSONArray("data");
                    // A missing or empty "data" array builds no tabs, which also guarantees
                    // initTabSetting and initContent never get an empty list.
                    if (nameArr != null && nameArr.length() > 0) {
                        for (int i = 0; i < nameArr.length(); i++) {
                            JSONObject name = nameArr.getJSONObject(i);
                            LiveProductTab productTab = new LiveProductTab();
                            // getString throws JSONException when "name" or "type" is missing; the
                            // catch below then drops the whole response, so no tabs are built.
                            productTab.setName(name.getString("name"));
                            productTab.setType(name.getString("type"));
                            mProductTabData.add(productTab);
                        }
                        initTabSetting(mProductTabData);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * TabLayout分类个数
     */
    private void initTabSetting(List<LiveProductTab> nameArr) {
        // Each pass adds the fragment and its tab together, keeping tab position equal to list
        // index.
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < nameArr.size(); i++) {
            Bundle bundle = new Bundle();
            // The fragment receives its category through these arguments.
            bundle.putString("type", nameArr.get(i).getType());
            bundle.putString("name", nameArr.get(i).getName());
            PromotionProductsFragment promotionProducts = new PromotionProductsFragment();
            promotionProducts.setArguments(bundle);
            mFragmentList.add(promotionProducts);
            id_tab_layout_spp.addTab(id_tab_layout_spp.newTab().setText(nameArr.get(i).getName()));
        }
        initContent(mFragmentList);
        id_fl_bottom_view_spp.setVisibility(View.VISIBLE);
        //切换Fragment选项卡
        id_tab_layout_spp.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes mFragmentList directly, relying on the shared build
                // order.
                switchContent(mFragmentList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initContent(List<Fragment> fragmentList) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.index_frame_layout_spp, fragmentList.get(0));
        mFragment = fragmentList.get(0);
        // commitAllowingStateLoss is used because this runs from a network callback that may come
        // after the activity saved its state, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换fragment
     */
    public void switchContent(Fragment to) {
        // Reselecting the shown fragment does nothing.
        if (mFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added the first time it is shown and only un-hidden afterwards, so
            // hidden fragments stay alive and keep their state.
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(mFragment).add(R.id.index_frame_layout_spp, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mFragment).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mFragment = to;
        }
    }

    /**
     * 已选产品弹窗
     */
    @OnClick(R.id.id_ll_view_spp)
    public void initSelectedProducts() {
        // The dialog gets the same list object, so deletions it triggers act on the shared
        // selection.
        new LiveSelectedProductsDialog(this, mSelectData)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /**
     * 确定按钮
     */
    @OnClick(R.id.id_tv_determined_spp)
    public void initDetermined() {
        initListTurnJson();
    }

    /**
     * 是否在已选状态
     */
    public int initScreenProducts(LiveProducts data) {
        // Returns 1 for selected and 0 otherwise; a match needs both product_type and id equal, so
        // the same id under another type stays unselected.
        if (mSelectData.size() == 0) {
            return 0;
        }
        for (int i = 0; i < mSelectData.size(); i++) {
            if (mSelectData.get(i).getProduct_type().equals(data.getProduct_type())
                    && mSelectData.get(i).getId().equals(data.getId())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 选择按钮
     */
    public void initProductsListener(TextView id_tv_btn_il_ipvi, LiveProducts data) {
        // is_selection on the item decides whether this tap adds or removes it.
        if (data.getIs_selection() == 0) {
            // The limit is checked before adding, so this path never goes past ten: with 9
            // selected a tap makes 10, and the next tap only shows the toast.
            if (mSelectData.size() == 10) {
                ToastUtil.showCustomToast(this, "您只能挑选10个推广产品", getResources().getColor(R.color.toast_color_error));
                return;
            }
            id_tv_btn_il_ipvi.setText("已选");
            id_tv_btn_il_ipvi.setBackgroundResource(R.drawable.live_spp_select_grey_bg_shape);
            id_tv_btn_il_ipvi.setTextColor(getResources().getColor(R.color.gray999999));
            data.setIs_selection(1);
            mSelectData.add(data);
            int num = mSelectData.size();
            id_tv_selected_num_spp.setText(num + "");
        } else {
            // Removes every match, not just the first; after a removal i-- makes the loop recheck
            // the element that moved down into index i, e.g. matches at 2 and 3 are both removed.
            for (int i = 0; i < mSelectData.size(); i++) {
                // This removal matches on both product type and id.
                if (mSelectData.get(i).getProduct_type().equals(data.getProduct_type())
                        && mSelectData.get(i).getId().equals(data.getId())) {
                    mSelectData.remove(i);
                    i--;
                }
            }
            id_tv_btn_il_ipvi.setText("选择");
            id_tv_btn_il_ipvi.setBackgroundResource(R.drawable.red_fillet_10dp_shape);
            id_tv_btn_il_ipvi.setTextColor(getResources().getColor(R.color.white));
            data.setIs_selection(0);
            int num = mSelectData.size();
            id_tv_selected_num_spp.setText(num + "");
        }
    }

    //删除
    public void initDelProductsListener(TextView id_tv_num_spsd, int pos, LiveProducts data) {
        // pos indexes mSelectData directly; both the caller's count label and this page's counter
        // are updated to the new size.
        mSelectData.remove(pos);
        int num = mSelectData.size();
        id_tv_num_spsd.setText(num + "");
        id_tv_selected_num_spp.setText(num + "");
        String id = data.getId();
        // The product's type must be one of the loaded categories, since an unknown type gives -1,
        // which is not a valid list index.
        int fragmentPos = getFragmentPos(data.getProduct_type());
        PromotionProductsFragment fragment = (PromotionProductsFragment) mFragmentList.get(fragmentPos);
        // Tells the category's fragment which product id lost its selection.
        fragment.updateAssignmentItemView(id);
    }

    /**
     * 获取产品分类所在的标签位置
     */
    private int getFragmentPos(String type) {
        // Linear search by category type; the result is also the tab and fragment index.
        for (int i = 0; i < mProductTabData.size(); i++) {
            if (type.equals(mProductTabData.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 回到直播界面并将选择推广产品的数据集合传回去
     */
    public void initListTurnJson() {
        List<ListProductsTurn> productsTurn = new ArrayList<>();
        for (int i = 0; i < mSelectData.size(); i++) {
            ListProductsTurn productsTurns = new ListProductsTurn();
            String type = mSelectData.get(i).getProduct_type();
            // For "vip" and "svip" the stored mechanism id is sent as product_id instead of the
            // item's own id.
            if (type.equals("vip") || type.equals("svip")) {
                productsTurns.setProduct_id(SharedPreferencesUtil.getMechanismId(this));//机构ID
            } else {
                productsTurns.setProduct_id(mSelectData.get(i).getId());//产品ID
            }
            productsTurns.setProduct_type(type);
            productsTurns.setType(mSelectData.get(i).getType());
            productsTurn.add(productsTurns);
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(productsTurn);
        // Count and JSON are posted before the screen closes, so a listener on the previous screen
        // receives them as it returns.
        EventBus.getDefault().post(new LiveSelectPromotionProductsEvent(mSelectData.size() + "", jsonStr));
        onBackPressed();
    }

}
