/*
 * Lists share-text entries. Each row shows the entry's content rendered from HTML, a sequence
 * label, and copy and share buttons. Both buttons put the displayed text on the clipboard and show
 * a toast. Share then calls postShareOrdinary on the hosting activity when the adapter's context
 * is ShareMaterialActivity, PersonalMaterialActivity or PackageMaterialActivity. MyViewHolder
 * holds the four child views that binding fills.
 */
package com.obmetec.view.find.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.find.PackageMaterialActivity;
import com.obmetec.view.find.PersonalMaterialActivity;
import com.obmetec.view.find.ShareMaterialActivity;
import com.obmetec.view.find.bean.ShareMaterial;

import java.util.List;

public class ShareCopyWriteAdapter extends RecyclerView.Adapter<ShareCopyWriteAdapter.MyViewHolder> {
    private Context mContext;
    private List<ShareMaterial> mDatas;

    public ShareCopyWriteAdapter(Context context, List<ShareMaterial> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_share_material_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        String content = mDatas.get(position).getContent();

        // The content is parsed as HTML, so tags become styling. The clipboard later receives this
        // displayed text, not the raw markup string.
        holder.id_tv_title_sm.setText(Html.fromHtml(content));

        // Only positions 0, 1 and 2 get a label. A later row leaves the sequence view's current
        // text unchanged.
        if (position == 0) {
            holder.id_tv_sequence_sm.setText("『 文案一 』");
        }

        if (position == 1) {
            holder.id_tv_sequence_sm.setText("『 文案二 』");
        }

        if (position == 2) {
            holder.id_tv_sequence_sm.setText("『 文案三 』");
        }

        holder.id_btn_copy_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the holder's TextView when clicked, so it copies whatever
                // that holder is showing at that moment.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", holder.id_tv_title_sm.getText());
                cmb.setPrimaryClip(cd);

                ToastUtil.showCustomToast(mContext, "已复制到剪切版", mContext.getResources().getColor(R.color.toast_color_correct));
            }
        });

        holder.id_btn_share_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", holder.id_tv_title_sm.getText());
                cmb.setPrimaryClip(cd);

                ToastUtil.showCustomToast(mContext, "已复制到剪切版", mContext.getResources().getColor(R.color.toast_color_correct));

                // The three type checks are independent. The cast can only match when the adapter
                // was built with the activity itself as its context. If none match, a share tap
                // does only the copy and the toast.
                if (mContext instanceof ShareMaterialActivity) {
                    ((ShareMaterialActivity) mContext).postShareOrdinary();
                }

                if (mContext instanceof PersonalMaterialActivity) {
                    ((PersonalMaterialActivity) mContext).postShareOrdinary();
                }

                if (mContext instanceof PackageMaterialActivity) {
                    ((PackageMaterialActivity) mContext).postShareOrdinary();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView id_tv_title_sm;
        private Button id_btn_copy_sm;
        private Button id_btn_share_sm;
        private TextView id_tv_sequence_sm;

        public MyViewHolder(View itemView) {
            super(itemView);
            id_tv_title_sm = itemView.findViewById(R.id.id_tv_title_sm);
            id_btn_copy_sm = itemView.findViewById(R.id.id_btn_copy_sm);
            id_btn_share_sm = itemView.findViewById(R.id.id_btn_share_sm);
            id_tv_sequence_sm = itemView.findViewById(R.id.id_tv_sequence_sm);
        }
    }


}
