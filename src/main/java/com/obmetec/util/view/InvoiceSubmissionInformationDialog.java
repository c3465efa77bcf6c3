/*
 * Shows a bottom-anchored dialog that summarizes invoice details (company name, tax ID, invoice
 * type, amount, email) before they are submitted. The constructor only stores the values and the
 * default display. builder() inflates the layout, fills the fields and creates the Dialog, so it
 * must run before setCancelable, setCanceledOnTouchOutside or show, which all use that Dialog. The
 * confirm button hands control back to InvoiceFillInInformationActivity.initInvoicesSubmit, and
 * both buttons dismiss the dialog.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.personal.InvoiceFillInInformationActivity;

public class InvoiceSubmissionInformationDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog dialog;
    private Display display;

    private String mCompany_name, mTax_id, mEmail, mInvoiceType, mAmount;


    public InvoiceSubmissionInformationDialog(Context mContext, String company_name, String tax_id, String invoice_type, String amount, String email) {
        this.mContext = mContext;
        this.mCompany_name = company_name;
        this.mTax_id = tax_id;
        this.mInvoiceType = invoice_type;
        this.mAmount = amount;
        this.mEmail = email;
        // The display is kept so builder() can size the inflated view to the screen width.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public InvoiceSubmissionInformationDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.invoice_submission_information_dialog, null);
        // A minimum width of the full display width makes the bottom sheet span the screen.
        view.setMinimumWidth(display.getWidth());

        TextView id_et_company_name_ifii = (TextView) view.findViewById(R.id.id_et_company_name_ifii);
        TextView id_et_tax_id_isid = (TextView) view.findViewById(R.id.id_et_tax_id_isid);
        TextView id_et_invoice_type_isid = (TextView) view.findViewById(R.id.id_et_invoice_type_isid);
        TextView id_et_amount_isid = (TextView) view.findViewById(R.id.id_et_amount_isid);
        TextView id_et_email_isid = (TextView) view.findViewById(R.id.id_et_email_isid);

        TextView id_tv_confirm_submission_isid = (TextView) view.findViewById(R.id.id_tv_confirm_submission_isid);
        ImageView id_iv_close_isid = (ImageView) view.findViewById(R.id.id_iv_close_isid);

        id_tv_confirm_submission_isid.setOnClickListener(this);
        id_iv_close_isid.setOnClickListener(this);

        id_et_company_name_ifii.setText(mCompany_name);
        id_et_tax_id_isid.setText(mTax_id);
        // The amount is shown as given plus a yuan suffix, with no number formatting: "100"
        // becomes "100元".
        id_et_amount_isid.setText(mAmount + "元");
        id_et_email_isid.setText(mEmail);
        // Only the exact string "1" shows the consulting-fee label; any other value, including "",
        // shows the service-fee label. mInvoiceType must be non-null here.
        if (mInvoiceType.equals("1")) {
            id_et_invoice_type_isid.setText("咨询费");
        } else {
            id_et_invoice_type_isid.setText("服务费");
        }

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Zero offsets together with bottom gravity keep the dialog flush against the bottom edge.
        wl.x = 0;
        wl.y = 0;
        window.setAttributes(wl);

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close_isid:
                dialog.dismiss();
                break;
            case R.id.id_tv_confirm_submission_isid:
                // Submission starts only when the context is the invoice activity. For any other
                // context, confirm just closes the dialog.
                if (mContext instanceof InvoiceFillInInformationActivity) {
                    InvoiceFillInInformationActivity activity = (InvoiceFillInInformationActivity) mContext;
                    activity.initInvoicesSubmit();
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * Uses the Dialog created in builder(), so call builder() first.
     */
    public InvoiceSubmissionInformationDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public InvoiceSubmissionInformationDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
