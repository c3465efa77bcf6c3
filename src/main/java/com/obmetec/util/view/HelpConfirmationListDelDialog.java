/*
 * Confirmation dialog shown before a help-confirmation entry is removed. The constructor stores
 * the entry id; builder() builds the centred dialog, and the setters and show() need builder() to
 * have run first. Confirm asks the host list screen to delete that id, and both buttons close the
 * dialog.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.obmetec.R;
import com.obmetec.view.personal.HelpConfirmationListActivity;

/**
 * Asks before a user leaves the help-confirmation list; the list screen removes the row with that id.
 */
public class HelpConfirmationListDelDialog {
    private final Context mContext;
    private final String mId;
    private Dialog dialog;

    public HelpConfirmationListDelDialog(Context context, String id) {
        mContext = context;
        mId = id;
    }

    public HelpConfirmationListDelDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.help_confirmation_list_del_dialog, null);
        // Minimum width is four fifths of the screen, e.g. 1080 * 4 / 5 = 864 pixels.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        view.findViewById(R.id.id_tv_cancel_hcd).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.id_tv_confirm_hcd).setOnClickListener(v -> {
            // Only a HelpConfirmationListActivity host receives the id. Under any other context,
            // confirm just closes the dialog.
            if (mContext instanceof HelpConfirmationListActivity) ((HelpConfirmationListActivity) mContext).initDelHelpUser(mId);
            dialog.dismiss();
        });
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    public HelpConfirmationListDelDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HelpConfirmationListDelDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
