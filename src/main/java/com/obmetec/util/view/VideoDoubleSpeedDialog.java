/*
 * Shows a playback-speed picker for a ColumnVideoStd player as a Dialog, styled by the screen
 * orientation passed to show. builder must run first: it inflates the layout, keeps the seven
 * speed RadioButtons and six separator views, wires the close button and the group listener, and
 * creates the Dialog that every other method uses. show then stores the orientation, restyles
 * buttons and separators, and sizes the window as a bottom sheet in portrait or as a square
 * bottom-right panel in landscape. Checking a speed forwards it to the player, updates the
 * player's two speed labels and dismisses.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obmetec.R;
import com.obmetec.util.video.jzvd.ColumnVideoStd;

import static android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

/**
 * Acts as the click listener for the close button only; speed choices go through
 * MyRadioButtonListener instead.
 */
public class VideoDoubleSpeedDialog implements View.OnClickListener {
    private Dialog dialog;

    private final Context mContext;
    private final ColumnVideoStd mColumnVideoStd;

    /**
     * Orientation last passed to show, as a Configuration constant; setRadioButtonTextColor reads
     * it, and it stays 0 until show is first called.
     */
    private int mLiveOrientation;

    private LinearLayout id_ll_video_double_speed_vds;
    private FrameLayout id_fl_top_view_vds;

    /**
     * Seven speed choices, 0.5x to 2x; each id maps to one speed in MyRadioButtonListener.
     */
    private RadioButton id_tv_x2_nvds ,id_tv_x1_7_5_nvds ,id_tv_x1_5_nvds ,id_tv_x1_2_5_nvds, id_tv_x1_nvds ,id_tv_x0_7_5_nvds ,id_tv_x0_5_nvds;
    /**
     * Six separator views, one fewer than the buttons, restyled per orientation in
     * setRadioButtonTextColor.
     */
    private View id_view_x2_nvds, id_view_x1_7_5_nvds, id_view_x1_5_nvds, id_view_x1_2_5_nvds, id_view_x1_nvds, id_view_x0_7_5_nvds;


    /**
     * Only stores references; no views or Dialog exist until builder is called. columnVideoStd may
     * be null, and then choosing a speed only dismisses the dialog.
     */
    public VideoDoubleSpeedDialog(Context context, ColumnVideoStd columnVideoStd) {
        this.mContext = context;
        this.mColumnVideoStd = columnVideoStd;
    }

    /**
     * Must be called before show, setCancelable, setCanceledOnTouchOutside, dismiss or isShowing,
     * because it assigns dialog and every view field; calling it again builds a new Dialog and
     * rebinds the fields to the new views. Returns this for chaining.
     */
    public VideoDoubleSpeedDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_double_speed_dialog, null);

        id_ll_video_double_speed_vds = view.findViewById(R.id.id_ll_video_double_speed_vds);
        id_fl_top_view_vds = view.findViewById(R.id.id_fl_top_view_vds);
        ImageButton id_ib_close_vds = view.findViewById(R.id.id_ib_close_vds);
        RadioGroup id_rg_double_speed_select_nvds = view.findViewById(R.id.id_rg_double_speed_select_nvds);
        id_tv_x2_nvds = view.findViewById(R.id.id_tv_x2_nvds);
        id_tv_x1_7_5_nvds = view.findViewById(R.id.id_tv_x1_7_5_nvds);
        id_tv_x1_5_nvds = view.findViewById(R.id.id_tv_x1_5_nvds);
        id_tv_x1_2_5_nvds = view.findViewById(R.id.id_tv_x1_2_5_nvds);
        id_tv_x1_nvds = view.findViewById(R.id.id_tv_x1_nvds);
        id_tv_x0_7_5_nvds = view.findViewById(R.id.id_tv_x0_7_5_nvds);
        id_tv_x0_5_nvds = view.findViewById(R.id.id_tv_x0_5_nvds);

        id_view_x2_nvds = view.findViewById(R.id.id_view_x2_nvds);
        id_view_x1_7_5_nvds = view.findViewById(R.id.id_view_x1_7_5_nvds);
        id_view_x1_5_nvds = view.findViewById(R.id.id_view_x1_5_nvds);
        id_view_x1_2_5_nvds = view.findViewById(R.id.id_view_x1_2_5_nvds);
        id_view_x1_nvds = view.findViewById(R.id.id_view_x1_nvds);
        id_view_x0_7_5_nvds = view.findViewById(R.id.id_view_x0_7_5_nvds);

        // The close button routes to onClick, which dismisses without changing speed.
        id_ib_close_vds.setOnClickListener(this);

        // Selection reacts to a change of the checked button, not to a tap, so tapping the speed
        // already checked fires nothing and the dialog stays open.
        id_rg_double_speed_select_nvds.setOnCheckedChangeListener(new MyRadioButtonListener());

        //定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);

        dialog.setContentView(view);

        return this;
    }

    /**
     * Sets row height, text colour and text size of one button, and on every call also restyles
     * all six separators; that part ignores the argument, so after any call the separators match
     * mLiveOrientation. Any value other than ORIENTATION_PORTRAIT, including the unset 0, takes
     * the landscape style.
     */
    private void setRadioButtonTextColor(RadioButton radioButton){
        if (mLiveOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏显示

            RadioGroup.LayoutParams layoutParamsDescription = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_57));
            // Row height is a dimension resource in pixels, truncated to int.
            radioButton.setLayoutParams(layoutParamsDescription);

            // A ColorStateList, so the text colour can change with the button's state.
            radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.double_speed_color_radiobutton));
            // COMPLEX_UNIT_PX because getDimension already returns pixels; passing the value as sp
            // would scale it a second time.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_15));

            id_view_x2_nvds.setBackgroundColor(mContext.getResources().getColor(R.color.grayEFEFEF));
            id_view_x1_7_5_nvds.setBackgroundColor(mContext.getResources().getColor(R.color.grayEFEFEF));
            id_view_x1_5_nvds.setBackgroundColor(mContext.getResources().getColor(R.color.grayEFEFEF));
            id_view_x1_2_5_nvds.setBackgroundColor(mContext.getResources().getColor(R.color.grayEFEFEF));
            id_view_x1_nvds.setBackgroundColor(mContext.getResources().getColor(R.color.grayEFEFEF));
            id_view_x0_7_5_nvds.setBackgroundColor(mContext.getResources().getColor(R.color.grayEFEFEF));

            // Portrait separators are solid 1-pixel lines spanning the full width.
            id_view_x2_nvds.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            id_view_x1_7_5_nvds.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            id_view_x1_5_nvds.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            id_view_x1_2_5_nvds.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            id_view_x1_nvds.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            id_view_x0_7_5_nvds.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));


        } else {
            //横屏显示

            RadioGroup.LayoutParams layoutParamsDescription = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)mContext.getResources().getDimension(R.dimen.widget_size_64));
            radioButton.setLayoutParams(layoutParamsDescription);

            radioButton.setTextColor(mContext.getResources().getColorStateList(R.color.double_speed_fullscreen_color_radiobutton));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_17));

            id_view_x2_nvds.setBackgroundResource(R.mipmap.video_double_speed_line_bg);
            id_view_x1_7_5_nvds.setBackgroundResource(R.mipmap.video_double_speed_line_bg);
            id_view_x1_5_nvds.setBackgroundResource(R.mipmap.video_double_speed_line_bg);
            id_view_x1_2_5_nvds.setBackgroundResource(R.mipmap.video_double_speed_line_bg);
            id_view_x1_nvds.setBackgroundResource(R.mipmap.video_double_speed_line_bg);
            id_view_x0_7_5_nvds.setBackgroundResource(R.mipmap.video_double_speed_line_bg);

            // Landscape separators get a fixed pixel width and wrap their height to the image
            // background set above.
            id_view_x2_nvds.setLayoutParams(new RadioGroup.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_200), ViewGroup.LayoutParams.WRAP_CONTENT));
            id_view_x1_7_5_nvds.setLayoutParams(new RadioGroup.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_200), ViewGroup.LayoutParams.WRAP_CONTENT));
            id_view_x1_5_nvds.setLayoutParams(new RadioGroup.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_200), ViewGroup.LayoutParams.WRAP_CONTENT));
            id_view_x1_2_5_nvds.setLayoutParams(new RadioGroup.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_200), ViewGroup.LayoutParams.WRAP_CONTENT));
            id_view_x1_nvds.setLayoutParams(new RadioGroup.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_200), ViewGroup.LayoutParams.WRAP_CONTENT));
            id_view_x0_7_5_nvds.setLayoutParams(new RadioGroup.LayoutParams((int) mContext.getResources().getDimension(R.dimen.widget_size_200), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Maps the checked button's id to a speed; an id not listed, such as -1 when the group is
     * cleared, does nothing.
     */
    class MyRadioButtonListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId){
            switch(checkedId) {
                case R.id.id_tv_x0_5_nvds:
                    settingVideoSeed(0.5f);
                    break;
                case R.id.id_tv_x0_7_5_nvds:
                    settingVideoSeed(0.75f);
                    break;
                case R.id.id_tv_x1_nvds:
                    settingVideoSeed(1.0f);
                    break;
                case R.id.id_tv_x1_2_5_nvds:
                    settingVideoSeed(1.25f);
                    break;
                case R.id.id_tv_x1_5_nvds:
                    settingVideoSeed(1.5f);
                    break;
                case R.id.id_tv_x1_7_5_nvds:
                    settingVideoSeed(1.75f);
                    break;
                case R.id.id_tv_x2_nvds:
                    settingVideoSeed(2.0f);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the speed to the player and its labels, then dismisses in every case, even when
     * mColumnVideoStd is null.
     */
    private void settingVideoSeed(float setSeed) {
        if (mColumnVideoStd != null) {
            mColumnVideoStd.setSpeeding(setSeed);
            // Normal speed shows the plain label instead of a multiplier; the exact float
            // comparison holds because 1.0f arrives as a literal.
            if (setSeed == 1f) {
                mColumnVideoStd.id_tv_double_speed.setText("倍速");
                mColumnVideoStd.id_tv_fullscreen_double_speed.setText("倍速");
            } else {
                // Float concatenation uses Java's float formatting: 1.5f gives "x1.5", 2.0f gives
                // "x2.0", 0.75f gives "x0.75".
                mColumnVideoStd.id_tv_double_speed.setText("x" + setSeed);
                mColumnVideoStd.id_tv_fullscreen_double_speed.setText("x" + setSeed);
            }
        }
        dialog.dismiss();//点击倍数选项后结束dialog
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ib_close_vds:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Forwards to the Dialog and returns this so calls can chain after builder.
     */
    public VideoDoubleSpeedDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    //设置窗口外点击是否可取消
    public VideoDoubleSpeedDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * liveOrientation is expected to be a Configuration orientation constant. The dialog is shown
     * first, and its size and gravity are applied afterwards through setAttributes.
     */
    public void show(int liveOrientation) {
        dialog.show();
        // Must be stored before the setRadioButtonTextColor calls below, which read it.
        this.mLiveOrientation = liveOrientation;

        Window window = dialog.getWindow();
        // When getWindow returns null, the orientation is stored but nothing is restyled or sized.
        if (null != window) {
            Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams lp = window.getAttributes();

            setRadioButtonTextColor(id_tv_x2_nvds);
            setRadioButtonTextColor(id_tv_x1_7_5_nvds);
            setRadioButtonTextColor(id_tv_x1_5_nvds);
            setRadioButtonTextColor(id_tv_x1_2_5_nvds);
            setRadioButtonTextColor(id_tv_x1_nvds);
            setRadioButtonTextColor(id_tv_x0_7_5_nvds);
            setRadioButtonTextColor(id_tv_x0_5_nvds);

            // Any value other than ORIENTATION_LANDSCAPE, including 0, takes the portrait layout
            // below.
            if (mLiveOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏显示

                window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                // Whenever the system bars' visibility changes, for example when a touch brings
                // the navigation bar back, the full immersive flags are reapplied; the call above
                // only hides navigation.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility ->
                        dialog.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

                // Both sides take the display height, which is the shorter side in landscape, so
                // the panel is square: a 2340x1080 display gives 1080x1080 at the bottom-right.
                lp.width = d.getHeight();
                lp.height = d.getHeight();
                lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;//设置Dialog布局位于窗口位置以及窗口位置边距

                // Semi-transparent backdrop and no top view in landscape; the portrait branch
                // makes the top view visible again, so switching orientation between shows
                // restores it.
                id_ll_video_double_speed_vds.setBackgroundResource(R.color.transparent_33000000);
                id_fl_top_view_vds.setVisibility(View.GONE);

                // The content fills the whole square window.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                id_ll_video_double_speed_vds.setLayoutParams(params);

            } else {
                //竖屏显示

                lp.width = d.getWidth();
                // Fixed pixel height from a dimension resource; the inner layout gets the same
                // height below so content and window match.
                lp.height = (int) mContext.getResources().getDimension(R.dimen.widget_size_460);
                lp.gravity = Gravity.BOTTOM;//设置Dialog布局位于窗口位置以及窗口位置边距

                id_ll_video_double_speed_vds.setBackgroundResource(R.drawable.white_fillet_top_10dp_shape);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.widget_size_460));
                id_ll_video_double_speed_vds.setLayoutParams(params);
                id_fl_top_view_vds.setVisibility(View.VISIBLE);

            }

            // Applies the size and gravity chosen above to the shown window.
            window.setAttributes(lp);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
