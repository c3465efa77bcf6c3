/*
 * Shows a deposit rules dialog whose wording depends on a string type code. builder() picks one of
 * two text sets: types "2" and "3" show the prize-pool rows and the check-in wording, while any
 * other value hides those rows and uses the ticket-check wording. The close image and the confirm
 * text both dismiss the dialog. For type "3" inside a TaskAllCommentActivity, they first schedule
 * that activity's runnable to run two seconds later. builder() must run before the setters, show()
 * and isShowing(), which all use the dialog it creates.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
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
import com.obmetec.view.find.TaskAllCommentActivity;

public class DepositPlayRuleDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    /**
     * Compared with equals() called on this field, so a null type makes both builder() and onClick
     * throw a NullPointerException.
     */
    private String depositType;

    public DepositPlayRuleDialog(Context context,String depositType) {
        this.context = context;
        this.depositType = depositType;
    }

    @SuppressLint("SetTextI18n")
    public DepositPlayRuleDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_deposit_play_rule, null);

        ImageView close = (ImageView) view.findViewById(R.id.id_iv_deposit_rule_delete);
        TextView poolRule = (TextView) view.findViewById(R.id.id_tv_pool_rule);
        TextView poolContent = (TextView) view.findViewById(R.id.id_tv_pool_content);
        TextView noteTask = (TextView) view.findViewById(R.id.id_tv_note_task);
        TextView depositContent = (TextView) view.findViewById(R.id.id_tv_deposit_content);
        TextView mKnow = (TextView) view.findViewById(R.id.id_tv_dialog_know_button);
        // For example, "3" takes this branch. Values such as "1" or "" take the else branch.
        if (depositType.equals("2") || depositType.equals("3")){
            poolRule.setVisibility(View.VISIBLE);
            poolContent.setVisibility(View.VISIBLE);
            noteTask.setText("补打卡算未打卡，不能参与瓜分奖金池里的奖金，未退还押金自动进入奖金池；");
            depositContent.setText("按照要求成功打卡后，在打卡最后一次的次日凌晨原路退回；");
        }else {
            // GONE removes the pool rows from the layout, so the remaining text moves up.
            poolRule.setVisibility(View.GONE);
            poolContent.setVisibility(View.GONE);
            noteTask.setText("验票未成功的不退押金。");
            depositContent.setText("成功验票后，押金将在验票后次日凌晨原路退回； ");
        }

        // Both views share one listener, and onClick treats their ids the same way.
        mKnow.setOnClickListener(this);
        close.setOnClickListener(this);

        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        // The back key cannot close the dialog, but a touch outside its window can. Both settings
        // can be changed later through the setters.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // The window spans the full display width. Gravity keeps it vertically centred.
            p.width = d.getWidth();
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_deposit_rule_delete:
            case R.id.id_tv_dialog_know_button:
                // Only type "3" posts the activity's runnable r on its mHandler, delayed by 2000
                // ms. The post happens before dismiss. It is skipped when the context is any other
                // class.
                if (depositType.equals("3")){
                    if (context instanceof TaskAllCommentActivity){
                        TaskAllCommentActivity task = (TaskAllCommentActivity)context;
                        task.mHandler.postDelayed(task.r, 2000);
                    }
                }
                // Reached from both the close image and the confirm button. That is the path that
                // runs the type "3" post above; an outside touch closes the dialog without it.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public DepositPlayRuleDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DepositPlayRuleDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
