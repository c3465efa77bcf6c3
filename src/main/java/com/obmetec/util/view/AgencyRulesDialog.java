package com.obmetec.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 代理升级规则：机构配置的规则说明
 */
public class AgencyRulesDialog {
    private Context mContext;
    private Activity mActivity;
    private Dialog dialog;

    public AgencyRulesDialog(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public AgencyRulesDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_agency_rules, null);
        TextView content = view.findViewById(R.id.id_tv_rules_content_ar);
        view.findViewById(R.id.id_tv_know_ar).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
        initRules(content);
        return this;
    }

    private void initRules(TextView content) {
        Map<String, Object> parameters = new HashMap<>();
        new Novate.Builder(mContext)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/v1/ucentor/agent-configs/upgrade-rule/" + SharedPreferencesUtil.getMechanismId(mContext), parameters, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  代理升级规则---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  代理升级规则---onNext" + result);
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            if (data != null) content.setText(Html.fromHtml(data.optString("content")));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void show() {
        dialog.show();
    }
}
