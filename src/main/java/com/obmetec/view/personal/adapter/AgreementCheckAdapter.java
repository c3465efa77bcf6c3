/*
 * Lists agreements, each with a varying number of signed versions, on top of RecyclerAdapter. For
 * each TreatyCheck the holder shows the name, then builds one TextView per nested entry into a
 * LinearLayout, because the count differs per agreement. The nested TreatyCheck objects supply
 * both the sign time shown and the contents id. Tapping a generated row opens
 * AgreementDetailActivity for that single version.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.AgreementDetailActivity;
import com.obmetec.view.personal.bean.TreatyCheck;

/**
 * 协议管理列表适配器：协议名称，其下每份已签署的版本（签署时间），点开查看协议内容
 */
public class AgreementCheckAdapter extends RecyclerAdapter<TreatyCheck> {

    private Context mContext;

    public AgreementCheckAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<TreatyCheck> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new AgreementCheckHolder(parent);
    }

    class AgreementCheckHolder extends BaseViewHolder<TreatyCheck> {
        TextView id_tv_name_ac;
        LinearLayout id_ll_contents_ac;

        AgreementCheckHolder(ViewGroup parent) {
            super(parent, R.layout.item_agreement_check);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_name_ac = findViewById(R.id.id_tv_name_ac);
            id_ll_contents_ac = findViewById(R.id.id_ll_contents_ac);
        }

        @Override
        public void setData(TreatyCheck data) {
            super.setData(data);
            id_tv_name_ac.setText(data.getName());
            // Rows are rebuilt on every bind because holders are reused.
            id_ll_contents_ac.removeAllViews();
            // A null contents list leaves only the name, with the container already emptied by
            // removeAllViews above.
            if (data.getContents() == null) return;
            // Converts 12dp to pixels with the screen density; e.g. density 2.0 gives 24px of top
            // and bottom padding on each row.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            // Each row is created fresh with its own listener, and the lambda captures that row's
            // entry, so every tap opens the version it shows.
            for (TreatyCheck content : data.getContents()) {
                TextView row = new TextView(mContext);
                row.setPadding(0, pad, 0, pad);
                // The one-argument setTextSize is in sp, so the 13 scales with the user's font
                // setting.
                row.setTextSize(13);
                row.setTextColor(Color.parseColor("#576A9A"));
                row.setText("签署时间：" + content.getCreated_at_format() + "  查看 >");
                row.setOnClickListener(v -> {
                    // View-only: without treaty_type the detail page shows no sign bar.
                    Intent intent = new Intent(mContext, AgreementDetailActivity.class);
                    // The id comes from the nested entry, not from the parent agreement, so each
                    // row opens its own signed version.
                    intent.putExtra("content_id", content.getContents_id());
                    mContext.startActivity(intent);
                });
                id_ll_contents_ac.addView(row);
            }
        }
    }
}
