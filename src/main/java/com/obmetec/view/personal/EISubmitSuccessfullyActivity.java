/*
 * Confirms an electronic invoice submission. The back button and the close text both leave this
 * screen and also finish InvoiceFillInInformationActivity through its static instance when that is
 * set.
 */
package com.obmetec.view.personal;

import butterknife.OnClick;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;

/**
 * <p>
 * 描    述：电子发票提交成功
 * 关闭当前页面的同时关闭申请电子发票填写信息界面
 * </p>
 */
public class EISubmitSuccessfullyActivity extends BaseActivity {
  @Override
  public int getLayoutId() {
    return R.layout.activity_electronic_invoice_submit_successfully;
  }

  @Override
  public void initView() {

  }

  /**
   * 返回
   */
  @OnClick(R.id.id_ib_back_eiss)
  public void initBack() {
    onBackPressed();
    // When the form screen's instance is null, only this screen is closed.
    if (null != InvoiceFillInInformationActivity.instance)
      InvoiceFillInInformationActivity.instance.finish();
  }

  /**
   * 关闭
   */
  @OnClick(R.id.id_tv_close_eiss)
  public void initClose() {
    onBackPressed();
    if (null != InvoiceFillInInformationActivity.instance)
      InvoiceFillInInformationActivity.instance.finish();
  }
}
