/*
 * Builds a mechanism's scrolling home page as a RecyclerView in which each row is one section
 * described by a MechanismHomePage entry. getItemViewType maps the entry's key string to one of
 * seven layouts, onCreateViewHolder inflates the matching holder, and onBindViewHolder switches on
 * the same key again to fill it. Filling a section usually means giving a nested RecyclerView a
 * new child adapter over the entry's info list. Many keys share the LIST holder, and RecyclerView
 * can reuse a holder bound for one key when binding another, so a block after the switch resets
 * the views that only some keys change. Taps on banners, adverts and section links start other
 * activities, some directly through mContext and some through initAdvBanner or AppUtils.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.MarqueeView;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.channelutils.LoopViewPager;
import com.obmetec.util.view.multipicture.ImagePreviewActivity;
import com.obmetec.view.find.AllAppointmentListActivity;
import com.obmetec.view.find.AllTaskActivity;
import com.obmetec.view.find.BannerDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.CouponCentralityActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.HeadLinesListActivity;
import com.obmetec.view.find.MechanismDynamicActivity;
import com.obmetec.view.find.MechanismFreeVideoListActivity;
import com.obmetec.view.find.MechanismLiveListingsActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.MechanismsUnderLineEventsActivity;
import com.obmetec.view.find.OnlineColumnActivity;
import com.obmetec.view.find.SetMealListActivity;
import com.obmetec.view.find.ShoppingHomeActivity;
import com.obmetec.view.find.bean.HomePageList;
import com.obmetec.view.find.bean.MechanismHomePage;
import com.obmetec.view.personal.RecommendAnchorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @ClassName: MechanismHomePageAdapter
 * @Description: 该类的功能描述:机构首页适配
 */
public class MechanismHomePageAdapter extends RecyclerView.Adapter {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder matches. OTHER equals
     * the -1 that getItemViewType returns for any key it does not list, so an unknown section gets
     * an empty placeholder row.
     */
    private static final int OTHER = -1;
    private static final int BANNER = 0;
    private static final int LIST = 1;
    private static final int ADVERT = 2;
    private static final int NEWS = 3;
    private static final int ANCHOR = 4;
    private static final int MENU = 5;
    /**
     * Used to inflate every row, load images with Glide and start most target activities.
     * mActivity is kept as well because the child adapters, AppUtils.bannerIntent and the
     * shared-element transition take an Activity.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Page views for the banner pager. There is one list for the whole adapter, and each non-empty
     * banner bind clears and refills it before handing it to the pager.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Section entries, one per row, in display order. The constructor keeps the caller's list
     * reference rather than a copy, so later edits to that list show up here and need the usual
     * RecyclerView notify calls.
     */
    private List<MechanismHomePage> mDatas;
    /**
     * Compared with an activity section's key when its view-all link is tapped. When the two are
     * equal, the events list opens in task mode instead of being filtered by type. It must be
     * non-null by the time of the tap, because equals is called on it.
     */
    private String activityClass;

    /**
     * Stores the arguments without copying or checking them. Nothing is built until RecyclerView
     * calls onCreateViewHolder and onBindViewHolder.
     */
    public MechanismHomePageAdapter(Context mContext, Activity mActivity, List<MechanismHomePage> mDatas, String activityClass) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.activityClass = activityClass;
    }

    /**
     * Inflates the layout for a view type with parent as the layout parent but not attached to it,
     * as RecyclerView requires. Every value getItemViewType can return has a case, so
     * requireNonNull throws only if some other view type is passed in.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case OTHER:
                holder = new ViewHolderOther(LayoutInflater.from(mContext).inflate(
                        R.layout.item_mechanism_home_other, parent, false));
                break;
            case BANNER:
                holder = new ViewHolderBanner(LayoutInflater.from(mContext).inflate(
                        R.layout.item_mechanism_banner, parent, false));
                break;
            case LIST:
                holder = new ViewHolderList(LayoutInflater.from(mContext).inflate(
                        R.layout.item_mechanism_home_page, parent, false));
                break;
            case ADVERT:
                holder = new ViewHolderAdvert(LayoutInflater.from(mContext).inflate(
                        R.layout.item_mechanism_advert_picture, parent, false));
                break;
            case NEWS:
                holder = new ViewHolderNews(LayoutInflater.from(mContext).inflate(
                        R.layout.item_mechanism_news_line, parent, false));
                break;
            case ANCHOR:
                holder = new ViewHolderAnchor(LayoutInflater.from(mContext).inflate(
                        R.layout.item_mechanism_anchor, parent, false));
                break;
            case MENU:
                holder = new ViewHolderMenu(LayoutInflater.from(mContext).inflate(
                        R.layout.item_mechanism_menu_top, parent, false));
                break;
        }
        return Objects.requireNonNull(holder);
    }

    /**
     * 获取当前位置的类型
     *
     * @param position 位置
     */
    @Override
    public int getItemViewType(int position) {
        // A switch on a String throws NullPointerException when getKey returns null, so every
        // entry needs a key. Each key listed here also has a case in onBindViewHolder, and that
        // method's holder casts depend on this mapping: for example, "coupon" gives LIST, and its
        // bind case casts to ViewHolderList.
        switch (mDatas.get(position).getKey()) {
            case "banner":
                return BANNER;
            case "recommend":
            case "good":
            case "coupon":
            case "activity_1":
            case "activity_2":
            case "activity_5":
            case "activity_6":
            case "activity_7":
            case "activity_8":
            case "activity_9":
            case "activity_10":
            case "live":
            case "video":
            case "task":
            case "column":
            case "meet":
            case "appoint":
            case "package":
            case "dynamic":
                return LIST;
            case "vip_ad":
            case "agent_ad":
                return ADVERT;
            case "news":
                return NEWS;
            case "anchor":
                return ANCHOR;
            case "menu":
                return MENU;
            default:
                // Keys such as "activity_3" or "activity_4" are not listed above and land here.
                // They get an OTHER row, which onBindViewHolder does not fill.
                return -1;
        }
    }

    /**
     * Fills the holder for one section by switching on its key. Each cast is valid only because
     * getItemViewType chose the holder type from the same key. Most cases show the section only
     * when info is non-empty and hide its container otherwise. Child adapters and layout managers
     * are created anew on every bind, so a rebind replaces them rather than updating them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Key, info and name are read once per bind. The click listeners below capture these
        // locals, so a tap uses the data from the bind that set that listener.
        String key = mDatas.get(position).getKey();
        List<HomePageList> info = mDatas.get(position).getInfo();
        String item_name = mDatas.get(position).getName();
        // With a null info list the method returns before touching any view. A recycled holder
        // then keeps whatever its previous bind set, including visibility and click listeners.
        if (info == null) return;
        switch (key) {
            case "banner":
                // A banner bind first removes the old dots and clears the shared page list, so
                // rebinding does not add duplicate pages or dots to the previous set.
                if (info.size() > 0) {
                    ((ViewHolderBanner) holder).ll_discover_dots.removeAllViews();
                    views.clear();
                    ((ViewHolderBanner) holder).id_rl_discover_banner.setVisibility(View.VISIBLE);
                    for (int i = 0; i < info.size(); i++) {
                        // When mContext is null, no page or dot is made for that entry, and the
                        // pager later receives whatever pages were made.
                        if (mContext != null) {
                            View view = View.inflate(mContext, R.layout.layout_item_subscribes_viewpager_pic, null);
                            RoundImageView pic = view.findViewById(R.id.riv_subscribes_pic);
                            String link_img = info.get(i).getLink_img();
                            // Banner images skip Glide's disk cache and show the placeholder until
                            // they load.
                            Glide.with(mContext)
                                    .load(link_img)
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .placeholder(R.mipmap.placeholder))
                                    .into(pic);
                            // The page is added before its dot inside the same branch, so the page
                            // list and the dot strip grow in step and index j refers to the same
                            // banner in both.
                            views.add(view);
                            // The listener ignores the loop index i and reads the pager's current
                            // item, so it depends on the tapped page being the one shown. A link
                            // containing "http" anywhere opens BannerDetailsActivity. Any other
                            // link, such as "shop/12", goes to AppUtils.bannerIntent with the
                            // entry's type. An empty link does nothing.
                            pic.setOnClickListener(v -> {
                                int currentItem = ((ViewHolderBanner) holder).id_lvp_discover_banner.getItem();//获取当前轮播图片位子
                                String link_url = info.get(currentItem).getLink_url();
                                String type = info.get(currentItem).getType();
                                if (TextUtils.isEmpty(link_url)) return;
                                if (link_url.contains("http")) {
                                    Intent intent = new Intent(mContext, BannerDetailsActivity.class);
                                    intent.putExtra("bannerUrl", link_url);
                                    mContext.startActivity(intent);
                                } else {
                                    AppUtils.bannerIntent(mActivity, type, link_url);
                                }
                            });
                            // One dot is made per page. Its right margin of 20 pixels spaces the
                            // dots apart, and only the dot for index 0 starts with the selected
                            // image.
                            ImageView imageView = new ImageView(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 20, 0);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setLayoutParams(params);
                            //设置第一个选中，后面的未选中
                            if (i == 0) {
                                imageView.setImageResource(R.mipmap.ic_dot_selected);
                            } else {
                                imageView.setImageResource(R.mipmap.ic_dot_default);
                            }
                            ((ViewHolderBanner) holder).ll_discover_dots.addView(imageView);
                        }
                    }
                    ((ViewHolderBanner) holder).id_lvp_discover_banner.setViewList(views);
                    ((ViewHolderBanner) holder).id_lvp_discover_banner.setAutoChange(true);
                    ((ViewHolderBanner) holder).id_lvp_discover_banner.setAutoChangeTime(4000);
                    ((ViewHolderBanner) holder).id_lvp_discover_banner.setOnItemSelectedListener((position1, o) -> {
                        // On each page change every dot is redrawn: the dot at the selected index
                        // gets the selected image and all the others get the default one. For
                        // example, selecting index 2 with four dots gives default, default,
                        // selected, default.
                        for (int j = 0; j < ((ViewHolderBanner) holder).ll_discover_dots.getChildCount(); j++) {
                            if (j == position1) {
                                //获取子View
                                ImageView imageView = (ImageView) ((ViewHolderBanner) holder).ll_discover_dots.getChildAt(j);
                                //设置选中的图片
                                imageView.setImageResource(R.mipmap.ic_dot_selected);
                            } else {
                                //获取子View
                                ImageView imageView = (ImageView) ((ViewHolderBanner) holder).ll_discover_dots.getChildAt(j);
                                //设置未选中图片
                                imageView.setImageResource(R.mipmap.ic_dot_default);
                            }
                        }
                    });
                } else {
                    ((ViewHolderBanner) holder).id_rl_discover_banner.setVisibility(View.GONE);
                }
                break;
            case "news":
                // The header shows only when there are items. An empty section name shows the
                // icon; a non-empty name is shown as text in the icon's place.
                if (info.size() > 0) {
                    ((ViewHolderNews) holder).id_fl_title_head_ah.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item_name)) {
                        //显示图标
                        ((ViewHolderNews) holder).id_iv_head_title_1_ah.setVisibility(View.VISIBLE);
                        ((ViewHolderNews) holder).id_tv_head_title_2_ah.setVisibility(View.GONE);
                    } else {
                        ((ViewHolderNews) holder).id_iv_head_title_1_ah.setVisibility(View.GONE);
                        ((ViewHolderNews) holder).id_tv_head_title_2_ah.setVisibility(View.VISIBLE);
                        ((ViewHolderNews) holder).id_tv_head_title_2_ah.setText(item_name);
                    }
                    // Titles are collected in the order of info and passed to the marquee as one
                    // list.
                    List<String> articleTitles = new ArrayList<>();
                    for (int i = 0; i < info.size(); i++) {
                        articleTitles.add(info.get(i).getTitle());
                    }
                    ((ViewHolderNews) holder).id_mv_head_content_mt.startWithList(articleTitles);
                } else {
                    ((ViewHolderNews) holder).id_fl_title_head_ah.setVisibility(View.GONE);
                }
                ((ViewHolderNews) holder).id_mv_head_content_mt.setOnItemClickListener((position1, textView) -> {
                    //头条点击事件
                    Intent headLinesIntent = new Intent(mContext, HeadLinesListActivity.class);
                    // This listener is set even when the section is empty. Every marquee item
                    // opens the same headlines list, and the tapped item's position is not passed
                    // along.
                    mContext.startActivity(headLinesIntent);
                });
                break;
            case "vip_ad":
            case "agent_ad":
                // Only the first info entry is used; any further entries are ignored.
                if (info.size() > 0) {
                    String images = info.get(0).getImages();
                    String relation_id = info.get(0).getRelation_id();
                    String type = info.get(0).getType();
                    // An empty image address hides the picture, so the row shows no advert.
                    // override(690, 100) asks Glide for that target size, and a tap passes the
                    // captured relation id and type to initAdvBanner.
                    if (!TextUtils.isEmpty(images)) {
                        ((ViewHolderAdvert) holder).id_iv_opening_home_page.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(images)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(690, 100))
                                .into(((ViewHolderAdvert) holder).id_iv_opening_home_page);
                        ((ViewHolderAdvert) holder).id_iv_opening_home_page.setOnClickListener(v -> initAdvBanner(relation_id, type));
                    } else {
                        ((ViewHolderAdvert) holder).id_iv_opening_home_page.setVisibility(View.GONE);
                    }
                    // The divider shows only when this advert is the last row of the page. When
                    // info is empty, the else branch hides the picture but leaves the divider as
                    // the last bind set it.
                    if (position == mDatas.size() - 1) {
                        ((ViewHolderAdvert) holder).id_view_advert_line.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderAdvert) holder).id_view_advert_line.setVisibility(View.GONE);
                    }
                } else {
                    ((ViewHolderAdvert) holder).id_iv_opening_home_page.setVisibility(View.GONE);
                }
                break;
            case "coupon":
                // Shared pattern for the list sections: show the container, set the title, choose
                // a layout manager and give the nested list a new adapter over info. Here coupons
                // run in one horizontal row, and view-all opens CouponCentralityActivity.
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    HotVoucherCenterAdapter adapter = new HotVoucherCenterAdapter(mActivity, info);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(adapter);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent couponCentralityIntent = new Intent(mContext, CouponCentralityActivity.class);
                        mContext.startActivity(couponCentralityIntent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "good":
                // Products appear two per row in a grid, and view-all opens ShoppingHomeActivity.
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new GridLayoutManager(mContext, 2));
                    MechanismsHotShoppingMallAdapter adapter = new MechanismsHotShoppingMallAdapter(mContext, info);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(adapter);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent shoppingHomeIntent = new Intent(mContext, ShoppingHomeActivity.class);
                        mContext.startActivity(shoppingHomeIntent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "activity_1":
            case "activity_2":
            case "activity_5":
            case "activity_6":
            case "activity_7":
            case "activity_8":
            case "activity_9":
            case "activity_10":
                if (info.size() > 0) {
                    // The entry's mode picks the layout: "1" gives a two-column grid with
                    // MechanismsHotEventsAdapter, and "2" gives a horizontal row with
                    // MechanismsHotEventsTrainAdapter. Any other non-empty mode matches no case,
                    // which leaves the container's visibility and the nested list as a previous
                    // bind left them.
                    String mode = mDatas.get(position).getMode();
                    if (!TextUtils.isEmpty(mode)) {
                        switch (mode) {
                            case "1":
                                ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                                ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                                ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new GridLayoutManager(mContext, 2));
                                MechanismsHotEventsAdapter adapter1 = new MechanismsHotEventsAdapter(mContext, info);
                                ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(adapter1);
                                break;
                            case "2":
                                ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                                ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                                ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                                MechanismsHotEventsTrainAdapter adapter2 = new MechanismsHotEventsTrainAdapter(mContext, info);
                                ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(adapter2);
                                break;
                        }
                    } else {
                        ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                    }
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                    // This view-all listener is set whether or not the section is shown. If the
                    // key equals activityClass, the events list opens with is_task_activity "1".
                    // Otherwise the part after the underscore becomes activity_type: for example,
                    // "activity_10" splits into "activity" and "10", and "10" is passed. Every key
                    // that reaches this branch contains an underscore, so split[1] exists.
                    if(activityClass.equals(key)){
                        Intent intent = new Intent(mContext, MechanismsUnderLineEventsActivity.class);
                        intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(mContext));
                        intent.putExtra("is_task_activity", "1");
                        mContext.startActivity(intent);
                    }else {
                        String[] split = key.split("_");
                        Intent intent = new Intent(mContext, MechanismsUnderLineEventsActivity.class);
                        intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(mContext));
                        intent.putExtra("activity_type", split[1]);
                        mContext.startActivity(intent);
                    }


                });
                break;
            case "live":
                // Live entries run in a horizontal row through FindVideoListAdapter, which takes
                // its item layout as the first argument. View-all opens
                // MechanismLiveListingsActivity.
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    FindVideoListAdapter adapter = new FindVideoListAdapter(R.layout.item_find_live_listings, info, mActivity);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(adapter);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent liveListingsIntent = new Intent(mContext, MechanismLiveListingsActivity.class);
                        mContext.startActivity(liveListingsIntent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "video":
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext));
                    // Videos stack vertically. Here the adapter is attached first and filled
                    // afterwards with addAll, the reverse of the dynamic case below.
                    FindFreeVideoAdapter videoAdapter = new FindFreeVideoAdapter(mContext);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(videoAdapter);
                    videoAdapter.addAll(info);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, MechanismFreeVideoListActivity.class);
                        mContext.startActivity(intent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "task":
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext));
                    // Tasks stack vertically, and view-all opens AllTaskActivity.
                    HotTaskAdapter taskAdapter = new HotTaskAdapter(info, mContext, mActivity);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(taskAdapter);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, AllTaskActivity.class);
                        mContext.startActivity(intent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "column":
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext));
                    // Column entries stack vertically. The view-all link below is set even when
                    // the section is hidden.
                    RecommendsVipAdapter columnAdapter = new RecommendsVipAdapter(info, mContext);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(columnAdapter);
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, OnlineColumnActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            case "recommend":
                // Recommendations hide the view-all link. The shared block after the switch shows
                // it again for every other key, because a LIST holder may come back bound to a
                // different key.
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_all.setVisibility(View.GONE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    MechanismsQualityRecommendationAdapter mechanismsQualityRecommendationAdapter = new MechanismsQualityRecommendationAdapter(mContext, info, mActivity);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(mechanismsQualityRecommendationAdapter);
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "meet":
                // Meetings appear in a two-column grid, and view-all opens
                // AllAppointmentListActivity.
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new GridLayoutManager(mContext, 2));
                    MechanismsAppointmentAdapter meetAdapter = new MechanismsAppointmentAdapter(mContext, info);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(meetAdapter);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, AllAppointmentListActivity.class);
                        mContext.startActivity(intent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "appoint":
                // Follows the meet pattern but lays entries out horizontally with
                // HomePageAppointmentAdapter, and its view-all opens the same
                // AllAppointmentListActivity.
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    HomePageAppointmentAdapter homePageAppointmentAdapter = new HomePageAppointmentAdapter(mContext, info);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(homePageAppointmentAdapter);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, AllAppointmentListActivity.class);
                        mContext.startActivity(intent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "anchor":
                // Anchors use their own holder, with a title, a horizontal list and a more link to
                // RecommendAnchorActivity. The shared LIST reset after the switch therefore does
                // not touch them.
                if (info.size() > 0) {
                    ((ViewHolderAnchor) holder).id_ll_mechanism_anchor.setVisibility(View.VISIBLE);
                    ((ViewHolderAnchor) holder).id_tv_anchor_title.setText(item_name);
                    ((ViewHolderAnchor) holder).id_rv_anchor_mhp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    AnchorListHotAdapter anchorListHotAdapter = new AnchorListHotAdapter(mActivity, info);
                    ((ViewHolderAnchor) holder).id_rv_anchor_mhp.setAdapter(anchorListHotAdapter);
                    ((ViewHolderAnchor) holder).id_tv_anchor_more.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, RecommendAnchorActivity.class);
                        mContext.startActivity(intent);
                    });
                } else {
                    ((ViewHolderAnchor) holder).id_ll_mechanism_anchor.setVisibility(View.GONE);
                }
                break;
            case "package":
                // Packages run in a horizontal row, and view-all opens SetMealListActivity.
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    SetMealRecommendAdapter setMealRecommendAdapter = new SetMealRecommendAdapter(mContext, info);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(setMealRecommendAdapter);
                    ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, SetMealListActivity.class);
                        mContext.startActivity(intent);
                    });
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                break;
            case "dynamic":
                if (info.size() > 0) {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.VISIBLE);
                    ((ViewHolderList) holder).id_tv_home_page_title.setText(item_name);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setLayoutManager(new LinearLayoutManager(mContext));
                    // The callback receives the tapped image's positions, the image list and the
                    // tapped view. It casts the list to ArrayList to put it into the intent, and
                    // builds a shared-element transition from the view's transition name.
                    // requireNonNull throws if mActivity is null or the view has no transition
                    // name, so the child adapter has to give each image view one.
                    MechanismDynamicAdapter adapter = new MechanismDynamicAdapter(mActivity, (start_item_position, current_item_image_position, image_width, image_list, v) -> {
                        Intent imagePreViewIntent = new Intent(mContext, ImagePreviewActivity.class);
                        imagePreViewIntent.putStringArrayListExtra("imageList", (ArrayList<String>) image_list);
                        imagePreViewIntent.putExtra("start_item_position", start_item_position);
                        imagePreViewIntent.putExtra("current_item_image_position", current_item_image_position);
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(Objects.requireNonNull(mActivity), v, Objects.requireNonNull(ViewCompat.getTransitionName(v)));
                        mContext.startActivity(imagePreViewIntent, optionsCompat.toBundle());
                    });
                    // Items are added before the adapter is attached, the reverse of the video
                    // case.
                    adapter.addAll(info);
                    ((ViewHolderList) holder).id_rv_home_page_mhp.setAdapter(adapter);
                } else {
                    ((ViewHolderList) holder).id_ll_mechanism_home.setVisibility(View.GONE);
                }
                ((ViewHolderList) holder).id_tv_home_page_all.setOnClickListener(v -> {
                    // The view-all link and the extra more-dynamics link both open the same screen
                    // with the stored mechanism id. The extra link is made visible here, and the
                    // block after the switch hides it for every other key.
                    Intent intent = new Intent(mContext, MechanismDynamicActivity.class);
                    intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(mContext));
                    mContext.startActivity(intent);
                });
                ((ViewHolderList) holder).id_tv_click_dynamic_more.setVisibility(View.VISIBLE);
                ((ViewHolderList) holder).id_tv_click_dynamic_more.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, MechanismDynamicActivity.class);
                    intent.putExtra("mechanisms_id", SharedPreferencesUtil.getMechanismId(mContext));
                    mContext.startActivity(intent);
                });
                break;
            case "menu":
                // Menu entries fill a grid five columns wide, wrapping after every fifth entry:
                // for example, seven entries give a row of five and a row of two.
                if (info.size() > 0) {
                    ((ViewHolderMenu) holder).id_rv_mechanism_menu_top.setVisibility(View.VISIBLE);
                    ((ViewHolderMenu) holder).id_rv_mechanism_menu_top.setLayoutManager(new GridLayoutManager(mContext, 5));
                    HomePageMenuAdapter homePageMenuAdapter = new HomePageMenuAdapter(mContext, mActivity, info);
                    ((ViewHolderMenu) holder).id_rv_mechanism_menu_top.setAdapter(homePageMenuAdapter);
                } else {
                    ((ViewHolderMenu) holder).id_rv_mechanism_menu_top.setVisibility(View.GONE);
                }
                break;
        }
        // Runs after the switch for every LIST holder, because one holder type serves many keys
        // and RecyclerView reuses holders between them. It shows the divider only on the last row,
        // hides the more-dynamics link unless the key is dynamic, and shows view-all again unless
        // the key is recommend, undoing what those two cases set.
        if (holder instanceof ViewHolderList) {
            if (mDatas.size() - 1 == position) {
                ((ViewHolderList) holder).id_view_list_line.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderList) holder).id_view_list_line.setVisibility(View.GONE);
            }
            if (!key.equals("dynamic")) {
                ((ViewHolderList) holder).id_tv_click_dynamic_more.setVisibility(View.GONE);
            }
            if (!key.equals("recommend")) {
                ((ViewHolderList) holder).id_tv_home_page_all.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 广告跳转
     *
     * @param relation_id 关联ID
     * @param type        类型  1 会员特权  2 界面特权   3 活动 4 礼包
     */
    private void initAdvBanner(String relation_id, String type) {
        // Returns only when both values are empty. If only relation_id is set, none of the type
        // checks below match and nothing happens. The checks are separate ifs, but one string can
        // equal at most one code, so at most one target starts, and any other type does nothing.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(relation_id)) return;
        //会员特权
        if ("1".equals(type)) {
            Intent privilegeSVIPIntent = new Intent(mContext, MechanismSVIPActivity.class);
            mContext.startActivity(privilegeSVIPIntent);
        }
        //界面特权
        if ("2".equals(type)) {
            // Type 2 hands off to AppUtils.initPageEquity without the relation id.
            AppUtils.initPageEquity(mContext);
        }
        //活动
        if ("3".equals(type)) {
            Intent intent = new Intent(mContext, EventsHomeDetailsActivity.class);
            // Only the activity target uses relation_id, which it passes as activityId.
            intent.putExtra("activityId", relation_id);
            mContext.startActivity(intent);
        }
        //礼包
        if ("4".equals(type)) {
            Intent columnGiftPackageIntent = new Intent(mContext, ColumnGiftPackageActivity.class);
            mContext.startActivity(columnGiftPackageIntent);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry; mDatas must not be null here.
        return mDatas.size();
    }

    /**
     * Holder for OTHER rows. It finds no views, and onBindViewHolder has no case for the keys that
     * produce it.
     */
    private static class ViewHolderOther extends RecyclerView.ViewHolder {//其他

        ViewHolderOther(View itemView) {
            super(itemView);

        }

    }

    /**
     * Holds the banner container, the looping pager and the dot strip. onBindViewHolder rebuilds
     * the pages and dots on every non-empty bind and hides the container when info is empty.
     */
    private static class ViewHolderBanner extends RecyclerView.ViewHolder {//轮播图
        private RelativeLayout id_rl_discover_banner;
        private LoopViewPager id_lvp_discover_banner;
        private LinearLayout ll_discover_dots;

        ViewHolderBanner(View itemView) {
            super(itemView);
            //============================================轮播图
            id_rl_discover_banner = itemView.findViewById(R.id.id_rl_discover_banner);
            id_lvp_discover_banner = itemView.findViewById(R.id.id_lvp_discover_banner);
            ll_discover_dots = itemView.findViewById(R.id.ll_discover_dots);

        }

    }

    /**
     * Shared by every LIST key, so the fields that only some keys change, such as the view-all
     * link and the more-dynamics link, are reset at the end of onBindViewHolder.
     */
    private static class ViewHolderList extends RecyclerView.ViewHolder {//列表
        private LinearLayout id_ll_mechanism_home;//模块主布局
        private TextView id_tv_home_page_title;//小标题
        private TextView id_tv_home_page_all;//查看全部跳转
        private RecyclerView id_rv_home_page_mhp;//列表
        private TextView id_tv_click_dynamic_more;//查看更多动态
        private View id_view_list_line;//全局分割线

        ViewHolderList(View itemView) {
            super(itemView);
            //============================================模块主布局
            id_ll_mechanism_home = itemView.findViewById(R.id.id_ll_mechanism_home);
            //============================================小标题
            id_tv_home_page_title = itemView.findViewById(R.id.id_tv_home_page_title);
            //============================================查看全部跳转
            id_tv_home_page_all = itemView.findViewById(R.id.id_tv_home_page_all);
            //============================================通过精选 活动，讯播，轻课 ……
            id_rv_home_page_mhp = itemView.findViewById(R.id.id_rv_home_page_mhp);
            //============================================查看全部动态
            id_tv_click_dynamic_more = itemView.findViewById(R.id.id_tv_click_dynamic_more);
            //============================================全局分割线
            id_view_list_line = itemView.findViewById(R.id.id_view_list_line);
        }

    }

    /**
     * Used for both vip_ad and agent_ad rows. It holds one picture and a divider that is shown
     * only on the page's last row.
     */
    private static class ViewHolderAdvert extends RecyclerView.ViewHolder {//广告图片
        private ImageView id_iv_opening_home_page;//代理商开屏广告 下方图片
        private View id_view_advert_line;//分割线

        ViewHolderAdvert(View itemView) {
            super(itemView);
            //============================================代理商开屏广告 下方图片
            id_iv_opening_home_page = itemView.findViewById(R.id.id_iv_opening_home_page);
            //============================================列表分割线
            id_view_advert_line = itemView.findViewById(R.id.id_view_advert_line);
        }
    }

    /**
     * Holds the news header's container, icon, text title and marquee. The icon and the text title
     * are shown one at a time, depending on whether the section name is empty.
     */
    private static class ViewHolderNews extends RecyclerView.ViewHolder {//资讯
        private FrameLayout id_fl_title_head_ah;//主布局
        private ImageView id_iv_head_title_1_ah;//小喇叭
        private TextView id_tv_head_title_2_ah;//头条
        private MarqueeView id_mv_head_content_mt;//内容信息多个移动

        ViewHolderNews(View itemView) {
            super(itemView);
            id_fl_title_head_ah = itemView.findViewById(R.id.id_fl_title_head_ah);
            id_iv_head_title_1_ah = itemView.findViewById(R.id.id_iv_head_title_1_ah);
            id_tv_head_title_2_ah = itemView.findViewById(R.id.id_tv_head_title_2_ah);
            id_mv_head_content_mt = itemView.findViewById(R.id.id_mv_head_content_mt);
        }
    }

    /**
     * Views for the anchor section. The container is hidden when info is empty and shown with a
     * new child adapter otherwise.
     */
    private static class ViewHolderAnchor extends RecyclerView.ViewHolder {//主播
        private LinearLayout id_ll_mechanism_anchor;//xx机构主播
        private TextView id_tv_anchor_title;//标题
        private TextView id_tv_anchor_more;//更多
        private RecyclerView id_rv_anchor_mhp;//主播列表

        ViewHolderAnchor(View itemView) {
            super(itemView);
            id_ll_mechanism_anchor = itemView.findViewById(R.id.id_ll_mechanism_anchor);
            id_tv_anchor_title = itemView.findViewById(R.id.id_tv_anchor_title);
            id_tv_anchor_more = itemView.findViewById(R.id.id_tv_anchor_more);
            id_rv_anchor_mhp = itemView.findViewById(R.id.id_rv_anchor_mhp);

        }
    }

    /**
     * Holds only a nested list, laid out as a five-column grid and hidden when info is empty.
     */
    private static class ViewHolderMenu extends RecyclerView.ViewHolder {//菜单 商城、点播 之类的
        private RecyclerView id_rv_mechanism_menu_top;//顶部菜单

        ViewHolderMenu(View itemView) {
            super(itemView);
            id_rv_mechanism_menu_top = itemView.findViewById(R.id.id_rv_mechanism_menu_top);
        }
    }
}
