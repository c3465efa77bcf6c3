/*
 * Base for screens that inflate a subclass-given layout, register with FinishActivityManager, bind
 * views with ButterKnife and then call initView, leaving the status bar untouched.
 * dispatchTouchEvent tracks how far the finger travels between down and up. It hides the keyboard
 * on release when AppUtils asks for it and drops a motionless release that
 * AppUtils.isFastDoubleChangeClick(400) flags as a repeat. initWeChatEmpower fetches the account's
 * bind flag, caches it and shows or dismisses a WeChatEmpowerDialog to match.
 */
package com.obmetec.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.FinishActivityManager;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.WeChatEmpowerDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpareBaseActivity extends AppCompatActivity {


    private Unbinder unbinder;

    /**
     * A subclass sets this false to let every stationary release through without the repeat-click
     * check.
     */
    public boolean isProhibitDoubleClick = true;
    public abstract int getLayoutId();
    public abstract void initView();
    /**
     * These are static, so the counters are shared by every instance; moveX/moveY sum travel since
     * the last ACTION_DOWN, and DownX/DownY hold the previous position.
     */
    private static float moveX=0f;
    private static float moveY=0f;
    private static float DownX=0;
    private static float DownY=0;
    private WeChatEmpowerDialog weChatEmpowerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate before ButterKnife.bind, which finds the annotated views in the layout; initView
        // comes last so those views are ready.
        setContentView(getLayoutId());

        FinishActivityManager.getManager().addActivity(this);
        unbinder= ButterKnife.bind(this);
        initView();


    }
    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN://当手指按下的时候
                moveX=0f;
                moveY=0f;
                DownX=ev.getX();
                DownY=ev.getY();
                break;
            case MotionEvent.ACTION_MOVE://当手指移动的时候
                // For example, down at (50,80) then one move to (50,86) leaves moveX=0 and
                // moveY=6, so the release is not treated as a tap.
                moveX+=Math.abs(ev.getX()-DownX);
                moveY+=Math.abs(ev.getY()-DownY);
                DownX=ev.getX();
                DownY=ev.getY();
                break;
            case MotionEvent.ACTION_UP://当手指离开的时候
                View v = getCurrentFocus();
                if (AppUtils.isShouldHideKeyboard(v, ev)) {
                    AppUtils.hideKeyboard(this, v.getWindowToken());
                }
                // isFastDoubleChangeClick is reached only when there was no travel and the guard
                // is on; true consumes the release before any view sees it.
                if (moveX==0f&&moveY==0f&&isProhibitDoubleClick&&AppUtils.isFastDoubleChangeClick(400)){//防止重复的快速点击--按钮
                    return true;
                }
                break;
        }

        // Exceptions during dispatch are swallowed and the event is reported as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 用户是否绑定微信
     * is_bind_wx   1>已绑定  0>未绑定
     */
    private void initWeChatEmpower() {
        // Skipped without a stored token or once a nonzero flag is cached, so the query repeats
        // only while the account is cached as unbound.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(this,true))&&SharedPreferencesUtil.getWeChatId(this)==0){
            HashMap<String, Object> allMap = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .build();
            novate.get("/v1/ucentor/users/is-bind", allMap, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  用户是否绑定微信---onError"+e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // A missing "data" or "is_bind_wx" throws a JSONException, caught below,
                        // which leaves the cached flag unchanged.
                        String s = new String(responseBody.bytes());
                        LogUtils.e("--  用户是否绑定微信---"+s);
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        //用户是否绑定微信   1>已绑定  0>未绑定
                        int isBind = dataObj.getInt("is_bind_wx");
                        SharedPreferencesUtil.setWeChatId(SpareBaseActivity.this,isBind);
                        if (isBind==0){
                            if (weChatEmpowerDialog!=null&&weChatEmpowerDialog.isShowing()){
                                return;
                            }
                            // The flag was just stored as isBind, so this check holds whenever
                            // isBind is 0 and no dialog is showing.
                            if (SharedPreferencesUtil.getWeChatId(SpareBaseActivity.this)==0){
                                weChatEmpowerDialog=new WeChatEmpowerDialog(SpareBaseActivity.this,SpareBaseActivity.this, SharedPreferencesUtil.getMobile(SpareBaseActivity.this));
                                weChatEmpowerDialog.builder();
                                weChatEmpowerDialog.show();
                            }

                        }else {
                            if (weChatEmpowerDialog!=null&&weChatEmpowerDialog.isShowing()){
                                weChatEmpowerDialog.dismiss();
                            }
                        }
                    }  catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
