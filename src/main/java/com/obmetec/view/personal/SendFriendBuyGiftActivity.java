/*
 * Shows a screen for passing a purchased item to a friend, in one of three modes chosen by the
 * intent extra "type": 1 gives an activity away for free, 2 resells it at a price the user enters,
 * and any other value gives away a purchased column and lists who has claimed it. initView runs
 * initIntent (mode, labels, ids), then initInflater (list header), then initHttpData, which loads
 * the item details over HTTP and, for the column mode, sets up the paged claim list. When the
 * details arrive, the views are filled and a share payload (web, sinaUrl) is built. The commit
 * button sends a price update, or in column mode skips the request, and then posts message 0 to
 * the handler, which opens the share dialog with that payload.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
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
import com.obmetec.util.view.GiveTagTextView;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.BuyGiveColumnAdapter;
import com.obmetec.view.personal.bean.BuyGiftEntity;
import com.obmetec.view.personal.bean.MyBuyGift;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赠送专栏
 * desc   1 赠送好友活动；2 转卖好友活动；3 购买免费赠送专栏
 */
public class SendFriendBuyGiftActivity extends BaseActivity {
    /**
     * Column-mode container, made visible by initIntent only when type is neither 1 nor 2; it
     * holds the claim-record list.
     */
    @BindView(R.id.id_fl_column_give)
    FrameLayout id_fl_column_give;
    @BindView(R.id.id_iv_back_fbg)
    ImageView id_iv_back_fbg;
    @BindView(R.id.id_title_fbg)
    TextView id_title_fbg;
    @BindView(R.id.id_tv_send_commit)
    TextView id_tv_send_commit;
    /**
     * Activity summary block, made visible for types 1 and 2.
     */
    @BindView(R.id.id_ll_activity_give)
    LinearLayout id_ll_activity_give;
    @BindView(R.id.id_rrl_column_give)
    RefreshRecyclerView id_rrl_column_give;
    @BindView(R.id.id_text_send_explain)
    TextView id_text_send_explain;
    @BindView(R.id.id_tv_send_detail_explain)
    TextView id_tv_send_detail_explain;
    @BindView(R.id.id_iv_send_friend)
    RoundImageView id_iv_send_friend;
    @BindView(R.id.id_tv_give_friend)
    GiveTagTextView id_tv_give_friend;
    @BindView(R.id.id_tv_ticket_friend)
    TextView id_tv_ticket_friend;
    @BindView(R.id.id_tv_price_friend)
    TextView id_tv_price_friend;
    @BindView(R.id.id_tv_time_friend)
    TextView id_tv_time_friend;
    @BindView(R.id.id_tv_text_send_friend)
    TextView id_tv_text_send_friend;
    @BindView(R.id.id_view_line)
    TextView id_view_line;
    /**
     * Price input row, shown only in resell mode (type 2); initSendCommit reads and validates its
     * text.
     */
    @BindView(R.id.id_ll_send_friend_input)
    LinearLayout id_ll_send_friend_input;
    /**
     * Its hint is set by initData to the allowed price range once the details load.
     */
    @BindView(R.id.id_send_friend_price)
    EditText id_send_friend_price;

    /**
     * Claim-record adapter, created only in the column-mode branch of initHttpData, so it stays
     * null for types 1 and 2.
     */
    private BuyGiveColumnAdapter mAdapter;
    /**
     * Header view inflated in initInflater and attached to mAdapter; the fields ending in _cl
     * below point into it.
     */
    private View mTopMyGiftColumn;
    private TextView id_tv_buy_give_number, id_tv_column_number, id_tv_claim_status,
            id_tv_time_friend_cl, id_tv_price_friend_cl, id_tv_send_detail_explain_cl;
    private ImageView id_iv_send_friend_cl;
    private GiveTagTextView id_tv_give_friend_cl;
    /**
     * type defaults to 1 when the extra is missing; page is the 1-based page last requested;
     * countPage holds the server's last_page.
     */
    private int type, page, countPage;
    /**
     * True when the next claim-record response should replace the list instead of being appended
     * to it.
     */
    private boolean isRefresh;
    /**
     * uid is the id passed in the intent and used as the record id in every request path and share
     * link.
     */
    private String uid, goods_id, thumb, title, normal_price, cost_price, sinaUrl, price;
    private String description, shareUrl, column_id, cover;
    /**
     * Share payload rebuilt by setShareContent or setColumnShareContent after the details load;
     * the handler reads it together with sinaUrl.
     */
    private UMWeb web;
    private MyBuyGift myBuyGift;
    private MyBuyGift columnBuyGift;
    /**
     * Read from the intent in column mode; 0 is treated as not expired, and any other value
     * switches the header to the expired labels.
     */
    private int is_expire;
    /**
     * Created on the main thread, so its messages are handled on the main looper; this lets
     * initGiveGift's background callback open a dialog.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Relies on web and sinaUrl already being built; before the details response
                // arrives both are still null.
                ShareDialog dialog = new ShareDialog(SendFriendBuyGiftActivity.this, SendFriendBuyGiftActivity.this, "default", web,
                        sinaUrl, SharedPreferencesUtil.getMechanismsLogo(SendFriendBuyGiftActivity.this));
                dialog.builder().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_friend_buy_gift;
    }

    /**
     * The order matters: initIntent sets type and uid, which the other two read, and initInflater
     * must create the header before initHttpData hands it to the adapter.
     */
    @Override
    public void initView() {
        initIntent();
        initInflater();
        initHttpData();
    }

    private void initInflater() {
        // Inflated without a parent because the adapter attaches it as the list header.
        mTopMyGiftColumn = LayoutInflater.from(this).inflate(R.layout.item_my_gift_column, null);
        id_tv_buy_give_number = mTopMyGiftColumn.findViewById(R.id.id_tv_buy_give_number);
        id_iv_send_friend_cl = mTopMyGiftColumn.findViewById(R.id.id_iv_send_friend_cl);
        id_tv_give_friend_cl = mTopMyGiftColumn.findViewById(R.id.id_tv_give_friend_cl);
        id_tv_price_friend_cl = mTopMyGiftColumn.findViewById(R.id.id_tv_price_friend_cl);
        id_tv_time_friend_cl = mTopMyGiftColumn.findViewById(R.id.id_tv_time_friend_cl);
        id_tv_column_number = mTopMyGiftColumn.findViewById(R.id.id_tv_column_number);
        id_tv_claim_status = mTopMyGiftColumn.findViewById(R.id.id_tv_claim_status);
        id_tv_send_detail_explain_cl = mTopMyGiftColumn.findViewById(R.id.id_tv_send_detail_explain_cl);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Any value other than 1 or 2 falls into the column branch below.
        type = intent.getIntExtra("type", 1);
        uid = intent.getStringExtra("uid");
        if (type == 1) {
            id_tv_send_commit.setVisibility(View.VISIBLE);
            id_ll_activity_give.setVisibility(View.VISIBLE);
            // In types 1 and 2 the commit button is shown at once; in column mode it stays as the
            // layout defines it until initColumnData may reveal it.
            id_tv_send_commit.setText("马上赠送");
            id_title_fbg.setText("免费赠送好友");
            id_text_send_explain.setText("赠送说明");
            id_tv_text_send_friend.setText("您将免费送出以下产品");
        } else if (type == 2) {
            id_tv_send_commit.setVisibility(View.VISIBLE);
            id_ll_activity_give.setVisibility(View.VISIBLE);
            id_tv_send_commit.setText("马上转卖");
            id_title_fbg.setText("转卖好友");
            id_text_send_explain.setText("转卖说明");
            id_tv_text_send_friend.setText("您将转卖以下产品");
            id_ll_send_friend_input.setVisibility(View.VISIBLE);
        } else {
            // goods_id is used only in the claim-record query (as product_id), and is_expire only
            // in initColumnData.
            goods_id = intent.getStringExtra("goods_id");
            is_expire = intent.getIntExtra("is_expire", 0);
            id_fl_column_give.setVisibility(View.VISIBLE);
            id_tv_send_commit.setText("马上赠送");
            id_title_fbg.setText("免费赠送好友");
        }
    }

    private void initHttpData() {
        // Types 1 and 2 load the activity details; every other type loads the column details and
        // sets up the claim-record list.
        if (type == 1 || type == 2) {
            initSendGift();
        } else {
            initColumnGift();
            mAdapter = new BuyGiveColumnAdapter(this);
            mAdapter.setHeader(mTopMyGiftColumn);
            id_rrl_column_give.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
            id_rrl_column_give.setLayoutManager(new LinearLayoutManager(this));
            id_rrl_column_give.setAdapter(mAdapter);

            // Pull-to-refresh restarts at page 1 and marks the response to replace the list.
            id_rrl_column_give.setRefreshAction(() -> {
                isRefresh = true;
                page = 1;
                initGetGiveRecord();
            });

            // Load-more asks for the next page only while the last requested page is below
            // last_page.
            id_rrl_column_give.setLoadMoreAction(() -> {
                if (countPage > page) {
                    if (mAdapter != null) {
                        // The next page is derived from the item count at 20 per page, the same
                        // limit sent in the query; for example, 40 items give page 40 / 20 + 1 =
                        // 3.
                        page = (mAdapter.getItemCount() / 20) + 1;
                        isRefresh = false;
                        initGetGiveRecord();
                    }
                } else
                    id_rrl_column_give.showNoMore();
            });
            // Posted so that the spinner is shown after the list view is attached, and then the
            // first page is requested.
            id_rrl_column_give.post(() -> {
                LogUtils.e("LIJIE", "post");
                id_rrl_column_give.showSwipeRefresh();
                isRefresh = true;
                page = 1;
                initGetGiveRecord();
            });
        }
    }

    /**
     * @description: 获取赠送记录
     */
    private void initGetGiveRecord() {
        // The map stays empty; every query value is written straight into the URL string.
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCookie(false)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .build();

        // Queries the records for the current user as giver, this gift (uid) and product goods_id;
        // limit=20 matches the divisor used in the load-more step.
        novate.get("/api/api/member_receive_product?give_uid=" + SharedPreferencesUtil.getUserId(this)
                        + "&member_give_product_id=" + uid + "&type=1&product_id="
                        + goods_id + "&mechanism_id=" + SharedPreferencesUtil.getMechanismId(this) + "&page=" + page + "&limit=20",
                parameters,
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("-- " + " 作业详情---onError" + e);
                        // Only a 404 stops the spinner and ends paging; other errors are logged
                        // and leave the list as it is.
                        if (e.getCode() == 404) {
                            id_rrl_column_give.dismissSwipeRefresh();
                            id_rrl_column_give.noMore();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String string;
                        try {
                            string = new String(responseBody.bytes());
                            LogUtils.e("-- " + " 作业详情---onNext" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // Stored for the load-more check and the "no more" check below.
                                countPage = dataObject.getInt("last_page");

                                JSONArray jsonArray = dataObject.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    List<MyBuyGift> buyGiveList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        MyBuyGift buyGift = new MyBuyGift();
                                        JSONObject buyGiftObject = jsonArray.getJSONObject(i);
                                        buyGift.setId(buyGiftObject.getString("id"));
                                        buyGift.setCreated_at(buyGiftObject.getString("created_at"));
                                        /*领取用户*/
                                        JSONObject activityClassObject = buyGiftObject.optJSONObject("get_receive_user_info");
                                        // The claimant is attached only when the object exists and
                                        // is non-empty; otherwise the record has no user info.
                                        if (activityClassObject != null && activityClassObject.length() > 0) {
                                            BuyGiftEntity getActivityUser = new BuyGiftEntity();
                                            getActivityUser.setId(activityClassObject.getString("id"));
                                            getActivityUser.setNickname(activityClassObject.getString("nickname"));
                                            getActivityUser.setMobile(activityClassObject.getString("mobile"));
                                            buyGift.setGet_receive_user_info(getActivityUser);
                                        }
                                        buyGiveList.add(buyGift);
                                    }
                                    // On refresh, the new page replaces the list; on load-more it
                                    // is appended. An empty or missing "data" array on refresh
                                    // empties the list and stops the spinner.
                                    if (isRefresh) {
                                        mAdapter.clear();
                                        mAdapter.addAll(buyGiveList);
                                        id_rrl_column_give.dismissSwipeRefresh();
                                    } else
                                        mAdapter.addAll(buyGiveList);
                                    // For example, page 3 with last_page 3 marks the end of the
                                    // list.
                                    if (page >= countPage)
                                        id_rrl_column_give.showNoMore();
                                } else if (isRefresh) {
                                    mAdapter.clear();
                                    id_rrl_column_give.dismissSwipeRefresh();
                                }
                            } else {
                                // Any code other than 200 empties the list and ends paging.
                                mAdapter.clear();
                                id_rrl_column_give.dismissSwipeRefresh();
                                id_rrl_column_give.noMore();
                            }
                        } catch (IOException | JSONException e) {
                            // A read or parse failure is only printed, so a refresh spinner
                            // started for this request keeps spinning.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the column gift details; without a network it shows a toast, and with an empty token
     * it does nothing.
     */
    private void initColumnGift() {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err
                    , getResources().getColor(R.color.toast_color_error));
            return;
        }
        String mToken = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(mToken)) {
            Map<String, Object> parameters = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();

            // Fetches the gift by uid and, when the "data" object is present and non-empty, copies
            // its fields into columnBuyGift and calls initColumnData.
            novate.get("/api/api/member_give_product/" + uid,
                    parameters,
                    new BaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("-- " + " 赠送专栏信息---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            String string;
                            try {
                                string = new String(responseBody.bytes());
                                LogUtils.e("-- " + " 赠送专栏信息---onNext" + string);
                                JSONObject jsonObject = new JSONObject(string);

                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (dataObject != null && dataObject.length() > 0) {
                                    columnBuyGift = new MyBuyGift();
                                    columnBuyGift.setGoods_id(dataObject.getString("product_id"));
                                    columnBuyGift.setNum(dataObject.getInt("num"));
                                    columnBuyGift.setApply_num(dataObject.getInt("apply_num"));
                                    columnBuyGift.setExpire_time(dataObject.getString("expire_time"));
                                    columnBuyGift.setType(dataObject.getInt("type"));
                                    columnBuyGift.setPrice(dataObject.getString("price"));
                                    columnBuyGift.setCover(dataObject.getString("cover"));
                                    columnBuyGift.setTitle(dataObject.getString("title"));
                                    initColumnData();
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * Fills the list header from columnBuyGift and then builds the column share payload that the
     * commit button will use.
     */
    private void initColumnData() {
        column_id = columnBuyGift.getGoods_id();
        cover = columnBuyGift.getCover();
        String expire_time = columnBuyGift.getExpire_time();

        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.placeholder);
        Glide.with(this).load(cover).apply(mRequestOptions).into(id_iv_send_friend_cl);

        // Only the first 11 characters of expire_time are shown, both in the deadline line and in
        // the explanation text.
        String substring = expire_time.substring(0, 11);
        id_tv_time_friend_cl.setText("*赠送截止日期：" + substring);

        id_tv_price_friend_cl.setText("价值￥" + columnBuyGift.getPrice());
        id_tv_send_detail_explain_cl.setText("领取+观看有效期至" + substring + "，过期将无法领取与学习");

        int num = columnBuyGift.getNum();
        int apply_num = columnBuyGift.getApply_num();
        // The count of unclaimed copies; for example, num 5 and apply_num 2 show "3份可赠".
        int un_apply_num = num - apply_num;
        // Not expired with copies left: show the count and the commit button. Expired with copies
        // left: show the count on a gray background plus the expired label. No copies left: show
        // the "all claimed" label in either case. The commit button is made visible only in the
        // first case.
        if (is_expire == 0) {
            if (apply_num < num) {
                id_tv_buy_give_number.setVisibility(View.VISIBLE);
                id_tv_buy_give_number.setText(un_apply_num + "份可赠");
                id_tv_send_commit.setVisibility(View.VISIBLE);
            } else {
                id_tv_claim_status.setVisibility(View.VISIBLE);
                id_tv_claim_status.setText("已领光");
            }
        } else {
            if (apply_num < num) {
                id_tv_buy_give_number.setVisibility(View.VISIBLE);
                id_tv_buy_give_number.setText(un_apply_num + "份可赠");
                id_tv_claim_status.setVisibility(View.VISIBLE);
                id_tv_claim_status.setText("已过期");
                id_tv_buy_give_number.setBackgroundResource(R.drawable.buy_gift_column_gray);
            } else {
                id_tv_claim_status.setVisibility(View.VISIBLE);
                id_tv_claim_status.setText("已领光");
            }
        }
        // Summary line of the total and claimed copies, shown in every case.
        id_tv_column_number.setText("共" + num + "份 已领" + apply_num + "份");

        List<String> tagList = new ArrayList<>();
        tagList.add("专栏");
        id_tv_give_friend_cl.setContentAndTag(1, columnBuyGift.getTitle(), tagList);

        // Built last because it needs column_id and cover, which are set at the top of this
        // method.
        setColumnShareContent();
    }

    /**
     * Loads the activity being given or resold; without a network it shows a toast, and with an
     * empty token it does nothing.
     */
    private void initSendGift() {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err
                    , getResources().getColor(R.color.toast_color_error));
            return;
        }
        String mToken = SharedPreferencesUtil.getToken(this, true);
        if (!TextUtils.isEmpty(mToken)) {
            Map<String, Object> parameters = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();

            // The path is built from the mechanism id and uid; the result is copied into myBuyGift
            // and passed to initData.
            novate.get("/api/api/resell-goods/intro/" + SharedPreferencesUtil.getMechanismId(this)
                            + "/" + uid,
                    parameters,
                    new MyBaseSubscriber<ResponseBody>(this) {
                        @Override
                        public void onError(com.tamic.novate.Throwable e) {
                            LogUtils.e("-- " + " 赠送转卖信息---onError" + e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            String string;
                            try {
                                string = new String(responseBody.bytes());
                                LogUtils.e("-- " + " 赠送转卖信息---onNext" + string);
                                JSONObject jsonObject = new JSONObject(string);

                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (dataObject != null && dataObject.length() > 0) {
                                    myBuyGift = new MyBuyGift();
                                    myBuyGift.setGoods_id(dataObject.getString("goods_id"));
                                    myBuyGift.setPlatform_offline(dataObject.getString("platform_offline"));
                                    myBuyGift.setActivity_class_id(dataObject.getString("activity_class_id"));
                                    myBuyGift.setCreated_at(dataObject.getString("created_at"));
                                    /*班级*/
                                    JSONObject activityClassObject = dataObject.optJSONObject("get_activity_class");
                                    // The class and activity objects are both optional here; each
                                    // is attached only when present.
                                    if (activityClassObject != null) {
                                        BuyGiftEntity getActivityClass = new BuyGiftEntity();
                                        getActivityClass.setId(activityClassObject.getString("id"));
                                        getActivityClass.setClass_name(activityClassObject.optString("class_name"));
                                        getActivityClass.setNormal_price(activityClassObject.optString("normal_price"));
                                        getActivityClass.setCost_price(activityClassObject.optString("cost_price"));
                                        myBuyGift.setGet_activity_class(getActivityClass);
                                    }
                                    /*活动*/
                                    JSONObject activityObject = dataObject.optJSONObject("get_activity");
                                    if (activityObject != null) {
                                        BuyGiftEntity getActivity = new BuyGiftEntity();
                                        getActivity.setId(activityObject.getString("id"));
                                        getActivity.setTitle(activityObject.getString("title"));
                                        getActivity.setThumb(activityObject.getString("thumb"));
                                        myBuyGift.setGet_activity(getActivity);
                                    }
                                    initData();
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Fills the activity card from myBuyGift, then sets either the free-gift texts (type 1) or the
     * resale price hint and fee text, and finally builds the share payload.
     */
    private void initData() {
        AppUtils.getAuthMember(this, "share_url");
        id_tv_ticket_friend.setVisibility(View.VISIBLE);
        thumb = myBuyGift.getGet_activity().getThumb();
        title = myBuyGift.getGet_activity().getTitle();
        // The class name is shown as the ticket label.
        String title_tages = myBuyGift.getGet_activity_class().getClass_name();
        normal_price = myBuyGift.getGet_activity_class().getNormal_price();
        cost_price = myBuyGift.getGet_activity_class().getCost_price();
        /*转卖抽点*/
        String platform_offline = myBuyGift.getPlatform_offline();

        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.placeholder);
        Glide.with(this).load(thumb).apply(mRequestOptions).into(id_iv_send_friend);

        List<String> tagList = new ArrayList<>();
        tagList.add("活动");
        id_tv_give_friend.setContentAndTag(1, title, tagList);

        id_tv_ticket_friend.setText(title_tages);
        // The stated value is normal_price plus cost_price as doubles; for example, 80 and 20 give
        // "价值￥100.0".
        if (!TextUtils.isEmpty(normal_price) && !TextUtils.isEmpty(cost_price)) {
            id_tv_price_friend.setVisibility(View.VISIBLE);
            id_tv_price_friend.setText("价值￥" + (Double.parseDouble(normal_price) + Double.parseDouble(cost_price)));
        } else
            id_tv_price_friend.setVisibility(View.GONE);

        // Only the free-gift mode shows a deadline, taken from the first 11 characters of
        // created_at.
        if (type == 1) {
            id_tv_time_friend.setVisibility(View.VISIBLE);
            String created_at = myBuyGift.getCreated_at();
            if (!TextUtils.isEmpty(created_at)) {
                String substring = created_at.substring(0, 11);
                id_tv_time_friend.setText("*产品兑换截止日期" + substring);
            }

            id_tv_send_detail_explain.setText("1.发送链接给好友，好友需选择期数并填写报名信息提交，才算领取成功\n2.如赠送产品有使用有效期，则需在产品兑换日期前领取");
        } else {
            if (!TextUtils.isEmpty(normal_price) && !TextUtils.isEmpty(cost_price)) {
                // The hint gives the same range that initSendCommit enforces: from cost_price up
                // to normal_price + cost_price.
                String priceDtips = "最低不能低于" + cost_price + "元，最高不能超过售卖价格" + (Double.parseDouble(normal_price) + Double.parseDouble(cost_price)) + "元";
                SpannableString mSpannableStr = new SpannableString(priceDtips);
                id_send_friend_price.setHint(mSpannableStr);
            }
            id_tv_time_friend.setVisibility(View.GONE);

            id_tv_send_detail_explain.setText("1.发送链接给好友，好友需选择期数并填写报名信息提交购买，才算转卖成功\n" +
                    "2.如赠送产品有使用有效期，则需在产品兑换日期前卖出\n" +
                    "3.转卖所得扣除" + platform_offline + "%后全部归卖者所有");
        }

        setShareContent();
    }

    /**
     * 返回
     */
    @OnClick(R.id.id_iv_back_fbg)
    public void initBack() {
        onBackPressed();
    }

    /**
     * Type 1 sends price "0", type 2 validates the entered price before sending it, and every
     * other type opens the share dialog without a request.
     */
    @OnClick(R.id.id_tv_send_commit)
    public void initSendCommit() {
        if (type == 1) {
            price = "0";
            initGiveGift(price);
        } else if (type == 2) {
            // The checks run in this order: empty, not a number, zero, below cost_price, above
            // normal_price + cost_price. For example, with cost 20 and normal 80, the value 15 is
            // rejected, 100 is accepted and 100.5 is rejected.
            String friend_price = id_send_friend_price.getText().toString().trim();
            if (TextUtils.isEmpty(friend_price)) {
                ToastUtil.showCustomToast(this, "请填写转卖金额"
                        , getResources().getColor(R.color.toast_color_error));
                return;
            } else if (!isNumber(friend_price)) {
                ToastUtil.showCustomToast(this, "请填写正确的转卖金额"
                        , getResources().getColor(R.color.toast_color_error));
                return;
            } else if (Double.parseDouble(friend_price) == 0) {
                ToastUtil.showCustomToast(this, "转卖金额不可为0噢"
                        , getResources().getColor(R.color.toast_color_error));
                return;
            } else if (!TextUtils.isEmpty(cost_price) && Double.parseDouble(friend_price) < Double.parseDouble(cost_price)) {
                ToastUtil.showCustomToast(this, "输入的价格最低不能低于" + cost_price + "元"
                        , getResources().getColor(R.color.toast_color_error));
                return;
            } else if (!TextUtils.isEmpty(normal_price) && !TextUtils.isEmpty(cost_price) && Double.parseDouble(friend_price)
                    > Double.parseDouble(normal_price) + Double.parseDouble(cost_price)) {
                ToastUtil.showCustomToast(this, "输入的价格最高不能高于" + (Double.parseDouble(normal_price)
                                + Double.parseDouble(cost_price)) + "元"
                        , getResources().getColor(R.color.toast_color_error));
                return;
            }
            initGiveGift(friend_price);
        } else
            handler.sendEmptyMessage(0);
    }

    /**
     * Accepts anything Double.parseDouble parses, so text such as "1e2" counts as 100.
     */
    private boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sends the chosen price as a form field in a PUT to the resale record uid, with the stored
     * token as the Authorization header. A reply with code 200 opens the share dialog.
     */
    private void initGiveGift(String price) {
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err
                    , getResources().getColor(R.color.toast_color_error));
            return;
        }

        // A new client is created for each commit.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("price", price)
                .build();
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/resell-goods/" + uid)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .put(body)
                .build();
        Call call = client.newCall(request);
        // The callbacks run on an OkHttp background thread, so the UI is reached only through the
        // handler message.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is only logged; the user gets no message.
                LogUtils.e("LIJIE", "赠送转卖---onError" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String string;
                    try {
                        string = responseBody.string();
                        LogUtils.e("LIJIE", "赠送转卖---next" + string);
                        JSONObject mResultObject = new JSONObject(string);
                        int code = mResultObject.getInt("code");
                        // Any other code leaves the screen unchanged, with no dialog and no toast.
                        if (code == 200) {
                            handler.sendEmptyMessage(0);
                        }
                        responseBody.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the column share link from column_id, the current user as giver, and uid. sinaUrl
     * prefixes the link with the mechanism name between # marks.
     */
    private void setColumnShareContent() {
        shareUrl = AppUtils.getShareHomePart(this, "page/the-column/giftReceive?columnId="
                + column_id + "&giverUid=" + SharedPreferencesUtil.getUserId(this) + "&id=" + uid, "&shareId=");
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + shareUrl;
        web = new UMWeb(shareUrl);
        web.setTitle("这个课程非常不错,我买了一份送您,点击即可免费领取");
        // Uses the cover that initColumnData set just before this call.
        web.setThumb(new UMImage(this, cover));  //缩略图
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));  //描述
    }

    /**
     * Builds the activity share link for uid. The title and description depend on type: 1 means a
     * free gift, and any other value means a resale.
     */
    private void setShareContent() {
        shareUrl = AppUtils.getShareHomePage(this, "activity/give?give_activity_id=" + uid + "&group_id=", "&share_id=");
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "#" + shareUrl;
        if (type == 1) {
            title = SharedPreferencesUtil.getMechanismsName(this) + "-" + "免费赠送好友";
            description = "免费赠送好友";
        } else {
            title = SharedPreferencesUtil.getMechanismsName(this) + "-" + "转卖好友";
            description = "转卖好友";
        }

        web = new UMWeb(shareUrl);
        web.setTitle(title);
        // Uses the thumb that initData set just before this call.
        web.setThumb(new UMImage(this, thumb));  //缩略图
        web.setDescription(description);  //描述
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 0, so a late reply to initGiveGift cannot open the share
        // dialog after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
