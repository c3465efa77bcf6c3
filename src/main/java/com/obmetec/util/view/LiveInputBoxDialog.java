/*
 * Shows a bottom input bar for live chat: show() sets the hint, optional prefilled text and
 * keyboard type, then opens the soft keyboard after a delay. Text is sent from the Enter key or
 * the action button, both passing it to a hosting LiveActivity; the button acts as cancel while
 * the field is empty. The host is told to shift its list when the keyboard opens and to undo that
 * when the dialog is dismissed. builder() must run before any other method.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.util.AppUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.activities.LiveActivity;

public class LiveInputBoxDialog implements View.OnClickListener {

    private final Context mContext;
    private Dialog dialog;
    private EditText id_et_message_lrd;
    private TextView id_tv_selection_chat_lrd;

    private int mLiveOrientation;
    /**
     * Label the action button shows while the field has text; set on each show().
     */
    private String mButtonHint;

    public LiveInputBoxDialog(Context mContext, int mLiveOrientation) {
        this.mContext = mContext;
        this.mLiveOrientation = mLiveOrientation;
    }

    /**
     * Inflates the layout, creates a cancelable dialog, wires listeners and sizes the window;
     * returns this for chaining.
     */
    public LiveInputBoxDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_input_box_dialog, null);

        id_et_message_lrd = (EditText) view.findViewById(R.id.id_et_message_lrd);
        id_tv_selection_chat_lrd = (TextView) view.findViewById(R.id.id_tv_selection_chat_lrd);

        dialog = new Dialog(mContext, R.style.LiveZeroSecondStyleDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Every dismissal, whether by button, outside touch or back key, tells a LiveActivity host
        // to undo the list shift made in show().
        dialog.setOnDismissListener(di -> {
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).recyclerViewPositionChange(false);
            }
        });

        id_tv_selection_chat_lrd.setOnClickListener(this);

        id_et_message_lrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/**/}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {/**/}

            @Override
            public void afterTextChanged(Editable s) {
                // Sets the button to "取消" when the field is empty and to mButtonHint otherwise;
                // onClick chooses its action from this label.
                if (TextUtils.isEmpty(id_et_message_lrd.getText().toString())) {
                    id_tv_selection_chat_lrd.setText("取消");
                } else {
                    id_tv_selection_chat_lrd.setText(mButtonHint);
                }
            }
        });

        id_et_message_lrd.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter is handled on ACTION_DOWN only, so one press sends once; returning false
                // still lets the field process the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    String comment = id_et_message_lrd.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtil.showCustomToast(mContext, "请输入内容",
                                mContext.getResources().getColor(R.color.toast_color_error));
                    } else {
                        if (mContext instanceof LiveActivity) {
                            ((LiveActivity) mContext).initChatSend(comment);
                        }
                    }
                }
            }
            return false;
        });

        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager windowManager = window.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();

            // Orientation 2 hides navigation, re-applies immersive flags on each system UI change
            // and uses a bottom-right window as wide as the display height; otherwise the window
            // spans the display width at the bottom.
            if (mLiveOrientation == 2) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

                lp.width = display.getHeight(); //设置宽度
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT; //设置位置
            } else {
                lp.width = display.getWidth(); //设置宽度
                lp.gravity = Gravity.BOTTOM; //设置位置
            }
            window.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_selection_chat_lrd:
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                // "取消" dismisses; any other label sends the non-empty text or shows a toast. The
                // field is not cleared after sending.
                if (id_tv_selection_chat_lrd.getText().toString().equals("取消")) {
                    dialog.dismiss();
                } else {
                    /*聊天室*/
                    String comment = id_et_message_lrd.getText().toString();
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtil.showCustomToast(mContext, "请输入内容",
                                mContext.getResources().getColor(R.color.toast_color_error));
                    } else {
                        if (mContext instanceof LiveActivity) {
                            ((LiveActivity) mContext).initChatSend(comment);
                        }
                    }
                }
                break;
        }
    }

    public LiveInputBoxDialog setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
        return this;
    }

    public LiveInputBoxDialog setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public void show(String content, String editHint, String buttonHint, int type) {
        // The dialog is shown before mButtonHint is updated, so the new label only appears on the
        // next text change.
        dialog.show();
        this.mButtonHint = buttonHint;
        //设置输入框提示语
        if (!TextUtils.isEmpty(editHint)) {
            id_et_message_lrd.setHint(editHint);
        }
        /*type为1时回填内容*/
        if (type == 1) {
            // Type 1 replaces the text with content, or clears it when content is empty; other
            // types keep the previous text.
            if (!TextUtils.isEmpty(content)) {
                id_et_message_lrd.setText(content);
            } else {
                id_et_message_lrd.setText("");
            }
        }

        //控制弹出软键盘的type类型:目前用到：1=全拼软键盘 2=纯数字软键盘
        if (!TextUtils.isEmpty(buttonHint)) {
            // "发送" gives a text keyboard and any other non-empty label a numeric one; an empty
            // label keeps the current input type.
            if (buttonHint.equals("发送")) {
                id_et_message_lrd.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                id_et_message_lrd.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }

        //弹出软键盘
        new Handler().postDelayed(() -> {
            // Runs 400 ms after show() on the calling thread's looper, then asks a LiveActivity
            // host to shift its list.
            AppUtils.showInput(id_et_message_lrd, mContext);
            if (mContext instanceof LiveActivity) {
                ((LiveActivity) mContext).recyclerViewPositionChange(true);
            }
        }, 400);
    }

    /**
     * Clears the field's text, not its hint, and does nothing before builder().
     */
    public void setEtMessageHint() {
        if (id_et_message_lrd != null) {
            id_et_message_lrd.setText("");
        }
    }

    /**
     * Needs builder() first; dismissing also runs the dismiss listener set there.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
