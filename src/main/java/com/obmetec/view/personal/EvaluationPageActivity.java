/*
 * Shows one purchased package with the user's comment on it and lets the user publish, re-publish
 * or delete that comment. initView reads the package id from the "id" intent extra, wires click
 * listeners and requests the show endpoint, whose response fills the title, cover, intro and
 * comment text and records the comment id in the field id. The store and delete requests put that
 * id in their URL, so they depend on the show response having arrived first. On a response code of
 * 200 each of them posts a SetMealEvent on EventBus and closes the page.
 */
package com.obmetec.view.personal;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.SetMealEvent;
import com.obmetec.util.view.RoundImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能模块：套餐评价
 */
public class EvaluationPageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.id_ib_back_pp)
    ImageButton id_ib_back_pp;
    @BindView(R.id.id_tv_delete_evaluation)
    TextView id_tv_delete_evaluation;
    @BindView(R.id.id_riv_evaluation_cover)
    RoundImageView id_riv_evaluation_cover;
    @BindView(R.id.id_tv_evaluation_title)
    TextView id_tv_evaluation_title;
    @BindView(R.id.id_tv_evaluation_content)
    TextView id_tv_evaluation_content;
    @BindView(R.id.id_ll_evaluation_publish)
    LinearLayout id_ll_evaluation_publish;
    @BindView(R.id.id_tv_release_evaluation)
    TextView id_tv_release_evaluation;
    @BindView(R.id.id_et_evaluation_substance)
    EditText id_et_evaluation_substance;
    /**
     * Delete-confirmation popup; null until the delete button is first tapped, and rebuilt by
     * initDeleteEvaluation on every tap.
     */
    private PopupWindow deleteEvaluation;
    @BindView(R.id.id_tv_again_comments)
    TextView id_tv_again_comments;
    /**
     * Package id from the intent; it goes into the show URL and is sent as p_id with the store
     * request.
     */
    private String mId;
    /**
     * Server-supplied count as a string; the value "1" selects the publish layout in
     * initCommentShow.
     */
    private String comment_num;
    /**
     * Comment id, left at "0" unless the show response contains a non-empty comment object; with
     * no prior comment the store request therefore goes to .../comment/store/0.
     */
    private String id = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluation_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // mId must be set before initCommentShow, because the request URL is built from it.
        mId = getIntent().getStringExtra("id");
        initListener();
        initCommentShow();
    }

    private void initCommentShow() {
        // Empty parameter map; it is passed both to the builder and to the GET call, so no query
        // parameters are added.
        Map<String, String> mMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(mMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/product/package/comment/show/" + mId, mMap, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are only logged, so on failure the views keep their layout defaults and
                // id stays "0".
                LogUtils.e("--  评价详情显示---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is decoded with the platform default charset before JSON parsing.
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  评价详情显示---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A missing or empty data object leaves every view and field untouched.
                    if (data != null && data.length() > 0) {
                        // getString throws when a key is missing; the catch below then skips the
                        // remaining view updates.
                        String info = data.getString("info");
                        String title = data.getString("title");
                        String cover = data.getString("cover");
                        comment_num = data.getString("comment_num");
                        JSONObject comment = data.optJSONObject("comment");
                        // The comment object is optional; only when it has content are the id and
                        // the prefilled text updated.
                        if (comment != null && comment.length() > 0) {
                            id = comment.getString("id");
                            String content = comment.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                id_et_evaluation_substance.setText(content);
                            }
                        }
                        //封面
                        Glide.with(EvaluationPageActivity.this)
                                .load(cover)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.placeholder)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(id_riv_evaluation_cover);
                        //标题
                        id_tv_evaluation_title.setText(title);
                        //介绍
                        if (!TextUtils.isEmpty(info)) {
                            // An empty intro hides the text view entirely instead of leaving a
                            // blank line.
                            id_tv_evaluation_content.setVisibility(View.VISIBLE);
                            id_tv_evaluation_content.setText(info);
                        } else {
                            id_tv_evaluation_content.setVisibility(View.GONE);
                        }
                        // An empty comment_num leaves both the publish layout and the release
                        // button at their layout visibility.
                        if (!TextUtils.isEmpty(comment_num)) {
                            // "1" shows the publish layout and hides the release button; any other
                            // value, such as "0", does the reverse.
                            if (comment_num.equals("1")) {
                                id_ll_evaluation_publish.setVisibility(View.VISIBLE);
                                id_tv_release_evaluation.setVisibility(View.GONE);
                            } else {
                                id_tv_release_evaluation.setVisibility(View.VISIBLE);
                                id_ll_evaluation_publish.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initListener() {
        // The activity is the single listener for all four views and dispatches by view id in
        // onClick.
        id_tv_delete_evaluation.setOnClickListener(this);
        id_ib_back_pp.setOnClickListener(this);
        id_tv_again_comments.setOnClickListener(this);
        id_tv_release_evaluation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ib_back_pp:
                onBackPressed();
                break;
            case R.id.id_tv_delete_evaluation:
                // A fresh confirmation popup is built, then shown centred over the whole window.
                initDeleteEvaluation();
                if (!deleteEvaluation.isShowing()) {
                    deleteEvaluation.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.id_tv_again_comments:
            // Both buttons send the same store request; only the comment id carried in the URL
            // changes once an existing comment has been loaded.
            case R.id.id_tv_release_evaluation:
                //套餐评价发布或重新评价
                String substance = id_et_evaluation_substance.getText().toString();
                // isEmpty only checks length, so text made of spaces passes and is sent.
                if (TextUtils.isEmpty(substance)) {
                    ToastUtil.showCustomToast(this, "请给购买的套餐进行评价哦～", getResources().getColor(R.color.toast_color_error));
                } else {
                    initCommentStore(substance);
                }
                break;
            default:
                break;
        }
    }

    private void initCommentStore(String substance) {
        Map<String, String> mMap = new HashMap<>();
        // The comment text and the package id are sent as form parameters; the comment id travels
        // in the URL path.
        mMap.put("content", substance);
        mMap.put("p_id", mId);
        Novate novate = new Novate.Builder(this)
                .addParameters(mMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.post("/api/api/product/package/comment/store/" + id, mMap, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  套餐评论添加修改---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  套餐评论添加修改---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // Only code 200 counts as success; any other code shows the server's msg as an
                    // error toast and keeps the page open.
                    if (code == 200) {
                        ToastUtil.showCustomToast(EvaluationPageActivity.this, "发布成功", getResources().getColor(R.color.toast_color_correct));
                        // The event is posted before the page closes, so subscribers learn of the
                        // change even though this screen goes away.
                        EventBus.getDefault().post(new SetMealEvent("添加修改评论"));
                        onBackPressed();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showCustomToast(EvaluationPageActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initCommentDelete() {
        Map<String, String> mMap = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(mMap)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // DELETE targets the comment id from the show response and sends no parameters.
        novate.delete("/api/api/product/package/comment/" + id, mMap, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  删除评论---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = new String(responseBody.bytes());
                    LogUtils.e("--  删除评论---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The popup is dismissed before leaving so it is not left attached to the
                        // closing window.
                        deleteEvaluation.dismiss();
                        ToastUtil.showCustomToast(EvaluationPageActivity.this, "删除成功", getResources().getColor(R.color.toast_color_correct));
                        EventBus.getDefault().post(new SetMealEvent("删除评论"));
                        onBackPressed();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showCustomToast(EvaluationPageActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initDeleteEvaluation() {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied;
        // the PopupWindow size below decides the layout.
        View pop = getLayoutInflater().inflate(R.layout.pop_delete_evaluate_remind, null);
        TextView id_tv_cancel_remind = pop.findViewById(R.id.id_tv_cancel_remind);
        TextView id_tv_sure_cancel = pop.findViewById(R.id.id_tv_sure_cancel);
        //关闭
        id_tv_cancel_remind.setOnClickListener(v -> {
            if (deleteEvaluation != null && deleteEvaluation.isShowing()) {
                deleteEvaluation.dismiss();
            }
        });
        //删除
        id_tv_sure_cancel.setOnClickListener(v -> {
            // Confirming only starts the request; the popup stays open until a 200 response
            // dismisses it, and stays open on an error response.
            if (deleteEvaluation != null && deleteEvaluation.isShowing()) {
                initCommentDelete();
            }
        });
        //初始化PopupWindow
        deleteEvaluation = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        deleteEvaluation.setBackgroundDrawable(new BitmapDrawable());
        deleteEvaluation.setOutsideTouchable(true);
        deleteEvaluation.setFocusable(true);
        deleteEvaluation.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        // This ColorDrawable replaces the BitmapDrawable set above as the popup background; a
        // non-null background is what lets outside touches dismiss it on older Android versions.
        deleteEvaluation.setBackgroundDrawable(dw);
    }


}
