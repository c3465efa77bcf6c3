/*
 * Shows one consultant's card as a centred dialog, filled from values handed to the constructor.
 * The constructor only stores them; builder() inflates the layout, fills the views and creates the
 * Dialog. So builder() must run before setCancelable() or show(), since both use the dialog field.
 * The help button passes the admin id to the host list screen and closes the card.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obmetec.R;
import com.obmetec.view.personal.GoldAdvisorListActivity;

/**
 * A gold consultant's card: avatar, name, introduction and closed orders. Help can be asked only
 * while the consultant is online (work_status 1), as from the list row.
 */
public class GoldConsultantDetailsDialog {
    private final Context mContext;
    private final String mAvatar, mTrueName, mDesc, mServiced, mAdminId;
    private final int mWorkStatus;
    private Dialog dialog;

    public GoldConsultantDetailsDialog(Context context, String avatar, String true_name, String desc, String serviced, int work_status, String admin_id) {
        mContext = context;
        mAvatar = avatar;
        mTrueName = true_name;
        mDesc = desc;
        mServiced = serviced;
        mWorkStatus = work_status;
        mAdminId = admin_id;
    }

    public GoldConsultantDetailsDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gold_consultant_details_dialog, null);
        // The card is at least four fifths of the screen width. On a 1080-pixel-wide screen that
        // is 1080 * 4 / 5 = 864 pixels; integer division drops any remainder.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        Glide.with(mContext).load(mAvatar)
                .apply(new RequestOptions().placeholder(R.mipmap.consultant_default_avatar_bg))
                .into((ImageView) view.findViewById(R.id.id_iv_avatar_gcd));
        ((TextView) view.findViewById(R.id.id_tv_true_name_gcd)).setText(mTrueName);
        ((TextView) view.findViewById(R.id.id_tv_desc_gcd)).setText(mDesc);
        ((TextView) view.findViewById(R.id.id_tv_serviced_gcd)).setText("已成交 " + mServiced + " 单");
        TextView help = view.findViewById(R.id.id_tv_help_gcd);
        // Any status other than 1 disables the button, so its click listener never fires. The half
        // alpha is only the visual cue for that state.
        help.setEnabled(mWorkStatus == 1);
        if (mWorkStatus != 1) help.setAlpha(0.5f);
        help.setOnClickListener(v -> {
            // The help request goes only to a GoldAdvisorListActivity host. From any other context
            // the tap just dismisses the card.
            if (mContext instanceof GoldAdvisorListActivity) ((GoldAdvisorListActivity) mContext).initHelpConfirmationList(mAdminId);
            // The dialog field is assigned further down in builder(), before the card can be
            // shown, so it is set by the time a tap arrives.
            dialog.dismiss();
        });
        view.findViewById(R.id.id_iv_close_gcd).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    public GoldConsultantDetailsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
