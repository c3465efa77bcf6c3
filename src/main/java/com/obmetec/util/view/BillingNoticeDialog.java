package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obmetec.R;

/**
 * Invoice notice from the invoiceTips request: type 1 shows the billing notice (desc), type 2 the
 * terms the user agrees to by ticking the box (confirm). Either text is empty until that request answers.
 */
public class BillingNoticeDialog {
    private final Context mContext;
    private final int mType;
    private final String mDesc, mConfirm;
    private Dialog dialog;

    public BillingNoticeDialog(Context context, int type, String desc, String confirm) {
        mContext = context;
        mType = type;
        mDesc = desc;
        mConfirm = confirm;
    }

    public BillingNoticeDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.billing_notice_dialog, null);
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        ((TextView) view.findViewById(R.id.id_tv_title_bnd)).setText(mType == 1 ? "开票须知" : "开票确认");
        ((TextView) view.findViewById(R.id.id_tv_content_bnd)).setText(mType == 1 ? mDesc : mConfirm);
        view.findViewById(R.id.id_tv_know_bnd).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
