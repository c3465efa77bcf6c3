/*
 * Shows returned help records. Each row binds a GoldConsultantHelpList item with its avatar,
 * nickname, return time, the consultant who asked for help, and the first follow-up record if
 * there is one. onInitializeView looks up the views, setData fills them for each item, and tapping
 * the record frame opens FollowUpRecordActivity with the item's uid.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.FollowUpRecordActivity;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;

import org.json.JSONArray;
import org.json.JSONException;

public class HelpReturnRecordAdapter extends RecyclerAdapter<GoldConsultantHelpList> {
    /**
     * An Activity so the click handler can start FollowUpRecordActivity from it.
     */
    private Activity mContext;

    public HelpReturnRecordAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<GoldConsultantHelpList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new HelpReturnRecordHolder(parent, mContext);
    }

    public static class HelpReturnRecordHolder extends BaseViewHolder<GoldConsultantHelpList> {
        RoundImageView id_riv_avatar_hrr;
        TextView id_tv_nickname_hrr;
        TextView id_tv_time_hrr;
        TextView id_tv_helper_info_hrr;
        FrameLayout id_fl_record_content_hrr;
        TextView id_tv_record_content_hrr;
        Activity mContext;

        HelpReturnRecordHolder(ViewGroup parent, Activity context) {
            super(parent, R.layout.item_help_return_record);
            this.mContext = context;
        }

        @Override
        public void setData(GoldConsultantHelpList data) {
            super.setData(data);
            String avatar = data.getAvatar();
            String nickname = data.getNickname();
            String helper_nickname = data.getHelper_nickname();
            String helper_mobile = data.getHelper_mobile();
            String record_str = data.getRecord();
            String endTime = data.getEndTime();

            // Disk caching is off for avatars; the default avatar shows until the image loads.
            Glide.with(mContext).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.consultant_default_avatar_bg)).into(id_riv_avatar_hrr);

            //记录内容
            try {
                // A parse failure hides the frame, so no state from the last row bound here
                // remains.
                JSONArray record_array = new JSONArray(record_str);
                // Only element 0's content is used; if it is absent or empty, or the array is
                // empty, the frame is hidden. A content of "abc" shows as 跟进记录：abc.
                if (record_array.length() > 0) {
                    String nickName = record_array.getJSONObject(0).optString("content");
                    if (!TextUtils.isEmpty(nickName)) {
                        id_fl_record_content_hrr.setVisibility(View.VISIBLE);
                        id_tv_record_content_hrr.setText("跟进记录：" + nickName);
                    } else {
                        id_fl_record_content_hrr.setVisibility(View.GONE);
                    }
                } else {
                    id_fl_record_content_hrr.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                id_fl_record_content_hrr.setVisibility(View.GONE);
            }

            //跟进记录
            id_fl_record_content_hrr.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, FollowUpRecordActivity.class);
                intent.putExtra("uid", data.getUid());
                mContext.startActivity(intent);
            });

            id_tv_nickname_hrr.setText(nickname);
            // endTime and the helper's name and mobile are shown as given, without formatting.
            id_tv_time_hrr.setText("退回时间：  " + endTime);
            id_tv_helper_info_hrr.setText("求助顾问：      "+helper_nickname+"(" + helper_mobile + ")");
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData relies on these fields being set here first.
            id_riv_avatar_hrr = (RoundImageView) findViewById(R.id.id_riv_avatar_hrr);
            id_tv_nickname_hrr = (TextView) findViewById(R.id.id_tv_nickname_hrr);
            id_tv_time_hrr = (TextView) findViewById(R.id.id_tv_time_hrr);
            id_tv_helper_info_hrr = (TextView) findViewById(R.id.id_tv_helper_info_hrr);
            id_fl_record_content_hrr = (FrameLayout) findViewById(R.id.id_fl_record_content_hrr);
            id_tv_record_content_hrr = (TextView) findViewById(R.id.id_tv_record_content_hrr);
        }

        @Override
        public void onItemViewClick(GoldConsultantHelpList data) {
            super.onItemViewClick(data);
        }
    }
}
