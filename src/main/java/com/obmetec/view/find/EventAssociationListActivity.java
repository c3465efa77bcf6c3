/*
 * Hosts EventAssociationListFragment under a title bar, passing the activity_id extra by setting
 * the fragment's field before the transaction commits. Back presses and onPause also go through
 * Jzvd, so the video player can handle them first.
 */
package com.obmetec.view.find;

import android.text.TextUtils;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.view.find.fragment.EventAssociationListFragment;

import cn.jzvd.Jzvd;

/**
 * 活动学习交付区：标题 + 交付区视频（EventAssociationListFragment）
 */
public class EventAssociationListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_association_list;
    }

    @Override
    public void initView() {
        // A missing or empty title extra falls back to the default title.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.id_tv_title_eal)).setText(TextUtils.isEmpty(title) ? "学习交付区" : title);
        findViewById(R.id.id_ib_back_eal).setOnClickListener(v -> onBackPressed());
        EventAssociationListFragment fragment = new EventAssociationListFragment();
        // Set before commit so the fragment already has the id when it starts.
        fragment.mActivity_id = getIntent().getStringExtra("activity_id");
        getSupportFragmentManager().beginTransaction().replace(R.id.id_fl_content_eal, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd consumes the back press, the activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called after super.onPause so the current video is paused when the screen leaves the
        // foreground.
        Jzvd.goOnPlayOnPause();
    }
}
