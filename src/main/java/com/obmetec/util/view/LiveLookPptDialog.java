/*
 * Shows a document's page list in a panel as tall as the display, pinned top-left, with the file
 * name as its title. Tapping a row posts a LiveLookPptEvent with the row position on EventBus's
 * default bus and closes the dialog, so any page change is left to subscribers. The back image
 * also closes it, and so do the back key and a tap outside. builder() must run before the other
 * methods because it creates the dialog.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetec.R;
import com.obmetec.util.event.LiveLookPptEvent;
import com.obmetec.view.personal.adapter.LiveLookPptListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 查看Ppt弹窗Dialog
 */
public class LiveLookPptDialog implements View.OnClickListener {

    private Context context;

    private Dialog dialog;

    /**
     * Passed to the adapter along with lists when the list is built.
     */
    private int currentPosition;

    private String fileName;

    /**
     * Entries handed to the adapter for display; this class does not read them itself.
     */
    private List<String> lists;

    public LiveLookPptDialog(Context context, int currentPosition, String fileName, List<String> lists) {
        this.context = context;
        this.currentPosition = currentPosition;
        this.fileName = fileName;
        this.lists = lists;
    }

    @SuppressLint("InflateParams")
    public LiveLookPptDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_look_ppt, null);

        // 获取自定义Dialog布局中的控件
        TextView     id_tv_live_look_ppt_title  = view.findViewById(R.id.id_tv_live_look_ppt_title);
        ImageView    id_iv_live_look_ppt_back   = view.findViewById(R.id.id_iv_live_look_ppt_back);
        RecyclerView id_rv_live_look_list_ppt   = view.findViewById(R.id.id_rv_live_look_list_ppt);

        id_iv_live_look_ppt_back.setOnClickListener(this);

        id_tv_live_look_ppt_title.setText(fileName);

        LiveLookPptListAdapter adapter = new LiveLookPptListAdapter(context, lists, currentPosition);

        id_rv_live_look_list_ppt.setLayoutManager(new LinearLayoutManager(context));

        id_rv_live_look_list_ppt.setAdapter(adapter);

        // The event is posted before dismissing, and carries the clicked adapter position.
        adapter.setOnItemClickListener((view1, position) -> {
            EventBus.getDefault().post(new LiveLookPptEvent("直播白板列表点击", position));
            dialog.dismiss();
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionLiveDialogStyle);
        // 设置Dialog布局
        dialog.setContentView(view);
        dialog.setCancelable(true);// 点击返回键
        dialog.setCanceledOnTouchOutside(true);// 点击空白处可取消

        // 调整dialog背景大小
        Window window = dialog.getWindow();
        if (null != window) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = window.getAttributes();
            // Fixed width from the widget_size_210 dimension and full display height; the gravity
            // pins it to the top-left corner.
            p.width = (int) context.getResources().getDimension(R.dimen.widget_size_210);
            p.height = d.getHeight();
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            window.setAttributes(p);
            // Hides the nav bar, and the listener re-applies the immersive flags each time system
            // UI visibility changes, so bars that reappear are hidden again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.id_iv_live_look_ppt_back:
                dialog.dismiss();
                break;
        }
    }

    /**
     * This and the wrappers below use the dialog created in builder().
     */
    public LiveLookPptDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public LiveLookPptDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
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
