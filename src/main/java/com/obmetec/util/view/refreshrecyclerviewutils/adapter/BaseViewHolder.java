/*
 * Row holder for RecyclerAdapter that remembers the last bound item so that a click on the whole
 * row can hand it to onItemViewClick; subclasses override the empty hooks.
 */
package com.obmetec.util.view.refreshrecyclerviewutils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerAdapter 的条目：子类在 onInitializeView 里找控件，在 setData 里绑定数据，
 * 点击整条时回调 onItemViewClick(当前数据)。
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Stays null until setData runs, and a click before binding passes null.
     */
    private T mData;

    /** 头部、尾部用：不接管点击 */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // The listener reads mData at click time, so a recycled holder reports the item currently
        // bound to it.
        itemView.setOnClickListener(v -> onItemViewClick(mData));
    }

    /**
     * 由 RecyclerAdapter 在创建后调用一次
     */
    public void onInitializeView() {
    }

    public void setData(T data) {
        mData = data;
    }

    public void onItemViewClick(T data) {
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
