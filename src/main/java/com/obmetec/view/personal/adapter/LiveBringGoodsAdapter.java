/*
 * Binds LiveBringGoods live-sale sessions into cards built from item_live_bring_goods, using the
 * project's RecyclerAdapter and BaseViewHolder pair. The adapter only creates holders; each holder
 * finds its views in onInitializeView and fills them in setData. The status string decides which
 * actions a card offers (start, share, view data, look back) and whether the preheat hint shows.
 * Taps go through the Activity passed in. Start, delete and share act only when that Activity is a
 * LiveBringGoodsActivity; modify, look back and invitation list go through AppUtils; view data
 * opens LiveViewDataActivity.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.LiveBringGoodsActivity;
import com.obmetec.view.personal.LiveViewDataActivity;
import com.obmetec.view.personal.bean.LiveBringGoods;

public class LiveBringGoodsAdapter extends com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter<LiveBringGoods> {

    private final Activity mContext;

    public LiveBringGoodsAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<LiveBringGoods> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new LiveBringGoodsHolder(parent, mContext);
    }

    /**
     * A static holder, so it keeps its own Activity reference instead of reading one from the
     * adapter.
     */
    public static class LiveBringGoodsHolder extends BaseViewHolder<LiveBringGoods> {
        TextView id_tv_view_data_lbg;
        ImageView id_iv_del_lbg;
        TextView id_tv_invitation_list_lbg;
        TextView id_tv_live_start_time_lbg;
        Activity mContext;
        TextView id_tv_title_lbg;
        TextView id_tv_viewers_lbg;
        TextView id_tv_revenue_lbg;
        TextView id_tv_price_lbg;
        TextView id_tv_look_back_lbg;
        TextView id_tv_share_lbg;
        TextView id_tv_modify_live_lbg;
        LinearLayout id_ll_live_preheat_hint_lbg;
        TextView id_tv_start_live_lbg;
        View id_view_top_lbg;

        /**
         * The base constructor receives the layout id. setData uses the view fields that
         * onInitializeView assigns, so onInitializeView must run first.
         */
        LiveBringGoodsHolder(ViewGroup group, Activity mContext) {
            super(group, R.layout.item_live_bring_goods);
            this.mContext = mContext;
        }

        @Override
        public void setData(LiveBringGoods liveBringGoods) {
            super.setData(liveBringGoods);
            String title = liveBringGoods.getTitle();
            String price = liveBringGoods.getPrice();
            String viewers = liveBringGoods.getViewers();
            String revenue = liveBringGoods.getRevenue();
            String start_time = liveBringGoods.getStart_time();
            String status = liveBringGoods.getStatus();
            // setFlags sets the paint flags to exactly UNDERLINE_TEXT_FLAG, and this runs again on
            // every bind.
            id_tv_modify_live_lbg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            id_tv_title_lbg.setText(title);
            // Revenue and viewer counts are shown as received, after their labels; for a null
            // value, string concatenation prints the text null.
            id_tv_revenue_lbg.setText("总计收入：" + "￥" + revenue);
            id_tv_viewers_lbg.setText("观看人数：" + viewers);
            // The price line shows only for a non-empty price that parses above zero. For example,
            // "12.5" shows ￥12.5, while "0.00" or "" hides the line. A price that is not numeric
            // makes parseFloat throw NumberFormatException.
            if (!TextUtils.isEmpty(price)) {
                float priceF = Float.parseFloat(price);
                if (priceF > 0.0) {
                    id_tv_price_lbg.setVisibility(View.VISIBLE);
                    id_tv_price_lbg.setText("￥" + price);
                } else {
                    id_tv_price_lbg.setVisibility(View.GONE);
                }
            } else {
                id_tv_price_lbg.setVisibility(View.GONE);
            }
            // Every branch sets all five action and hint views, so a recycled holder keeps no
            // visibility from an earlier item. Status 0 shows start, share and the preheat hint
            // with its start time; 1 shows start and share without the hint; 2 shows only view
            // data; 5 shows view data and look back; any other value shows only view data. A null
            // status throws NullPointerException in the string switch.
            switch (status) {
                case "0": {
                    id_tv_start_live_lbg.setVisibility(View.VISIBLE);
                    id_tv_share_lbg.setVisibility(View.VISIBLE);
                    id_tv_view_data_lbg.setVisibility(View.GONE);
                    id_tv_look_back_lbg.setVisibility(View.GONE);
                    id_ll_live_preheat_hint_lbg.setVisibility(View.VISIBLE);
                    id_tv_live_start_time_lbg.setText("开播时间：" + start_time);
                }
                break;
                case "1": {
                    id_tv_start_live_lbg.setVisibility(View.VISIBLE);
                    id_tv_share_lbg.setVisibility(View.VISIBLE);
                    id_tv_view_data_lbg.setVisibility(View.GONE);
                    id_ll_live_preheat_hint_lbg.setVisibility(View.GONE);
                    id_tv_look_back_lbg.setVisibility(View.GONE);
                }
                break;
                case "2": {
                    id_tv_start_live_lbg.setVisibility(View.GONE);
                    id_tv_view_data_lbg.setVisibility(View.VISIBLE);
                    id_tv_share_lbg.setVisibility(View.GONE);
                    id_ll_live_preheat_hint_lbg.setVisibility(View.GONE);
                    id_tv_look_back_lbg.setVisibility(View.GONE);
                }
                break;
                case "5": {
                    id_tv_start_live_lbg.setVisibility(View.GONE);
                    id_tv_view_data_lbg.setVisibility(View.VISIBLE);
                    id_tv_share_lbg.setVisibility(View.GONE);
                    id_ll_live_preheat_hint_lbg.setVisibility(View.GONE);
                    id_tv_look_back_lbg.setVisibility(View.VISIBLE);
                }
                break;
                default: {
                    id_tv_view_data_lbg.setVisibility(View.VISIBLE);
                    id_ll_live_preheat_hint_lbg.setVisibility(View.GONE);
                    id_tv_look_back_lbg.setVisibility(View.GONE);
                    id_tv_start_live_lbg.setVisibility(View.GONE);
                    id_tv_share_lbg.setVisibility(View.GONE);
                }
                break;
            }
            // Only the first card shows the top spacer; the else branch hides it again when a
            // holder bound at position 0 is reused further down.
            if (getAdapterPosition() == 0) {
                id_view_top_lbg.setVisibility(View.VISIBLE);
            } else {
                id_view_top_lbg.setVisibility(View.GONE);
            }

            // Each bind replaces the listeners, so every handler acts on the item from the latest
            // setData call.
            id_tv_start_live_lbg.setOnClickListener(v -> {
                if (mContext instanceof LiveBringGoodsActivity) {
                    ((LiveBringGoodsActivity) mContext).checkPermission(liveBringGoods.getId());
                }
            });
            id_tv_modify_live_lbg.setOnClickListener(v -> {
                // Modify and look back call the same AppUtils helper with the argument pairs (1,
                // 2) and (2, 1).
                AppUtils.initGoodLive(mContext, liveBringGoods.getId(), 1, 2);
            });
            id_tv_look_back_lbg.setOnClickListener(v -> {
                AppUtils.initGoodLive(mContext, liveBringGoods.getId(), 2, 1);
            });
            // The position is read when the button is tapped. RecyclerView returns NO_POSITION
            // (-1) when it cannot tell the holder's current adapter position.
            id_iv_del_lbg.setOnClickListener(v -> {
                if (mContext instanceof LiveBringGoodsActivity) {
                    ((LiveBringGoodsActivity) mContext).initDelLive(liveBringGoods.getId(), getAdapterPosition());
                }
            });
            id_tv_share_lbg.setOnClickListener(v -> {
                if (mContext instanceof LiveBringGoodsActivity) {
                    ((LiveBringGoodsActivity) mContext).initShareLive(liveBringGoods.getId(), liveBringGoods.getTitle(), liveBringGoods.getUser_avatar());
                }
            });
            id_tv_invitation_list_lbg.setOnClickListener(v -> {
                AppUtils.initIntentInvitationList(mContext, liveBringGoods.getId(), liveBringGoods.getTitle(), liveBringGoods.getUser_avatar());
            });
            id_tv_view_data_lbg.setOnClickListener(v -> {
                // Passes the session id under the extra key live_id.
                Intent intent = new Intent(mContext, LiveViewDataActivity.class);
                intent.putExtra("live_id", liveBringGoods.getId());
                mContext.startActivity(intent);
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_ll_live_preheat_hint_lbg = findViewById(R.id.id_ll_live_preheat_hint_lbg);
            id_tv_title_lbg = findViewById(R.id.id_tv_title_lbg);
            id_tv_price_lbg = findViewById(R.id.id_tv_price_lbg);
            id_tv_live_start_time_lbg = findViewById(R.id.id_tv_live_start_time_lbg);
            id_view_top_lbg = findViewById(R.id.id_view_top_lbg);
            id_tv_modify_live_lbg = findViewById(R.id.id_tv_modify_live_lbg);
            id_tv_start_live_lbg = findViewById(R.id.id_tv_start_live_lbg);
            id_tv_share_lbg = findViewById(R.id.id_tv_share_lbg);
            id_tv_view_data_lbg = findViewById(R.id.id_tv_view_data_lbg);
            id_iv_del_lbg = findViewById(R.id.id_iv_del_lbg);
            id_tv_revenue_lbg = findViewById(R.id.id_tv_revenue_lbg);
            id_tv_viewers_lbg = findViewById(R.id.id_tv_viewers_lbg);
            id_tv_invitation_list_lbg = findViewById(R.id.id_tv_invitation_list_lbg);
            id_tv_look_back_lbg = findViewById(R.id.id_tv_look_back_lbg);
        }

        /**
         * Adds nothing to the base handling of an item tap.
         */
        @Override
        public void onItemViewClick(LiveBringGoods liveBringGoods) {
            super.onItemViewClick(liveBringGoods);
        }
    }


}
