/*
 * Binds a list of AnchorListInfo records to inflated item_anchor_live_list rows, filling cover,
 * title, participant count, a status label and a start-time label. The day boundaries used for the
 * time label are read once in the constructor and compared against each record's parsed start time
 * on every bind. Tapping a row either starts one-key login or opens the live session for that
 * record's id, depending on the login check at tap time.
 */
package com.obmetec.util.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.DateUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.view.personal.bean.AnchorListInfo;

import java.util.List;

public class NowLiveListAdapter extends RecyclerView.Adapter<NowLiveListAdapter.ViewHolder> {
    private Activity context;
    private List<AnchorListInfo> mData;
    /**
     * Captured once at construction, so every later bind compares start times against the
     * boundaries that were current when the adapter was built.
     */
    private int timeMorning, timeNight, secondTimeNight;

    public NowLiveListAdapter(Activity context, List<AnchorListInfo> mData) {
        this.context = context;
        this.mData = mData;
        timeMorning = DateUtil.getTimesMorning();
        timeNight = DateUtil.getTimesNight();
        secondTimeNight = DateUtil.getSecondTimesnight();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_anchor_live_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnchorListInfo anchorListInfo = mData.get(position);
        String cover = anchorListInfo.getCover();
        String id = anchorListInfo.getId();

        Glide.with(context)
                .load(cover)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                .into(holder.id_riv_live_cover);
        holder.id_tv_live_title.setText(anchorListInfo.getTitle());
        holder.id_tv_live_people.setText(anchorListInfo.getReal_number() + "人已参与");
        // Only statuses 0, 1 and 5 get a label; any other value clears the text so a recycled row
        // does not keep the previous item's label.
        int status = anchorListInfo.getStatus();
        if (status == 0) {
            holder.id_tv_live_broadcast.setText("预播");
        } else if (status == 1) {
            holder.id_tv_live_broadcast.setText("直播中");
        } else if (status == 5) {
            holder.id_tv_live_broadcast.setText("回看");
        } else {
            holder.id_tv_live_broadcast.setText("");
        }

        String start_time = anchorListInfo.getStart_time();
        if (!TextUtils.isEmpty(start_time)) {
            int time = DateUtil.getTime(start_time);
            // Characters 11 to 15, which for a start time in year-month-day hour:minute form are
            // the HH:mm part; a string shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            String clock = start_time.substring(11, 16);
            // Comparisons are strict, so a time exactly equal to timeMorning or timeNight falls
            // through to the last branch and shows the raw start_time.
            if (time > timeMorning && time < timeNight) {
                holder.id_tv_live_time.setText("正在直播 · " + "今天" + clock);
            } else if (time > timeNight && time < secondTimeNight) {
                holder.id_tv_live_time.setText("明天" + clock);
            } else {
                holder.id_tv_live_time.setText(start_time);
            }
        } else {
            holder.id_tv_live_time.setText("");
        }

        // The listener is set on every bind and captures this item's id, so a recycled holder
        // always acts on the item it currently shows.
        holder.itemView.setOnClickListener(view -> {
            // When isNotLoggedIn returns true, the tap starts one-key login; otherwise it opens the live
            // session for id.
            if (VerificationUtils.isNotLoggedIn(context)) {
                AppUtils.initOneKeyLogin(context, "");
            } else {
                AppUtils.initGoodLive(context, id, 2, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter reads the caller's list directly, so changes to that list must be followed
        // by the matching notify call.
        return mData.size();
    }

    /**
     * Looks up the five child views once per inflated row so binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView id_riv_live_cover;
        private TextView id_tv_live_title, id_tv_live_people, id_tv_live_broadcast, id_tv_live_time;

        public ViewHolder(View view) {
            super(view);
            id_riv_live_cover = view.findViewById(R.id.id_riv_live_cover);
            id_tv_live_title = view.findViewById(R.id.id_tv_live_title);
            id_tv_live_people = view.findViewById(R.id.id_tv_live_people);
            id_tv_live_broadcast = view.findViewById(R.id.id_tv_live_broadcast);
            id_tv_live_time = view.findViewById(R.id.id_tv_live_time);
        }
    }
}
