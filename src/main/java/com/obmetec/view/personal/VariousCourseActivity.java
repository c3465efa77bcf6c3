/*
 * Shows a RecyclerView of either the user's free column courses or the items a VIP can give away,
 * chosen by the "type" intent extra. For "column" a single GET fills the list with teacher
 * columns, or hides it when the response code is not 200. In any other case three GETs run one
 * after another: activities, then tasks, then appointments. Each callback, on success or on error,
 * starts the next request, and all of them add to otherExclusive. The last step,
 * setOtherInterests, keeps only the categories whose auth extra is "1" and sets the adapter, so it
 * must run after all three requests.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.tamic.novate.Throwable;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.view.find.bean.VipFreeList;
import com.obmetec.view.personal.adapter.VariousCourseAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 全部专栏、活动、约见、任务
 */

public class VariousCourseActivity extends BaseActivity {

    /**
     * Filled by Butter Knife through VariousCourseActivity_ViewBinding; it is not usable before
     * that binding runs.
     */
    @BindView(R.id.id_rv_various_course)
    RecyclerView id_rv_various_course;
    @BindView(R.id.id_tv_title_avc)
    TextView id_tv_title_avc;

    /**
     * The three auth fields are read from the intent only outside the "column" branch, and
     * setOtherInterests compares them with "1", so those extras must be present there.
     */
    private String give_activity_auth;
    private String give_task_auth;
    private String give_yuejian_auth;
    /**
     * Collects items from the three chained requests in arrival order; it is created only outside
     * the "column" branch.
     */
    private List<VipFreeList> otherExclusive;

    @Override
    public int getLayoutId() {
        return R.layout.activity_various_course;
    }

    @Override
    public void initView() {
        id_rv_various_course.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // The "type" extra must be present, because equals is called on it directly.
        if (intent.getStringExtra("type").equals("column")) {
            id_tv_title_avc.setText("全部专栏录播课");
            initColumnAuth();
        } else {
            String title = intent.getStringExtra("title");
            // For example, a "title" extra of "活动" shows "全部活动".
            id_tv_title_avc.setText("全部" + title);

            // Created before the chain starts, because every callback in the chain appends to it.
            otherExclusive = new ArrayList<>();
            give_activity_auth = intent.getStringExtra("give_activity_auth");
            give_yuejian_auth = intent.getStringExtra("give_yuejian_auth");
            give_task_auth = intent.getStringExtra("give_task_auth");

            initActivityAuth();
        }
    }

    //获取可赠送活动
    private void initActivityAuth() {
        HashMap<String, Object> paramMap = new HashMap<>();
        new Novate.Builder(this)
            .addParameters(paramMap)
            .baseUrl(RequestPath.SERVER_PATH_I)
            .addHeader(AppUtils.getHeader(this))
            .addCache(false)//不使用缓存
            .addLog(false)//是否需要日志
            .build()
            .get("/api/api/mechanism_vip/give_product/1", paramMap, new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("-- vip赠送活动---onError" + e);
                    // A failed activity request still moves on to tasks, so the other categories
                    // can still show.
                    initTaskAuth();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("--  vip赠送活动---onNext" + result);
                        JSONObject obj = new JSONObject(result);
                        JSONObject data = obj.optJSONObject("data");
                        // Activities sit in data.data, while tasks sit directly in "data". Each
                        // parser reads its own shape.
                        JSONArray array = data.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                VipFreeList bean = new VipFreeList();
                                JSONObject jsonObject = array.optJSONObject(i);
                                // If a key is missing, getString throws a JSONException. The catch
                                // below only logs it, so initTaskAuth is not reached and the list
                                // is never shown.
                                bean.setActivity_id(jsonObject.getString("activity_id"));
                                bean.setNickname(jsonObject.getString("title"));
                                // This type tag is what setOtherInterests matches against the auth
                                // flags.
                                bean.setType("activity");

                                otherExclusive.add(bean);
                            }
                        }
                        // Called only after the loop, so the next request starts once this batch
                        // is in otherExclusive.
                        initTaskAuth();
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    //获取可赠送打卡任务
    private void initTaskAuth() {
        HashMap<String, Object> paramMap = new HashMap<>();
        new Novate.Builder(this)
            .addParameters(paramMap)
            .baseUrl(RequestPath.SERVER_PATH_I)
            .addHeader(AppUtils.getHeader(this))
            .addCache(false)//不使用缓存
            .addLog(false)//是否需要日志
            .build()
            .get("/api/api/mechanism_vip/give_product/5", paramMap, new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("-- vip赠送打卡---onError" + e);
                    initAppointmentAuth();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("--  vip赠送打卡---onNext" + result);
                        JSONObject obj = new JSONObject(result);
                        JSONArray array = obj.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                VipFreeList bean = new VipFreeList();
                                JSONObject jsonObject = array.optJSONObject(i);
                                // Tasks keep their key through setId, while activities use
                                // setActivity_id. The adapter has to read the field that fits the
                                // type.
                                bean.setId(jsonObject.getString("id"));
                                bean.setNickname(jsonObject.getString("title"));
                                bean.setType("task");

                                otherExclusive.add(bean);
                            }
                        }
                        initAppointmentAuth();
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

    }
    //获取可赠送约见
    private void initAppointmentAuth() {
        HashMap<String, Object> paramMap = new HashMap<>();
        new Novate.Builder(this)
            .addParameters(paramMap)
            .baseUrl(RequestPath.SERVER_PATH_I)
            .addHeader(AppUtils.getHeader(this))
            .addCache(false)//不使用缓存
            .addLog(false)//是否需要日志
            .build()
            .get("/api/api/mechanism_vip/give_product/7", paramMap, new MyBaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("-- vip赠送约见---onError" + e);
                    // Even after an error the collected activities and tasks are still filtered
                    // and shown.
                    setOtherInterests();
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = new String(responseBody.bytes());
                        LogUtils.e("--  vip赠送约见---onNext" + result);
                        JSONObject obj = new JSONObject(result);
                        JSONObject data = obj.optJSONObject("data");
                        JSONArray array = data.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                VipFreeList bean = new VipFreeList();
                                JSONObject jsonObject = array.optJSONObject(i);
                                // The class_id becomes the id. The nested "appoint" object
                                // supplies the foreign id and name, and without it the nickname
                                // stays unset.
                                bean.setId(jsonObject.getString("class_id"));
                                JSONObject appoint = jsonObject.optJSONObject("appoint");
                                if (appoint != null && appoint.length() > 0) {
                                    bean.setForeign_id(appoint.getString("id"));
                                    bean.setNickname(appoint.getString("name"));
                                }
                                bean.setType("appoint");

                                otherExclusive.add(bean);
                            }
                        }
                        setOtherInterests();
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }
    //按权限显示其他权益
    private void setOtherInterests() {
        // If all three requests gave nothing, no adapter is set and the list stays empty.
        if (otherExclusive != null && otherExclusive.size() > 0) {
            List<VipFreeList> list = new ArrayList<>();
            for (int i = 0; i < otherExclusive.size(); i++) {
                String type = otherExclusive.get(i).getType();
                // Each item has one type, so at most one branch adds it, and items keep their
                // order. For example, with flags activity "1", task "0" and appoint "1", the items
                // [activity A, task T, appoint P] give [A, P].
                if (give_activity_auth.equals("1") && type.equals("activity")) {
                    list.add(otherExclusive.get(i));
                }
                if (give_task_auth.equals("1") && type.equals("task")) {
                    list.add(otherExclusive.get(i));
                }
                if (give_yuejian_auth.equals("1") && type.equals("appoint")) {
                    list.add(otherExclusive.get(i));
                }
            }
            VariousCourseAdapter adapter = new VariousCourseAdapter(this, list);
            id_rv_various_course.setAdapter(adapter);
        }
    }

    //获取专栏权限
    private void initColumnAuth() {
        HashMap<String, Object> paramMap = new HashMap<>();
        // The returned Subscription is kept so it can be registered with RxApiManager below.
        Subscription subscription = new Novate.Builder(this)
                .addParameters(paramMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)//不使用缓存
                .addLog(false)//是否需要日志
                .build()
                .get("/api/api/mechanism_vip/vip_free_lanmu", paramMap, new MyBaseSubscriber<ResponseBody>(this) {

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("-- vip免费专栏---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  vip免费专栏---onNext" + result);
                            JSONObject obj = new JSONObject(result);
                            // Only code 200 is parsed. Any other code hides the RecyclerView,
                            // while a missing or empty "lanmu" array leaves it visible with no
                            // adapter.
                            if (obj.getInt("code") == 200) {
                                JSONObject data = obj.getJSONObject("data");
                                JSONArray array = data.optJSONArray("lanmu");
                                if (array != null && array.length() > 0) {

                                    List<VipFreeList> list = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        VipFreeList bean = new VipFreeList();
                                        JSONObject jsonObject = array.optJSONObject(i);
                                        bean.setTeacher_id(jsonObject.getString("teacher_id"));
                                        bean.setNickname(jsonObject.getString("nickname"));
                                        // The "column" type tells VariousCourseAdapter these items
                                        // carry a teacher_id rather than an activity or task id.
                                        bean.setType("column");

                                        list.add(bean);
                                    }

                                    // Uses the qualified this because a bare this here would be
                                    // the anonymous subscriber, not the Context the adapter needs.
                                    VariousCourseAdapter adapter = new VariousCourseAdapter(VariousCourseActivity.this, list);
                                    id_rv_various_course.setAdapter(adapter);
                                }
                            } else {
                                id_rv_various_course.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Registered under the key "events" right after the request is started.
        RxApiManager.get().add("events", subscription);
    }

    @OnClick(R.id.id_ib_back_avc)
    public void initBack() {
        // The back button behaves the same as the system back key.
        onBackPressed();
    }
}
