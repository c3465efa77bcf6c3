/*
 * RecyclerView adapter that lists relative identities, one text row per ActivityRelatives entry.
 * selection stores an id and a flag, then redraws every row. While the flag is on, the row whose
 * id equals the stored id is drawn blue and every other row grey. Row clicks pass that row's id
 * and is_select value to the listener registered through setOnItemClickListener.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.view.personal.bean.ActivityRelatives;

import java.util.List;

public class IncreaseRelativeAdapter extends RecyclerView.Adapter<IncreaseRelativeAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The caller's list is kept by reference. getItemCount reads its current size, so the caller
     * must follow any change to the list with a notify call.
     */
    private List<ActivityRelatives> mData;
    private Context mContext;

    public IncreaseRelativeAdapter(Context context, List<ActivityRelatives> data) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private int selectedPosition = -1;
    private boolean sFlag = false;
    private String mId;

    /**
     * notifyDataSetChanged rebinds all rows because the row highlighted before also needs its
     * colours reset. When isFlag is true, id must be non-null, since onBindViewHolder calls
     * mId.equals on it.
     */
    public void selection(String id, boolean isFlag) {
        mId = id;
        sFlag = isFlag;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_relative_identity, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int i) {
        String relativeName = mData.get(i).getRelativeName();
        String id = mData.get(i).getId();
        String is_select = mData.get(i).getIs_select();

        viewHolder.id_tv_relative_identity.setText(relativeName);

        // Highlight the selected identity once a selection has been made
        if (sFlag) {
            // While sFlag is false no colour is applied, so rows keep the layout default or
            // colours left over from an earlier highlighted bind.
            if (mId.equals(id)) {
                viewHolder.id_tv_relative_identity.setTextColor(mContext.getResources().getColor(R.color.blue1176FF));
                viewHolder.id_tv_relative_identity.setBackgroundResource(R.drawable.default_address_shape);
            } else {
                viewHolder.id_tv_relative_identity.setTextColor(mContext.getResources().getColor(R.color.gray999999));
                viewHolder.id_tv_relative_identity.setBackgroundResource(R.drawable.invoice_gray_square_shape);
            }
        }

        // The listener is checked at bind time. If it is set after rows are bound, those rows get
        // no click handler until they are rebound.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(id,is_select));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it only caches the identity
     * TextView.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView id_tv_relative_identity;

        public MyViewHolder(View view) {
            super(view);
            id_tv_relative_identity = itemView.findViewById(R.id.id_tv_relative_identity);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * The first argument is named position but receives the item's id string, and the second
         * receives its is_select value.
         */
        void onItemClick(String position,String isSelect);
    }

}
