/*
 * Lists frozen wallet orders. Each row shows the buyer's avatar and nickname, the purchase time
 * with the product title, the order number, the unfreeze time and the price. A status flag is
 * fixed when the adapter is built and passed to every holder. Status 0 hides the settled hint and
 * colors the unfreeze time orange; any other value shows the hint and grays the time. Tapping the
 * order number copies it to the clipboard and shows a toast.
 */
package com.obmetec.view.personal.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.bean.WalletOpenOrder;

import java.util.Objects;

/**
 * @Describe：（我的钱包）冻结订单列表，适配器类
 **/

public class WalletOpenOrderAdapter extends RecyclerAdapter<WalletOpenOrder> {

    private Context mContext;
    /**
     * Fixed for the adapter's lifetime; showing a different status needs a new adapter.
     */
    private int mStatus;

    public WalletOpenOrderAdapter(Context context,int status) {
        super(context);
        mContext = context;
        mStatus = status;
    }

    @Override
    public BaseViewHolder<WalletOpenOrder> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the shared context and the same status.
        return new WalletOpenOrderHolder(parent, mContext,mStatus);
    }

    public static class WalletOpenOrderHolder extends BaseViewHolder<WalletOpenOrder> {

        Context mContext;
        private int mStatus;

        RoundImageView id_riv_avatar_woo;
        TextView id_tv_nickname_woo;
        TextView id_tv_create_time_or_title_woo;
        TextView id_tv_settled_hint_woo;
        TextView id_tv_order_sn_woo;
        TextView id_tv_settled_at_woo;
        TextView id_tv_price_woo;

        public WalletOpenOrderHolder(ViewGroup itemView, Context context,int status) {
            super(itemView, R.layout.item_wallet_open_order);
            mContext = context;
            mStatus = status;
        }

        @Override
        public void setData(WalletOpenOrder data) {
            super.setData(data);
            String avatar = data.getAvatar();
            String nickname = data.getNickname();
            String create_time = data.getCreate_time();
            String title = data.getTitle();
            String order_sn = data.getOrder_sn();
            String settled_at = data.getSettled_at();
            String price = data.getPrice();

            // The avatar loads only when the URL is non-empty. The default head picture shows
            // while it loads, and disk caching is off.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(mContext).load(avatar).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_avatar_woo);
            }

            id_tv_nickname_woo.setText(nickname);
            // Built by plain concatenation: time T and title X give "T购买《X》". A null value would
            // appear as the text "null".
            id_tv_create_time_or_title_woo.setText(create_time+"购买《"+title+"》");
            id_tv_order_sn_woo.setText("订单号："+order_sn);
            id_tv_settled_at_woo.setText("解冻时间："+settled_at);
            id_tv_price_woo.setText(price);

            // Both branches set visibility and color, so recycled rows take on the adapter's
            // status styling.
            if (mStatus == 0) {
                id_tv_settled_hint_woo.setVisibility(View.GONE);
                id_tv_settled_at_woo.setTextColor(mContext.getResources().getColor(R.color.yellowFF7A2E));
            } else {
                id_tv_settled_hint_woo.setVisibility(View.VISIBLE);
                id_tv_settled_at_woo.setTextColor(mContext.getResources().getColor(R.color.gray999999));
            }

            // 点击复制编号
            id_tv_order_sn_woo.setOnClickListener(v -> {
                ClipboardManager systemService = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData plainText = ClipData.newPlainText("Label", order_sn);
                // requireNonNull throws a NullPointerException if the clipboard service is
                // unavailable, instead of skipping the copy.
                Objects.requireNonNull(systemService).setPrimaryClip(plainText);

                // The toast confirms the copy using the app's success color.
                ToastUtil.showCustomToast(mContext,"复制成功",mContext.getResources().getColor(R.color.toast_color_correct));

            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looks up every view that setData writes to.
            id_riv_avatar_woo = (RoundImageView) findViewById(R.id.id_riv_avatar_woo);
            id_tv_nickname_woo = (TextView) findViewById(R.id.id_tv_nickname_woo);
            id_tv_create_time_or_title_woo = (TextView) findViewById(R.id.id_tv_create_time_or_title_woo);
            id_tv_settled_hint_woo = (TextView) findViewById(R.id.id_tv_settled_hint_woo);
            id_tv_order_sn_woo = (TextView) findViewById(R.id.id_tv_order_sn_woo);
            id_tv_settled_at_woo = (TextView) findViewById(R.id.id_tv_settled_at_woo);
            id_tv_price_woo = (TextView) findViewById(R.id.id_tv_price_woo);
        }

        /**
         * Adds no click behavior for the row itself; only the order number reacts to taps.
         */
        @Override
        public void onItemViewClick(WalletOpenOrder data) {
            super.onItemViewClick(data);
        }
    }
}
