/*
 * Shows the deposit details for one order, identified by the order_sn extra. The top holds the
 * stage, total and returned amounts, a paged list of deposit entries sits below, and a pop-up
 * shows the return rules. initView reads the order number and calls initConfigure, whose refresh,
 * load-more and posted first-load actions set page and isRefresh before calling initHttpData. The
 * response handler fills the summary views, records last_page in countPage, and replaces or
 * extends the adapter rows depending on isRefresh.
 */
package com.obmetec.view.personal;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.DepositBonusAdapter;
import com.obmetec.view.personal.bean.DepositBonus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 描    述：押金详情
 * </p>
 */
public class DepositDetailsActivity extends BaseActivity {
  /**
   * 声明控件
   */
  @BindView(R.id.id_rrv_deposit_bonus)
  RefreshRecyclerView id_rrv_deposit_bonus;
  /**
   * 暂无数据
   */
  @BindView(R.id.id_utils_blank_page)
  View id_utils_blank_page;
  /**
   * 缴纳期数
   */
  @BindView(R.id.id_tv_deposit_stage)
  TextView id_tv_deposit_stage;
  /**
   * 总计
   */
  @BindView(R.id.id_tv_deposit_total)
  TextView id_tv_deposit_total;
  /**
   * 已退回
   */
  @BindView(R.id.id_tv_deposit_retired)
  TextView id_tv_deposit_retired;

  /**
   * 声明变量
   */
  private String order_sn;
  /**
   * 押金
   */
  private DepositBonusAdapter mAdapter;
  /**
   * page is the page requested next. countPage holds last_page from the latest response and stays
   * 0 until then, so load-more reports no more until a response arrives.
   */
  private int page = 1, countPage;
  /**
   * Each action sets this before the request. True makes the response replace the rows and hide
   * the spinner; false appends.
   */
  private boolean isRefresh;
  /**
   * 退回规则
   */
  private PopupWindow returnRulePop;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    // order_sn must be read before initConfigure, because the first load posted from there puts it
    // in the request URL. A missing extra is concatenated as the text null.
    order_sn = getIntent().getStringExtra("order_sn");
    initConfigure();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_deposit_details;
  }

  /**
   * 初始化控件
   */
  private void initConfigure() {
    mAdapter = new DepositBonusAdapter(this);
    id_rrv_deposit_bonus.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
    id_rrv_deposit_bonus.setLayoutManager(new LinearLayoutManager(this));
    id_rrv_deposit_bonus.setAdapter(mAdapter);
    id_rrv_deposit_bonus.setRefreshAction(() -> {
      isRefresh = true;
      page = 1;
      initHttpData();
    });
    // Load-more runs only while last_page exceeds page. The next page assumes 10 rows per page, so
    // 30 rows shown gives 30 / 10 + 1 = page 4.
    id_rrv_deposit_bonus.setLoadMoreAction(() -> {
      if (countPage > page) {
        if (mAdapter != null) {
          page = mAdapter.getItemCount() / 10 + 1;
          isRefresh = false;
        } else {
          return;
        }
      } else {
        id_rrv_deposit_bonus.showNoMore();
        return;
      }
      initHttpData();
    });
    // Deferred to the list's queue so that, once initView returns, the spinner is shown and page 1
    // is fetched.
    id_rrv_deposit_bonus.post(() -> {
      id_rrv_deposit_bonus.showSwipeRefresh();
      isRefresh = true;
      page = 1;
      initHttpData();
    });
  }

  /**
   * 返回
   */
  @OnClick(R.id.id_ib_back_add)
  public void initOnBack() {
    onBackPressed();
  }

  /**
   * 退回规则
   */
  @OnClick(R.id.id_tv_return_rule)
  public void initReturnRule() {
    initReturnRulePop();
  }

  /**
   * 获取数据
   */
  private void initHttpData() {
    // Offline, no request is sent and only the spinner is hidden.
    if (NetStatusUtil.getStatus(this)) {
      HashMap<String, Object> map = new HashMap<>();
      new Novate.Builder(this)
          .addParameters(map)
          .baseUrl(RequestPath.SERVER_PATH_I)
          .addHeader(AppUtils.getHeader(this))
          .addCache(false)
          .addLog(false)
          .build()
          .get("/api/api/deposit/detailed?order_sn=" + order_sn + "&page=" + page, map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
              // Logs the error and hides the spinner whatever the load type; rows already listed
              // are kept.
              LogUtils.e("--  押金明细---onError" + e);
              if (null != id_rrv_deposit_bonus) id_rrv_deposit_bonus.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
              try {
                String rusultStr = new String(responseBody.bytes());
                LogUtils.e("--  押金明细---onNext" + rusultStr);
                JSONObject jsonObject = new JSONObject(rusultStr);
                JSONObject mData = jsonObject.getJSONObject("data");
                String deposit_money = mData.getString("deposit_money");
                String return_money = mData.getString("return_money");
                String stage = mData.getString("stage");
                // The stage label is shown only for a non-empty stage; otherwise its visibility is
                // left as the layout set it.
                if (!TextUtils.isEmpty(stage)) {
                  id_tv_deposit_stage.setVisibility(View.VISIBLE);
                  id_tv_deposit_stage.setText("第" + stage + "期");
                }
                id_tv_deposit_total.setText(deposit_money);
                id_tv_deposit_retired.setText(return_money);
                // The page data sits in a second object named data inside data. optJSONObject and
                // optJSONArray return null for a missing or mistyped value, so an absent page
                // block leaves the list and countPage unchanged instead of throwing.
                JSONObject dataObject = mData.optJSONObject("data");
                if (dataObject != null && dataObject.length() > 0) {
                  countPage = dataObject.getInt("last_page");
                  JSONArray dataArray = dataObject.optJSONArray("data");
                  if (dataArray != null && dataArray.length() > 0) {
                    List<DepositBonus> mDatas = new ArrayList<>();
                    // A non-empty page hides the empty-state view and shows the list before the
                    // rows are filled.
                    id_utils_blank_page.setVisibility(View.GONE);
                    id_rrv_deposit_bonus.setVisibility(View.VISIBLE);
                    for (int i = 0; i < dataArray.length(); i++) {
                      JSONObject jsonObjectData = dataArray.getJSONObject(i);
                      DepositBonus mBean = new DepositBonus();
                      mBean.setReturn_money(jsonObjectData.getString("return_money"));
                      mBean.setPay_status(jsonObjectData.getString("pay_status"));
                      mBean.setCreated_at(jsonObjectData.getString("created_at"));
                      mBean.setType(jsonObjectData.getString("type"));
                      mDatas.add(mBean);
                    }
                    // A refresh replaces the rows and hides the spinner; a load-more appends them.
                    if (isRefresh) {
                      mAdapter.clear();
                      mAdapter.addAll(mDatas);
                      id_rrv_deposit_bonus.dismissSwipeRefresh();
                    } else {
                      mAdapter.addAll(mDatas);
                    }
                  } else {
                    // An empty page clears all rows even on load-more, marks the list as having no
                    // more data and shows the separate empty-state view.
                    mAdapter.clear();
                    id_rrv_deposit_bonus.noMore();
                    id_rrv_deposit_bonus.dismissSwipeRefresh();
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                  }
                }
              } catch (IOException e) {
                // Failures are only printed, leaving the views and the spinner as they were.
                e.printStackTrace();
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          });
    } else {
      if (null != id_rrv_deposit_bonus) id_rrv_deposit_bonus.dismissSwipeRefresh();
    }
  }

  /**
   * 退回规则
   */
  private void initReturnRulePop() {
    // A new view and PopupWindow are built on every call. The dismiss listeners read returnRulePop
    // when clicked, so they close whichever pop-up is current.
    View view = getLayoutInflater().inflate(R.layout.pop_deposit_return_rule, null);
    FrameLayout id_fl_return_rule = (FrameLayout) view.findViewById(R.id.id_fl_return_rule);
    TextView id_tv_deposit_return_content = view.findViewById(R.id.id_tv_deposit_return_content);
    ImageView id_iv_return_delete = view.findViewById(R.id.id_iv_return_delete);
    TextView id_tv_deposit_return_know = view.findViewById(R.id.id_tv_deposit_return_know);
    id_iv_return_delete.setOnClickListener(view1 -> {
      if (null != returnRulePop && returnRulePop.isShowing()) returnRulePop.dismiss();
    });
    // Taps on the id_fl_return_rule frame dismiss the pop-up, just like the close icon and the
    // confirm text.
    id_fl_return_rule.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != returnRulePop && returnRulePop.isShowing()) returnRulePop.dismiss();
      }
    });
    id_tv_deposit_return_know.setOnClickListener(view12 -> {
      if (null != returnRulePop && returnRulePop.isShowing()) returnRulePop.dismiss();
    });
    // -1 for width and height is MATCH_PARENT, so the pop-up covers the window; true makes it
    // focusable.
    returnRulePop = new PopupWindow(view, -1, -1, true);
    //setAnimationStyle是用来设置过渡动画的，为PopupWindow设置动画有一个前提必须要给PopipWindow设置背景，否则出来的将是一个方形的窗口
    returnRulePop.setAnimationStyle(R.style.ActionSheetDialogStyle);
    ColorDrawable dw = new ColorDrawable(0x32000000);
    returnRulePop.setBackgroundDrawable(dw);
    returnRulePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
  }
}
