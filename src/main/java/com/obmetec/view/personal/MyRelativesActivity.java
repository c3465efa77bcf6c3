/*
 * Shows the signed-in user's relatives in a swipeable list and removes one after a confirmation
 * popup. initView registers the activity with EventBus, sets up the list and posts the list
 * request; its response switches between the list and the blank page. A confirmed delete posts a
 * delete request and reloads the list on success, and a RelativesListEvent reloads it too. Both
 * requests are filed under the "events" key so that onBackPressed can cancel them. The EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.RelativesListEvent;
import com.obmetec.util.view.SlideRecyclerView;
import com.obmetec.view.personal.adapter.MyRelativesListAdapter;
import com.obmetec.view.personal.bean.ActivityRelatives;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class MyRelativesActivity extends BaseActivity {
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    @BindView(R.id.id_slide_relatives_list)
    SlideRecyclerView id_slide_relatives_list;
    /**
     * The confirmation popup currently built; each call to initDeleteEvaluation replaces it, and
     * every listener checks it is non-null and showing before dismissing.
     */
    private PopupWindow deleteRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.id_ib_back_amr)
    public void initBack(){
        onBackPressed();
    }
    @OnClick(R.id.id_tv_add_relatives)
    public void initAddRelative(){
        startActivity(new Intent(MyRelativesActivity.this,IncreaseRelativesActivity.class));
    }
    @OnClick(R.id.id_tv_share_benefit)
    public void initShareBenefit(){
        startActivity(new Intent(MyRelativesActivity.this,BenefitSharingActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_relatives;
    }

    @Override
    public void initView() {
        // This registration keeps the activity as a subscriber until onDestroy unregisters it, so
        // onRelativesList can reload the list.
        EventBus.getDefault().register(this);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyRelativesActivity.this);
        //关键在此 设置布局管理器
        id_slide_relatives_list.setLayoutManager(layoutManager);
        // The first load happens here, once the layout manager is in place, so the adapter set by
        // the response has a manager to lay it out.
        initActivityRelative();

    }
    //用户的亲属列表
    public void initActivityRelative(){
        // Left empty: the list call sends no parameters, and the same map serves as both the
        // builder defaults and the post body.
        Map<String,Object> parameters = new HashMap<>();

        Novate novate = new Novate.Builder(MyRelativesActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(MyRelativesActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        // The returned Subscription is kept only to file it with RxApiManager below, so a pending
        // request can be cancelled when leaving the screen.
        Subscription mSub = novate.post("/api/api/teacher/activity/relatives/list",
                parameters,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // Only the error code is logged; the blank page and the list keep whatever
                        // visibility they had.
                        LogUtils.e("LIJIE","----用户亲属列表---" + e.getCode());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so it is turned into a string before
                            // both logging and parsing.
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE","----用户亲属列表---" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("code");
                            // Any code other than 200 leaves the screen unchanged, with no message
                            // to the user.
                            if (code == 200){
                                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                // A missing or empty data object also leaves the screen as it was;
                                // otherwise the list is shown before the flag is read.
                                if (jsonObjectData != null && jsonObjectData.length() > 0){
                                    id_utils_blank_page.setVisibility(View.GONE);
                                    id_slide_relatives_list.setVisibility(View.VISIBLE);
                                    String relative_flag = jsonObjectData.getString("relative_flag");
                                    // A flag of "1" means relatives exist and relative_data is
                                    // read; any other value hides the list and shows the blank
                                    // page.
                                    if (relative_flag.equals("1")){
                                        JSONArray jsonArr = jsonObjectData.optJSONArray("relative_data");
                                        // If the flag is "1" but the array is missing or empty,
                                        // the list stays visible with whatever adapter it already
                                        // had.
                                        if (jsonArr != null && jsonArr.length() > 0){
                                            List<ActivityRelatives> dataList = new ArrayList<>();
                                            for (int i = 0; i < jsonArr.length(); i++) {
                                                ActivityRelatives bean = new ActivityRelatives();
                                                JSONObject jsonObject1 = jsonArr.optJSONObject(i);
                                                // Every field is read with getString, so one missing
                                                // key throws a JSONException, which the catch below
                                                // takes; no new adapter is set and the previous rows
                                                // remain.
                                                bean.setId(jsonObject1.getString("id"));
                                                bean.setRelativeName(jsonObject1.getString("relativeName"));
                                                bean.setRelativeMobile(jsonObject1.getString("relativeMobile"));
                                                bean.setStatus(jsonObject1.getString("status"));
                                                bean.setRelation_desc(jsonObject1.getString("relation_desc"));
                                                dataList.add(bean);
                                            }
                                            // A new adapter is built on every load, so a reload
                                            // replaces all rows rather than merging with the old
                                            // ones.
                                            MyRelativesListAdapter mAdapter = new MyRelativesListAdapter(MyRelativesActivity.this,dataList);
                                            id_slide_relatives_list.setAdapter(mAdapter);

                                        }
                                    }else {
                                        id_slide_relatives_list.setVisibility(View.GONE);
                                        id_utils_blank_page.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Both this request and the delete request are filed under "events", so a single cancel in
        // onBackPressed stops either one.
        RxApiManager.get().add("events", mSub);
    }
    /**
     * Builds and shows a full-screen confirmation popup for the relative with the given id; only
     * the confirm button goes on to deleteRelative.
     */
    public void initDeleteEvaluation(String id){
        View view = getLayoutInflater().inflate(R.layout.pop_delete_relatives_remind, null);
        TextView id_tv_cancel_remind = view.findViewById(R.id.id_tv_cancel_remind);
        TextView id_tv_sure_cancel = view.findViewById(R.id.id_tv_sure_cancel);
        FrameLayout id_fl_relatives_delete = view.findViewById(R.id.id_fl_relatives_delete);
        // The cancel button only closes the popup.
        id_tv_cancel_remind.setOnClickListener(view1 -> {
            if (deleteRelative !=null && deleteRelative.isShowing()){
                deleteRelative.dismiss();
            }
        });
        // The popup is dismissed before the request is sent, and the id captured by this lambda is
        // the one passed in.
        id_tv_sure_cancel.setOnClickListener(view12 -> {
            if (deleteRelative !=null && deleteRelative.isShowing()){
                deleteRelative.dismiss();
                deleteRelative(id);
            }
        });
        // The full-screen frame sits behind the dialog content, so a tap on the dimmed area
        // outside the dialog closes it.
        id_fl_relatives_delete.setOnClickListener(view13 -> {
            if (deleteRelative !=null && deleteRelative.isShowing()){
                deleteRelative.dismiss();
            }
        });
        // The popup fills the window and is focusable, so it takes the touches and the back key
        // while it is shown.
        deleteRelative = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置弹窗可触摸的
        deleteRelative.setBackgroundDrawable(new BitmapDrawable());
        //设置弹窗外可点击
        deleteRelative.setOutsideTouchable(true);
        //获得焦点
        deleteRelative.setFocusable(true);
        //设置弹窗的动画
        deleteRelative.setAnimationStyle(R.style.ActionSheetDialogStyle);
        //设置pop透明效果
        ColorDrawable dw = new ColorDrawable(0x32000000);
        deleteRelative.setBackgroundDrawable(dw);
        //设置pop出现的位置
        deleteRelative.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    public void deleteRelative(String id){
        Map<String, Object> parameters = new HashMap<>();
        // The server reads the relative to delete from relative_id.
        parameters.put("relative_id", id);
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Filed under "events" like the list request, so leaving the screen cancels it too.
        Subscription mSub = novate.post("/api/api/teacher/activity/relatives/del",
                parameters,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE","----删除亲属---" + e.getCode());
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE","----删除亲属---" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.getInt("code");
                            // On success the list is fetched again, so the deleted row disappears
                            // only after the server's new list arrives.
                            if (code == 200){
                                ToastUtil.showCustomToast(MyRelativesActivity.this,"删除成功", getResources().getColor(R.color.toast_color_correct));
                                initActivityRelative();
                            }else {
                                // If the error response has no msg, getString throws and the catch
                                // swallows it, so no toast is shown.
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showCustomToast(MyRelativesActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        RxApiManager.get().add("events", mSub);
    }
    /**
     * 刷新亲属列表
     * @param relativesListEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRelativesList(RelativesListEvent relativesListEvent) {
        LogUtils.e("LIJIE","relativesListEvent----" + relativesListEvent.getMessage());
        initActivityRelative();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除注册
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onBackPressed() {
        // Cancels any list or delete request still pending under "events" before the normal back
        // handling closes the screen.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

}
