/*
 * Fills the rows of a task record's comment list. Each row builds one styled text line from the
 * comment's author, optional reply target and content, then measures that text to decide whether
 * to show an expand/collapse toggle. Picture and voice buttons appear only when the comment
 * carries images or audio. Taps on the toggle, picture button, voice bar or text hand the row's
 * data to the hosting MyTaskJobRecordActivity, together with the outer position given at
 * construction and the row position. One piece of state is shared across rows: the last voice URL
 * tapped, which lets a repeat tap on a clip be told apart from a tap on a different one.
 */
package com.obmetec.view.personal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.CustomSpan;
import com.obmetec.util.view.multipicture.base.NineGrid;
import com.obmetec.util.view.soundrecording.TimeUtils;
import com.obmetec.view.find.bean.TaskCommentNew;
import com.obmetec.view.personal.MyTaskJobRecordActivity;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

public class TaskJobRecordCommentAdapter extends BaseAdapter {

    /**
     * Stored as passed and read on every bind. Click handlers read it again at tap time, so they
     * see the list as it is then, not as it was at bind time.
     */
    private List<TaskCommentNew> mDatas;

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Passed unchanged as the first position argument of every activity callback, next to the row
     * position.
     */
    private int mPos;

    /**
     * Compared with the clip URL on each voice tap: equal gives mode 0 and different gives mode 1,
     * and the tapped URL is stored afterwards. Because it is shared by all rows, tapping clip A,
     * then B, then A gives 1, 1, 1. Tapping A twice in a row gives 1 then 0, as long as A differs
     * from the starting value.
     */
    private String mAudioUrl = "url";

    private String mTaskId;

    /**
     * Used only as the last argument of the delete callback.
     */
    private int mType;

    public TaskJobRecordCommentAdapter(int pos, String task_id, List<TaskCommentNew> datas, Context context,
            int type) {
        mPos = pos;
        mTaskId = task_id;
        mDatas = datas;
        mContext = context;
        mType = type;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // Rows are recycled. A new row is inflated once and its child views are cached in the tag;
        // a reused row gets the cached views back. For this reason every check below sets text or
        // visibility in both of its branches.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_task_comment, parent,
                    false);

            viewHolder = new ViewHolder();
            viewHolder.id_tv_comment_context_tc = convertView
                    .findViewById(R.id.id_tv_comment_context_tc);
            viewHolder.id_tv_open_and_close_tc = convertView
                    .findViewById(R.id.id_tv_open_and_close_tc);
            viewHolder.id_ll_progress_speech_tc = convertView
                    .findViewById(R.id.id_ll_progress_speech_tc);
            viewHolder.id_iv_speech_tc = convertView
                    .findViewById(R.id.id_iv_speech_tc);
            viewHolder.id_tv_speech_time_tc = convertView
                    .findViewById(R.id.id_tv_speech_time_tc);
            viewHolder.id_tv_view_picture_tc = convertView
                    .findViewById(R.id.id_tv_view_picture_tc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String from_nickname = mDatas.get(position).getFrom_nickname();
        String content = mDatas.get(position).getContent();
        String to_uid = mDatas.get(position).getTo_uid();

        // The span covers the whole four-character text (0 to 4), so it is drawn in place of that
        // text. It prefixes the name of any author or target whose admin flag is "1".
        final CustomSpan imageSpan = new CustomSpan(mContext, R.mipmap.task_tutor_icon);
        SpannableString wechat = new SpannableString("icon");
        wechat.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A to_uid of "0" means a top-level comment, shown as author, two spaces, a colon and the
        // content. Any other value makes a reply line: author, the reply word, target name, then
        // the content. Names flagged as admin get the icon and one name colour; all others get a
        // different colour.
        if (to_uid.equals("0")) {
            if (mDatas.get(position).getFrom_task_admin().equals("1")) {
                viewHolder.id_tv_comment_context_tc.setText("");
                viewHolder.id_tv_comment_context_tc.setText(wechat);
                String comments =
                        "&nbsp;<font color='#F75858'><strong>" + from_nickname + "</strong></font>"
                                + "  "
                                + "<font color='#333333'>：" + content + "</font>";
                viewHolder.id_tv_comment_context_tc.append(Html.fromHtml(comments));
            } else {
                viewHolder.id_tv_comment_context_tc.setText("");
                String comments =
                        "<font color='#576A9A'><strong>" + from_nickname + "</strong></font>"
                                + "  "
                                + "<font color='#333333'>：" + content + "</font>";
                viewHolder.id_tv_comment_context_tc.append(Html.fromHtml(comments));
            }
        } else {
            String to_task_admin = mDatas.get(position).getTo_task_admin();
            String from_task_admin = mDatas.get(position).getFrom_task_admin();
            String to_nickname = mDatas.get(position).getTo_nickname();
            if (from_task_admin.equals("1")) {
                viewHolder.id_tv_comment_context_tc.setText("");
                viewHolder.id_tv_comment_context_tc.setText(wechat);
                String comments =
                        "&nbsp;<font color='#F75858'><strong> " + from_nickname + "</strong></font>";
                viewHolder.id_tv_comment_context_tc.append(Html.fromHtml(comments));
            } else {
                viewHolder.id_tv_comment_context_tc.setText("");
                String comments =
                        "<font color='#576A9A'><strong> " + from_nickname + "</strong></font>";
                viewHolder.id_tv_comment_context_tc.setText(Html.fromHtml(comments));
            }
            // Both author branches meet here. The reply word sits between author and target, with
            // non-breaking spaces on each side.
            viewHolder.id_tv_comment_context_tc.append(Html.fromHtml("<font color='#333333'>&nbsp;回复&nbsp;</font>"));
            if (to_task_admin.equals("1")) {
                // A separate span and placeholder text are built for the target's icon; the
                // author's icon span is not reused.
                final CustomSpan imageSpan1 = new CustomSpan(mContext, R.mipmap.task_tutor_icon);
                SpannableString wechat1 = new SpannableString("icon");
                wechat1.setSpan(imageSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.id_tv_comment_context_tc.append(wechat1);
                String comments =
                        "&nbsp;<font color='#F75858'><strong> " + to_nickname + "</strong></font>";
                viewHolder.id_tv_comment_context_tc.append(Html.fromHtml(comments));
            } else {
                String comments =
                        "<font color='#576A9A'><strong> " + to_nickname + "</strong></font>";
                viewHolder.id_tv_comment_context_tc.append(Html.fromHtml(comments));
            }
            viewHolder.id_tv_comment_context_tc.append(Html.fromHtml(
                    "：</strong></font><font color='#333333'>" + content
                            + "</font>"));
        }

        // Counts lines before any maxLines limit applies by laying out the finished text with the
        // TextView's own paint. The width used is the screen width minus 40dp, not the view's own
        // width. Example: a 1080-pixel screen at density 3 gives 1080 − 120 = 960 pixels.
        TextPaint textPaint = viewHolder.id_tv_comment_context_tc.getPaint();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels - dip2px(mContext);
        StaticLayout staticLayout = new StaticLayout(
                viewHolder.id_tv_comment_context_tc.getText(), textPaint, screenWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F,
                0.0F, false);
        int lineCount = staticLayout.getLineCount();
        // Only text longer than two lines gets the toggle, and the item's open_and_close flag sets
        // its state. A flag of 0 clips the text to two lines with an end ellipsis and shows the
        // expand label. Any other value removes the line cap and shows the collapse label. The
        // flag is the only place this state is kept between binds of reused views.
        if (lineCount > 2) {
            if (mDatas.get(position).getOpen_and_close() == 0) {
                viewHolder.id_tv_open_and_close_tc.setText("展开全文");
                viewHolder.id_tv_comment_context_tc.setMaxLines(2);
                viewHolder.id_tv_comment_context_tc.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                viewHolder.id_tv_open_and_close_tc.setText("收起全文");
                viewHolder.id_tv_comment_context_tc.setMaxLines(Integer.MAX_VALUE);
            }
            viewHolder.id_tv_open_and_close_tc.setVisibility(View.VISIBLE);
            // The label on screen, not the item's flag, decides the request. With the expand label
            // showing it asks the activity for state 1, otherwise for 0, and passes both
            // positions. The context is cast to MyTaskJobRecordActivity.
            viewHolder.id_tv_open_and_close_tc.setOnClickListener(v -> {
                String open_and_close = viewHolder.id_tv_open_and_close_tc.getText().toString();
                MyTaskJobRecordActivity mContext1 = (MyTaskJobRecordActivity) mContext;
                if (open_and_close.equals("展开全文")) {
                    mContext1.initOpenComment(1, mPos, position);
                } else {
                    mContext1.initOpenComment(0, mPos, position);
                }
            });
        } else {
            viewHolder.id_tv_open_and_close_tc.setVisibility(View.GONE);
        }

        // getImage holds JSON array text, and each element's string form becomes a NineGrid of
        // type 0. The picture button appears only if the array has at least one element, so an
        // empty string or "[]" both hide it. The list is built on each bind and captured by the
        // click handler.
        if (!TextUtils.isEmpty(mDatas.get(position).getImage())) {
            String image = mDatas.get(position).getImage();
            JSONArray jsonArray2 = JSONArray.fromObject(image);
            final List<NineGrid> list = new ArrayList<NineGrid>();
            for (Object jsonObject : jsonArray2.toArray()) {
                NineGrid nineGrid = new NineGrid();
                nineGrid.setImage(jsonObject.toString());
                nineGrid.setType(0);
                list.add(nineGrid);
            }
            if (list.size() > 0) {
                viewHolder.id_tv_view_picture_tc.setVisibility(View.VISIBLE);
                viewHolder.id_tv_view_picture_tc.setOnClickListener(v -> {
                    if (mContext instanceof MyTaskJobRecordActivity) {
                        ((MyTaskJobRecordActivity) mContext).initIntentImg(list);
                    }
                });
            } else {
                viewHolder.id_tv_view_picture_tc.setVisibility(View.GONE);
            }
        } else {
            viewHolder.id_tv_view_picture_tc.setVisibility(View.GONE);
        }

        // Only the first audio entry is used. Its time string must be a decimal integer, which is
        // formatted for the duration label. Its URL is read again when the bar is tapped.
        if (mDatas.get(position).getAudioList() != null) {
            if (mDatas.get(position).getAudioList().size() > 0) {
                viewHolder.id_ll_progress_speech_tc.setVisibility(View.VISIBLE);
                String dura = mDatas.get(position).getAudioList().get(0).getTime();
                int dura1 = Integer.parseInt(dura);
                viewHolder.id_tv_speech_time_tc.setText(
                        "" + TimeUtils.long2StringYinhao1(dura1));
                viewHolder.id_ll_progress_speech_tc.setOnClickListener(v -> {
                    // With no network, only an error toast appears and mAudioUrl stays unchanged.
                    // With a network, the stored URL is updated even when the context is not
                    // MyTaskJobRecordActivity.
                    if (NetStatusUtil.isNetworkAvailable(mContext)) {
                        String url = mDatas.get(position).getAudioList().get(0).getUrl();
                        if (mContext instanceof MyTaskJobRecordActivity) {
                            MyTaskJobRecordActivity mContext1 = (MyTaskJobRecordActivity) mContext;
                            if (mAudioUrl.equals(url)) {
                                mContext1.onDynamicAudio(url, viewHolder.id_iv_speech_tc, 0);
                            } else {
                                mContext1.onDynamicAudio(url, viewHolder.id_iv_speech_tc, 1);
                            }
                        }
                        mAudioUrl = url;
                    } else {
                        ToastUtil.showCustomToast(mContext, "没有网络",
                                mContext.getResources().getColor(R.color.toast_color_error));
                    }
                });
            } else {
                viewHolder.id_ll_progress_speech_tc.setVisibility(View.GONE);
            }
        } else {
            viewHolder.id_ll_progress_speech_tc.setVisibility(View.GONE);
        }

        // A tap on the text branches on authorship, using values read at tap time. If the author
        // uid equals the stored user id, the activity gets a delete request with the comment id,
        // both positions and mType. Otherwise it gets a reply request with the submission id,
        // comment id, author nickname, author admin flag and both positions.
        viewHolder.id_tv_comment_context_tc.setOnClickListener(v -> {
            String task_submit_id = mDatas.get(position).getTask_submit_id();
            String from_id = mDatas.get(position).getId();
            String from_nickname1 = mDatas.get(position).getFrom_nickname();
            String from_task_admin1 = mDatas.get(position).getFrom_task_admin();
            String from_uid = mDatas.get(position).getFrom_uid();
            if (mContext instanceof MyTaskJobRecordActivity) {
                MyTaskJobRecordActivity mContext1 = (MyTaskJobRecordActivity) mContext;
                if (from_uid.equals(
                        SharedPreferencesUtil.getUserId(mContext))) {
                    mContext1.initTaskCommentDel(from_id, mPos, position, mType);
                } else {
                    mContext1.initTaskComment(task_submit_id, from_id, from_nickname1,
                            from_task_admin1, mPos, position);
                }
            }
        });
        return convertView;
    }

    // 40dp 转换为像素
    private int dip2px(Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: density 1.33125
        // gives 53.25 + 0.5 = 53.75, cast to 53.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * 40.0F + 0.5F);
    }

    /**
     * Holds the child views of one inflated row. It is stored as that row's tag and fetched back
     * when the row is reused.
     */
    private class ViewHolder {
        TextView id_tv_comment_context_tc, id_tv_open_and_close_tc, id_tv_speech_time_tc,
                id_tv_view_picture_tc;

        LinearLayout id_ll_progress_speech_tc;

        ImageView id_iv_speech_tc;
    }

}
