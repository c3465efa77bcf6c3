/*
 * Renders home-page menu entries as icon-and-label cells in a RecyclerView. Glide loads each icon
 * and the entry name is the label. A tap on type "3" goes to AppUtils.innerChainIntent with the
 * entry's about_id and key. Any other type, including null or empty, goes to
 * AppUtils.homeMenuIntent with key, about_id, name, the Activity and url. An extra view is shown
 * only when the adapter's Context is a MechanismAllApplicationActivity.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.view.find.MechanismAllApplicationActivity;
import com.obmetec.view.find.bean.HomePageList;

import java.util.List;

public class HomePageMenuAdapter extends RecyclerView.Adapter<HomePageMenuAdapter.ViewHolder> {

    /**
     * Passed only to AppUtils.homeMenuIntent; mContext handles inflation, image loading and the
     * host-type check.
     */
    private Activity mActivity;
    private List<HomePageList> menu;
    private Context mContext;

    public HomePageMenuAdapter(Context context, Activity activity, List<HomePageList> data) {
        this.mContext = context;
        this.menu = data;
        this.mActivity = activity;
    }

    @Override
    public HomePageMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomePageMenuAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_page_menu, parent, false));
    }


    @Override
    public void onBindViewHolder(final HomePageMenuAdapter.ViewHolder holder, int position) {

        String name = menu.get(position).getName();
        String icon = menu.get(position).getIcon();
        String key = menu.get(position).getKey();
        String about_id = menu.get(position).getAbout_id();
        String url = menu.get(position).getUrl();
        String type = menu.get(position).getType();
        // The extra view appears only under MechanismAllApplicationActivity. Both branches set it,
        // so recycled cells stay correct.
        if (mContext instanceof MechanismAllApplicationActivity) {
            holder.id_view_home_menu.setVisibility(View.VISIBLE);
        } else {
            holder.id_view_home_menu.setVisibility(View.GONE);
        }

        // The icon URL is passed to Glide with no emptiness check. The placeholder shows
        // meanwhile, and disk caching is off.
        Glide.with(mContext).load(icon).apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_iv_icon);
        holder.id_tv_icon.setText(name);

        holder.itemView.setOnClickListener(view -> {
            // TextUtils.isEmpty screens out a null type before equals is called.
            if (!TextUtils.isEmpty(type) && type.equals("3")) {
                AppUtils.innerChainIntent(mContext, about_id, key);
            } else {
                AppUtils.homeMenuIntent(mContext, key, about_id, name, mActivity, url);
            }
        });
    }


    @Override
    public int getItemCount() {
        return menu.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView id_iv_icon;
        TextView id_tv_icon;
        View id_view_home_menu;

        public ViewHolder(View view) {
            super(view);
            id_iv_icon = view.findViewById(R.id.id_iv_icon);
            id_tv_icon = view.findViewById(R.id.id_tv_icon);
            id_view_home_menu = view.findViewById(R.id.id_view_home_menu);
        }
    }
}
