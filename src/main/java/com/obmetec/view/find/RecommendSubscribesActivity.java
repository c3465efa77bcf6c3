/*
 * Lists columns filtered by category, with a gift-package price banner on top. initView wires the
 * buttons and starts three independent requests: the gift price, the category chips and the column
 * list. Picking a chip or pulling to refresh reloads only the column list for category_id. Share
 * goes through AppUtils.getAuthMember, which posts the "recommend_subscribes" key observed here;
 * initShare then builds a link containing the current category_id.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.OnlineColumnAdapter;
import com.obmetec.view.find.bean.MechanismCategory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐订阅：顶部机构会员大礼包入口，按分类筛选的专栏列表
 */
public class RecommendSubscribesActivity extends BaseActivity {
    /**
     * These views are not looked up in this class, but initView dereferences them directly, so
     * they must be set before initView runs.
     */
    ImageView id_iv_column_background;
    RecyclerView rv_classification;
    RefreshRecyclerView mSubscribesList;
    ImageView ib_back_ars;
    ImageView id_iv_share_ars;
    TextView id_tv_column_price;
    TextView id_tv_column_title;
    ImageView id_iv_column_class;

    /**
     * Shared by initCategory, which rebuilds it, and CategoryAdapter, which reads it by position.
     */
    private final List<MechanismCategory> mCategories = new ArrayList<>();
    /**
     * "0" matches the id of the synthetic 全部 entry, so the first load and the first highlight both
     * select "all".
     */
    private String category_id = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_subscribes;
    }

    @Override
    public void initView() {
        ib_back_ars.setOnClickListener(v -> onBackPressed());
        // Sharing is two-step: this call leads to the LiveEventBus key observed on the next line.
        // Both key strings must stay identical or the dialog never opens.
        id_iv_share_ars.setOnClickListener(v -> AppUtils.getAuthMember(this, "recommend_subscribes"));
        LiveEventBus.get("recommend_subscribes").observe(this, o -> initShare());
        rv_classification.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mSubscribesList.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh reuses whatever category_id is currently selected.
        mSubscribesList.setRefreshAction(this::initSubscribes);
        initColumnGift();
        initCategory();
        initSubscribes();
    }

    /** 机构会员大礼包 */
    public void onColumnGift() {
        startActivity(new Intent(this, ColumnGiftPackageActivity.class));
    }

    private void initColumnGift() {
        // Only title and price are taken; without a "data" object both views keep their layout
        // text.
        FindHttp.get(this, RequestPath.SERVER_PATH, "/v1/mechanisms/price/" + SharedPreferencesUtil.getMechanismId(this) + "?version=2", json -> {
            JSONObject data = json.optJSONObject("data");
            if (data == null) return;
            id_tv_column_title.setText(data.optString("vip_alias"));
            id_tv_column_price.setText("￥" + data.optString("price"));
        }, null);
    }

    /** 分类，第一个为全部 */
    private void initCategory() {
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/mechanism/category/index", json -> {
            // Clearing first keeps repeated calls from duplicating chips. Index 0 is always the 全部
            // entry with id "0", followed by the server categories in order.
            mCategories.clear();
            MechanismCategory all = new MechanismCategory();
            all.setId("0");
            all.setTitle("全部");
            mCategories.add(all);
            JSONArray array = json.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                MechanismCategory category = new MechanismCategory();
                category.setId(array.getJSONObject(i).getString("id"));
                category.setTitle(array.getJSONObject(i).getString("title"));
                mCategories.add(category);
            }
            rv_classification.setAdapter(new CategoryAdapter());
        }, null);
    }

    /** 当前分类的专栏 */
    private void initSubscribes() {
        // Both callbacks dismiss the swipe indicator. The success path replaces the adapter with a
        // new OnlineColumnAdapter rather than updating the old one.
        FindHttp.get(this, RequestPath.SERVER_PATH_I, "/api/api/mechanism/category/teacher/" + category_id, json -> {
            mSubscribesList.dismissSwipeRefresh();
            mSubscribesList.setAdapter(new OnlineColumnAdapter(this, ColumnClassifyDetailActivity.parseTeachers(json.optJSONArray("data"))));
        }, () -> mSubscribesList.dismissSwipeRefresh());
    }

    private void initShare() {
        // The link carries category_id, so a share made while a category is selected points to
        // that filtered list.
        String url = AppUtils.getShareHomePart(this, "page/the-column/subscribe?purchaseId=" + category_id, "&shareId=");
        String title = "我分享了" + SharedPreferencesUtil.getMechanismsName(this) + "的知识订阅专栏给你，快来看看吧～";
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        new ShareDialog(this, this, "default", web, "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + title + url,
                SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
    }

    /**
     * Draws each category as a bare TextView chip and highlights the one whose id equals
     * category_id.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView label = new TextView(parent.getContext());
            // Padding values are raw pixels, not dp.
            label.setPadding(30, 20, 30, 20);
            return new RecyclerView.ViewHolder(label) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MechanismCategory category = mCategories.get(position);
            TextView label = (TextView) holder.itemView;
            label.setText(category.getTitle());
            // Highlighting compares ids as strings, so the selected chip is found by equality with
            // category_id rather than by position.
            label.setTextColor(getResources().getColor(category.getId().equals(category_id) ? R.color.yellowFF7A2E : R.color.color_666666));
            // The click listener is replaced on every bind. A click stores the id, redraws all
            // chips so the highlight moves, shows the refresh spinner and refetches the list.
            label.setOnClickListener(v -> {
                category_id = category.getId();
                notifyDataSetChanged();
                mSubscribesList.showSwipeRefresh();
                initSubscribes();
            });
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }
    }
}
