/*
 * Runs a help-center chat screen with a horizontal row of question categories above a vertical
 * list of chat entries that grows as the user asks questions. initView sets up both lists, calls
 * initCenterQuestion to load the welcome words, menus, contact details and no-data hints, and
 * registers share observers and a live-search watcher on the input. Typing shows suggestions, and
 * sending either adds the human-service card or adds the question and queries the search endpoint.
 * OkHttp search callbacks run off the main thread and hand results to the shared handler. The
 * handler appends an entry to mMcsTypeData and scrolls it to the top through smoothScrollOnePos.
 */
package com.obmetec.view.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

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
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.personal.adapter.McsProblemClassificationAdapter;
import com.obmetec.view.personal.adapter.McsQuestionsAnswersAdapter;
import com.obmetec.view.personal.bean.McsMenus;
import com.obmetec.view.personal.bean.McsQuestionsDetails;
import com.obmetec.view.personal.bean.McsType;
import com.obmetec.view.personal.bean.ServiceQuestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every entry appended to mMcsTypeData is an McsType whose type string is set here: "1" for text
 * the user sent or picked, "0" for a search result carrying McsQuestionsDetails, "2" for the
 * no-data hint, "3" for the contact card and "4" for the welcome words.
 */
public class MyCustomerServiceActivity extends BaseActivity {

    @BindView(R.id.id_et_problem_key_word_mcs)
    EditText id_et_problem_key_word_mcs;
    @BindView(R.id.id_rv_problem_classification_cs)
    RecyclerView id_rv_problem_classification_cs;
    @BindView(R.id.id_rv_questions_aswers_cs)
    RecyclerView id_rv_questions_aswers_cs;
    @BindView(R.id.id_tv_send_message_mcs)
    TextView id_tv_send_message_mcs;
    @BindView(R.id.id_ll_real_time_search_cs)
    LinearLayout id_ll_real_time_search_cs;
    /**
     * Last text taken from the input by initSend; the delayed send step reads this field rather
     * than a local copy.
     */
    private String problem_key_word;
    /**
     * Id returned by the last successful question search; it stays 0 until then, and
     * initRecommendationProblemAnswer only records clicks and re-searches when it is non-zero.
     */
    private int search_id = 0;
    /**
     * Layout manager of the chat list, kept so smoothScrollOnePos can start scrolls on it.
     */
    private LinearLayoutManager mManager;
    /**
     * Chat history in display order; the chat adapter is built with this list in
     * initCenterQuestion, and every append is followed by smoothScrollOnePos.
     */
    private List<McsType> mMcsTypeData;
    private McsQuestionsAnswersAdapter mMcsQuestionsAnswersAdapter;
    /**
     * Result of the latest question search, written on the OkHttp thread before message 1 is sent
     * and read when the handler processes that message.
     */
    private McsQuestionsDetails mMcsQuestionsDetails;
    private List<McsMenus> mMenusData;
    /**
     * Filled from the config object by initCenterQuestion and null until that response is parsed;
     * initCustomerService copies the first four into the contact card, and message 0 uses
     * mNoDataHint as its text.
     */
    private String mWechatQrcode, mWechatNumber, mTel, mRobotName, mNoDataHint;
    /**
     * Public so other code can set the question to share; the answer_detail observer does nothing
     * while either is empty.
     */
    public String mQuestionsId, mQuestionsTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_customer_service;
    }


    @Override
    public void initView() {
        // Created before the config request so entries added before it returns still have a list
        // to go into.
        mMcsTypeData = new ArrayList<>();
        //问题分类
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyCustomerServiceActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_problem_classification_cs.setLayoutManager(layoutManager);
        //问题项
        mManager = new LinearLayoutManager(MyCustomerServiceActivity.this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_rv_questions_aswers_cs.setLayoutManager(mManager);
        // Loads the config asynchronously; until it arrives there is no chat adapter, so
        // smoothScrollOnePos does nothing.
        initCenterQuestion();
        //消息监听
        LiveEventBus
                .get("customer")
                .observe(this, o -> {
                    // Observers are bound to this activity's lifecycle. The "customer" key matches
                    // the one initShare passes to getAuthMember; this observer shares the chat
                    // page link with the mechanism name, introduction and logo.
                    String shareUrlCommon = AppUtils.getShareHomePage(MyCustomerServiceActivity.this, "page/customerService/chat?group_id=", "&share_id=");
                    String des = "#" + SharedPreferencesUtil.getMechanismsName(MyCustomerServiceActivity.this) + "# " + shareUrlCommon;
                    String sharedTitle = SharedPreferencesUtil.getMechanismsName(MyCustomerServiceActivity.this);
                    String shareContent = SharedPreferencesUtil.getMechanismsIntroduction(MyCustomerServiceActivity.this);
                    UMWeb web = new UMWeb(shareUrlCommon);
                    web.setTitle(sharedTitle);//标题
                    web.setThumb(new UMImage(MyCustomerServiceActivity.this, SharedPreferencesUtil.getMechanismsLogo(MyCustomerServiceActivity.this)));// 缩略图
                    web.setDescription(shareContent);//描述
                    new ShareDialog(MyCustomerServiceActivity.this, MyCustomerServiceActivity.this, "default", web, des, SharedPreferencesUtil.getMechanismsLogo(MyCustomerServiceActivity.this)).builder().show();
                });
        LiveEventBus
                .get("answer_detail")
                .observe(this, o -> {
                    // Nothing to share until mQuestionsId and mQuestionsTitle have both been set.
                    if (TextUtils.isEmpty(mQuestionsId) || TextUtils.isEmpty(mQuestionsTitle)) {
                        return;
                    } else {
                        // The question id goes into the detail page path ahead of group_id so the
                        // link opens this answer; the title becomes the share title and the
                        // description joins name and introduction with a dash.
                        String shareUrlCommon = AppUtils.getShareHomePage(MyCustomerServiceActivity.this, "page/customerService/customerDetail?questions_id=" + mQuestionsId + "&group_id=", "&share_id=");
                        String des = "#" + SharedPreferencesUtil.getMechanismsName(MyCustomerServiceActivity.this) + "# " + shareUrlCommon;
                        String sharedTitle = mQuestionsTitle;
                        String shareContent = SharedPreferencesUtil.getMechanismsName(MyCustomerServiceActivity.this) + "-" + SharedPreferencesUtil.getMechanismsIntroduction(MyCustomerServiceActivity.this);
                        UMWeb web = new UMWeb(shareUrlCommon);
                        web.setTitle(sharedTitle);//标题
                        web.setThumb(new UMImage(MyCustomerServiceActivity.this, SharedPreferencesUtil.getMechanismsLogo(MyCustomerServiceActivity.this)));// 缩略图
                        web.setDescription(shareContent);//描述
                        new ShareDialog(MyCustomerServiceActivity.this, MyCustomerServiceActivity.this, "default", web, des, SharedPreferencesUtil.getMechanismsLogo(MyCustomerServiceActivity.this)).builder().show();
                    }
                });
        //实时搜索
        id_et_problem_key_word_mcs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves text sends a live-search request and gives the send
                // button its active background; clearing the field, including the clear done by
                // initSend, empties and hides the suggestion rows.
                if (s.length() > 0) {
                    initRealTimeSearch(id_et_problem_key_word_mcs.getText().toString());
                    id_tv_send_message_mcs.setBackgroundResource(R.drawable.blue_fillet_4dp_shape);
                } else {
                    id_ll_real_time_search_cs.removeAllViews();
                    id_ll_real_time_search_cs.setVisibility(View.GONE);
                    id_tv_send_message_mcs.setBackgroundResource(R.drawable.blue_fillet_frame_d2e5ff_4dp_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The share button only calls getAuthMember with the key "customer", the key the first
     * LiveEventBus observer in initView listens on.
     */
    @OnClick(R.id.id_iv_share_mcs)
    public void initShare() {
        AppUtils.getAuthMember(this, "customer");
    }

    @OnClick(R.id.id_iv_back_mcs)
    public void initBack() {
        this.onBackPressed();
    }

    @OnClick(R.id.id_tv_send_message_mcs)
    public void initSend() {
        // Empty input stops here with an error toast and nothing is sent.
        problem_key_word = id_et_problem_key_word_mcs.getText().toString();
        if (TextUtils.isEmpty(problem_key_word)) {
            ToastUtil.showCustomToast(MyCustomerServiceActivity.this, "请输入您的问题", getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The send runs 300 ms later on the main thread. Text containing "人工" or "客服" switches to
        // the human-service card; anything else is appended as a user entry and searched with no
        // id suffix.
        new Handler().postDelayed(() -> {
            if (problem_key_word.contains("人工") || problem_key_word.contains("客服")) {
                initCustomerService();
            } else {
                McsType mcsType = new McsType();
                mcsType.setTitle(problem_key_word);
                mcsType.setType("1");
                mcsType.setMcsQuestionsDetails(null);
                mMcsTypeData.add(mcsType);
                //小到大滑动
                smoothScrollOnePos();
                String searchKey = "";
                initQuestionSearch(problem_key_word, searchKey);
            }
            // Clearing the field fires the TextWatcher with empty text, which hides the suggestion
            // rows.
            id_et_problem_key_word_mcs.setText("");
        }, 300);

    }

    /**
     * 软键盘隐藏
     *
     * @param activity
     */

    public static void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void initQuestionSearch(String searchContentMcsBean, String searchKey) {
        // searchKey is appended to the query unchanged: "" for free text, or "&id=" plus a
        // question id when a specific question was picked. The progress dialog shown here is
        // dismissed by QuestionSearchCallback.
        LogUtils.e("LIJIE", "initQuestionSearch---" + searchKey);
        ProgressDialog.getInstance().show(this, "加载中");
        // A new OkHttpClient is built per call; the response is handled on OkHttp's thread by
        // QuestionSearchCallback.
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request
                .Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/help_center_question/v1/question-search?search_content=" + Uri.encode(searchContentMcsBean) + searchKey)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this))
                .addHeader("source", "android")
                .addHeader("version", AppUtils.getVersionName(MyCustomerServiceActivity.this))
                .get()
                .build();
        Call call = httpClient.newCall(request);
        QuestionSearchCallback callback = new QuestionSearchCallback();
        call.enqueue(callback);
    }

    /**
     * Parses the search response on OkHttp's worker thread and reports to handler: message 1 after
     * code 200 with parsed details, message 0 for any other code or a parse error. A network
     * failure only dismisses the dialog and a null body does nothing, so neither adds a chat
     * entry.
     */
    class QuestionSearchCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.e("LIJIE", "onFailure: " + e.getMessage());
            if (ProgressDialog.getInstance().isDialogShowing()) {
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final ResponseBody body = response.body();
            if (body != null) {
                try {
                    JSONObject obj = new JSONObject(body.string());
                    int code = obj.optInt("code");
                    if (ProgressDialog.getInstance().isDialogShowing()) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                    if (code == 200) {
                        // A new details object is built for each response rather than refilling
                        // the previous one.
                        mMcsQuestionsDetails = new McsQuestionsDetails();
                        JSONObject dataObj = obj.getJSONObject("data");
                        // search_id, isAgent and isAdmin are required. A missing one throws
                        // JSONException, and the no-data hint is added instead.
                        search_id = dataObj.getInt("search_id");
                        mMcsQuestionsDetails.setIsAgent(dataObj.getInt("isAgent"));
                        mMcsQuestionsDetails.setIsAdmin(dataObj.getInt("isAdmin"));

                        // A missing or empty "data" array leaves the direct-match list null; each
                        // item must carry all six fields, or JSONException sends message 0.
                        JSONArray thisQuestionArr = dataObj.optJSONArray("data");
                        if (thisQuestionArr != null && thisQuestionArr.length() > 0) {
                            List<ServiceQuestion> thisQuestionData = new ArrayList<>();
                            for (int i = 0; i < thisQuestionArr.length(); i++) {
                                JSONObject thisQuestionObj = thisQuestionArr.getJSONObject(i);
                                ServiceQuestion serviceQuestion = new ServiceQuestion();
                                serviceQuestion.setId(thisQuestionObj.getString("id"));
                                serviceQuestion.setTitle(thisQuestionObj.getString("title"));
                                serviceQuestion.setKeywords(thisQuestionObj.getString("keywords"));
                                serviceQuestion.setAnswer(thisQuestionObj.getString("answer"));
                                serviceQuestion.setCategory_id(thisQuestionObj.getString("category_id"));
                                serviceQuestion.setType(thisQuestionObj.getInt("type"));
                                thisQuestionData.add(serviceQuestion);
                            }
                            mMcsQuestionsDetails.setThisQuestionList(thisQuestionData);
                        } else {
                            mMcsQuestionsDetails.setThisQuestionList(null);
                        }
                        JSONArray recommendArr = dataObj.optJSONArray("recommendQuestion");
                        if (recommendArr != null && recommendArr.length() > 0) {
                            List<ServiceQuestion> recommendData = new ArrayList<>();
                            // At most three recommendations are kept: a response with five yields
                            // indices 0 to 2, one with two yields both.
                            int arrSize = Math.min(recommendArr.length(), 3);
                            for (int k = 0; k < arrSize; k++) {
                                JSONObject recommendObj = recommendArr.getJSONObject(k);
                                ServiceQuestion serviceQuestion = new ServiceQuestion();
                                serviceQuestion.setId(recommendObj.getString("id"));
                                serviceQuestion.setTitle(recommendObj.getString("title"));
                                serviceQuestion.setKeywords(recommendObj.getString("keywords"));
                                serviceQuestion.setCategory_id(recommendObj.getString("category_id"));
                                recommendData.add(serviceQuestion);
                            }
                            mMcsQuestionsDetails.setRecommendQuestionList(recommendData);
                        } else {
                            mMcsQuestionsDetails.setRecommendQuestionList(null);
                        }
                        // Both lists may be null here; message 1 then adds nothing to the chat.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                    body.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (ProgressDialog.getInstance().isDialogShowing()) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                    // A malformed body is reported as no data, the same as a non-200 code.
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * Sends the current input as keywords for suggestions, scoped by the mechanism id both in the
     * query and in the X-Mechanism-Id header; no progress dialog is shown, since this runs on
     * every text change.
     */
    private void initRealTimeSearch(String searchContentMcsBean) {
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request
                .Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/help_center_question/v1/real-time-search?mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&keywords=" + Uri.encode(searchContentMcsBean))
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this))
                .addHeader("source", "android")
                .addHeader("version", AppUtils.getVersionName(MyCustomerServiceActivity.this))
                .get()
                .build();
        Call call = httpClient.newCall(request);
        RealTimeSearchCallback callback = new RealTimeSearchCallback();
        call.enqueue(callback);
    }

    /**
     * Rebuilds the suggestion rows under the input. On failure the rows are removed and hidden; a
     * response arriving after the activity is destroyed is ignored.
     */
    class RealTimeSearchCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            LogUtils.e("LIJIE", "onFailure: " + e.getMessage());
            runOnUiThread(() -> {
                id_ll_real_time_search_cs.removeAllViews();
                id_ll_real_time_search_cs.setVisibility(View.GONE);
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final ResponseBody body = response.body();
            // Checked before touching views, since the response can arrive after the screen is
            // closed.
            if (isDestroyed()) {
                return;
            }
            if (body != null) {
                try {
                    JSONObject obj = new JSONObject(body.string());
                    int code = obj.optInt("code");
                    // Posted before the per-question rows, and runnables run in posting order, so
                    // each response replaces the rows of the previous one instead of adding to
                    // them.
                    MyCustomerServiceActivity.this.runOnUiThread(() -> id_ll_real_time_search_cs.removeAllViews());
                    if (code == 200) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        JSONArray questionArr = dataObj.optJSONArray("question");
                        if (questionArr != null && questionArr.length() > 0) {
                            for (int i = 0; i < questionArr.length(); i++) {
                                JSONObject questionObj = questionArr.getJSONObject(i);
                                String title = questionObj.getString("title");
                                String id = questionObj.getString("id");
                                // Each row is built on the UI thread against the input as it is at
                                // that moment, with spaces and line breaks removed; if the field
                                // has been cleared meanwhile, the list is hidden instead.
                                MyCustomerServiceActivity.this.runOnUiThread(() -> {
                                    String inputStr = id_et_problem_key_word_mcs.getText().toString().replace(" ", "").replace("\n", "");
                                    if (!TextUtils.isEmpty(inputStr)) {
                                        id_ll_real_time_search_cs.setVisibility(View.VISIBLE);
                                        View inflate = View.inflate(MyCustomerServiceActivity.this, R.layout.item_customer_service_real_time_search, null);
                                        TextView id_tv_title_rts = inflate.findViewById(R.id.id_tv_title_rts);//显示问题
                                        setConvertTextView(inputStr, id_tv_title_rts, title);
                                        id_ll_real_time_search_cs.addView(inflate);
                                        // Picking a suggestion searches that question by id,
                                        // clears the input and hides the list; no user entry is
                                        // appended for it.
                                        id_tv_title_rts.setOnClickListener(view -> {
                                            initQuestionSearch(title, "&id=" + id);
                                            id_et_problem_key_word_mcs.setText("");
                                            id_ll_real_time_search_cs.setVisibility(View.GONE);
                                        });
                                    } else {
                                        id_ll_real_time_search_cs.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                    body.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Colours every literal occurrence of the typed text inside the title. Example: input "退款" in
     * title "如何退款？退款多久到账" gets spans over indices 2 to 4 and 5 to 7. Matching is case-sensitive,
     * and a title without the input is shown unstyled.
     */
    private void setConvertTextView(String convertString, TextView id_tv_title_rts, String totalString) {
        // The parameters are swapped into locals: parterRegEx holds the typed text and
        // convertString is reused for the title.
        String parterRegEx = convertString;
        convertString = totalString;
        //按字面匹配输入的关键字
        Pattern regex = Pattern.compile(Pattern.quote(parterRegEx));
        Matcher match = regex.matcher(convertString);
        // The SpannableString copy of the title carries the colour spans, and the TextView
        // receives it once all matches are marked.
        SpannableString ss = SpannableString.valueOf(convertString);
        // 索引位置
        int startIndex, endIndex;
        //循环扫描标题
        while (match.find()) {

            //找到了关键字，获取索引位置
            startIndex = match.start();
            endIndex = match.end();
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue1176FF));
            //对字符串的指定区域片段设置样式
            ss.setSpan(span, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        id_tv_title_rts.setText(ss);        //设置文本
    }

    /**
     * Scroller that ends with the target item's start edge aligned to the list's start edge, so
     * the newest chat entry lands at the top rather than just inside the bottom edge.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread creating
     * the activity, which is the main thread; OkHttp callbacks and TaskThread send messages here
     * to change views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0: no usable search result; appends the no-data hint picked in
                // initCenterQuestion.
                case 0:
                    McsType mcsTypeFail = new McsType();
                    mcsTypeFail.setTitle(mNoDataHint);
                    mcsTypeFail.setType("2");
                    mcsTypeFail.setMcsQuestionsDetails(null);
                    mMcsTypeData.add(mcsTypeFail);
                    //小到大滑动
                    smoothScrollOnePos();
                    break;
                // 1: appends a result entry unless neither direct matches nor recommendations were
                // found, in which case the chat is left unchanged.
                case 1:
                    if (mMcsQuestionsDetails == null) {
                        return;
                    }
                    if (mMcsQuestionsDetails.getThisQuestionList() == null && mMcsQuestionsDetails.getRecommendQuestionList() == null) {
                        return;
                    }
                    McsType mcsTypeSuccess = new McsType();
                    mcsTypeSuccess.setTitle("");
                    mcsTypeSuccess.setType("0");
                    mcsTypeSuccess.setMcsQuestionsDetails(mMcsQuestionsDetails);
                    mMcsTypeData.add(mcsTypeSuccess);
                    //小到大滑动
                    smoothScrollOnePos();
                    break;
                // 2: the QR code was saved; dismisses the dialog shown by initWeChatQrCode.
                case 2:
                    ProgressDialog.getInstance().dismissSuccess(MyCustomerServiceActivity.this, "保存成功", 0);
                    ToastUtil.showCustomToast(MyCustomerServiceActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Handles a tapped question and is public so other code can call it. It appends the title as a
     * user entry; once a search has set search_id, it also logs the click with that search id and
     * searches the question by id. Before any successful search only the entry is added.
     */
    public void initRecommendationProblemAnswer(ServiceQuestion question1) {
        McsType mcsType = new McsType();
        mcsType.setTitle(question1.getTitle());
        mcsType.setType("1");
        mcsType.setMcsQuestionsDetails(null);
        mMcsTypeData.add(mcsType);

        //小到大滑动
        smoothScrollOnePos();
        if (search_id != 0) {
            String id = question1.getId();
            String category_id = question1.getCategory_id();
            // search_id is sent as a string form parameter.
            initSearchClick(id, search_id + "", category_id);
            initQuestionSearch(question1.getTitle(), "&id=" + id);
        }
    }

    /**
     * Bound to the human-service button and also called by initSend. Adds a user entry reading
     * "人工客服" and a contact card with the WeChat and phone details from the config; these are null
     * if the config has not loaded.
     */
    @OnClick(R.id.id_tv_customer_service_mcs)
    public void initCustomerService() {
        McsType mcsType = new McsType();
        mcsType.setTitle("人工客服");
        mcsType.setType("1");
        mcsType.setMcsQuestionsDetails(null);
        mMcsTypeData.add(mcsType);

        McsType mcsTypeFail = new McsType();
        mcsTypeFail.setTitle("");
        mcsTypeFail.setType("3");
        mcsTypeFail.setWechat_number(mWechatNumber);
        mcsTypeFail.setWechat_qrcode(mWechatQrcode);
        mcsTypeFail.setTel(mTel);
        mcsTypeFail.setRobot_name(mRobotName);
        mcsTypeFail.setMcsQuestionsDetails(null);
        mMcsTypeData.add(mcsTypeFail);
        //小到大滑动
        smoothScrollOnePos();

    }

    /**
     * Reports the last list position as inserted, then after 200 ms scrolls it to the top.
     * Example: with six entries, position 5 is notified and targeted. Does nothing until
     * initCenterQuestion has created the chat adapter.
     */
    public void smoothScrollOnePos() {
        if (mMcsQuestionsAnswersAdapter != null) {
            mMcsQuestionsAnswersAdapter.notifyItemInserted(mMcsTypeData.size() - 1);
            new Handler().postDelayed(() -> {
                // A scroller started again while it runs stops short of its new target: one per scroll.
                LinearSmoothScroller linearSmoothScroller = new TopSmoothScroller(this);
                linearSmoothScroller.setTargetPosition(mMcsTypeData.size() - 1);
                mManager.startSmoothScroll(linearSmoothScroller);
            }, 200);
        }
    }

    /**
     * Loads the help-center config once at start: welcome words, contact details, category menus
     * and no-data hints. It returns silently without a network or a token, and then neither list
     * gets an adapter.
     */
    private void initCenterQuestion() {
        if (!NetStatusUtil.isNetworkAvailable(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String token = SharedPreferencesUtil.getToken(MyCustomerServiceActivity.this, true);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        // A missing config field makes getString throw JSONException; it is caught, and every step
        // after it, including creating the chat adapter, is skipped.
        novate.get("/api/api/help_center_question/v1/index?mechanism_id=" + SharedPreferencesUtil.getMechanismId(MyCustomerServiceActivity.this), map, new MyBaseSubscriber<ResponseBody>(MyCustomerServiceActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取客服初始数据---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String mCustomerServiceConfig = new String(responseBody.bytes());
                    LogUtils.e("--  获取客服初始数据---onNext" + mCustomerServiceConfig);
                    JSONObject jsonObject = new JSONObject(mCustomerServiceConfig);
                    JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                    JSONObject configJSONObject = dataJSONObject.getJSONObject("config");
                    String welcome_words = configJSONObject.getString("welcome_words");
                    mWechatQrcode = configJSONObject.getString("wechat_qrcode");
                    mWechatNumber = configJSONObject.getString("wechat_number");
                    mTel = configJSONObject.getString("tel");
                    mRobotName = configJSONObject.getString("robot_name");

                    JSONArray menusArr = dataJSONObject.optJSONArray("menus");
                    // A missing or empty menus array still yields an empty list for the category
                    // adapter.
                    mMenusData = new ArrayList<>();
                    if (menusArr != null && menusArr.length() > 0) {
                        for (int i = 0; i < menusArr.length(); i++) {
                            JSONObject menusArrJSONObject = menusArr.getJSONObject(i);
                            McsMenus mcsMenus = new McsMenus();
                            mcsMenus.setId(menusArrJSONObject.getString("id"));
                            mcsMenus.setTitle(menusArrJSONObject.getString("title"));
                            mMenusData.add(mcsMenus);
                        }
                    }

                    McsProblemClassificationAdapter problemClassificationAdapter = new McsProblemClassificationAdapter(MyCustomerServiceActivity.this, mMenusData);
                    problemClassificationAdapter.notifyDataSetChanged();
                    id_rv_problem_classification_cs.setAdapter(problemClassificationAdapter);
                    // The click listener reads ids and titles from mMenusData by position.
                    initMenusItemClick(problemClassificationAdapter);
                    McsType mcsType = new McsType();
                    mcsType.setTitle(welcome_words);
                    mcsType.setType("4");
                    mcsType.setMcsQuestionsDetails(null);
                    // The welcome entry is appended after any entries already in the list.
                    mMcsTypeData.add(mcsType);
                    mMcsQuestionsAnswersAdapter = new McsQuestionsAnswersAdapter(MyCustomerServiceActivity.this, mMcsTypeData);
                    mMcsQuestionsAnswersAdapter.notifyDataSetChanged();
                    id_rv_questions_aswers_cs.setAdapter(mMcsQuestionsAnswersAdapter);

                    // no_data_msg holds a JSON array as a string, parsed with net.sf.json; each
                    // element is kept in its string form.
                    net.sf.json.JSONArray noDataArr = net.sf.json.JSONArray.fromObject(dataJSONObject.getString("no_data_msg"));
                    List<String> noDataMsgData = new ArrayList<>();
                    for (Object noDataMsg : noDataArr.toArray()) {
                        noDataMsgData.add(noDataMsg.toString());
                    }
                    // One hint is picked at random per page load: random() lies in [0, 1), so with
                    // three hints 0.7 gives (int) 2.1 = 2, and the index stays below the size.
                    double random = Math.random();
                    int sub = (int) (random * noDataMsgData.size());
                    mNoDataHint = noDataMsgData.get(sub);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMenusItemClick(McsProblemClassificationAdapter problemClassificationAdapter) {
        // Opens QuestionCategoryActivity for the tapped menu, passing its id and title as extras.
        problemClassificationAdapter.setOnItemClickListener((view, position) -> {
            String id = mMenusData.get(position).getId();
            String title = mMenusData.get(position).getTitle();
            Intent intent = new Intent(MyCustomerServiceActivity.this, QuestionCategoryActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivity(intent);
        });
    }


    /**
     * View captured by TaskThread; set by initWeChatQrCode just before the thread starts.
     */
    private ImageView mIvQrCode;

    /**
     * Keeps the view for the worker thread. The dialog shown here is dismissed by message 2 when
     * the save succeeds, or by showSaveFailed when it does not.
     */
    public void initWeChatQrCode(ImageView id_iv_qr_code_wcqrcode) {
        mIvQrCode = id_iv_qr_code_wcqrcode;
        ProgressDialog.getInstance().show(MyCustomerServiceActivity.this, "保存中");
        new TaskThread().start();
    }

    /**
     * Captures the QR view to a bitmap and saves it off the main thread under a name built from
     * the current time in milliseconds; success goes to handler as message 2, while a false result
     * or any exception goes to showSaveFailed.
     */
    class TaskThread extends Thread {
        public void run() {
            super.run();
            try {
                Bitmap shareBitmap = saveViewBitmap(mIvQrCode);
                String shareFilename = "poster" + System.currentTimeMillis() + ".png";
                boolean saveBitmap = AppUtils.saveBitmap(MyCustomerServiceActivity.this, shareBitmap, shareFilename);
                if (saveBitmap) {
                    handler.sendEmptyMessage(2);
                } else {
                    showSaveFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showSaveFailed();
            }
        }
    }

    /**
     * Called from TaskThread, so the dialog and toast work is posted to the UI thread.
     */
    private void showSaveFailed() {
        runOnUiThread(() -> {
            if (ProgressDialog.getInstance().isDialogShowing()) {
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }
            ToastUtil.showCustomToast(MyCustomerServiceActivity.this, "保存失败", getResources().getColor(R.color.toast_color_error));
        });
    }

    /**
     * Records which question the user opened for a given search as a POST form; without a token
     * nothing is sent. The response is only logged.
     */
    private void initSearchClick(String id, String search_id, String category_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("mechanism_id", SharedPreferencesUtil.getMechanismId(MyCustomerServiceActivity.this));
        map.put("question_id", id);
        map.put("user_id", SharedPreferencesUtil.getUserId(MyCustomerServiceActivity.this));
        map.put("search_id", search_id);
        map.put("category_id", category_id);
        String token = SharedPreferencesUtil.getToken(MyCustomerServiceActivity.this, true);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Novate novate = new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCookie(false)
                .addCache(false)
                .build();
        novate.post("/api/api/help_center_question/click", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  记录用户点击信息---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String questionClassification = new String(responseBody.bytes());
                    LogUtils.e("--  记录用户点击信息---onNext" + questionClassification);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Renders the view through its drawing cache and returns an independent copy, so the cache
     * bitmap can be recycled and the cache disabled before the copy is used. Returns null if the
     * cache yields no bitmap.
     */
    private Bitmap saveViewBitmap(View iv_share_main_photo) {
        // 设置允许当前控件建立缓存
        iv_share_main_photo.setDrawingCacheEnabled(true);
        // 获得控件的缓存
        iv_share_main_photo.buildDrawingCache(true);
        // 获取缓存中的Bitmap
        Bitmap bitmap = iv_share_main_photo.getDrawingCache(true);
        // 生成一个副本
        Bitmap bmp = duplicateBitmap(bitmap);
        // 防止内存泄漏，这里应该把 bitmap 强制回收
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // 清除cache
        iv_share_main_photo.setDrawingCacheEnabled(false);
        return bmp;
    }

    // 读取一个Bitmap对象的副本
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        // Null in, null out; otherwise an ARGB_8888 bitmap of the same size is drawn with
        // identical source and destination rectangles, so pixels copy one to one.
        if (null == bmpSrc) {
            return null;
        }
        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();
        Bitmap bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            final Rect rect = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            canvas.drawBitmap(bmpSrc, rect, rect, null);
        }
        return bmpDest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMeng share API held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//分享回调
    }


}
