/*
 * Shows dynamics in a home-page module by reusing AllMechanismHolder, the row of the mechanism
 * dynamic list. Each wrapper BaseViewHolder shares that row's itemView and forwards initialization
 * to it. On every bind it copies the HomePageList fields into a fresh Dynamic and hands it to the
 * row with the current adapter position.
 */
package com.obmetec.view.find.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.obmetec.util.view.multipicture.interfaces.OnItemPictureClickListener;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.bean.Dynamic;
import com.obmetec.view.find.bean.HomePageList;

import org.json.JSONArray;

/**
 * 首页动态模块：与机构动态列表同一条目（AllMechanismHolder）
 */
public class MechanismDynamicAdapter extends RecyclerAdapter<HomePageList> {

    private final Activity mActivity;
    private final OnItemPictureClickListener mListener;

    public MechanismDynamicAdapter(Activity activity, OnItemPictureClickListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public BaseViewHolder<HomePageList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The row is created first so its itemView can be passed to the wrapper. Both objects work
        // on the same view, and the wrapper only delegates.
        AllMechanismHolder row = new AllMechanismHolder(parent, mActivity, mListener);
        return new BaseViewHolder<HomePageList>(row.itemView) {
            @Override
            public void onInitializeView() {
                row.onInitializeView();
            }

            @Override
            public void setData(HomePageList data) {
                super.setData(data);
                // A new Dynamic is built on each bind, so nothing from a previously shown item
                // carries over.
                Dynamic dynamic = new Dynamic();
                dynamic.setId(data.getId());
                dynamic.setAvatar(data.getAvatar());
                dynamic.setNickname(data.getNickname());
                dynamic.setContent(data.getContent());
                dynamic.setAdd_time(data.getAdd_time());
                dynamic.setType(data.getType());
                // res is turned into a JSON array string; a null res stays null.
                dynamic.setRes(data.getRes() == null ? null : new JSONArray(data.getRes()).toString());
                dynamic.setDuration(data.getDuration());
                // The single cover value fills all three cover fields of Dynamic, so whichever one
                // the row reads gets the same image.
                dynamic.setActivity_thumb(data.getCover());
                dynamic.setNews_logo(data.getCover());
                dynamic.setVideo_cover(data.getCover());
                // The position is taken from getAdapterPosition at bind time.
                row.bind(dynamic, getAdapterPosition());
            }
        };
    }
}
