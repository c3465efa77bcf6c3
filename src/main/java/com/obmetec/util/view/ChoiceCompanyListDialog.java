/*
 * Builds a bottom sheet listing companies, one row per entry showing name and tax id. Tapping a
 * row passes that tax id and name to the invoice activity that opened the sheet, and either a tap
 * or cancel closes it. builder creates the dialog, so it must run before show.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.personal.MakeOutInvoiceActivity;
import com.obmetec.view.personal.bean.CompanyList;

import java.util.List;

/**
 * The companies a name lookup found (name and tax id); a tap fills the invoice form with that one.
 */
public class ChoiceCompanyListDialog {
    private final Context mContext;
    private final List<CompanyList> mData;
    private Dialog dialog;

    public ChoiceCompanyListDialog(Context context, List<CompanyList> data) {
        mContext = context;
        mData = data;
    }

    public ChoiceCompanyListDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.choice_company_list_dialog, null);
        // The minimum width is the screen width, so the sheet spans the display.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        ViewGroup list = view.findViewById(R.id.id_ll_company_list_ccl);
        for (CompanyList company : mData) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_choice_company, list, false);
            ((TextView) item.findViewById(R.id.id_tv_company_name_icc)).setText(company.getCompany_name());
            ((TextView) item.findViewById(R.id.id_tv_tax_id_icc)).setText(company.getTax_id());
            // The listener reads the dialog field at click time, after builder has assigned it. An
            // empty list leaves only the cancel button.
            item.setOnClickListener(v -> {
                // When the context is any other kind of screen, a tap only closes the sheet.
                if (mContext instanceof MakeOutInvoiceActivity) {
                    ((MakeOutInvoiceActivity) mContext).setInvoiceRise(company.getTax_id(), company.getCompany_name());
                }
                dialog.dismiss();
            });
            list.addView(item);
        }
        view.findViewById(R.id.id_tv_cancel_ccl).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
