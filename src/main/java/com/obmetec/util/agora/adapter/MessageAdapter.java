/*
 * Binds chat messages from a shared list into rows of msg_item_layout for a RecyclerView. Each row
 * holds a left layout for other users' messages and a right layout for the current user's own.
 * setupView escapes the sender and text as HTML, picks a tag and style code from the anchor, admin
 * and self flags, and then shows only one side. Taps and long presses on the left text call back
 * into the host when it is a LiveActivity.
 */
package com.obmetec.util.agora.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.agora.model.MessageBean;
import com.obmetec.util.view.LiveTagTextView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    /**
     * Stored by reference, not copied, so getItemCount and setupView see whatever the caller adds
     * later; the caller must still notify the adapter after changing it.
     */
    private List<MessageBean> messageBeanList;
    private final Context mContext;

    /**
     * Holds both sides of one row. setupView fills whichever text views the chosen branch needs
     * and hides the other layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private LiveTagTextView textViewOtherMsg;//观众发送的消息（不是当前用户）
        private LiveTagTextView textViewSelfMsg;//当前用户发送的消息
        private RelativeLayout layoutLeft;
        private RelativeLayout layoutRight;

        MyViewHolder(View view) {
            super(view);
            textViewOtherMsg = view.findViewById(R.id.item_msg_l);
            textViewSelfMsg = view.findViewById(R.id.item_msg_r);
            layoutLeft = view.findViewById(R.id.item_layout_l);
            layoutRight = view.findViewById(R.id.item_layout_r);
        }
    }

    public MessageAdapter(Context context, List<MessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Requires the context to be an Activity, or the cast throws. The row is inflated without
        // being attached, because RecyclerView adds it to the parent itself.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.msg_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        setupView(myViewHolder, i);
    }

    @Override
    public int getItemCount() {
        return messageBeanList.size();
    }

    /**
     * Escapes HTML special characters so user text cannot add tags to the markup built in
     * setupView. The Object cast sends null through String.valueOf, so a null input becomes the
     * text "null" instead of throwing.
     */
    private static String htmlText(String s) {
        return TextUtils.htmlEncode(String.valueOf((Object) s));
    }

    private void setupView(MyViewHolder holder, final int position) {
        MessageBean bean = messageBeanList.get(position);
        String account = htmlText(bean.getAccount());
        String message = htmlText(bean.getMessage());
        // The unescaped text is used only for the phrase checks below. Null is treated as empty so
        // that contains never throws.
        String rawMessage = bean.getMessage() == null ? "" : bean.getMessage();
        // Anchor is checked first, then admin, then ordinary users, who alone split on whether the
        // message is their own. Each branch builds the same markup, a bold name then the text. A
        // suffix character is added when the raw text holds the tip phrase or, failing that, the
        // like phrase.
        if (bean.getIs_anchor() == 0) {
            if (bean.getIs_admin() == 0) {
                // Own messages go only to the right view, with the tag list and style code 3. The
                // left view is left as it was, because the visibility lines below hide it.
                if (bean.isBeSelf()) {
                    List<String> tagL = new ArrayList<>();
                    tagL.add("我");
                    if (rawMessage.contains("打赏主播红包")) {
                        String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                                "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>" + "\uD83D\uDCB0";
                        holder.textViewSelfMsg.setContentAndTag(3, mSetContent, tagL);
                    } else if (rawMessage.contains("给主播点赞")) {
                        String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                                "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>" + "\uD83D\uDC4D";
                        holder.textViewSelfMsg.setContentAndTag(3, mSetContent, tagL);
                    } else {
                        String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                                "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>";
                        holder.textViewSelfMsg.setContentAndTag(3, mSetContent, tagL);
                    }
                } else {
                    // Other viewers' messages get no tag and are rendered straight through
                    // Html.fromHtml on the left view.
                    if (rawMessage.contains("打赏主播红包")) {
                        String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                                "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>" + "\uD83D\uDCB0";
                        holder.textViewOtherMsg.setText(Html.fromHtml(mSetContent));
                    } else if (rawMessage.contains("给主播点赞")) {
                        String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                                "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>" + "\uD83D\uDC4D";
                        holder.textViewOtherMsg.setText(Html.fromHtml(mSetContent));
                    } else {
                        String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                                "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>";
                        holder.textViewOtherMsg.setText(Html.fromHtml(mSetContent));
                    }
                }
            } else {
                // Admin and anchor rows fill both views with the same content, so the row reads
                // correctly whichever side the self flag shows. Admins use code 2.
                List<String> tagL = new ArrayList<>();
                tagL.add("管理员");
                if (rawMessage.contains("打赏主播红包")) {
                    String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                            "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>" + "\uD83D\uDCB0";
                    holder.textViewSelfMsg.setContentAndTag(2, mSetContent, tagL);
                    holder.textViewOtherMsg.setContentAndTag(2, mSetContent, tagL);
                } else if (rawMessage.contains("给主播点赞")) {
                    String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                            "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>" + "\uD83D\uDC4D";
                    holder.textViewSelfMsg.setContentAndTag(2, mSetContent, tagL);
                    holder.textViewOtherMsg.setContentAndTag(2, mSetContent, tagL);
                } else {
                    String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                            "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>";
                    holder.textViewSelfMsg.setContentAndTag(2, mSetContent, tagL);
                    holder.textViewOtherMsg.setContentAndTag(2, mSetContent, tagL);
                }
            }
        } else {
            // Anchor messages use code 1 and never get the tip or like suffix.
            List<String> tagL = new ArrayList<>();
            tagL.add("主播");
            String mSetContent = "<font color='#8CE7FF'><strong>" + account + "</strong></font>" +
                    "  " + "<font color='#FFFFFF'>&nbsp;" + message + "</font>";
            holder.textViewSelfMsg.setContentAndTag(1, mSetContent, tagL);
            holder.textViewOtherMsg.setContentAndTag(1, mSetContent, tagL);
        }
        // Exactly one side is visible. For example, a bean with beSelf true shows the right layout
        // and sets the left to GONE, so the left takes no space.
        holder.layoutRight.setVisibility(bean.isBeSelf() ? View.VISIBLE : View.GONE);
        holder.layoutLeft.setVisibility(bean.isBeSelf() ? View.GONE : View.VISIBLE);
        // Listeners are reset on every bind, so a recycled holder acts on its current bean and not
        // an earlier one. Outside a LiveActivity, taps do nothing.
        holder.textViewOtherMsg.setOnClickListener(view -> {
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).initLiveUserInfoMore(bean);
            }
        });

        // Opens the input box prefilled with "@" and the raw, unescaped account name. Returning
        // false leaves the long press unconsumed.
        holder.textViewOtherMsg.setOnLongClickListener(view -> {
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).showMessageInputBox("参与一下~~", "发送", "@" + bean.getAccount() + " ", 1);
            }
            return false;
        });
    }
}
