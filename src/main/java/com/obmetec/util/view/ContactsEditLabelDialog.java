/*
 * Shows a bottom sheet with a text field for a new contact tag. Typing updates a character
 * counter. Pressing the keyboard's search action or Enter either flags an empty field with an
 * error, or passes the text to addTag on the host ContactsEditDataActivity and closes. The dialog
 * is made non-cancelable, so the close button and a successful add are the ways out unless
 * setCancelable is called later. builder() creates the Dialog that show, dismiss and the setters
 * use.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.personal.ContactsEditDataActivity;

/**
 * @功能:通讯录编辑资料---添加标签弹层框
 */
public class ContactsEditLabelDialog implements View.OnClickListener {

    /**
     * Checked against ContactsEditDataActivity before addTag is called; any other context never
     * receives the tag.
     */
    private final Context mContext;
    private Dialog dialog;

    public ContactsEditLabelDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Returns this for chaining; each call inflates a fresh view with an empty field.
     */
    public ContactsEditLabelDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_edit_label_dialog, null);

        ImageButton ib_close_cel = view.findViewById(R.id.id_ib_close_cel);
        EditText et_content_cel = view.findViewById(R.id.id_et_content_cel);
        TextView id_tv_edit_num_hint_cel = view.findViewById(R.id.id_tv_edit_num_hint_cel);

        ib_close_cel.setOnClickListener(this);

        et_content_cel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 10, so typing "abc" shows "3/10". This code only
                // displays the count; it does not trim the text.
                id_tv_edit_num_hint_cel.setText(editable.length() + "/10");
            }
        });

        // Fires on the IME search action or any key event carrying the Enter key code. The event
        // is null for plain IME actions, so it is checked before use.
        et_content_cel.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // TextUtils.isEmpty rejects only zero-length text; spaces alone pass and become a
                // tag.
                if (TextUtils.isEmpty(et_content_cel.getText())) {
                    et_content_cel.requestFocus();
                    et_content_cel.setError("请输入关键词添加您的标签");
                } else {
                    //调添加标签方法
                    if (mContext instanceof ContactsEditDataActivity) {
                        ContactsEditDataActivity mActivity = (ContactsEditDataActivity) mContext;
                        //添加标签
                        mActivity.addTag(et_content_cel.getText().toString());
                        dialog.dismiss();
                    }
                }
                // Returning true consumes the key or action, so the keyboard's default handling
                // does not run.
                return true;
            }
            return false;
        });

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // The back key and outside taps do not close the sheet, which leaves the close button or a
        // successful add.
        dialog.setCancelable(false);

        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = display.getWidth(); // 设置dialog宽度为手机屏幕的宽度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()

        ) {

            case R.id.id_ib_close_cel:
                dialog.dismiss();

                break;

        }
    }

    public ContactsEditLabelDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ContactsEditLabelDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    //dialog是否显示
    public boolean isShowing() {
        return dialog.isShowing();
    }

}
