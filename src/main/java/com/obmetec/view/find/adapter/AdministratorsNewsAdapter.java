/*
 * Lists message items and opens a detail screen for the one tapped. The RecyclerAdapter base
 * creates one UpdateVideoHolder per row. The holder finds its three text views in onInitializeView
 * and fills them in setData. On an item click it starts MechanismMessagesDetailsActivity with the
 * item's information_id as an extra.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.find.MechanismMessagesDetailsActivity;
import com.obmetec.view.find.bean.MechanismMessages;

public class AdministratorsNewsAdapter extends RecyclerAdapter<MechanismMessages> {
    private Context mContext;


    public AdministratorsNewsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder<MechanismMessages> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new UpdateVideoHolder(parent,mContext);
    }

    public class UpdateVideoHolder extends BaseViewHolder<MechanismMessages> {
        /**
         * Holds the adapter's context, used only to start the detail screen.
         */
        Context mContext;
        TextView id_tv_created_at_msn;
        TextView id_tv_content_msn;
        TextView id_tv_news_type_msn;

        public UpdateVideoHolder(ViewGroup parent,Context context) {
            super(parent, R.layout.item_mechanism_system_news);
            this.mContext=context;
        }

        @Override
        public void setData(MechanismMessages data) {
            super.setData(data);
            // The date text is shown exactly as received, with no formatting.
            id_tv_created_at_msn.setText(data.getCreated_at());
            String content=data.getContent();
            // Content that is empty or the literal text "null" is replaced with a fixed prompt, so
            // the row never shows a blank or the word null.
            if (TextUtils.isEmpty(content) || content.equals("null")){
                id_tv_content_msn.setText("点击查看更多");
            }else {
                id_tv_content_msn.setText(content);
            }
            id_tv_news_type_msn.setText(data.getTitle());
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            id_tv_created_at_msn =(TextView) findViewById(R.id.id_tv_created_at_msn);
            id_tv_content_msn =(TextView) findViewById(R.id.id_tv_content_msn);
            id_tv_news_type_msn =(TextView) findViewById(R.id.id_tv_news_type_msn);
        }

        @Override
        public void onItemViewClick(MechanismMessages data) {
            super.onItemViewClick(data);
            // The id is sent under the key "information_id", and the detail screen must read it
            // back under that same key.
            String information_id=data.getInformation_id();
            Intent intent1 = new Intent(mContext,MechanismMessagesDetailsActivity.class);
            intent1.putExtra("information_id", information_id);
            mContext.startActivity(intent1);
        }

    }



}
