/*
 * A ListView adapter that renders the top-level comments of one dynamic post. Each row shows the
 * commenter's nickname in bold with the text. When replies exist, it adds a reply count and, for
 * more than one reply, a summary naming the last replier. When the record is flagged, it also
 * highlights a "current" comment. Recycled rows reuse the view lookups held in a ViewHolder stored
 * as the row's tag. Tapping the reply count opens DynamicSingleCommentActivity. That activity gets
 * the post id given to the constructor plus the tapped comment's fields.
 */
package com.obmetec.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.find.DynamicSingleCommentActivity;
import com.obmetec.view.find.bean.DynamicComment;

import java.util.List;

public class HomeDynamicCommentAdapter extends BaseAdapter {
    private int mPos;
    private List<DynamicComment> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Every row's reply click passes this same post id as the "dynamic_id" extra.
     */
    private String mDynamicId;


    public HomeDynamicCommentAdapter(int pos, String dynamic_id, List<DynamicComment> data, Context context) {
        this.mPos = pos;
        this.mDynamicId = dynamic_id;
        this.mDatas = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order, not comment identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row is inflated and its five views are looked up once into a ViewHolder saved
        // with setTag. A recycled row reads the holder back. Because of this reuse, the steps
        // below set visibility in every branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dynamic_comment, parent, false);
            holder = new ViewHolder();
            holder.id_tv_comment_context_dc = convertView.findViewById(R.id.id_tv_comment_context_dc);
            holder.id_tv_dynamic_reply_arrow_dc = convertView.findViewById(R.id.id_tv_dynamic_reply_arrow_dc);
            holder.id_tv_current_comment = convertView.findViewById(R.id.id_tv_current_comment);
            holder.id_tv_the_previous = convertView.findViewById(R.id.id_tv_the_previous);
            holder.id_ll_comment_num_or_current_comment = convertView.findViewById(R.id.id_ll_comment_num_or_current_comment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String comment_nickname = mDatas.get(position).getComment_nickname();
        String comment_content = mDatas.get(position).getComment_content();
        String comment_last_user = mDatas.get(position).getComment_last_user();
        // comment_son_count must be an integer string, since Integer.parseInt throws
        // NumberFormatException for null or non-numeric text.
        int son_count = Integer.parseInt(mDatas.get(position).getComment_son_count());

        // Nickname and content are concatenated into the HTML as they are, so tags inside either
        // are rendered too.
        holder.id_tv_comment_context_dc.setText(Html.fromHtml("<strong>" + comment_nickname + ": </strong>  "
                + comment_content));
        // For example, son_count 3 shows "共3条回复", reveals the container and, being above 1, adds
        // the last user's name followed by "等人". son_count 1 shows the count but hides the
        // previous-user line. At 0 the whole container and the count are hidden.
        if (son_count > 0) {
            holder.id_tv_dynamic_reply_arrow_dc.setText("共" + son_count + "条回复");
            holder.id_tv_dynamic_reply_arrow_dc.setVisibility(View.VISIBLE);

            holder.id_ll_comment_num_or_current_comment.setVisibility(View.VISIBLE);
            if (son_count > 1) {
                holder.id_tv_the_previous.setVisibility(View.VISIBLE);
                String color_1 = "<font color=\"#576A9A\">";
                String color_2 = comment_last_user;
                String color_3 = "</font>";
                String color_4 = "<font color=\"#4C4C4C\">";
                String color_5 = "等人";
                String color_6 = "</font>";
                String apply_user_name = color_1 + color_2 + color_3 + color_4 + color_5 + color_6;

                holder.id_tv_the_previous.setText(Html.fromHtml(apply_user_name));
            } else {
                holder.id_tv_the_previous.setVisibility(View.GONE);
            }

        } else {
            holder.id_ll_comment_num_or_current_comment.setVisibility(View.GONE);
            holder.id_tv_dynamic_reply_arrow_dc.setVisibility(View.GONE);
        }

        // Only the value "1" shows the current comment: the name and a colon in the first font
        // color, a line break, then the content.
        if (mDatas.get(position).getComment_is_current_comment().equals("1")) {
            holder.id_tv_current_comment.setVisibility(View.VISIBLE);
            String color_1 = "<font color=\"#576A9A\">"; //蓝色字体
            String color_2 = mDatas.get(position).getComment_current_name();
            String color_3 = "：";
            String color_4 = "</font>";
            String apply_user_name = color_1 + color_2 + color_3 + "<br>" + color_4;
            String color_5 = mDatas.get(position).getComment_current_content();
            holder.id_tv_current_comment.setText(Html.fromHtml(apply_user_name + color_5));
        } else {
            holder.id_tv_current_comment.setVisibility(View.GONE);
        }

        // The listener is replaced on each getView, so a recycled row's tap uses this position's
        // comment. The son count is passed on as its original string.
        holder.id_tv_dynamic_reply_arrow_dc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DynamicSingleCommentActivity.class);
                intent.putExtra("dynamic_id", mDynamicId);
                intent.putExtra("comment_id", mDatas.get(position).getComment_id());
                intent.putExtra("comment_user_id", mDatas.get(position).getComment_user_id());
                intent.putExtra("comment_avatar", mDatas.get(position).getComment_avatar());
                intent.putExtra("comment_nickname", mDatas.get(position).getComment_nickname());
                intent.putExtra("comment_content", mDatas.get(position).getComment_content());
                intent.putExtra("comment_son_count", mDatas.get(position).getComment_son_count());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }



    private class ViewHolder {
        TextView id_tv_comment_context_dc;
        TextView id_tv_dynamic_reply_arrow_dc;
        TextView id_tv_current_comment;
        TextView id_tv_the_previous;
        LinearLayout id_ll_comment_num_or_current_comment;
    }

}
