/*
 * Lets the user pick a contact's share title from two fixed phrases or a custom text of their own,
 * then hands the chosen text back to the hosting ContactsEditDataActivity. builder() inflates the
 * layout, preselects an option from the incoming title and creates a bottom-anchored dialog.
 * onClick then tracks the selection in mType and applies it when complete is tapped. builder()
 * must be called first, since show(), dismiss(), isShowing() and both setters use the dialog it
 * creates.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.ToastUtil;
import com.obmetec.view.personal.ContactsEditDataActivity;

public class ContactsShareTitleSelectDialog implements View.OnClickListener {

    /**
     * Selected option: 1 and 2 are the two preset titles and 3 is the custom text in
     * id_et_custom_title_csts. Row taps change it, and only the complete button reads it.
     */
    private int mType = 1;
    private Context mContext;
    /**
     * The incoming title is read once by builder() to preselect an option and, for a custom title,
     * to prefill the edit text.
     */
    private String mTitle;
    private Dialog dialog;

    private ImageView id_iv_share_title_one_select_csts;
    private ImageView id_iv_share_title_two_select_csts;
    private ImageView id_iv_share_title_three_select_csts;
    private EditText id_et_custom_title_csts;

    public ContactsShareTitleSelectDialog(Context context, String title) {
        this.mContext = context;
        this.mTitle = title;
    }

    @SuppressLint("SetTextI18n")
    public ContactsShareTitleSelectDialog builder() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_share_title_select_dialog, null);

        ImageButton id_ib_close_csts = view.findViewById(R.id.id_ib_close_csts);
        TextView id_tv_complete_csts = view.findViewById(R.id.id_tv_complete_csts);
        LinearLayout id_ll_share_title_one_csts = view.findViewById(R.id.id_ll_share_title_one_csts);
        LinearLayout id_ll_share_title_two_csts = view.findViewById(R.id.id_ll_share_title_two_csts);
        LinearLayout id_ll_share_title_three_csts = view.findViewById(R.id.id_ll_share_title_three_csts);
        TextView id_tv_edit_num_hint_csts = view.findViewById(R.id.id_tv_edit_num_hint_csts);

        id_iv_share_title_one_select_csts = view.findViewById(R.id.id_iv_share_title_one_select_csts);
        id_iv_share_title_two_select_csts = view.findViewById(R.id.id_iv_share_title_two_select_csts);
        id_iv_share_title_three_select_csts = view.findViewById(R.id.id_iv_share_title_three_select_csts);
        id_et_custom_title_csts = view.findViewById(R.id.id_et_custom_title_csts);
        // The watcher is attached before the custom-title prefill further down, so a prefilled
        // title also updates the counter; a 12-character title shows "12/30".
        id_et_custom_title_csts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                id_tv_edit_num_hint_csts.setText(s.length() + "/30");
            }
        });
        //初始化数据
        if (TextUtils.isEmpty(mTitle)) {
            mType = 1;
        } else if (mTitle.contains("这是我的个人主页")) {
            mType = 1;
            id_iv_share_title_one_select_csts.setImageResource(R.mipmap.contacts_selected_icon);
            id_iv_share_title_two_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
            id_iv_share_title_three_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
        } else if (mTitle.contains("很高兴认识你")) {
            mType = 2;
            id_iv_share_title_one_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
            id_iv_share_title_two_select_csts.setImageResource(R.mipmap.contacts_selected_icon);
            id_iv_share_title_three_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
        } else {
            // Any other title counts as custom and is copied into the edit text, which also sets
            // the length counter.
            mType = 3;
            id_et_custom_title_csts.setText(mTitle);
            id_iv_share_title_one_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
            id_iv_share_title_two_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
            id_iv_share_title_three_select_csts.setImageResource(R.mipmap.contacts_selected_icon);
        }

        //事件绑定
        id_ib_close_csts.setOnClickListener(this);
        id_tv_complete_csts.setOnClickListener(this);
        id_ll_share_title_one_csts.setOnClickListener(this);
        id_ll_share_title_two_csts.setOnClickListener(this);
        id_ll_share_title_three_csts.setOnClickListener(this);

        //定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Back press does not close the dialog unless setCancelable(true) is called later, so it
        // normally closes through the close or complete button.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager m = dialogWindow.getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // Full screen width plus bottom gravity makes the dialog sit as a sheet along the
            // bottom edge.
            params.width = d.getWidth();    //宽度设置为屏幕
            params.gravity = Gravity.BOTTOM;//设置对话框位置在底部
            dialogWindow.setAttributes(params);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_close_csts:
                dialog.dismiss();
                break;
            case R.id.id_tv_complete_csts:
                // Complete only acts when the dialog is hosted by ContactsEditDataActivity; with
                // any other context the tap does nothing and the dialog stays open.
                if (mContext instanceof ContactsEditDataActivity) {
                    ContactsEditDataActivity activity = (ContactsEditDataActivity) mContext;
                    String shareTitle = null;
                    if (mType == 1) {
                        shareTitle = "您好，这是我的个人主页，请查收。";
                    }
                    if (mType == 2) {
                        shareTitle = "您好，很高兴认识你。";
                    }
                    // Typing alone does not select option 3; the third row must be tapped. An
                    // empty custom text shows an error toast and returns early, keeping the dialog
                    // open so the user can enter one.
                    if (mType == 3) {
                        shareTitle = id_et_custom_title_csts.getText().toString();
                        if (TextUtils.isEmpty(shareTitle)) {
                            ToastUtil.showCustomToast(mContext, "请输入自定义分享标题", mContext.getResources().getColor(R.color.toast_color_error));
                            return;
                        }
                    }
                    activity.setShareTitle(shareTitle);
                    dialog.dismiss();
                }

                break;
            // Each row tap sets mType and marks only that row's icon as selected; nothing reaches
            // the activity until complete is tapped.
            case R.id.id_ll_share_title_one_csts:
                mType = 1;
                id_iv_share_title_one_select_csts.setImageResource(R.mipmap.contacts_selected_icon);
                id_iv_share_title_two_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
                id_iv_share_title_three_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
                break;
            case R.id.id_ll_share_title_two_csts:
                mType = 2;
                id_iv_share_title_one_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
                id_iv_share_title_two_select_csts.setImageResource(R.mipmap.contacts_selected_icon);
                id_iv_share_title_three_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
                break;
            case R.id.id_ll_share_title_three_csts:
                mType = 3;
                id_iv_share_title_one_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
                id_iv_share_title_two_select_csts.setImageResource(R.mipmap.contacts_unchecked_icon);
                id_iv_share_title_three_select_csts.setImageResource(R.mipmap.contacts_selected_icon);
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the non-cancelable default set in builder(), so it must be called after builder().
     */
    public ContactsShareTitleSelectDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ContactsShareTitleSelectDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

}
