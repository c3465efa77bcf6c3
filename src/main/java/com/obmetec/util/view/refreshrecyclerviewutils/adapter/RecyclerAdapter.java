/*
 * Adapter that lays out an optional header view, the data rows and an optional footer row. The
 * footer exists only while a load-more Action is set, its state is not FOOTER_NONE and there is
 * data. Binding the footer in FOOTER_LOAD_MORE state runs the load-more Action once, and
 * mLoadingMore blocks repeats until addAll, clear or resetLoadMore clears it. Header and footer
 * use negative view types, so that in a GridLayoutManager they span the full row. Data positions
 * are adapter positions minus the header count.
 */
package com.obmetec.util.view.refreshrecyclerviewutils.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RefreshRecyclerView 的适配器：可选头部，数据条目，末尾的加载更多 / 没有更多 尾部。
 * 子类只实现 onCreateBaseViewHolder。位置(position)均为适配器位置，头部占第 0 位。
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Negative so they never collide with subclass view types and so the span lookup can recognise
     * them; subclass types should be zero or greater.
     */
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;
    public static final int FOOTER_NONE = 0, FOOTER_LOAD_MORE = 1, FOOTER_NO_MORE = 2;

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private View mHeader;
    private Action mLoadMoreAction;
    private int mFooterState = FOOTER_LOAD_MORE;
    /**
     * True from the moment a footer bind fires the load-more action until new data or a reset
     * arrives; it keeps rebinding of the footer from firing the action again.
     */
    private boolean mLoadingMore;

    public RecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public void setHeader(View header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) mData.addAll(items);
        // Appending data re-enables load more, so the next time the footer is bound another page
        // can be requested.
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * @param position 适配器位置（含头部）
     */
    public void remove(int position) {
        // With a header, adapter position 3 refers to data index 2; positions on the header or
        // footer are ignored.
        int index = position - headerCount();
        if (index < 0 || index >= mData.size()) return;
        boolean footer = hasFooter();
        mData.remove(index);
        // 删掉最后一条时尾部也随之消失：两行一起移除
        notifyItemRangeRemoved(position, footer && !hasFooter() ? 2 : 1);
        // The following rows are rebound so their stored positions match the shifted data.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void clear() {
        mData.clear();
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
        notifyDataSetChanged();
    }

    /** 重新允许加载更多（下拉刷新时） */
    public void resetLoadMore() {
        mLoadingMore = false;
        setFooterState(FOOTER_LOAD_MORE);
    }

    public void setFooterState(int state) {
        mFooterState = state;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    private boolean hasFooter() {
        // Empty data hides the footer, so an empty list never triggers load more on its own.
        return mLoadMoreAction != null && mFooterState != FOOTER_NONE && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // A header, 10 items and a footer give 12.
        return headerCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeader != null && position == 0) return TYPE_HEADER;
        if (hasFooter() && position == getItemCount() - 1) return TYPE_FOOTER;
        return getViewType(position - headerCount());
    }

    /** The view type of the data row at this index of getData(), handed to onCreateBaseViewHolder; 0 unless overridden. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same header View is reused when a new holder is created, so it is first detached
        // from any earlier parent.
        if (viewType == TYPE_HEADER) return new BaseViewHolder<>(detach(mHeader));
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * mContext.getResources().getDisplayMetrics().density)));
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.parseColor("#999999"));
            footer.setTextSize(13);
            return new BaseViewHolder<>(footer);
        }
        BaseViewHolder<T> holder = onCreateBaseViewHolder(parent, viewType);
        holder.onInitializeView();
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) return;
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(mFooterState == FOOTER_NO_MORE ? "没有更多了" : "正在加载...");
            // Fires at most once per load, when the footer is bound in load-more state; setting
            // the flag first stops the rebinds caused by notifyDataSetChanged from firing again.
            if (mFooterState == FOOTER_LOAD_MORE && !mLoadingMore) {
                mLoadingMore = true;
                // Posted so the action runs after the current bind pass rather than during it.
                holder.itemView.post(() -> {
                    // Rechecked because the action or the footer state may have changed before the
                    // posted call runs.
                    if (mLoadMoreAction != null && mFooterState == FOOTER_LOAD_MORE) mLoadMoreAction.onAction();
                });
            }
            return;
        }
        holder.setData(mData.get(position - headerCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer (negative types) span the whole row; data rows take one
                    // span each.
                    return getItemViewType(position) < 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
