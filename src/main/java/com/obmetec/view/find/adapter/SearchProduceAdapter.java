/*
 * Renders mixed search results, giving each HomeSearch row a cover, a title and a price, and
 * routes a tap to a destination chosen by the row's data_type string. Binding first resets the
 * shared row views to defaults. A switch on data_type then sets the Glide cover size and adjusts
 * which extras show. The click handler switches on the same data_type to open an activity with the
 * row's id as an extra, or to hand off to AppUtils helpers, and two types check login first. Rows
 * are read from the caller's list by index, both at bind time and at click time.
 */
package com.obmetec.view.find.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.HeadLinesDetailsActivity;
import com.obmetec.view.find.MechanismDataBaseDetailsActivity;
import com.obmetec.view.find.MechanismFreeVideoDetailsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.find.TopicDetailsActivity;
import com.obmetec.view.find.bean.HomeSearch;

import java.util.List;

public class SearchProduceAdapter extends RecyclerView.Adapter<SearchProduceAdapter.MyViewHolder>{

    /**
     * The caller's list, used as is: item count, binding and clicks all index into it, so changes
     * must be followed by an adapter notify.
     */
    private List<HomeSearch> mDatas;
    private Context mContext;

    public SearchProduceAdapter(Context context, List<HomeSearch> homeSearches){
        mContext = context;
        mDatas = homeSearches;
    }

    @NonNull
    @Override
    public SearchProduceAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_produce_detail, parent ,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SearchProduceAdapter.MyViewHolder holder, int position) {
        String cover = mDatas.get(position).getImg();
        String data_type = mDatas.get(position).getData_type();
        String title = mDatas.get(position).getTitle();
        String price = mDatas.get(position).getPrice();
        // An empty or null price clears the price text. A non-empty price must parse as
        // a float, and any zero value such as "0.00" shows 免费.
        if (!TextUtils.isEmpty(price)){
            if (Float.parseFloat(price) == 0) {
                holder.id_tv_produce_price.setText("免费");
            }else {
                holder.id_tv_produce_price.setText("￥" + price);
            }
        }else {
            holder.id_tv_produce_price.setText("");
        }
        // These resets must come before the switch because holders are recycled. Without them, a
        // row bound after a video, lead or appoint row would keep a hidden price, a row bound
        // after an agent row would keep its name text, and a row bound after a column, task or
        // live row would keep a visible divider.
        holder.id_tv_produce_title.setText(title);
        holder.id_tv_produce_price.setVisibility(View.VISIBLE);
        holder.id_tv_agent_name.setText("");
        holder.id_view_produce_line.setVisibility(View.GONE);
        // Java's switch on String dereferences data_type, so a null value throws here. A type not
        // listed loads no cover, which leaves the image the recycled holder last showed.
        switch (data_type) {
            case "vip":
                // Every cover load uses DiskCacheStrategy.NONE, so Glide stores nothing on disk.
                // Each load also overrides the decode size with dimension resources cast to int,
                // which drops fractional pixels. The wide widget_size_105 by widget_size_60 size
                // serves vip, svip, video, lead, activity, package and agent.
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                break;
            case "svip":
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                break;
            case "column":
            case "task":
            case "live":
                // Column, task and live share a tall widget_size_70 by widget_size_94 cover, and
                // they are the only types that show the divider line.
                Glide.with(mContext).load(cover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_94)).placeholder(R.mipmap.placeholder)).into(holder.id_riv_produce_cover);
                holder.id_view_produce_line.setVisibility(View.VISIBLE);
                break;
            case "video":
            case "lead":
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                // Video and lead rows hide the price even when one was set above.
                holder.id_tv_produce_price.setVisibility(View.GONE);
                break;
            case "good":
                // Good and appoint use a square widget_size_70 cover, and data further down uses a
                // smaller widget_size_44 square.
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_70)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                break;
            case "appoint":
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_70)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                holder.id_tv_produce_price.setVisibility(View.GONE);
                break;
            case "activity":
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                break;
            case "package":
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                break;
            case "agent":
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                // Agent rows repeat the title in the agent name view. Other rows keep the empty
                // text set by the reset above.
                holder.id_tv_agent_name.setText(title);
                break;
            case "data":
                Glide.with(mContext).load(cover).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_44), (int) mContext.getResources().getDimension(R.dimen.widget_size_44)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.id_riv_produce_cover);
                break;
        }
        // The anonymous listener captures the bound position and data_type. The id is fetched by
        // that captured index when tapped, so the list must not change under a bound row without
        // notifying the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = mDatas.get(position).getId();
                // Every type sized during binding has a case here, and any other value does
                // nothing on tap. Each target screen expects the id under its own extra key, so
                // these keys must match what those screens read.
                switch (data_type) {
                    case "column":
                        Intent userIntent = new Intent(mContext, PersonalHomeActivity.class);
                        userIntent.putExtra("uid", id);
                        mContext.startActivity(userIntent);
                        break;
                    case "task":
                        // When isNotLoggedIn returns true, the one-key login flow opens instead of the
                        // task. The cast requires mContext to be an Activity.
                        if (VerificationUtils.isNotLoggedIn(mContext)) {
                            AppUtils.initOneKeyLogin((Activity) mContext, "");
                        } else {
                            AppUtils.initTaskInfo(mContext, id);
                        }
                        break;
                    case "good":
                        Intent shoppingIntent = new Intent(mContext, ShoppingMallDetailsActivity.class);
                        shoppingIntent.putExtra("shopping_id", id);
                        mContext.startActivity(shoppingIntent);
                        break;
                    case "data":
                        Intent catalogIntent = new Intent(mContext, MechanismDataBaseDetailsActivity.class);
                        catalogIntent.putExtra("rep_id", id);
                        mContext.startActivity(catalogIntent);
                        break;
                    case "live":
                        // Live uses the same login gate as task, and its helper also casts
                        // mContext to Activity.
                        if (VerificationUtils.isNotLoggedIn(mContext)) {
                            AppUtils.initOneKeyLogin((Activity) mContext, "");
                        } else {
                            AppUtils.initGoodLive((Activity) mContext, id, 2, 1);
                        }
                        break;
                    case "vip":
                        // vip and svip open their screens without passing the row's id.
                        Intent vipIntent = new Intent(mContext, ColumnGiftPackageActivity.class);
                        mContext.startActivity(vipIntent);
                        break;
                    case "svip":
                        Intent svipIntent = new Intent(mContext, MechanismSVIPActivity.class);
                        mContext.startActivity(svipIntent);
                        break;
                    case "agent":
                        AppUtils.initPageEquity1(mContext, id);
                        break;
                    case "activity":
                        Intent eventsIntent = new Intent(mContext, EventsHomeDetailsActivity.class);
                        eventsIntent.putExtra("activityId", id);
                        mContext.startActivity(eventsIntent);
                        break;
                    case "package":
                        AppUtils.initProductPackage(mContext, id);
                        break;
                    case "lead":
                        // Builds a detail path from the id, so id "42" gives
                        // "page/news/detail?newsId=42". That path goes with the "&shareId=" suffix
                        // to getShareHomePart. The result is sent as bannerUrl and the raw id as
                        // goods_id.
                        String shareHomePart = AppUtils.getShareHomePart(mContext, "page/news/detail?newsId=" + id, "&shareId=");
                        Intent headIntent = new Intent(mContext, HeadLinesDetailsActivity.class);
                        headIntent.putExtra("bannerUrl", shareHomePart);
                        headIntent.putExtra("goods_id", id);
                        mContext.startActivity(headIntent);
                        break;
                    case "appoint":
                        // fid chooses the target. "0" opens AppointmentDetailsActivity with the id
                        // as meets_id. Any other value opens TopicDetailsActivity with fid as
                        // appoint_id, the id as topic_id and type "detail". fid must not be null,
                        // or the equals call throws.
                        String fid = mDatas.get(position).getFid();
                        Intent appointIntent;
                        if (fid.equals("0")) {
                            appointIntent = new Intent(mContext, AppointmentDetailsActivity.class);
                            appointIntent.putExtra("meets_id", id);
                        } else {
                            appointIntent = new Intent(mContext, TopicDetailsActivity.class);
                            appointIntent.putExtra("appoint_id", fid);
                            appointIntent.putExtra("topic_id", id);
                            appointIntent.putExtra("type", "detail");
                        }
                        mContext.startActivity(appointIntent);
                        break;
                    case "video":
                        Intent videoIntent = new Intent(mContext, MechanismFreeVideoDetailsActivity.class);
                        videoIntent.putExtra("fv_id", id);
                        mContext.startActivity(videoIntent);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView id_tv_produce_title, id_tv_produce_price, id_tv_agent_name;

        private RoundImageView id_riv_produce_cover;

        private View id_view_produce_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_produce_cover = itemView.findViewById(R.id.id_riv_produce_cover);
            id_tv_produce_title = itemView.findViewById(R.id.id_tv_produce_title);
            id_tv_produce_price = itemView.findViewById(R.id.id_tv_produce_price);
            id_tv_agent_name = itemView.findViewById(R.id.id_tv_agent_name);
            id_view_produce_line = itemView.findViewById(R.id.id_view_produce_line);
        }
    }
}
