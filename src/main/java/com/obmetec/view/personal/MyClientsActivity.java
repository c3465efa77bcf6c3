/*
 * Hosts a two-tab client screen: a tab bar at the bottom switches between a customer fragment and
 * a help fragment in one container, and the bar swaps with a batch-help panel. initView builds the
 * tab bar and adds only the customer fragment; the help fragment is added the first time its tab
 * is chosen, and later switches hide and show fragments that are already added. mFragment tracks
 * the fragment on display and must always match the one that is visible. The select-all control
 * keeps its state in its own hint text and passes it to the customer fragment.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.AppUtils;
import com.obmetec.view.personal.fragment.ClientsCustomerFragment;
import com.obmetec.view.personal.fragment.ClientsHelpFragment;

/**
 * 我的客户
 */
public class MyClientsActivity extends BaseActivity implements
        BadgeDismissListener,
        OnTabSelectListener {
    @BindView(R.id.id_fl_batch_help_mc) FrameLayout id_fl_batch_help_mc;
    @BindView(R.id.id_iv_select_all_mc) ImageView id_iv_select_all_mc;
    @BindView(R.id.id_tv_select_all_hint_mc) TextView id_tv_select_all_hint_mc;
    @BindView(R.id.id_tv_seek_help_mc) TextView id_tv_seek_help_mc;
    @BindView(R.id.id_view_shadow_mc) View id_view_shadow_mc;
    @BindView(R.id.id_my_clients_tab_bar_mc) JPTabBar mMainTabb;
    /**
     * Both fragments are created in initContent, so the click handlers and the tab switch assume
     * initView has already run.
     */
    private ClientsCustomerFragment clientsCustomerFragment;
    private ClientsHelpFragment clientsHelpFragment;

    /**
     * The fragment currently on display; switchContent hides it before showing another.
     */
    private Fragment mFragment;

    @OnClick({R.id.ib_back_mc})
    public void initBack() {
        onBackPressed();
    }//返回上一页

    @OnClick({R.id.id_ll_select_all_mc})
    public void initSelectAll() {//全选
        // The current state is read back from the hint text: "全选" means nothing is selected yet,
        // so this click selects all and the label changes to "取消全选".
        if(id_tv_select_all_hint_mc.getText().toString().equals("全选")) {
            id_iv_select_all_mc.setImageResource(R.mipmap.selected_cc);
            id_tv_select_all_hint_mc.setText("取消全选");
            clientsCustomerFragment.isSelectCheckBox(true);
        }else {
            id_iv_select_all_mc.setImageResource(R.mipmap.unchecked_cc);
            id_tv_select_all_hint_mc.setText("全选");
            clientsCustomerFragment.isSelectCheckBox(false);
        }
    }

    @OnClick({R.id.id_tv_seek_help_mc})
    public void initSeekHelp() {//求助-点击
        //判断是否已经选中用户
        if(AppUtils.agentHelpUsersUid.size() == 0) {
            return;
        }
        Intent goldIntent = new Intent(this,GoldAdvisorListActivity.class);
        startActivity(goldIntent);
    }//求助-点击

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_clients;
    }// 获取当前布局ID

    @Override
    public void initView() {
        //初始化底部栏目
        mMainTabb.setTitles(R.string.clients_customer, R.string.clients_help)
                .setNormalIcons(R.mipmap.clients_customer_icon, R.mipmap.clients_help_icon)
                .setSelectedIcons(R.mipmap.clients_customer_check_icon, R.mipmap.clients_help_check_icon)
                .generate();
        mMainTabb.setDismissListener(this);//用以设置自己实现的清除goto页面的小ICON状态
        mMainTabb.setTabListener(this);//设置Tab选中监听
        //初始化Tab内容
        initContent();
    }

    @Override
    public boolean onInterruptSelect(int index) {
        // Returning false lets every tab selection go through.
        return false;
    }//拦截选中处理

    @Override
    public void onTabSelect(int index) {//设置每个index的页面展示
        if (index == 0) {
            switchContent(clientsCustomerFragment);
        }
        if (index == 1) {
            switchContent(clientsHelpFragment);
        }
    }

    @Override
    public void onDismiss(int index) {}//自定义实现的清除goto页面的小ICON状态

    /**
     * 初始化Tab内容
     */
    private void initContent() {
        //初始化Tab内容
        clientsCustomerFragment = new ClientsCustomerFragment();
        clientsHelpFragment = new ClientsHelpFragment();
        //初始化FragmentManager并展示第一项
        FragmentManager mFragMan  = getSupportFragmentManager();
        FragmentTransaction mFragTransaction = mFragMan.beginTransaction();
        // Only the customer fragment is added here; the help fragment is added on first selection.
        mFragTransaction.add(R.id.id_fl_index_frame_layout_mc, clientsCustomerFragment);
        mFragment = clientsCustomerFragment;//设为展示的Fragment
        // commitAllowingStateLoss commits even after the activity state is saved, at the price
        // that this transaction may not be restored with it.
        mFragTransaction.commitAllowingStateLoss();//提交Fragment
    }

    /**
     * 切换Fragment
     */
    public void switchContent(Fragment to) {
        // Choosing the tab that is already showing does nothing.
        if (mFragment != to) {
            FragmentManager mFragMan  = getSupportFragmentManager();
            FragmentTransaction transaction = mFragMan.beginTransaction();
            // A fragment that isn't added yet is added to the container; one that is already added
            // is only shown, so it keeps its state.
            if (!to.isAdded()) {
                transaction.hide(mFragment).add(R.id.id_fl_index_frame_layout_mc, to).commitAllowingStateLoss();
            } else {
                transaction.hide(mFragment).show(to).commitAllowingStateLoss();
            }
            mFragment = to;
        }
    }//切换Fragment

    //展示-批量求助
    public void showBatchHelp(boolean isShow) {
        if(isShow) {
            id_fl_batch_help_mc.setVisibility(View.VISIBLE);
            mMainTabb.setVisibility(View.GONE);
        }else {
            id_fl_batch_help_mc.setVisibility(View.GONE);
            mMainTabb.setVisibility(View.VISIBLE);
            id_iv_select_all_mc.setImageResource(R.mipmap.unchecked_cc);
            id_tv_select_all_hint_mc.setText("全选");
        }
    }
    //遮罩层
    public void showShadow(boolean isShadow) {
        if(isShadow) {
            id_view_shadow_mc.setVisibility(View.VISIBLE);
        }else {
            id_view_shadow_mc.setVisibility(View.GONE);
        }
    }
}
