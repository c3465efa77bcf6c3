/*
 * Lists wallet entries in the new wallet screen. Each holder shows a title, a remark, a time, an
 * optional marker tag and an optional signed price. Tapping a row opens WalletOrderDetailActivity
 * and passes the entry's id. The adapter gives its context to every holder, which uses it for
 * colors and to start the activity.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.WalletOrderDetailActivity;
import com.obmetec.view.personal.bean.WalletEditionTwo;

/**
 * @Describe：（新版）个人中心-钱包-列表Adapter类
 **/

public class WalletEditionTwoAdapter extends RecyclerAdapter<WalletEditionTwo> {

    private final Context mContext;

    public WalletEditionTwoAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder<WalletEditionTwo> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same holder, built with this adapter's context.
        return new WalletEditionTwoHolder(parent, mContext);
    }

    public static class WalletEditionTwoHolder extends BaseViewHolder<WalletEditionTwo> {

        Context mContext;

        TextView id_tv_title_wet;
        TextView id_tv_remark_wet;
        TextView id_tv_create_time_wet;
        TextView id_tv_price_wet;
        TextView id_tv_marker_wet;

        public WalletEditionTwoHolder(ViewGroup itemView, Context context) {
            super(itemView, R.layout.item_wallet_edition_two);
            mContext = context;
        }

        @Override
        public void setData(WalletEditionTwo data) {
            super.setData(data);
            String title = data.getTitle();
            String remark = data.getRemark();
            String createTime = data.getCreate_time();
            String price = data.getPrice();
            String marker = data.getMarker();

            id_tv_title_wet.setText(title);
            id_tv_remark_wet.setText(remark);
            id_tv_create_time_wet.setText(createTime);

            // A null or empty marker hides the tag, so recycled rows don't show an old marker.
            if (!TextUtils.isEmpty(marker)) {
                id_tv_marker_wet.setVisibility(View.VISIBLE);
                id_tv_marker_wet.setText(marker);
            } else {
                id_tv_marker_wet.setVisibility(View.GONE);
            }

            // A null or empty price hides the price view. Otherwise the price is parsed as a
            // float, so it must be numeric.
            if (TextUtils.isEmpty(price)) {
                id_tv_price_wet.setVisibility(View.GONE);
            } else {
                id_tv_price_wet.setVisibility(View.VISIBLE);
                float money = Float.parseFloat(price);
                // A positive amount is shown in orange with a leading +, e.g. "12.5" becomes
                // "+12.5". Zero and negative amounts appear in dark gray exactly as given, e.g.
                // "-3.00" stays "-3.00". The text is always the original string, so trailing zeros
                // are kept.
                if (money > 0) {
                    id_tv_price_wet.setTextColor(mContext.getResources().getColor(R.color.yellowFF7A2E));
                    id_tv_price_wet.setText("+" + price);
                } else {
                    id_tv_price_wet.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    id_tv_price_wet.setText(price);
                }
            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_title_wet = (TextView) findViewById(R.id.id_tv_title_wet);
            id_tv_remark_wet = (TextView) findViewById(R.id.id_tv_remark_wet);
            id_tv_create_time_wet = (TextView) findViewById(R.id.id_tv_create_time_wet);
            id_tv_price_wet = (TextView) findViewById(R.id.id_tv_price_wet);
            id_tv_marker_wet = (TextView) findViewById(R.id.id_tv_marker_wet);
        }

        @Override
        public void onItemViewClick(WalletEditionTwo data) {
            super.onItemViewClick(data);
            // The entry id goes in the "id" extra. No FLAG_ACTIVITY_NEW_TASK is set, so mContext
            // has to be an Activity for startActivity to work.
            Intent intent = new Intent(mContext, WalletOrderDetailActivity.class);
            intent.putExtra("id", data.getId());
            mContext.startActivity(intent);
        }
    }
}
