/*
 * A static explanation screen that only inflates its layout and closes when the back button is
 * pressed.
 */
package com.obmetec.view.personal;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;

/**
 * 主播助手说明
 */
public class AnchorAssistantExplainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_assistant_explain;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_aae).setOnClickListener(v -> onBackPressed());
    }
}
