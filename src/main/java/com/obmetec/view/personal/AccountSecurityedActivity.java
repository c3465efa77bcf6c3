/*
 * Account security screen: it shows the stored mobile number, or a prompt to bind one when none is
 * stored. Tapping the phone row opens BindPhoneActivity only while no number is stored, and the
 * password row always opens SetPasswordActivity. The activity registers with EventBus in initView
 * and unregisters in onDestroy. Any MessageEvent re-reads the stored number into the phone label.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSecurityedActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ib_back_as)
    ImageButton ib_back_as;
    @BindView(R.id.id_fl_phone)
    FrameLayout id_fl_phone;
    @BindView(R.id.id_tv_phone)
    TextView id_tv_phone;
    @BindView(R.id.id_tv_modify_password)
    TextView id_tv_modify_password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        // initListener also registers with EventBus. Since initView runs once per creation, this
        // pairs with the single unregister in onDestroy; EventBus rejects registering the same
        // subscriber twice.
        initListener();
        initData();
    }

    private void initData() {
        String mobile = SharedPreferencesUtil.getMobile(this);
        if (TextUtils.isEmpty(mobile)) {
            id_tv_phone.setText("去绑定");
        } else {
            id_tv_phone.setText(mobile);
        }
    }

    private void initListener() {
        EventBus.getDefault().register(this);// 订阅

        ib_back_as.setOnClickListener(this);
        id_fl_phone.setOnClickListener(this);
        id_tv_modify_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_as:// 返回
                onBackPressed();
                break;
            case R.id.id_fl_phone:// 绑定手机号
                // Once a number is stored, tapping the phone row does nothing.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getMobile(this))) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("title", "0");
                    startActivity(intent);
                }
                break;

            case R.id.id_tv_modify_password:// 修改密码
                Intent intent = new Intent(this, SetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 取消订阅
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent messageEvent) {
        LogUtils.e("EVENT_TAG", "消息----" + messageEvent.getMessage());
        // The label is refreshed from preferences regardless of the message content. Unlike
        // initData, an empty stored number leaves the label blank rather than showing the bind
        // prompt.
        id_tv_phone.setText(SharedPreferencesUtil.getMobile(this));
    }
}
