/*
 * Mall home screen: it sets a fixed title and a back button, then places a new
 * ShoppingMallFragment in id_fl_content_sh.
 */
package com.obmetec.view.find;

import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;

/**
 * 商城首页：标题 + 商城商品（ShoppingMallFragment：商品分类与所选分类的商品，点击进入商品详情）
 */
public class ShoppingHomeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_home;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.id_tv_title_fl)).setText("商城");
        findViewById(R.id.id_ib_back_fl).setOnClickListener(v -> onBackPressed());
        // replace leaves this new fragment as the only one in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_fl_content_sh, new ShoppingMallFragment()).commit();
    }
}
