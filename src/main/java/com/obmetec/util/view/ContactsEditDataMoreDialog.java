/*
 * Shows a centered confirmation with a title and two buttons, and acts on the host
 * ContactsEditDataActivity according to the exact title text. For "是否保存修改", the first button
 * finishes the activity and the second calls initEditInfo. For "确认删除此标签吗", the second button calls
 * removeTag with the stored position. With any other title, or a context that is not that
 * activity, both buttons only close the dialog. builder() must run before show or the setters,
 * since they use the dialog it creates.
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
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.view.personal.ContactsEditDataActivity;

/**
 * @功能:通讯录编辑资料---返回、删除标签时的提醒
 */
public class ContactsEditDataMoreDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;

    private int mType;

    private String mTitle, mButtonHint1, mButtonHint2;

    //删除标签位置
    private int mPos;

    /**
     * The title is both the shown text and the key that selects the action in onClick. The two
     * hints are only button labels, and pos is passed unchanged to removeTag.
     */
    public ContactsEditDataMoreDialog(Context context, int type, String title, String buttonHint1, String buttonHint2,int pos) {
        this.mContext = context;
        this.mType = type;
        this.mTitle = title;
        this.mButtonHint1 = buttonHint1;
        this.mButtonHint2 = buttonHint2;
        this.mPos = pos;
    }

    /**
     * Returns this for chaining; the dialog it creates spans the screen width and is centered.
     */
    public ContactsEditDataMoreDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_edit_data_more_dialog, null);

        TextView id_tv_title_edm = view.findViewById(R.id.id_tv_title_edm);
        TextView id_tv_close_edm = view.findViewById(R.id.id_tv_close_edm);
        TextView id_tv_more_edm = view.findViewById(R.id.id_tv_more_edm);

        id_tv_close_edm.setOnClickListener(this);
        id_tv_more_edm.setOnClickListener(this);

        id_tv_title_edm.setText(mTitle);
        id_tv_close_edm.setText(mButtonHint1);
        id_tv_more_edm.setText(mButtonHint2);

        //自定义Dialog样式
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);

        // 调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display display = dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = display.getWidth(); //设置dialog宽度为手机屏幕的宽度
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // For the save prompt this button leaves the activity without calling initEditInfo;
            // for any other title it only closes the dialog.
            case R.id.id_tv_close_edm:
                dialog.dismiss();
                if (mContext instanceof ContactsEditDataActivity){
                    ContactsEditDataActivity mActivity = (ContactsEditDataActivity) mContext;
                    // The match is on the full title string, so a caller passing different wording
                    // gets no finish.
                    if (mTitle.equals("是否保存修改")){
                        mActivity.finish();
                    }
                }
                break;

            // The activity callback runs before the dialog closes. The two title checks are
            // separate ifs, but a title can equal only one of the strings, so at most one action
            // runs.
            case R.id.id_tv_more_edm:
                if (mContext instanceof ContactsEditDataActivity){
                    ContactsEditDataActivity mActivity = (ContactsEditDataActivity) mContext;
                    if (mTitle.equals("确认删除此标签吗")){
                        //删除标签
                        mActivity.removeTag(mPos);
                    }
                    if (mTitle.equals("是否保存修改")){
                        //保存修改
                        mActivity.initEditInfo();
                    }
                }
                dialog.dismiss();
                break;
        }
    }

    public ContactsEditDataMoreDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ContactsEditDataMoreDialog setCanceledOnTouchOutside(boolean cancel) {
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
