/*
 * Binds each customer search result to a row showing avatar, nickname, mobile, binding time, a tag
 * strip that can fold and unfold, and action buttons. The adapter creates one
 * ClientsCustomerHolder per row and hands it the hosting Activity. The holder looks up its views
 * in onInitializeView, and setData relies on those fields when it fills the row and attaches click
 * handlers. Those handlers start other activities or call back into CustomerSearchActivity. The
 * help button writes the row's uid into the static AppUtils.agentHelpUsersUid list, which every
 * row and screen shares, before it opens GoldAdvisorListActivity. Tags arrive as a JSON array
 * string, and initTagData lays them out in a FlowLayout, showing fold arrows once layout shows the
 * tags wrap onto more than one line.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.CustomerSearchActivity;
import com.obmetec.view.personal.GoldAdvisorListActivity;
import com.obmetec.view.personal.OwnerQueryActivity;
import com.obmetec.view.personal.RateLearningActivity;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户搜索列表适配器
 */
public class CustomerSearchAdapter extends RecyclerAdapter<GoldConsultantHelpList> {
    /**
     * Kept as an Activity rather than a plain Context, because holders start activities from it
     * and test whether it is a CustomerSearchActivity.
     */
    private Activity mContext;

    public CustomerSearchAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<GoldConsultantHelpList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ClientsCustomerHolder(parent, mContext);
    }


    /**
     * The class is static, so it cannot reach the adapter's fields and receives the Activity
     * through its constructor instead.
     */
    public static class ClientsCustomerHolder extends BaseViewHolder<GoldConsultantHelpList> {
        RoundImageView id_riv_avatar_cc;
        TextView id_tv_nickname_cc;
        FrameLayout id_fl_user_tag_bg_cc;
        FlowLayout id_fl_user_tag_cc;
        ImageView id_iv_label_arrow_down_cc;
        ImageView id_iv_label_arrow_up_cc;
        TextView id_tv_mobile_cc;
        TextView id_tv_created_at_cc;
        TextView id_tv_purchase_records_cc;
        TextView id_tv_learn_records_cc;
        TextView id_tv_stick_label_cc;
        TextView id_tv_ask_for_help_cc;
        Activity mContext;

        ClientsCustomerHolder(ViewGroup itemView, Activity mContext) {
            super(itemView, R.layout.item_clients_customer);
            this.mContext = mContext;
        }

        @Override
        public void setData(GoldConsultantHelpList goldConsultantHelpList) {
            super.setData(goldConsultantHelpList);
            String avatarUrl = goldConsultantHelpList.getAvatar();
            String nickname = goldConsultantHelpList.getNickname();
            String mobile = goldConsultantHelpList.getMobile();
            String created_at = goldConsultantHelpList.getCreated_at();
            String user_tag = goldConsultantHelpList.getUser_tag();
            int is_helper = goldConsultantHelpList.getIs_helper();

            // Avatars are not written to Glide's disk cache, and the default avatar image shows
            // while a load is pending.
            Glide.with(mContext).load(avatarUrl).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.consultant_default_avatar_bg))
                    .into(id_riv_avatar_cc);

            //用户标签
            if (!TextUtils.isEmpty(user_tag)) {
                // user_tag is read as an array of objects that each carry "tag_name"; for example
                // [{"tag_name":"A"},{"tag_name":"B"}] becomes ["A","B"]. A malformed string or a
                // missing key only prints the stack trace, and initTagData is not reached.
                try {
                    List<String> customerTagList = new ArrayList<>();
                    JSONArray customerTagArray = new JSONArray(user_tag);
                    if (customerTagArray.length() > 0) {
                        // Visibility is set in every branch because holders are recycled, and a
                        // row would otherwise keep the previous item's state.
                        id_fl_user_tag_bg_cc.setVisibility(View.VISIBLE);
                        for (int i = 0; i < customerTagArray.length(); i++) {
                            JSONObject customerTagObj = customerTagArray.getJSONObject(i);
                            String tag_name = customerTagObj.getString("tag_name");
                            customerTagList.add(tag_name);
                        }
                        //标签展示数据初始化
                        initTagData(id_fl_user_tag_cc, id_iv_label_arrow_down_cc, id_iv_label_arrow_up_cc, customerTagList);
                    } else {
                        id_fl_user_tag_bg_cc.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A null or empty tag string hides the whole tag strip.
                id_fl_user_tag_bg_cc.setVisibility(View.GONE);
            }

            //求助状态
            if (is_helper == 1) {
                //已求助
                id_tv_ask_for_help_cc.setText("已求助");
                // is_helper 1 marks a customer who has already asked for help, so the help label
                // turns grey.
                id_tv_ask_for_help_cc.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                id_tv_purchase_records_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_tv_stick_label_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_tv_purchase_records_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_tv_stick_label_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                //求助成交
                id_tv_ask_for_help_cc.setText("求助成交");
                // Any value other than 1 shows the help label in the normal dark text colour.
                id_tv_ask_for_help_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_tv_purchase_records_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_tv_stick_label_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                id_tv_ask_for_help_cc.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

            // The listener is replaced on every bind, so it always captures the item currently
            // shown in this row.
            id_tv_ask_for_help_cc.setOnClickListener(v -> {
                // The item's own isShow flag blocks taps while its dialog is showing.
                if (goldConsultantHelpList.isShow()) { //如果已经显示弹框，不能进行下次点击
                    return;
                }
                // Only is_helper 0 opens the advisor list. A value of 1, or any other value, makes
                // the tap do nothing.
                if (is_helper == 0) {
                    List<String> helpUsersUid = new ArrayList<>();
                    helpUsersUid.add(goldConsultantHelpList.getUid());
                    // The static list is replaced by a new single-element list, so only this one
                    // customer is selected.
                    AppUtils.agentHelpUsersUid = helpUsersUid;
                    if (AppUtils.agentHelpUsersUid.size() == 0) return;
                    Intent intent = new Intent(mContext, GoldAdvisorListActivity.class);
                    mContext.startActivity(intent);
                }
            });

            //订单记录
            id_tv_purchase_records_cc.setOnClickListener(v -> {
                // Opens the order query screen with type 1 and the customer's mobile as extras.
                Intent intent = new Intent(mContext, OwnerQueryActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("mobile", goldConsultantHelpList.getMobile());
                mContext.startActivity(intent);
            });

            //学习记录
            id_tv_learn_records_cc.setOnClickListener(v -> {
                // The customer's uid travels under the extra key "user_id".
                Intent intent = new Intent(mContext, RateLearningActivity.class);
                intent.putExtra("user_id", goldConsultantHelpList.getUid());
                mContext.startActivity(intent);
            });

            //标签设置
            id_tv_stick_label_cc.setOnClickListener(v -> {
                // The dialog is only opened when the host is CustomerSearchActivity.
                // getAdapterPosition is read at tap time, so it gives the row's position at that
                // moment.
                if (mContext instanceof CustomerSearchActivity) {
                    ((CustomerSearchActivity) mContext).showCustomerLabelDialog(goldConsultantHelpList.getUser_tag(), goldConsultantHelpList.getUid(), getAdapterPosition());
                }
            });

            id_tv_nickname_cc.setText(nickname);
            id_tv_mobile_cc.setText(mobile);
            // The binding time is shown after a fixed label prefix.
            id_tv_created_at_cc.setText("绑定时间：" + created_at);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // The ids must exist in item_clients_customer, otherwise findViewById returns null and
            // setData fails.
            id_riv_avatar_cc = (RoundImageView) findViewById(R.id.id_riv_avatar_cc);
            id_tv_nickname_cc = (TextView) findViewById(R.id.id_tv_nickname_cc);

            id_fl_user_tag_bg_cc = (FrameLayout) findViewById(R.id.id_fl_user_tag_bg_cc);
            id_fl_user_tag_cc = (FlowLayout) findViewById(R.id.id_fl_user_tag_cc);
            id_iv_label_arrow_down_cc = (ImageView) findViewById(R.id.id_iv_label_arrow_down_cc);
            id_iv_label_arrow_up_cc = (ImageView) findViewById(R.id.id_iv_label_arrow_up_cc);

            id_tv_mobile_cc = (TextView) findViewById(R.id.id_tv_mobile_cc);
            id_tv_created_at_cc = (TextView) findViewById(R.id.id_tv_created_at_cc);
            id_tv_purchase_records_cc = (TextView) findViewById(R.id.id_tv_purchase_records_cc);
            id_tv_learn_records_cc = (TextView) findViewById(R.id.id_tv_learn_records_cc);
            id_tv_stick_label_cc = (TextView) findViewById(R.id.id_tv_stick_label_cc);
            id_tv_ask_for_help_cc = (TextView) findViewById(R.id.id_tv_ask_for_help_cc);
        }

        @Override
        public void onItemViewClick(GoldConsultantHelpList goldConsultantHelpList) {
            super.onItemViewClick(goldConsultantHelpList);
        }

        /**
         * Fills the strip with one inflated label per tag, then sets up the arrows once the tags
         * have been laid out.
         */
        private void initTagData(FlowLayout flagFl, ImageView arrowDown, ImageView arrowUp, List<String> customerTagList) {
            // Clearing first stops a recycled row from piling its new tags on top of the old ones.
            flagFl.removeAllViews();
            for (int i = 0; i < customerTagList.size(); i++) {
                // The label is inflated against the FlowLayout so it gets matching layout params,
                // but it is not attached until addView below.
                TextView labelTV = (TextView) LayoutInflater.from(mContext).inflate(R.layout.gchl_label_tv_view, flagFl, false);
                labelTV.setText(customerTagList.get(i));
                labelTV.setOnClickListener(v -> {

                });
                flagFl.addView(labelTV);
            }

            // Posted so that it runs after layout, when the FlowLayout's mLineHeight list is
            // populated. Its size is then taken as the line count.
            flagFl.post(() -> {
                int lines = flagFl.mLineHeight.size();
                //如果行数大于1才显示下拉收起
                if (lines > 1) {
                    arrowDown.setVisibility(View.VISIBLE);
                } else {
                    arrowDown.setVisibility(View.GONE);
                }
                // Each bind starts folded, so the up arrow is hidden even on rows that were left
                // expanded before recycling.
                arrowUp.setVisibility(View.GONE);
                //展开
                arrowDown.setOnClickListener(view -> {
                    arrowDown.setVisibility(View.GONE);
                    arrowUp.setVisibility(View.VISIBLE);
                    // Unfolding swaps in MATCH_PARENT by WRAP_CONTENT params, so every tag line
                    // shows.
                    flagFl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                });
                //折叠
                arrowUp.setOnClickListener(view -> {
                    arrowDown.setVisibility(View.VISIBLE);
                    arrowUp.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = flagFl.getLayoutParams();
                    // Folding sets the height to total height divided by line count; for example,
                    // 90 px over 3 lines gives 30 px, which is one line when all lines are the
                    // same height. lines is the count captured when this runnable ran.
                    params.height = flagFl.getHeight() / lines;
                    flagFl.setLayoutParams(params);
                });
            });
        }
    }
}
