/*
 * Supplies TeacherEvents rows through the shared RecyclerAdapter base. It keeps the Activity so
 * each ParticipateEventsHolder it creates receives it together with the parent view.
 */
package com.obmetec.view.personal.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.TeacherEvents;

public class ParticipateEventsAdapter extends RecyclerAdapter<TeacherEvents> {

    private Activity mActivity;

    public ParticipateEventsAdapter(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public BaseViewHolder<TeacherEvents> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // A new holder is made on each call, and viewType is ignored, so every row uses one holder
        // type.
        return new ParticipateEventsHolder(parent, mActivity);
    }
}
