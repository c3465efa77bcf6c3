/*
 * Shows one help-center question with its answer, and lets the user rate it, share it and open
 * related questions. The question id comes from the launching Intent. initView fetches the
 * details, and the response callback fills the title, the permission panels, the visibility tag,
 * the feedback buttons, a WebView built at runtime for the HTML answer, and a list of recommended
 * questions. Tapping a recommendation starts another instance of this screen for that question.
 * Sharing waits for an event under the key "answer_detail", then builds the share payload from the
 * loaded title. Image taps inside the answer go through injected JavaScript to a native dialog,
 * and onDestroy tears the WebView down.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.XlzWebViewClient;
import com.obmetec.util.view.MyListView;
import com.obmetec.util.view.SeeImageDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.personal.adapter.MesRecommendationProblemAdapter;
import com.obmetec.view.personal.bean.ServiceQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务客服详情
 */
public class AnswerDetailActivity extends BaseActivity {

    /**
     * The fields below are assigned directly by AnswerDetailActivity_ViewBinding in the same
     * package, so they must not become private, and each id must exist in the layout or binding
     * throws.
     */
    @BindView(R.id.id_ll_answer_details_ada)
    LinearLayout id_ll_answer_details_ada;
    @BindView(R.id.id_iv_share_answer)
    ImageButton idIvShareAnswer;
    @BindView(R.id.id_tv_title_ans)
    TextView id_tv_title_ans;
    @BindView(R.id.id_ll_answer_problem)
    LinearLayout id_ll_answer_problem;
    @BindView(R.id.id_mlv_recommend_problem_ada)
    MyListView id_mlv_recommend_problem_ada;
    @BindView(R.id.id_tv_service_useful)
    TextView id_tv_service_useful;
    @BindView(R.id.id_tv_service_useless)
    TextView id_tv_service_useless;
    @BindView(R.id.id_pb_progress_ad)
    ProgressBar id_pb_progress_ad;
    @BindView(R.id.id_tv_identity_permissions_ans)
    TextView id_tv_identity_permissions_ans;
    @BindView(R.id.id_ll_no_permission_ada)
    LinearLayout id_ll_no_permission_ada;
    @BindView(R.id.id_sv_have_authority_ada)
    ScrollView id_sv_have_authority_ada;


    /**
     * Rebuilt on each details response that has recommendations; the list item click listener
     * indexes into it by position, so it must stay the same list the adapter shows.
     */
    private List<ServiceQuestion> mServiceQuestionData;
    /**
     * id comes from the "id" extra and feeds the details URL, the feedback request and the share
     * link; detail_title is filled by the details response; siNaUrl is filled by setShareContent.
     */
    private String id, detail_title, siNaUrl;

    /**
     * 分享数据
     */
    private UMWeb web;
    /**
     * Created in code by initWebView, not bound from the layout, so it stays null until a details
     * response arrives; initBack and onDestroy check it for null.
     */
    private WebView idWvAnswerDetailsMcsqa;


    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initIntent must run before the request because the request path is built from id; the
     * observer is tied to this activity's lifecycle.
     */
    @Override
    public void initView() {
        initIntent();
        initHttpData();

        /**
         * 是否有权限分享
         */
        LiveEventBus
                .get("answer_detail")
                .observe(this, o -> {
                    // setShareContent has to run first because it builds web and siNaUrl, which
                    // are passed into the dialog; calling it on every event picks up the current
                    // detail_title, which is still null if the details have not loaded.
                    setShareContent();
                    new ShareDialog(AnswerDetailActivity.this, AnswerDetailActivity.this, "default", web, siNaUrl,
                            SharedPreferencesUtil.getMechanismsLogo(AnswerDetailActivity.this)).builder().show();
                });


    }


    private void initIntent() {
        id = getIntent().getStringExtra("id");
    }

    private void initHttpData() {
        initGetAnswerDetail();
    }

    /**
     * 获取客服详情
     */
    private void initGetAnswerDetail() {
        // The query map stays empty because the question id travels in the path, e.g. id "42"
        // requests /api/api/help_center_question/v1/details/42.
        Map<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .build()
                .get("/api/api/help_center_question/v1/details/" + id, map, new BaseSubscriber<ResponseBody>(this) {
                    // Failures are only logged, so the views keep whatever state the layout gave
                    // them.
                    @Override
                    public void onError(com.tamic.novate.Throwable throwable) {
                        LogUtils.e("--  获取答疑---onError" + throwable);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Expects {"data":{"details":{...},"recommend":[...]}}; getJSONObject
                            // and the getString/getInt reads throw JSONException on a missing key,
                            // which jumps to the catch and skips everything after it,
                            // recommendations included.
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  获取答疑---" + result);

                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonData = jsonObject.getJSONObject("data");

                            //详情
                            JSONObject jsonDetails = jsonData.getJSONObject("details");
                            // An empty details object skips the whole detail section, but the
                            // recommendations below are still processed.
                            if (jsonDetails.length() > 0) {
                                detail_title = jsonDetails.getString("title");
                                String answer = jsonDetails.getString("answer");
                                int type = jsonDetails.getInt("type");
                                int is_auth = jsonDetails.getInt("is_auth");
                                int is_used = jsonDetails.getInt("is_used");


                                id_tv_title_ans.setText(detail_title);


                                /**
                                 * 是否有访问详情权限
                                 */
                                if (is_auth == 0) {
                                    id_ll_no_permission_ada.setVisibility(View.VISIBLE);
                                    id_sv_have_authority_ada.setVisibility(View.GONE);
                                } else {
                                    id_ll_no_permission_ada.setVisibility(View.GONE);
                                    id_sv_have_authority_ada.setVisibility(View.VISIBLE);
                                }

                                /**
                                 * 获取可见身份
                                 */
                                switch (type) {
                                    case 1:
                                        id_tv_identity_permissions_ans.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        id_tv_identity_permissions_ans.setVisibility(View.VISIBLE);
                                        id_tv_identity_permissions_ans.setText("仅合伙人可见");
                                        break;
                                    case 3:
                                        id_tv_identity_permissions_ans.setVisibility(View.VISIBLE);
                                        id_tv_identity_permissions_ans.setText("仅管理者可见");
                                        break;
                                }

                                /**
                                 * - 是否有用 （0否，1是，-1默认）
                                 *  0时 无用蓝色    有用灰色
                                 *  1时 无用灰色    有用蓝色
                                 *  -1时 无用有用均为灰色
                                 */
                                switch (is_used) {
                                    case -1:
                                        id_tv_service_useless.setTextColor(getResources().getColor(R.color.color_333333));
                                        id_tv_service_useful.setTextColor(getResources().getColor(R.color.color_333333));
                                        setDrawables(R.mipmap.customer_useless_gray, id_tv_service_useless);
                                        setDrawables(R.mipmap.customer_useful_gray, id_tv_service_useful);
                                        break;
                                    case 0:
                                        id_tv_service_useless.setTextColor(getResources().getColor(R.color.gray999999));
                                        id_tv_service_useful.setTextColor(getResources().getColor(R.color.color_333333));
                                        setDrawables(R.mipmap.customer_useless_blue, id_tv_service_useless);
                                        setDrawables(R.mipmap.customer_useful_gray, id_tv_service_useful);
                                        break;
                                    case 1:
                                        id_tv_service_useful.setTextColor(getResources().getColor(R.color.blue1176FF));
                                        id_tv_service_useless.setTextColor(getResources().getColor(R.color.color_333333));
                                        setDrawables(R.mipmap.customer_useful_blue, id_tv_service_useful);
                                        setDrawables(R.mipmap.customer_useless_gray, id_tv_service_useless);
                                        break;
                                }

                                // Each successful response creates a new WebView and inserts it at
                                // index 0 of the container.
                                initWebView(answer);
                            }

                            //推荐
                            JSONArray recommendArr = jsonData.optJSONArray("recommend");
                            if (recommendArr != null && recommendArr.length() > 0) {
                                id_ll_answer_problem.setVisibility(View.VISIBLE);
                                // A fresh list replaces any earlier one; every item must carry all
                                // four keys or the loop throws and stops.
                                mServiceQuestionData = new ArrayList<>();
                                for (int i = 0; i < recommendArr.length(); i++) {
                                    JSONObject jsonObj = recommendArr.getJSONObject(i);
                                    ServiceQuestion mServiceQuestion = new ServiceQuestion();
                                    mServiceQuestion.setId(jsonObj.getString("id"));
                                    mServiceQuestion.setTitle(jsonObj.getString("title"));
                                    mServiceQuestion.setKeywords(jsonObj.getString("keywords"));
                                    mServiceQuestion.setCategory_id(jsonObj.getString("category_id"));
                                    mServiceQuestionData.add(mServiceQuestion);
                                }

                                MesRecommendationProblemAdapter adapter = new MesRecommendationProblemAdapter(mServiceQuestionData, AnswerDetailActivity.this, 2);
                                adapter.notifyDataSetChanged();
                                id_mlv_recommend_problem_ada.setAdapter(adapter);

                                // The lambda's own id parameter is the row id and shadows the
                                // field; the question id is read from the data list at the tapped
                                // position, and the new screen is stacked on top of this one.
                                id_mlv_recommend_problem_ada.setOnItemClickListener((parent, view, position, id) -> {
                                    Intent intent = new Intent(AnswerDetailActivity.this, AnswerDetailActivity.class);
                                    intent.putExtra("id", mServiceQuestionData.get(position).getId());
                                    startActivity(intent);
                                });
                            } else {
                                id_ll_answer_problem.setVisibility(View.GONE);
                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * - 是否有用 传值
     *
     * @param solve
     */
    private void questionFeedback(String solve) {
        // solve is "1" for useful and "0" for useless; the same map goes both into addParameters
        // and into the post call.
        Map<String, Object> map = new HashMap<>();
        map.put("solve", solve);
        map.put("question_id", id);
        new Novate.Builder(this)
                .addCache(false)
                .addLog(false)
                .addParameters(map)
                .addHeader(AppUtils.getHeader(this))
                .baseUrl(RequestPath.SERVER_PATH_I)
                .build().post("/api/api/help_center_question/v1/record", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                LogUtils.e("--  有(无)用 ---onError" + throwable);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    LogUtils.e("--  有(无)用 ---" + result);

                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Only code 200 counts as success; otherwise the server's msg is shown. A
                    // missing msg key throws before either toast. The buttons were already
                    // recolored before the request, and a failure does not restore them.
                    if (code == 200) {
                        /*
                         * 反馈成功
                         */
                        ToastUtil.showCustomToast(AnswerDetailActivity.this, "反馈成功", getResources().getColor(R.color.toast_color_correct));
                    } else {
                        ToastUtil.showCustomToast(AnswerDetailActivity.this, msg, getResources().getColor(R.color.toast_color_error));
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.id_iv_share_answer)
    public void initShare() {
        // Passes the same key that the observer in initView listens on; the share dialog is opened
        // only from that observer.
        AppUtils.getAuthMember(this, "answer_detail");
    }

    @OnClick(R.id.ib_back_answer)
    public void initBack() {
        // Steps back inside the answer WebView while it has history, and leaves the screen
        // otherwise, including before the WebView exists.
        if (idWvAnswerDetailsMcsqa != null && idWvAnswerDetailsMcsqa.canGoBack()) {
            idWvAnswerDetailsMcsqa.goBack();
        } else {
            onBackPressed();
        }
    }


    /**
     * 分享内容
     */
    private void setShareContent() {
        // The question id is put into the link's questions_id parameter; AppUtils fills in the
        // group and share parts.
        String shareHomePage = AppUtils.getShareHomePage(this, "page/customerService/customerDetail?questions_id=" + id + "&group_id=", "&share_id=");
        // The text for the Weibo share wraps the institution name in hashes, e.g. name "Demo" with
        // link L gives "#Demo# L".
        siNaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareHomePage;

        web = new UMWeb(shareHomePage);
        web.setTitle(detail_title);//标题
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));//缩略图
        web.setDescription(SharedPreferencesUtil.getMechanismsName(this) + "-" + SharedPreferencesUtil.getMechanismsIntroduction(this));//描述
    }

    /**
     * 加载webview
     *
     * @param data
     */
    public void initWebView(String data) {
        // The WebView is built here rather than declared in the layout, and the white background
        // covers the area until the content renders.
        idWvAnswerDetailsMcsqa = new WebView(this);
        idWvAnswerDetailsMcsqa.setBackgroundColor(getResources().getColor(R.color.white));

        WebSettings webSettings = idWvAnswerDetailsMcsqa.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);//设置自适应屏幕
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true);//DOM Storage
        //设置让网页宣染图片
        webSettings.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        idWvAnswerDetailsMcsqa.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is checked for null because unbinding clears it while page loads may
                // still report progress. The answer container stays hidden until progress reaches
                // 100.
                if (id_pb_progress_ad != null) {
                    id_pb_progress_ad.setProgress(progress);
                    if (progress == 100) {
                        id_pb_progress_ad.setVisibility(View.INVISIBLE);
                        id_ll_answer_details_ada.setVisibility(View.VISIBLE);
                    } else {
                        id_ll_answer_details_ada.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, progress);
            }
        });
        // The style block caps image and video width at the screen and removes side margins; the
        // answer HTML is appended after it and loaded with a null base URL.
        String webContent = "<html><header>" +
                "<style type=\"text/css\"> " +
                "img{max-width: 100% !important;  height: auto !important;}" +
                "video{max-width: 100% !important;  height: auto !important;}" +
                "body {margin-right:0px;margin-left:0px;}" +
                "</style></header>" +
                data + "</body></html>";
        idWvAnswerDetailsMcsqa.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);

        // Full width with equal side margins from widget_size_20; index 0 puts the WebView ahead
        // of the container's other children.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.leftMargin = (int) getResources().getDimension(R.dimen.widget_size_20);
        mParams.rightMargin = (int) getResources().getDimension(R.dimen.widget_size_20);
        id_ll_answer_details_ada.addView(idWvAnswerDetailsMcsqa, 0, mParams);

        // The name registered here must match window.imagelistner in the script that
        // addImageClickListener injects.
        idWvAnswerDetailsMcsqa.addJavascriptInterface(new JavascriptInterface(), "imagelistner");//增加点击图片查看大图的接口

        XlzWebViewClient webViewClient = new XlzWebViewClient(AnswerDetailActivity.this);
        idWvAnswerDetailsMcsqa.setWebViewClient(webViewClient);
        // The image click script is injected on page finish so that the img elements already
        // exist; page start only shows the progress bar again.
        webViewClient.setOnItemClickListener(new XlzWebViewClient.OnXlzWebMonitor() {
            @Override
            public void onXlzPageFinished(WebView view, String url) {
                addImageClickListener();
            }

            @Override
            public void onXlzPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.e("LIJIE", "onPageStarted---");
                if (id_pb_progress_ad != null)
                    id_pb_progress_ad.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the share SDK, then blanks and clears the WebView, and detaches it from its
        // parent before destroy(). The parent cast is non-null because initWebView adds the
        // WebView to a container right after creating it.
        super.onDestroy();
        //分享
        UMShareAPI.get(this).release();
        if (idWvAnswerDetailsMcsqa != null) {
            idWvAnswerDetailsMcsqa.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            idWvAnswerDetailsMcsqa.clearHistory();

            ((ViewGroup) idWvAnswerDetailsMcsqa.getParent()).removeView(idWvAnswerDetailsMcsqa);
            idWvAnswerDetailsMcsqa.destroy();
            idWvAnswerDetailsMcsqa = null;
        }
    }

    //OnActivityResult 方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result so the share SDK receives the outcome of the platform screens it
        // launched.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recolors at once to the same states the is_used 1 and 0 cases draw, then sends the choice;
     * each tap sends its own request.
     */
    @OnClick({R.id.id_fl_service_useful, R.id.id_fl_service_useless})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_fl_service_useful:
                id_tv_service_useful.setTextColor(getResources().getColor(R.color.blue1176FF));
                id_tv_service_useless.setTextColor(getResources().getColor(R.color.color_333333));
                setDrawables(R.mipmap.customer_useful_blue, id_tv_service_useful);
                setDrawables(R.mipmap.customer_useless_gray, id_tv_service_useless);
                questionFeedback("1");
                break;
            case R.id.id_fl_service_useless:
                id_tv_service_useless.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_service_useful.setTextColor(getResources().getColor(R.color.color_333333));
                setDrawables(R.mipmap.customer_useless_blue, id_tv_service_useless);
                setDrawables(R.mipmap.customer_useful_gray, id_tv_service_useful);
                questionFeedback("0");
                break;
        }
    }

    /**
     * Puts the drawable at the left of the text at its intrinsic size and clears the other three
     * positions.
     */
    private void setDrawables(int ids, TextView tv_ser) {
        Drawable pathDrawable_ser = getResources().getDrawable(ids);
        tv_ser.setCompoundDrawablesWithIntrinsicBounds(pathDrawable_ser, null, null, null);
    }


    // 注入js函数监听
    private void addImageClickListener() {
        // 获取全部图片标签，遍历添加点击事件
        idWvAnswerDetailsMcsqa.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()     " +
                " {          window.imagelistner.openImage(this.src);      }  }" +
                "})()");
    }

    // js通信接口
    public class JavascriptInterface {
        /**
         * Called from the injected page script with the tapped image's src. The annotation is what
         * exposes the method to JavaScript, and the call arrives on a WebView thread rather than
         * the main thread.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // The dialog has to be built on the UI thread, hence runOnUiThread.
            runOnUiThread(() -> new SeeImageDialog(AnswerDetailActivity.this, img).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true).show());
        }
    }

}
