/*
 * Binds each GoldConsultantHelpList item to an item_gold_consultant_help_list row in a recycler
 * list. The adapter makes one holder per row from its Activity. onInitializeView looks up the
 * row's views, and setData then fills them for each item, parsing the item's record and user_tag
 * strings as JSON arrays. Click handlers open FollowUpRecordActivity with the item's uid, show a
 * purchase-record dialog, or call back into GoldConsultantHelpListActivity when that is the host.
 * initTagData fills the tag FlowLayout and, once layout has run, wires the arrows that expand and
 * collapse it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.view.AgentsAndConsultantsSeePurchaseRecordDialog;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.FollowUpRecordActivity;
import com.obmetec.view.personal.GoldConsultantHelpListActivity;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoldConsultantHelpListAdapter extends RecyclerAdapter<GoldConsultantHelpList> {
    /**
     * Kept as an Activity, not just a Context, because holders start activities from it and check
     * whether it is GoldConsultantHelpListActivity.
     */
    private Activity mContext;

    public GoldConsultantHelpListAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<GoldConsultantHelpList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, whatever viewType is.
        return new GoldConsultantHelpListHolder(parent, mContext);
    }

    public static class GoldConsultantHelpListHolder extends BaseViewHolder<GoldConsultantHelpList> {
        RoundImageView id_riv_avatar_gchl;
        TextView id_tv_nickname_gchl;
        FrameLayout id_fl_user_tag_bg_gchl;
        FlowLayout id_fl_user_tag_gchl;
        ImageView id_iv_label_arrow_down_gchl;
        ImageView id_iv_label_arrow_up_gchl;
        LinearLayout id_ll_mobile_gchl;
        TextView id_tv_mobile_gchl;
        FrameLayout id_fl_record_content_gchl;
        TextView id_tv_record_content_gchl;
        TextView id_tv_reward_ratio_gchl;
        TextView id_tv_agent_info_gchl;
        TextView id_tv_purchase_records_gchl;
        TextView id_tv_stick_label_gchl;
        TextView id_tv_follow_up_record_gchl;
        //有效期
        TextView id_tv_expire_day_gchl;
        Activity mContext;

        GoldConsultantHelpListHolder(ViewGroup parent, Activity context) {
            super(parent, R.layout.item_gold_consultant_help_list);
            this.mContext = context;
        }

        @Override
        public void setData(GoldConsultantHelpList data) {
            super.setData(data);
            String avatar = data.getAvatar();
            String nickname = data.getNickname();
            String mobile = data.getMobile();
            String reward_ratio = data.getReward_ratio();
            // agent_id arrives as a string and is parsed here; below, it decides whether the
            // mobile row is shown and how the agent line reads.
            int agent_id = Integer.parseInt(data.getAgent_id());
            String agent_nickname = data.getAgent_nickname();
            String agent_mobile = data.getAgent_mobile();

            String expire_day = data.getDay();
            String record_str = data.getRecord();
            String user_tag = data.getUser_tag();
            int expire_status = data.getStatus();

            // Disk caching is off, so the avatar is fetched again rather than read from disk; the
            // placeholder shows until the image loads.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.consultant_default_avatar_bg)).into(id_riv_avatar_gchl);

            //状态为1时显示剩余天数
            if (expire_status == 1) {
                id_tv_expire_day_gchl.setVisibility(View.VISIBLE);
                // With status 1 and day "5" the text reads 剩余5天; any other status hides the view.
                id_tv_expire_day_gchl.setText("剩余" + expire_day + "天");
            } else {
                id_tv_expire_day_gchl.setVisibility(View.GONE);
            }

            // With agent_id 0 the mobile row is hidden and only the agent nickname is shown.
            // Otherwise nickname X and agent mobile M give X(M)求助, and the row shows the item's
            // own mobile.
            if (agent_id == 0) {
                id_ll_mobile_gchl.setVisibility(View.GONE);
                id_tv_agent_info_gchl.setText(agent_nickname + "求助");
            } else {
                id_ll_mobile_gchl.setVisibility(View.VISIBLE);
                id_tv_mobile_gchl.setText(mobile);
                id_tv_agent_info_gchl.setText(agent_nickname + "(" + agent_mobile + ")" + "求助");
            }

            //记录内容
            try {
                // Only the first element's content is shown; an empty array or an empty content
                // hides the frame. This block and the tag block share one try, so a JSONException
                // here also skips the tag section.
                JSONArray record_array = new JSONArray(record_str);
                if (record_array.length() > 0) {
                    String nickName = record_array.getJSONObject(0).optString("content");
                    if (!TextUtils.isEmpty(nickName)) {
                        id_fl_record_content_gchl.setVisibility(View.VISIBLE);
                        id_tv_record_content_gchl.setText(nickName);
                    } else {
                        id_fl_record_content_gchl.setVisibility(View.GONE);
                    }
                } else {
                    id_fl_record_content_gchl.setVisibility(View.GONE);
                }

                //客户标签
                if(!TextUtils.isEmpty(user_tag)) {
                    List<String> tagList = new ArrayList<>();
                    // user_tag must be a JSON array of objects that each hold tag_name; a missing
                    // tag_name throws JSONException, which lands in the catch below.
                    JSONArray user_tag_jsonarray = new JSONArray(user_tag);
                    if (user_tag_jsonarray.length() > 0) {
                        id_fl_user_tag_bg_gchl.setVisibility(View.VISIBLE);
                        for (int i = 0; i < user_tag_jsonarray.length(); i++) {
                            String tag_name = user_tag_jsonarray.getJSONObject(i).getString("tag_name");
                            tagList.add(tag_name);
                        }
                        initTagData(id_fl_user_tag_gchl, id_iv_label_arrow_down_gchl, id_iv_label_arrow_up_gchl, tagList);
                    } else {
                        id_fl_user_tag_bg_gchl.setVisibility(View.GONE);
                    }
                } else {
                    id_fl_user_tag_bg_gchl.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //跟进记录
            id_fl_record_content_gchl.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, FollowUpRecordActivity.class);
                intent.putExtra("uid", data.getUid());
                mContext.startActivity(intent);
            });

            //可见购买记录
            id_tv_purchase_records_gchl.setOnClickListener(v -> {
                AgentsAndConsultantsSeePurchaseRecordDialog mDialog = new AgentsAndConsultantsSeePurchaseRecordDialog(mContext, data.getUid(), 1);
                mDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
            });

            //显示客户标签
            id_tv_stick_label_gchl.setOnClickListener(v -> {
                // Only the list activity can handle this; under any other host the click does
                // nothing. It receives the raw user_tag JSON, the uid and an index one less than
                // getAdapterPosition().
                if (mContext instanceof GoldConsultantHelpListActivity){
                    ((GoldConsultantHelpListActivity)mContext).initShowCustomerLabel(data.getUser_tag(),data.getUid(), getAdapterPosition()-1);
                }
            });

            //跟进记录
            id_tv_follow_up_record_gchl.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, FollowUpRecordActivity.class);
                intent.putExtra("uid", data.getUid());
                mContext.startActivity(intent);
            });

            id_tv_nickname_gchl.setText(nickname);
            // A reward_ratio of "10" shows as 奖励10%.
            id_tv_reward_ratio_gchl.setText("奖励" + reward_ratio + "%");
            //长按复制电话
            id_tv_mobile_gchl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AppUtils.copyCallPhoneDialog(mContext, mobile);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData relies on these fields being set here first; each lookup fills the field of
            // the same name.
            id_riv_avatar_gchl = (RoundImageView) findViewById(R.id.id_riv_avatar_gchl);
            id_tv_nickname_gchl = (TextView) findViewById(R.id.id_tv_nickname_gchl);
            id_fl_user_tag_bg_gchl = (FrameLayout) findViewById(R.id.id_fl_user_tag_bg_gchl);
            id_fl_user_tag_gchl = (FlowLayout) findViewById(R.id.id_fl_user_tag_gchl);
            id_iv_label_arrow_down_gchl = (ImageView) findViewById(R.id.id_iv_label_arrow_down_gchl);
            id_iv_label_arrow_up_gchl = (ImageView) findViewById(R.id.id_iv_label_arrow_up_gchl);
            id_ll_mobile_gchl = (LinearLayout) findViewById(R.id.id_ll_mobile_gchl);
            id_tv_mobile_gchl = (TextView) findViewById(R.id.id_tv_mobile_gchl);
            id_fl_record_content_gchl = (FrameLayout) findViewById(R.id.id_fl_record_content_gchl);
            id_tv_record_content_gchl = (TextView) findViewById(R.id.id_tv_record_content_gchl);
            id_tv_reward_ratio_gchl = (TextView) findViewById(R.id.id_tv_reward_ratio_gchl);
            id_tv_agent_info_gchl = (TextView) findViewById(R.id.id_tv_agent_info_gchl);
            id_tv_purchase_records_gchl = (TextView) findViewById(R.id.id_tv_purchase_records_gchl);
            id_tv_stick_label_gchl = (TextView) findViewById(R.id.id_tv_stick_label_gchl);
            id_tv_follow_up_record_gchl = (TextView) findViewById(R.id.id_tv_follow_up_record_gchl);
            id_tv_expire_day_gchl = (TextView) findViewById(R.id.id_tv_expire_day_gchl);
        }

        @Override
        public void onItemViewClick(GoldConsultantHelpList data) {
            super.onItemViewClick(data);
        }

        /**
         * Rebuilds the tag views from tagData and sets up the two arrows that expand and collapse
         * the flow layout.
         */
        private void initTagData(FlowLayout flowLayout, ImageView id_iv_arrow_down_vlt, ImageView id_iv_arrow_up_vlt, List<String> tagData) {
            // Clears tags left over from the row's previous item before this item's tags are
            // added.
            flowLayout.removeAllViews();
            for (int i = 0; i < tagData.size(); i++) {
                // Inflated with attachToRoot false, so the layout params come from flowLayout and
                // the view is added only once, by addView below.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.gchl_label_tv_view, flowLayout, false);
                tv.setText(tagData.get(i));
                tv.setOnClickListener(view -> {
                });
                flowLayout.addView(tv);
            }

            // Posted so it runs after the queued layout pass, when the flow layout has placed its
            // lines; the size of mLineHeight is read as the line count. With one line or none,
            // both arrows stay hidden.
            flowLayout.post(() -> {
                int line = flowLayout.mLineHeight.size();
                if (line > 1) {
                    id_iv_arrow_down_vlt.setVisibility(View.VISIBLE);
                    id_iv_arrow_up_vlt.setVisibility(View.GONE);
                } else {
                    id_iv_arrow_down_vlt.setVisibility(View.GONE);
                    id_iv_arrow_up_vlt.setVisibility(View.GONE);
                }

                id_iv_arrow_down_vlt.setOnClickListener(view -> {
                    id_iv_arrow_down_vlt.setVisibility(View.GONE);
                    id_iv_arrow_up_vlt.setVisibility(View.VISIBLE);
                    // Expanding replaces the params with full width and wrap-content height, so
                    // every line shows.
                    flowLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                });

                id_iv_arrow_up_vlt.setOnClickListener(view -> {
                    id_iv_arrow_down_vlt.setVisibility(View.VISIBLE);
                    id_iv_arrow_up_vlt.setVisibility(View.GONE);
                    ViewGroup.LayoutParams lp = flowLayout.getLayoutParams();
                    // Collapsing divides the current height by the line count taken when the post
                    // ran; for example, 300 px over 3 lines gives 100, about one line's height.
                    lp.height = flowLayout.getHeight() / line;
                    flowLayout.setLayoutParams(lp);
                });
            });
        }
    }
}
