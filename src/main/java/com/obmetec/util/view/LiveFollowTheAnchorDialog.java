/*
 * Shows a centered, screen-wide dialog with an anchor's avatar and nickname, a close control and a
 * follow button. Its follow button posts a follow request for the stored uid. Callers construct it
 * with uid, avatar and nickname, then call builder() to inflate the layout and create the Dialog,
 * then may chain setCancelable/setCanceledOnTouchOutside before show(). Every method other than
 * builder() uses the dialog field, so builder() must run first or they fail on a null dialog. Both
 * controls share one click listener that routes by view id. A successful reply (code 200)
 * dismisses the dialog and restyles the follow button.
 */
package com.obmetec.util.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveFollowTheAnchorDialog implements View.OnClickListener {

    private Context mContext;

    private Dialog dialog;

    /**
     * Sent to the server as the "fid" parameter of the follow request.
     */
    private String mUid;
    /**
     * Kept as a field, unlike the other views, because the network callback changes its text and
     * background after a successful follow.
     */
    private TextView id_tv_follow_fta;
    private String mAvatar;
    private String mNickname;

    public LiveFollowTheAnchorDialog(Context mContext, String uid, String avatar, String nickname) {
        this.mContext = mContext;
        this.mUid = uid;
        this.mAvatar = avatar;
        this.mNickname = nickname;
    }

    @SuppressLint("SetTextI18n")
    public LiveFollowTheAnchorDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_follow_the_anchor_dialog, null);

        RoundImageView id_riv_avatar_fta = view.findViewById(R.id.id_riv_anchor_avatar_fta);
        ImageView id_iv_close_fta = view.findViewById(R.id.id_iv_close_fta);

        TextView id_tv_nickname_fta = view.findViewById(R.id.id_tv_anchor_nickname_fta);
        //关注
        id_tv_follow_fta = view.findViewById(R.id.id_tv_follow_fta);

        id_iv_close_fta.setOnClickListener(this);
        id_tv_follow_fta.setOnClickListener(this);

        // Disk caching is turned off for the avatar, and the placeholder image shows while it
        // loads.
        Glide.with(mContext).load(mAvatar)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.default_head_picture))
                .into(id_riv_avatar_fta);
        id_tv_nickname_fta.setText(mNickname);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Only the width is forced, to the display width in pixels; the height stays as the
            // window attributes already give it.
            p.width = d.getWidth(); // 宽度设置为屏幕
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p); // 设置生效
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close_fta:
                //关闭
                dialog.dismiss();
                break;
            case R.id.id_tv_follow_fta:
                //关注
                initFollowStatus();
                break;
        }
    }

    //关注主播
    private void initFollowStatus() {

        // With no stored token a tap on follow does nothing at all: no request and no message.
        String token = SharedPreferencesUtil.getToken(mContext, true);
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build();

        parameters.put("fid", mUid);
        parameters.put("status", "1");
        novate.post("/api/api/live/anchor/follow", parameters, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Failures are only logged; the user gets no message and the dialog stays open.
                LogUtils.e("--  关注主播---onError" + e);

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  关注主播---onNext" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply missing "code" or "msg" throws JSONException, which is caught below
                    // and only printed.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // The button is restyled after the dismiss, so if show() is called again the
                    // same view appears already in the followed state.
                    if (code == 200) {
                        dialog.dismiss();
                        id_tv_follow_fta.setText("已关注");
                        id_tv_follow_fta.setBackgroundResource(R.drawable.gray_fillet_15dp_shape);

                        ToastUtil.showCustomToast(mContext, "关注成功", mContext.getResources().getColor(R.color.toast_color_correct));
                    } else {
                        // Any other code shows the server's msg, using the same color as the
                        // success toast.
                        ToastUtil.showCustomToast(mContext, msg, mContext.getResources().getColor(R.color.toast_color_correct));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works only after builder(), since it acts on the dialog created there.
     */
    public LiveFollowTheAnchorDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LiveFollowTheAnchorDialog setCanceledOnTouchOutside(boolean cancel) {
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
