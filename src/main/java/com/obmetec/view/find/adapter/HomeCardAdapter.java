/*
 * Shared base for the home-page module adapters that inflate item_findb_card. It holds the context
 * and data list, creates CardHolders and counts items, while subclasses supply onBindViewHolder.
 * CardHolder is public and static so other adapters can reuse its lookups and bind on their own
 * item views. priceText gives all of them one price label.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

/**
 * 首页各产品模块共用的卡片（item_findb_card）：子类只负责填数据和点击
 */
public abstract class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.CardHolder> {

    /**
     * Package-private so subclasses in this package read the context and list directly. The list
     * is held by reference, not copied.
     */
    final Context mContext;
    final List<HomePageList> mDatas;

    HomeCardAdapter(Context context, List<HomePageList> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_findb_card, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** 空或 0 为免费，否则 ￥价格 */
    static String priceText(String price) {
        // The empty check runs first so parseDouble never sees "". "0.00" gives "免费", while "19.9"
        // gives "￥19.9" with the raw string kept unformatted. A non-numeric price makes
        // parseDouble throw.
        if (TextUtils.isEmpty(price) || Double.parseDouble(price) == 0) return "免费";
        return "￥" + price;
    }

    /** item_findb_card：封面、标题、副标题、价格 */
    public static class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView id_iv_cover_fc;
        public final TextView id_tv_title_fc, id_tv_sub_fc, id_tv_price_fc;

        public CardHolder(View view) {
            super(view);
            id_iv_cover_fc = view.findViewById(R.id.id_iv_cover_fc);
            id_tv_title_fc = view.findViewById(R.id.id_tv_title_fc);
            id_tv_sub_fc = view.findViewById(R.id.id_tv_sub_fc);
            id_tv_price_fc = view.findViewById(R.id.id_tv_price_fc);
        }

        /** 横向列表里的卡片取固定宽度 */
        CardHolder fixedWidth(int dp) {
            // Converts dp to px with the screen density: 140 dp at density 3.0 gives 420 px, and
            // the cast truncates fractions. getLayoutParams is non-null because onCreateViewHolder
            // inflates with the parent as root. Returns this for chaining.
            itemView.getLayoutParams().width = (int) (dp * itemView.getResources().getDisplayMetrics().density);
            return this;
        }

        public void bind(Context context, String cover, String title, String sub, String price) {
            Glide.with(context).load(cover).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(id_iv_cover_fc);
            id_tv_title_fc.setText(title);
            id_tv_sub_fc.setText(sub);
            // The sub and price views each hide when their text is empty. Visibility is set both
            // ways because holders are recycled.
            id_tv_sub_fc.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
            id_tv_price_fc.setText(price);
            id_tv_price_fc.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        }
    }
}
