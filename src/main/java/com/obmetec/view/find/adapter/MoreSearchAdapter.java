/*
 * Shows search results of mixed kinds in one list and opens the matching screen when a row is
 * tapped. The adapter creates one HomeSearchHolder per row; the holder looks up its views in
 * onInitializeView, fills them in setData and routes taps in onItemViewClick. Both setData and
 * onItemViewClick branch on the same type string. For display it picks the cover size and whether
 * the price shows; for taps it picks the target screen or AppUtils helper. The holder keeps the
 * adapter's Context for image loading, resource lookups and starting activities.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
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

public class MoreSearchAdapter extends RecyclerAdapter<HomeSearch> {

    /**
     * Kept so that every new holder gets the same Context for Glide, resources and startActivity.
     */
    private Context mContext;

    public MoreSearchAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder<HomeSearch> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout; rows differ only in how setData treats
        // the item's type.
        return new HomeSearchHolder(parent, mContext);
    }

    public static class HomeSearchHolder extends BaseViewHolder<HomeSearch> {

        /**
         * These view fields stay null until onInitializeView looks them up, so setData and clicks
         * depend on it having run first.
         */
        private RoundImageView id_riv_produce_cover;
        private TextView id_tv_produce_title;
        private TextView id_tv_produce_price;
        private TextView id_tv_agent_name;
        /**
         * onItemViewClick casts this Context to Activity for live items, so it must be an Activity
         * for those rows.
         */
        Context mContext;

        HomeSearchHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_search_produce_detail);
            mContext = context;
        }

        @Override
        public void setData(HomeSearch data) {
            super.setData(data);
            // type must be non-null, because switching on a null string throws
            // NullPointerException.
            String type = data.getType();
            String img = data.getImg();
            String title = data.getTitle();
            String price = data.getPrice();
            // A null or empty price clears the text. A non-empty price must parse as a float, or
            // parseFloat throws NumberFormatException. Any value equal to zero, such as "0" or
            // "0.00", shows the free label. Otherwise the original string is shown unchanged after
            // the yuan sign, so "19.9" becomes "￥19.9".
            if (!TextUtils.isEmpty(price)) {
                float price_f = Float.parseFloat(price);
                if (price_f == 0) {
                    id_tv_produce_price.setText("免费");
                } else {
                    id_tv_produce_price.setText("￥" + price);
                }
            } else {
                id_tv_produce_price.setText("");
            }
            id_tv_produce_title.setText(title);
            // Holders are recycled, so price visibility and the agent name are reset on every
            // bind. The lead, video and appoint cases hide the price again, and only agent fills
            // the agent name, with the title.
            id_tv_produce_price.setVisibility(View.VISIBLE);
            id_tv_agent_name.setText("");
            // Each case loads the cover with Glide at a size read from dimension resources,
            // truncated to whole pixels, with a placeholder and no disk caching. The types from
            // activity through video use widget_size_105 by widget_size_60. Any type not listed
            // here loads no image, so the cover keeps whatever the recycled view last showed.
            switch (type) {
                case "activity": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "vip": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "svip": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "package": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "lead": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                    id_tv_produce_price.setVisibility(View.GONE);
                }
                break;
                case "agent": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                    id_tv_agent_name.setText(title);
                }
                break;
                case "video": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_105), (int) mContext.getResources().getDimension(R.dimen.widget_size_60)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                    id_tv_produce_price.setVisibility(View.GONE);
                }
                break;
                case "live": {
                    // live, column and task use the widget_size_70 by widget_size_94 size instead
                    // of the wide one above.
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_94)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "column": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_94)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "task": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_94)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "appoint": {
                    // appoint and good use a square widget_size_70 cover, and appoint also hides
                    // the price.
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_70)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                    id_tv_produce_price.setVisibility(View.GONE);
                }
                break;
                case "good": {
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_70), (int) mContext.getResources().getDimension(R.dimen.widget_size_70)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                }
                break;
                case "data":
                    // data uses the widget_size_44 square cover and keeps the price visible.
                    Glide.with(mContext).load(img).apply(new RequestOptions().override((int) mContext.getResources().getDimension(R.dimen.widget_size_44), (int) mContext.getResources().getDimension(R.dimen.widget_size_44)).placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE)).into(id_riv_produce_cover);
                    break;

            }
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // The ids must exist in item_search_produce_detail, otherwise findViewById returns
            // null and setData fails on the first setText.
            id_riv_produce_cover = itemView.findViewById(R.id.id_riv_produce_cover);
            id_tv_produce_title = itemView.findViewById(R.id.id_tv_produce_title);
            id_tv_produce_price = itemView.findViewById(R.id.id_tv_produce_price);
            id_tv_agent_name = itemView.findViewById(R.id.id_tv_agent_name);
        }

        @Override
        public void onItemViewClick(HomeSearch data) {
            // Routes by the same type strings as setData and passes the row id under an extra key
            // chosen per screen. A type not listed does nothing on tap.
            super.onItemViewClick(data);
            String id = data.getId();
            String type = data.getType();
            switch (type) {
                case "activity": {
                    // 免费活动跳转
                    Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
                    intent.putExtra("activityId", id);
                    mContext.startActivity(intent);
                }
                break;
                case "vip": {
                    // vip and svip open their screens without passing the row id.
                    Intent intent = new Intent(mContext, ColumnGiftPackageActivity.class);
                    mContext.startActivity(intent);
                }
                break;
                case "svip": {
                    Intent intent = new Intent(mContext, MechanismSVIPActivity.class);
                    mContext.startActivity(intent);
                }
                break;
                case "package": {
                    // package, agent and task give the id to AppUtils helpers instead of building
                    // an Intent here.
                    AppUtils.initProductPackage(mContext, id);
                }
                break;
                case "lead": {// 产品-》头条
                    // Builds the page path from the id, so id 42 gives page/news/detail?newsId=42,
                    // and passes it with the share suffix to AppUtils. The result goes to the
                    // headline screen as bannerUrl, together with the raw id as goods_id.
                    String bannerUrl = AppUtils.getShareHomePart(mContext, "page/news/detail?newsId=" + id, "&shareId=");
                    Intent intent = new Intent(mContext, HeadLinesDetailsActivity.class);
                    intent.putExtra("bannerUrl", bannerUrl);
                    intent.putExtra("goods_id", id);
                    mContext.startActivity(intent);
                }
                break;
                // 代理商
                case "agent":
                    AppUtils.initPageEquity1(mContext, id);
                    break;
                // 免费视频
                case "video": {
                    Intent intent = new Intent(mContext, MechanismFreeVideoDetailsActivity.class);
                    intent.putExtra("fv_id", id);
                    mContext.startActivity(intent);
                }
                break;

                // 跳转直播视频详情页
                case "live":
                    // Casts the Context to Activity, which throws ClassCastException if the
                    // adapter was built with any other Context.
                    AppUtils.initGoodLive((Activity) mContext, id, 2, 1);
                    break;

                // 个人主页
                case "column": {
                    Intent intent = new Intent(mContext, PersonalHomeActivity.class);
                    intent.putExtra("uid", id);
                    mContext.startActivity(intent);
                }
                break;

                // 任务
                case "task":
                    AppUtils.initTaskInfo(mContext, id);
                    break;
                // 约见
                case "appoint": {
                    Intent intent;
                    String fid = data.getFid();
                    // fid must be non-null. An fid of "0" opens the appointment itself with id as
                    // meets_id. Any other fid opens the topic screen with fid as appoint_id, id as
                    // topic_id and type set to detail.
                    if (fid.equals("0")) {
                        intent = new Intent(mContext, AppointmentDetailsActivity.class);
                        intent.putExtra("meets_id", id);
                    } else {
                        intent = new Intent(mContext, TopicDetailsActivity.class);
                        intent.putExtra("appoint_id", fid);
                        intent.putExtra("topic_id", id);
                        intent.putExtra("type", "detail");
                    }
                    mContext.startActivity(intent);
                }
                break;
                // 商品
                case "good": {
                    Intent intent = new Intent(mContext, ShoppingMallDetailsActivity.class);
                    intent.putExtra("shopping_id", id);
                    mContext.startActivity(intent);
                }
                break;
                //数据库报告
                case "data": {
                    // Report rows pass their id as rep_id.
                    Intent intent = new Intent(mContext, MechanismDataBaseDetailsActivity.class);
                    intent.putExtra("rep_id", id);
                    mContext.startActivity(intent);
                }
                break;
            }
        }
    }
}
