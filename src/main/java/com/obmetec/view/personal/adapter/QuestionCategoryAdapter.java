/*
 * Lists ServiceQuestion titles, one per row, in a RecyclerView built on the shared RecyclerAdapter
 * base. Tapping a row opens AnswerDetailActivity with the question's id under "id". The holder is
 * a static nested class, so it gets the Context through its constructor rather than from the
 * adapter.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.AnswerDetailActivity;
import com.obmetec.view.personal.bean.ServiceQuestion;

public class QuestionCategoryAdapter extends RecyclerAdapter<ServiceQuestion> {

    private final Context mContext;

    public QuestionCategoryAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder<ServiceQuestion> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same holder and layout.
        return new QuestionsDetailsHolder(parent, mContext);
    }

    private static class QuestionsDetailsHolder extends BaseViewHolder<ServiceQuestion> {

        TextView id_tv_title_quest;

        Context mContext;

        QuestionsDetailsHolder(ViewGroup parent, Context context) {
            super(parent, R.layout.item_question_category_list);
            mContext = context;
        }

        @Override
        public void setData(ServiceQuestion serviceQuestion) {
            super.setData(serviceQuestion);
            String title = serviceQuestion.getTitle();
            id_tv_title_quest.setText(title);

            // The click listener is replaced on each bind, so it always holds the question this
            // row currently shows.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, AnswerDetailActivity.class);
                intent.putExtra("id", serviceQuestion.getId());
                mContext.startActivity(intent);
            });
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // This lookup must run before setData, which writes the title into this view.
            id_tv_title_quest = (TextView) findViewById(R.id.id_tv_title_quest);
        }
    }

}
