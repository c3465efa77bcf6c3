/*
 * Binds each client-help row: the client's avatar, name, reward ratio and time span, their tags,
 * the first follow-up record, the helping consultant's status and a countdown of remaining days.
 * ClientsHelpAdapter only creates ClientsHelpHolder and passes it the Activity. The holder uses
 * that Activity for Glide, for inflating tag views and for starting screens. onInitializeView
 * looks up the views, setData fills them for each bound item, and initTagData rebuilds the tag
 * flow and then wires the expand and collapse arrows. The record and tag fields arrive as JSON
 * array strings and are parsed again on every bind.
 */
package com.obmetec.view.personal.adapter;

import android.annotation.SuppressLint;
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
import com.obmetec.util.view.AgentsAndConsultantsSeePurchaseRecordDialog;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.FollowUpRecordActivity;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * description：人脉帮助 adapter
 */
public class ClientsHelpAdapter extends RecyclerAdapter<GoldConsultantHelpList> {
    /**
     * Passed to every holder, where it is the Glide context, the owner of the purchase-record
     * dialog and the context FollowUpRecordActivity is started from.
     */
    private Activity mContext;
    
    public ClientsHelpAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }
    
    @Override
    public BaseViewHolder<GoldConsultantHelpList> onCreateBaseViewHolder (ViewGroup parent, int viewType) {
        return new ClientsHelpHolder(parent, mContext);
    }
    
    public static class ClientsHelpHolder extends BaseViewHolder<GoldConsultantHelpList> {
        Activity mContext;
    
        RoundImageView id_riv_avatar_ch;
        TextView id_tv_nickname_ch;
        FrameLayout id_fl_user_tag_bg_ch;
        FlowLayout id_fl_user_tag_ch;
        ImageView id_iv_label_arrow_down_ch;
        ImageView id_iv_label_arrow_up_ch;
        TextView id_tv_reward_ratio_ch;
        TextView id_tv_time_ch;
        FrameLayout id_fl_record_content_ch;
        TextView id_tv_record_content_hint_ch;
        TextView id_tv_record_content_ch;
        RoundImageView id_riv_helper_avatar_ch;
        TextView id_tv_helper_info_ch;
        LinearLayout id_ll_view_transaction_details_ch;
        TextView id_tv_view_transaction_details_ch;
        TextView id_tv_expire_day_ch;
    
        ClientsHelpHolder (final ViewGroup parent, Activity context) {
            super(parent, R.layout.item_clients_help);
            this.mContext = context;
        }
    
        @SuppressLint ("SetTextI18n")
        @Override
        public void setData (GoldConsultantHelpList value) {
            super.setData(value);
            String avatar = value.getAvatar();
            String nickname = value.getNickname();
            String reward_ratio = value.getReward_ratio();
            String helper_nickname = value.getHelper_nickname();
            String helper_mobile = value.getHelper_mobile();
            String helper_avatar = value.getHelper_avatar();
            String day = value.getDay();
            String record = value.getRecord();
            String user_tag = value.getUser_tag();
            int status = value.getStatus();
            String startTime = value.getStartTime();
            String endTime = value.getEndTime();
            
            // Disk caching is turned off, so the avatar is fetched again on each bind, and the
            // placeholder shows while it loads.
            Glide.with(mContext)
                    .load(avatar)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.consultant_default_avatar_bg))
                    .into(id_riv_avatar_ch);
            
            // Same load pattern for the consultant's avatar, with a different placeholder image.
            Glide.with(mContext)
                    .load(helper_avatar)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.default_head_picture))
                    .into(id_riv_helper_avatar_ch);
    
            // Defaults are set before parsing because holders are recycled. The parse may throw
            // before any branch below runs, and without this reset the previous item's record text
            // would stay on screen.
            id_tv_record_content_hint_ch.setVisibility(View.GONE);
            id_tv_record_content_ch.setText("跟进记录：点击添加");
            try {
                JSONArray jsonArray = new JSONArray(record);
                if (jsonArray.length() > 0) {
                    // Only the first record's content is shown, e.g. [{"content":"called"},{...}]
                    // gives "跟进记录：called" and reveals the hint view. A missing or empty content
                    // falls back to the add prompt.
                    String content = jsonArray.getJSONObject(0).optString("content");
                    if (!TextUtils.isEmpty(content)) {
                        id_tv_record_content_hint_ch.setVisibility(View.VISIBLE);
                        id_tv_record_content_ch.setText("跟进记录：" + content);
                    } else {
                        id_tv_record_content_hint_ch.setVisibility(View.GONE);
                        id_tv_record_content_ch.setText("跟进记录：点击添加");
                    }
                } else {
                    id_tv_record_content_hint_ch.setVisibility(View.GONE);
                    id_tv_record_content_ch.setText("跟进记录：点击添加");
                }
                
                // Tags share this try block with the record. A malformed record string therefore
                // skips tag parsing, and the catch hides the tag area even when user_tag is valid.
                if (!TextUtils.isEmpty(user_tag)) {
                    List<String> userTagList = new ArrayList<>();
                    JSONArray userTagArray = new JSONArray(user_tag);
                    if (userTagArray.length() > 0) {
                        id_fl_user_tag_bg_ch.setVisibility(View.VISIBLE);
                        for (int i = 0; i < userTagArray.length(); i++) {
                            // getString throws when an entry lacks tag_name. That aborts the loop
                            // and also ends in the catch, which hides all tags for this item.
                            String tag_name = userTagArray.getJSONObject(i).getString("tag_name");
                            userTagList.add(tag_name);
                        }
                        initTagData(id_fl_user_tag_ch, id_iv_label_arrow_down_ch, id_iv_label_arrow_up_ch, userTagList);
                    } else {
                        id_fl_user_tag_bg_ch.setVisibility(View.GONE);
                    }
                } else {
                    id_fl_user_tag_bg_ch.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                id_fl_user_tag_bg_ch.setVisibility(View.GONE);
            }
            
            // Only status 1 counts as waiting. Every other value is shown as closed and reveals
            // the transaction-details link.
            if (status == 1) { // 等待成交中
                id_ll_view_transaction_details_ch.setVisibility(View.GONE);
                id_tv_helper_info_ch.setText("顾问" + helper_nickname + "(" + helper_mobile + ")：等待成交中");
            } else { // 已成交
                id_ll_view_transaction_details_ch.setVisibility(View.VISIBLE);
                id_tv_helper_info_ch.setText("顾问" + helper_nickname + "(" + helper_mobile + ")：已成交");
            }
    
            // Listeners are set on every bind so they capture the current item. The dialog is
            // built for this item's uid, with 0 as its third argument.
            id_tv_view_transaction_details_ch.setOnClickListener(v -> new AgentsAndConsultantsSeePurchaseRecordDialog(mContext, value.getUid(), 0).
                    builder().setCancelable(true).setCanceledOnTouchOutside(true).show());
            
            // 跟进记录
            id_fl_record_content_ch.setOnClickListener(v -> {
                // The follow-up screen receives the client's uid under the "uid" extra.
                Intent intent = new Intent(mContext, FollowUpRecordActivity.class);
                intent.putExtra("uid", value.getUid());
                mContext.startActivity(intent);
            });
    
            // day must be a whole number when present, because parseInt sits outside the JSON try.
            // The countdown only appears in the last week: "5" gives "剩余5天", while "8" clears the
            // text. Clearing is needed so recycled rows do not keep an old countdown.
            if (!TextUtils.isEmpty(day)) {
                int i = Integer.parseInt(day);
                if (i > 7) {
                    id_tv_expire_day_ch.setText("");
                } else {
                    id_tv_expire_day_ch.setText("剩余" + day + "天");
                }
            } else {
                id_tv_expire_day_ch.setText("");
            }
            
            id_tv_nickname_ch.setText(nickname);
            // For example, reward_ratio "15" shows "奖励15%". The time span joins the raw start and
            // end strings with " - ".
            id_tv_reward_ratio_ch.setText("奖励" + reward_ratio + "%");
            id_tv_time_ch.setText(startTime + " - " + endTime);
        }
    
        @SuppressLint ("ClickableViewAccessibility")
        @Override
        public void onInitializeView () {
            super.onInitializeView();
            // setData dereferences every view found here, so each id must exist in
            // item_clients_help.
            id_riv_avatar_ch = findViewById(R.id.id_riv_avatar_ch);
            id_tv_nickname_ch = findViewById(R.id.id_tv_nickname_ch);
            id_fl_user_tag_bg_ch = findViewById(R.id.id_fl_user_tag_bg_ch);
            id_fl_user_tag_ch = findViewById(R.id.id_fl_user_tag_ch);
            id_iv_label_arrow_down_ch = findViewById(R.id.id_iv_label_arrow_down_ch);
            id_iv_label_arrow_up_ch = findViewById(R.id.id_iv_label_arrow_up_ch);
            id_tv_reward_ratio_ch = findViewById(R.id.id_tv_reward_ratio_ch);
            id_tv_time_ch = findViewById(R.id.id_tv_time_ch);
            id_fl_record_content_ch = findViewById(R.id.id_fl_record_content_ch);
            id_tv_record_content_ch = findViewById(R.id.id_tv_record_content_ch);
            id_tv_record_content_hint_ch = findViewById(R.id.id_tv_record_content_hint_ch);
            id_riv_helper_avatar_ch = findViewById(R.id.id_riv_helper_avatar_ch);
            id_tv_helper_info_ch = findViewById(R.id.id_tv_helper_info_ch);
            id_ll_view_transaction_details_ch = findViewById(R.id.id_ll_view_transaction_details_ch);
            id_tv_view_transaction_details_ch = findViewById(R.id.id_tv_view_transaction_details_ch);
            id_tv_expire_day_ch = findViewById(R.id.id_tv_expire_day_ch);
        }
    
        /**
         * Adds nothing to the base click handling. This row's actions come from the record area
         * and the details link set in setData.
         */
        @Override
        public void onItemViewClick (GoldConsultantHelpList value) {
            super.onItemViewClick(value);
        }
    
        /**
         * The parameters shadow the holder fields of the same names, and setData passes exactly
         * those fields.
         */
        private void initTagData (FlowLayout id_fl_user_tag_ch, ImageView id_iv_label_arrow_down_ch,
                ImageView id_iv_label_arrow_up_ch, List<String> tag_list) {
            // Clears the tags of the previously bound item, since the flow layout is reused across
            // rows.
            id_fl_user_tag_ch.removeAllViews();
            for (int i = 0; i < tag_list.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.gchl_label_tv_view, id_fl_user_tag_ch, false);
                String tag_name = tag_list.get(i);
                textView.setText(tag_name);
                textView.setOnClickListener(view -> {
                
                });
                id_fl_user_tag_ch.addView(textView);
            }
    
            // Deferred with post so that the size of mLineHeight is read after the newly added
            // tags have had a chance to be laid out.
            id_fl_user_tag_ch.post(() -> {
                // The size of mLineHeight is used as the line count. More than one line shows the
                // down arrow; one line or none hides both arrows.
                int size = id_fl_user_tag_ch.mLineHeight.size();
                if (size > 1) {
                    id_iv_label_arrow_down_ch.setVisibility(View.VISIBLE);
                } else {
                    id_iv_label_arrow_down_ch.setVisibility(View.GONE);
                }
        
                id_iv_label_arrow_up_ch.setVisibility(View.GONE);
        
                id_iv_label_arrow_down_ch.setOnClickListener(view -> {
                    id_iv_label_arrow_down_ch.setVisibility(View.GONE);
                    id_iv_label_arrow_up_ch.setVisibility(View.VISIBLE);
            
                    // Expanding replaces the layout params with full width and wrap-content
                    // height, so every line of tags is shown.
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    id_fl_user_tag_ch.setLayoutParams(params);
                });
        
                id_iv_label_arrow_up_ch.setOnClickListener(view -> {
                    id_iv_label_arrow_down_ch.setVisibility(View.VISIBLE);
                    id_iv_label_arrow_up_ch.setVisibility(View.GONE);
            
                    ViewGroup.LayoutParams params = id_fl_user_tag_ch.getLayoutParams();
                    // Collapsing sets the height to the current height divided by the line count,
                    // e.g. 3 lines at 150 px give 50 px. That shows one line when all lines have
                    // equal height. size is the count captured when this bind's tags were laid
                    // out.
                    params.height = id_fl_user_tag_ch.getHeight() / size;
                    id_fl_user_tag_ch.setLayoutParams(params);
                });
            });
        }
    }
}
