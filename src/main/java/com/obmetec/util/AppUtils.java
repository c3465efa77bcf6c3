/*
 * Static helpers shared across screens, mostly built on the private request helper. That helper
 * builds a Novate client with the stored token and mechanism id headers, runs a GET or POST
 * against a RequestPath base, parses the body as JSON and hands it to a Reply. Several helpers
 * write their result into public static fields that other screens read later. Results meant for
 * one screen are delivered by testing the Context's concrete class. The only instance state is the
 * order-coupon listener, so initOrderCoupon needs an AppUtils object.
 */
package com.obmetec.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.XlzApplication;
import com.obmetec.https.RequestPath;
import com.obmetec.util.event.RefreshMessageEvent;
import com.obmetec.util.agora.activities.LiveActivity;
import com.obmetec.util.view.ActivityPeriodsClassDialog;
import com.obmetec.util.view.LiveInvitationListDialog;
import com.obmetec.util.view.OrderAmountDetailDialog;
import com.obmetec.util.view.UnifiedConnectionDialog;
import com.obmetec.util.view.UpdateAppDialog;
import com.obmetec.view.find.AgentUpgradeAgentPayActivity;
import com.obmetec.view.find.AllAppointmentListActivity;
import com.obmetec.view.find.AllTaskActivity;
import com.obmetec.view.find.AppointmentDetailsActivity;
import com.obmetec.view.find.BannerDetailsActivity;
import com.obmetec.view.find.ColumnGiftPackageActivity;
import com.obmetec.view.find.ContactsDetailsActivity;
import com.obmetec.view.find.ContactsListActivity;
import com.obmetec.view.find.CouponCentralityActivity;
import com.obmetec.view.find.CustomSinglePageActivity;
import com.obmetec.view.find.EventsActivityInfoActivity;
import com.obmetec.view.find.EventsDetailsPayActivity;
import com.obmetec.view.find.EventsHomeDetailsActivity;
import com.obmetec.view.find.EventsPurchaseActivity;
import com.obmetec.view.find.HeadLinesDetailsActivity;
import com.obmetec.view.find.HeadLinesListActivity;
import com.obmetec.view.find.MechanismAllApplicationActivity;
import com.obmetec.view.find.MechanismDataBasePayActivity;
import com.obmetec.view.find.MechanismDynamicActivity;
import com.obmetec.view.find.MechanismFreeVideoDetailsActivity;
import com.obmetec.view.find.MechanismFreeVideoListActivity;
import com.obmetec.view.find.MechanismLiveListingsActivity;
import com.obmetec.view.find.MechanismOrderPayActivity;
import com.obmetec.view.find.MechanismPromotionalActivity;
import com.obmetec.view.find.MechanismPromotionalEdition2Activity;
import com.obmetec.view.find.MechanismPromotionalEdition3Activity;
import com.obmetec.view.find.MechanismPromotionalPayActivity;
import com.obmetec.view.find.MechanismSVIPActivity;
import com.obmetec.view.find.MechanismUpgradeActivity;
import com.obmetec.view.find.MechanismsUnderLineEventsActivity;
import com.obmetec.view.find.OnlineColumnActivity;
import com.obmetec.view.find.PartiallyRepayActivity;
import com.obmetec.view.find.PersonalHomeActivity;
import com.obmetec.view.find.PromotionOfAgencyEquityActivity;
import com.obmetec.view.find.PurchaseSuccessActivity;
import com.obmetec.view.find.SetMealDetailActivity;
import com.obmetec.view.find.SetMealListActivity;
import com.obmetec.view.find.SetMealOrderPayActivity;
import com.obmetec.view.find.TaskOrderPayActivity;
import com.obmetec.view.find.ShoppingHomeActivity;
import com.obmetec.view.find.ShoppingMallDetailsActivity;
import com.obmetec.view.find.ShoppingOrderDetailsActivity;
import com.obmetec.view.find.TaskClockActivity;
import com.obmetec.view.find.TaskPassPunchActivity;
import com.obmetec.view.find.UniversalFormActivity;
import com.obmetec.view.find.XLZVideoDetailActivity;
import com.obmetec.view.find.adapter.OrderCouponAdapter;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.find.bean.IntegralDeduction;
import com.obmetec.view.find.bean.OwnCoupon;
import com.obmetec.view.login.OneKeyLoginActivity;
import com.obmetec.view.personal.AgentEquityEdition2Activity;
import com.obmetec.view.personal.AgreementDetailActivity;
import com.obmetec.view.personal.AnchorHomePageActivity;
import com.obmetec.view.personal.AnswerDetailActivity;
import com.obmetec.view.personal.CouponDetailsActivity;
import com.obmetec.view.personal.EstablishLiveActivity;
import com.obmetec.view.personal.LiveAnchorAssistantActivity;
import com.obmetec.view.personal.LiveLookBackActivity;
import com.obmetec.view.personal.ParticipateEventsActivity;
import com.obmetec.view.personal.PartialDetailedActivity;
import com.obmetec.view.personal.PartialPayActivity;
import com.obmetec.view.personal.RecommendAnchorActivity;
import com.obmetec.view.personal.bean.BatchUnderway;
import com.obmetec.view.personal.bean.CustomShare;
import com.obmetec.view.personal.bean.LiveInfo;
import com.obmetec.view.personal.bean.LiveProducts;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmChannelAttribute;
import okhttp3.ResponseBody;

/**
 * 公共工具：请求头、登录与权限、分享链接、签名、页面跳转、支付、优惠券、协议等
 */
public class AppUtils {

    /* ---------------- 共享状态 ---------------- */
    public static int count;//未读消息数
    /**
     * Refilled by initUnreadCount on each reply and cleared when logged out. It holds one JSON
     * object per message type, and their count fields add up to count.
     */
    public static final List<JSONObject> mMessagesData = new ArrayList<>();//各类消息的未读汇总
    /**
     * initAgentTreaty sets these four together from one treaty, with content_id and
     * mine_content_id set to the same id, or resets all four to empty when no treaty is returned.
     */
    public static String content_id = "", content = "", name = "", mine_content_id = "";//待签代理协议
    /**
     * Lifecycle: cleared when initProtocolsTreaty starts, filled when its reply lists agreements,
     * sent by initProtocolsSign, and cleared again when signing returns code 200.
     */
    public static String treatyId = "";//下单时待签协议的 content_id 列表（JSON）
    /**
     * initUniversalFormIsFill reads goods_id when it is called, so the value has to be in place
     * before that call.
     */
    public static String goods_id = "", goods_type = "";//当前支付的商品
    /**
     * Replaced, not appended to, by each initCouponProduct reply, so it holds the list of the last
     * product that answered.
     */
    public static List<OwnCoupon> couponList = new ArrayList<>();//当前产品可领优惠券
    /**
     * Product pages set these entry views. initCouponProduct copies them when it is called; null
     * ones are skipped.
     */
    public static View id_iv_coupon, id_ll_coupon, id_fl_coupon;//优惠券入口（由产品页设置）
    /**
     * Replaced only by a code-200 initMechanismsCustomShare reply that has data; any other reply
     * keeps the previous share.
     */
    public static CustomShare customShare = new CustomShare();
    /**
     * Replaced from the goods_live reply by initGoodLive right before the live screen is started.
     */
    public static LiveInfo liveInfo = new LiveInfo();
    public static List<LiveProducts> mLiveProductsSelectData = new ArrayList<>();
    public static List<String> agentHelpUsersUid = new ArrayList<>();
    // Socket token encryption: a key pair made for this project (private key in the backend stand-in), standard RSA/PKCS#1 and UTF-8.
    public static final String publicKeys = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3KJGydc2UfXoRuq0+Tgu2zq0CTyf8zv8Z9VYwVHTzqtuUpYJ7us+SbuIyZH5NNrgmVeJW10+5k34MslDnnrOk7/d3ZBwrcq8AC6t5TaCAVQNNeE5TwyYuqI0SF726MwRKgRs6g3s1U52q8FkF0b1mKEVF7xThjVj3LpOe1ghamubzUG6EwIXPYl48btrue4xY67elyBl1xxWS1za80L6IUhtoQ7k/ykfPH+xKo7sJGoDU02Snqb6Gb2EQsSVWsLO1vIjRLmHW2EjQ/708sOBBuCGBKyCrKR/LdYA0aD/YvtJ5GshBTwbVRA+zcXOrHE6HJLalAe5XHxSbHFjXjyfbQIDAQAB";
    public static final String live_transformation = "RSA/ECB/PKCS1Padding";
    public static final String utf_hint = "UTF-8";
    /** 崩溃上报地址，指向本机 */
    public static final String SentryDSN = "http://public@127.0.0.1:9000/1";
    /** 课件页面注入：禁止复制与长按菜单 */
    public static final String scriptJs = "<script>document.oncopy=function(){return false;};document.oncontextmenu=function(){return false;};</script>";
    /** 视频简介注入：禁止复制，视频不显示下载 */
    public static final String webScriptJs = "<script>document.oncopy=function(){return false;};document.addEventListener('DOMContentLoaded',function(){var v=document.getElementsByTagName('video');for(var i=0;i<v.length;i++){v[i].setAttribute('controlsList','nodownload');}});</script>";

    /**
     * One timestamp shared by every caller of isFastDoubleChangeClick, so a tap on one screen can
     * make a tap on another count as fast.
     */
    private static long lastClickTime;
    /**
     * Read only when the initOrderCoupon reply or error arrives, so it must be set before then.
     */
    private OnRequestListener mOnRequestListener;

    /** 订单优惠券请求完成的回调 */
    public interface OnRequestListener {
        void onRequest();
    }

    public void setOnListener(OnRequestListener listener) {
        mOnRequestListener = listener;
    }

    /* ---------------- 网络 ---------------- */

    /** 公共请求头，每次返回新的可修改 Map */
    public static Map<String, String> getHeader(Context context) {
        // A new map is built on each call, so a caller can add headers without affecting other
        // requests.
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", SharedPreferencesUtil.getToken(context, true));
        header.put("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(context));
        return header;
    }

    /**
     * Callback for request. on receives the parsed body whatever its code field holds, and fail
     * receives Novate's error code. fail does nothing by default, so most callers ignore transport
     * errors.
     */
    private interface Reply {
        /**
         * May throw JSONException; request only prints the stack, so a parse error inside a
         * callback silently ends that callback.
         */
        void on(JSONObject json) throws JSONException;

        default void fail(int code) {
        }
    }

    /**
     * Builds a new Novate client on every call with getHeader read at that moment, so a token
     * stored later is picked up by the next request. base selects SERVER_PATH or SERVER_PATH_I.
     */
    private static void request(Context context, String base, boolean post, String path, Map<String, Object> params, Reply reply) {
        Novate novate = new Novate.Builder(context).addParameters(params).baseUrl(base)
                .addHeader(getHeader(context)).addCache(false).addLog(false).build();
        BaseSubscriber<ResponseBody> subscriber = new BaseSubscriber<ResponseBody>(context) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("AppUtils", path + "---onError" + e);
                // getAuthMember's fail treats code 401 as an expired login.
                reply.fail(e.getCode());
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // The whole body is read at once and decoded with the platform default
                    // charset, which is UTF-8 on Android.
                    String json = new String(body.bytes());
                    LogUtils.e("AppUtils", path + "---onNext" + json);
                    // Replies with a non-200 code still arrive here; each callback checks code
                    // itself.
                    reply.on(new JSONObject(json));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (post) novate.post(path, params, subscriber);
        else novate.get(path, params, subscriber);
    }

    /**
     * Pairs consecutive arguments as key and value. A trailing key without a value is dropped and
     * a null value becomes empty; for example, params("a", null, "b") gives {a=""}.
     */
    private static Map<String, Object> params(String... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return map;
    }

    /**
     * Logged in means only that a non-empty token is stored; whether the server still accepts it
     * is not checked here.
     */
    private static boolean notLogin(Context context) {
        return TextUtils.isEmpty(SharedPreferencesUtil.getToken(context, true));
    }

    private static void toast(Context context, String text, boolean correct) {
        // Null or empty text shows nothing, so a reply without msg fails without any toast.
        if (TextUtils.isEmpty(text)) return;
        ToastUtil.showCustomToast(context, text, context.getResources().getColor(correct ? R.color.toast_color_correct : R.color.toast_color_error));
    }

    private static void start(Context context, Class<?> cls, String... extras) {
        Intent intent = new Intent(context, cls);
        // Same pairing as params: an odd trailing extra is ignored, and every extra is a String,
        // so the target screen must read each value back as a string.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 访问记录 */
    public static void initRequestLog(Context context, String content) {
        // Skipped when logged out; the reply is ignored.
        if (notLogin(context)) return;
        request(context, RequestPath.SERVER_PATH_I, true, "/api/api/request-log",
                params("mechanism_id", SharedPreferencesUtil.getMechanismId(context), "content", content, "source", "android"), json -> {
                });
    }

    /** 未读消息数：写入 count 与 mMessagesData，然后通知个人中心刷新 */
    public static void initUnreadCount(Context context) {
        // When logged out the shared counters are cleared at once, with no request and no refresh
        // event.
        if (notLogin(context)) {
            count = 0;
            mMessagesData.clear();
            return;
        }
        request(context, RequestPath.SERVER_PATH, false, "/v1/messages/unread/" + SharedPreferencesUtil.getMechanismId(context), params(), json -> {
            JSONArray data = json.optJSONArray("data");
            // Cleared inside the callback, not before the request, so the old list stays in place
            // until a reply arrives.
            mMessagesData.clear();
            int sum = 0;
            // A missing data array leaves the list empty and count at 0. Example: two types with
            // counts 2 and 3 give count 5.
            for (int i = 0; data != null && i < data.length(); i++) {
                mMessagesData.add(data.getJSONObject(i));
                sum += data.getJSONObject(i).optInt("count");
            }
            count = sum;
            // Posted only after count and the list are both updated, so listeners read the new
            // values.
            EventBus.getDefault().post(new RefreshMessageEvent("未读消息"));
        });
    }

    /** 分享成功后上报 */
    public static void initGlobalShare(Context context) {
        if (notLogin(context)) return;
        request(context, RequestPath.SERVER_PATH_I, true, "/api/api/share/record",
                params("mechanism_id", SharedPreferencesUtil.getMechanismId(context)), json -> {
                });
    }

    /** 机构自定义分享内容，写入 customShare */
    public static void initMechanismsCustomShare(Context context, int goodsType) {
        // The query string is written into the path, so params() stays empty. goods_id is always 0
        // in this request.
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/custom-share?mechanism_id=" + SharedPreferencesUtil.getMechanismId(context)
                + "&goods_type=" + goodsType + "&goods_id=0", params(), json -> {
            JSONObject data = json.optJSONObject("data");
            // A non-200 reply or missing data keeps the previous customShare.
            if (json.optInt("code") != 200 || data == null) return;
            CustomShare share = new CustomShare();
            JSONObject shareJson = data.optJSONObject("share");
            if (shareJson != null) {
                share.setShare_title(shareJson.optString("share_title"));
                share.setShare_info(shareJson.optString("share_info"));
                share.setShare_image(shareJson.optString("share_image"));
            }
            JSONObject shop = data.optJSONObject("shop_info");
            if (shop != null) {
                share.setShop_name(shop.optString("shop_name"));
                share.setIntroduction(shop.optString("introduction"));
                share.setLogo(shop.optString("logo"));
            }
            // The share is built in full and then assigned, so a section missing from the reply
            // leaves those fields unset rather than keeping the old values.
            customShare = share;
        });
    }

    /* ---------------- 登录与权限 ---------------- */

    /** 打开一键登录，callerName 为登录后需刷新的页面名 */
    public static void initOneKeyLogin(Context context, String callerName) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        intent.putExtra("FromActivity", callerName);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   // from a push's receiver
        context.startActivity(intent);
    }

    /** 会员身份校验：已登录且服务端认可当前会员时，在 LiveEventBus 上发出 key */
    public static void getAuthMember(Context context, String key) {
        // When logged out, only an Activity context is sent to login, with its class name as the
        // caller; any other context does nothing.
        if (notLogin(context)) {
            if (context instanceof Activity) initOneKeyLogin((Activity) context, context.getClass().getSimpleName());
            return;
        }
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/user/info", params(), new Reply() {
            @Override
            public void on(JSONObject json) {
                // A code-200 reply posts key on the LiveEventBus channel of the same name, which
                // lets the screen subscribed to that key continue.
                if (json.optInt("code") == 200) LiveEventBus.get(key).post(key);
                else toast(context, json.optString("msg"), false);
            }

            @Override
            public void fail(int code) {
                // 登录已失效（HTTP 401）：重新登录
                if (code == 401 && context instanceof Activity) initOneKeyLogin((Activity) context, context.getClass().getSimpleName());
            }
        });
    }

    /** 没有权限的提示，type 为 1 时弹窗，否则吐司 */
    public static void initIsAgent(Context context, String msg, int type) {
        // Type 1 needs a context that can show a dialog; the toast works with any context.
        if (type == 1) new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("知道了", null).show();
        else toast(context, msg, false);
    }

    /** 活动报名权限不足：提示并可前往开通会员 */
    public static void initEventsJoinAuthority(Context context, String msg) {
        // Only the positive button navigates; the negative one just closes the dialog.
        new AlertDialog.Builder(context).setMessage(msg).setNegativeButton("取消", null)
                .setPositiveButton("去开通", (d, w) -> start(context, MechanismSVIPActivity.class)).show();
    }

    /** 主播主页：只有主播可进入 */
    public static void initAnchorCheck(Context context) {
        // No login check is made. A failing or non-anchor reply shows its msg, or a default text
        // when msg is empty.
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/anchor/info", params(), json -> {
            JSONObject data = json.optJSONObject("data");
            String anchorId = data == null ? "" : data.optString("anchor_id");
            if (json.optInt("code") != 200 || TextUtils.isEmpty(anchorId)) {
                toast(context, TextUtils.isEmpty(json.optString("msg")) ? "您还不是主播" : json.optString("msg"), false);
                return;
            }
            // Built by hand because type is an int extra and start only puts strings. Without the
            // new-task flag, context must be an Activity.
            Intent intent = new Intent(context, AnchorHomePageActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("anchor_id", anchorId);
            context.startActivity(intent);
        });
    }

    /* ---------------- 分享链接 ---------------- */

    /** 机构 H5 地址：域名 + path + 机构id + param + 用户id（path 以 group_id= 结尾；域名以 / 结尾，path 开头的 / 不再重复） */
    public static String getShareHomePage(Context context, String path, String param) {
        String domain = SharedPreferencesUtil.getMechanismDomainName(context);
        // Example: domain "d/" with path "/single?…&group_id=" gives "d/single?…&group_id=", then
        // the mechanism id, param and user id. Only one slash is removed, and only when both sides
        // have one.
        if (domain.endsWith("/") && path.startsWith("/")) path = path.substring(1);
        return domain + path + SharedPreferencesUtil.getMechanismId(context) + param + SharedPreferencesUtil.getUserId(context);
    }

    /** 机构 H5 页面地址：域名 + path + param + 用户id */
    public static String getShareHomePart(Context context, String path, String param) {
        // No slash handling here, so innerChainIntent passes a path without a leading slash.
        return SharedPreferencesUtil.getMechanismDomainName(context) + path + param + SharedPreferencesUtil.getUserId(context);
    }

    /* ---------------- 签名 ---------------- */

    /** map 按其顺序拼成 key=value&key=value */
    public static String key_sort(Map<String, String> map) {
        // Pairs come out in the map's own iteration order; a caller that needs sorted keys has to
        // pass an ordered map such as a TreeMap.
        return joinParams(map);
    }

    /** 同 key_sort，值可为任意类型 */
    public static String key_sort1(Map<?, ?> map) {
        return joinParams(map);
    }

    private static String joinParams(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Values are appended with StringBuilder's Object form, so null becomes the text null
            // and nothing is URL-encoded. Example: {a=1, b=x}, iterated in that order, gives
            // a=1&b=x.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** null 转为空串 */
    public static String checkString(String s) {
        return s == null ? "" : s;
    }

    /** 秒级时间戳 */
    public static long getSecondTimestamp(Date date) {
        // Null gives 0, and milliseconds are truncated; for example, 1500 ms gives 1.
        return date == null ? 0 : date.getTime() / 1000;
    }

    /* ---------------- 点击与键盘 ---------------- */

    public static boolean isFastDoubleClick() {
        return isFastDoubleChangeClick(500);
    }

    /** 距上次点击不足 millis 毫秒时返回 true */
    public static synchronized boolean isFastDoubleChangeClick(int millis) {
        // synchronized guards lastClickTime across threads. A fast click does not move
        // lastClickTime, so the window counts from the last accepted click. With 500, clicks at 0,
        // 300 and 600 ms are accepted, fast and accepted.
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < millis;
        if (!fast) lastClickTime = time;
        return fast;
    }

    /** 触点在当前输入框之外时需要收起键盘 */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText can ask for hiding, and a touch exactly on the edge counts as inside.
        // The bounds come from getLocationInWindow, so the event must carry window coordinates, as
        // one from the activity's dispatchTouchEvent does.
        if (!(v instanceof EditText)) return false;
        int[] l = new int[2];
        v.getLocationInWindow(l);
        return event.getX() < l[0] || event.getX() > l[0] + v.getWidth() || event.getY() < l[1] || event.getY() > l[1] + v.getHeight();
    }

    public static void hideKeyboard(Context context, IBinder token) {
        // A null token, as from a view that is not attached, does nothing.
        if (token == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideInput(Context context) {
        if (!(context instanceof Activity)) return;
        View v = ((Activity) context).getCurrentFocus();
        // With nothing focused, the decor view's token is used, which still belongs to the
        // activity's window.
        if (v == null) v = ((Activity) context).getWindow().getDecorView();
        hideKeyboard(context, v.getWindowToken());
    }

    public static void showInput(EditText editText, Context context) {
        // Focus is requested first because the input method opens only for a focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** RecyclerView 滚动到第 n 项并置顶 */
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        // Example: with items 5 to 12 visible, n = 8 is child 3, and scrollBy moves by its top
        // offset so it lands at the top. n = 5 or less, or n above 12, goes through
        // scrollToPosition instead.
        if (n <= first || n > last) recyclerView.scrollToPosition(n);
        else recyclerView.scrollBy(0, recyclerView.getChildAt(n - first).getTop());
    }

    /* ---------------- 系统 ---------------- */

    public static boolean copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns false without copying when there is no clipboard service or the text is null.
        if (cm == null || text == null) return false;
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    /** 长按手机号：复制或拨打 */
    public static void copyCallPhoneDialog(Context context, String mobile) {
        new AlertDialog.Builder(context).setTitle(mobile).setItems(new String[]{"复制", "拨打"}, (d, which) -> {
            if (which == 0) {
                // The success toast appears only when copy returned true.
                if (copy(context, mobile)) toast(context, "复制成功", true);
            } else eventsCall(context, mobile);
        }).show();
    }

    /** 联系活动老师：确认后拨号 */
    public static void eventsTeacherPhone(Context context, String phone) {
        new AlertDialog.Builder(context).setMessage("拨打 " + phone).setNegativeButton("取消", null)
                .setPositiveButton("拨打", (d, w) -> eventsCall(context, phone)).show();
    }

    private static void eventsCall(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity avoids ActivityNotFoundException: a url that no installed app can open
        // gets the toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else toast(context, "链接错误或无浏览器", false);
    }

    public static String getVersionName(Context context) {
        try {
            // Any failure gives an empty name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static long getVersionCode(Context context) {
        try {
            // Reads the int versionCode field, widened to long for the comparison in
            // initUpdateApp. A failure returns 0, which makes any server version look newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 版本更新：服务端最新版本号大于本机时弹出更新提示 */
    public static void initUpdateApp(Activity activity) {
        request(activity, RequestPath.SERVER_PATH_I, false, "/api/api/app/version", params("type", "android"), json -> {
            JSONObject data = json.optJSONObject("data");
            // Nothing is shown for a non-200 reply, missing data, or an activity that is
            // finishing.
            if (json.optInt("code") != 200 || data == null || activity.isFinishing()) return;
            // The comparison is strictly greater: equal codes show nothing, so server 12 against
            // local 12 is skipped and server 13 shows the dialog.
            if (data.optLong("version_code") > getVersionCode(activity))
                new UpdateAppDialog(activity, data.optInt("is_force"), data.optString("content"), data.optString("download_url")).builder().show();
        });
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list both fall through to an empty name.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == Process.myPid()) return info.processName;
        }
        return "";
    }

    /** 仅在 WiFi 下自动播放 */
    public static boolean getPlaySet(Context context) {
        return NetStatusUtil.isWifi(context);
    }

    /** 有小窗播放时新页面放到新任务栈，避免落进小窗 */
    public static int isPipIntentMode() {
        // Returns a flag to OR into an intent, 0 when getIsShowPip is false, so callers can OR it
        // in unconditionally, as initTaskInfo and intentVideoDetail do.
        return XlzApplication.getIsShowPip() ? Intent.FLAG_ACTIVITY_NEW_TASK : 0;
    }

    public static void closePipActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }

    /* ---------------- 文件 ---------------- */

    public static String getFileRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal storage when getExternalFilesDir returns null, as it does when
        // external storage is unavailable.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static File getAppRootPath(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** 保存图片到相册目录 */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // Returns false for a null bitmap, a directory that cannot be created, a failed compress
        // or an IO error; true only after the file is written and the scan has been requested.
        if (bitmap == null) return false;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists() && !dir.mkdirs()) return false;
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The scan is started without a callback, so the method returns before it finishes.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }

    /* ---------------- 格式 ---------------- */

    /** 金额显示：keepDecimal 为 true 时保留两位，否则去掉末尾的 0 */
    public static String formatNum(String num, boolean keepDecimal) {
        // Empty or unparseable input counts as 0. "12.5" gives "12.50" with keepDecimal and
        // "12.50" gives "12.5" without it; "3.005" rounds half up to "3.01". toPlainString keeps
        // "100" from showing as 1E+2 after its zeros are stripped.
        BigDecimal value = decimal(num);
        return keepDecimal ? value.setScale(2, RoundingMode.HALF_UP).toPlainString() : value.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal decimal(String num) {
        try {
            // trim lets values with surrounding spaces parse; null, empty or non-numeric text
            // gives 0.
            return TextUtils.isEmpty(num) ? BigDecimal.ZERO : new BigDecimal(num.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 倒计时：秒 → mm:ss，满一小时为 HH:mm:ss */
    public static String getTime(long second) {
        // Negative input shows as 00:00. For example, 125 gives 02:05 and 3725 gives 01:02:05;
        // below an hour the minutes run up to 59.
        long s = Math.max(second, 0);
        return s >= 3600 ? String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    public static String getTime(Date date) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** 时间晚于现在返回 1，否则返回 2 */
    public static int getTimeCompareSize(String time) {
        try {
            // Unparseable text and any time up to now both give 2; only a strictly later time
            // gives 1.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return date != null && date.after(new Date()) ? 1 : 2;
        } catch (ParseException e) {
            return 2;
        }
    }

    /** 推广产品所在的分类：搜索接口的产品类型即分类 type */
    public static String getProductsType(String productType) {
        return TextUtils.isEmpty(productType) ? "" : productType;
    }

    public static String initMapValue(List<RtmAttribute> list, String key) {
        // The first matching key wins; a null list or no match gives empty. key must not be null,
        // since key.equals is called on it.
        if (list != null) for (RtmAttribute a : list) if (key.equals(a.getKey())) return a.getValue();
        return "";
    }

    public static String initChannelMapValue(List<RtmChannelAttribute> list, String key) {
        if (list != null) for (RtmChannelAttribute a : list) if (key.equals(a.getKey())) return a.getValue();
        return "";
    }

    /* ---------------- 页面跳转 ---------------- */

    /** H5 链接对应的原生页面 */
    public static void initColumnIntent(Activity activity, Context context, String type, String id) {
        // A null type is ignored. Any type not listed falls to innerChainIntent with id, which
        // itself ignores keys it does not know.
        if (type == null) return;
        switch (type) {
            case "svip":
                start(context, MechanismSVIPActivity.class);
                break;
            case "vip":
                // "group/upgrade" links: the mechanism's member upgrade page
                start(context, MechanismUpgradeActivity.class);
                break;
            case "agent":
                // agent opens the overview page and agent_part one level's page; both follow the
                // mechanism's stored page style.
                initPageEquity(context);
                break;
            case "agent_part":
                initPageEquity1(context, id);
                break;
            case "activity":
                start(context, MechanismsUnderLineEventsActivity.class, "mechanisms_id", SharedPreferencesUtil.getMechanismId(context), "activity_type", "0");
                break;
            case "activity_part":
                start(context, EventsHomeDetailsActivity.class, "activityId", id);
                break;
            case "appointment":
                start(context, AllAppointmentListActivity.class);
                break;
            case "appointment_part":
                start(context, AppointmentDetailsActivity.class, "meets_id", id);
                break;
            case "column":
                start(context, OnlineColumnActivity.class, "category_id", id);
                break;
            case "column_part":
                start(context, PersonalHomeActivity.class, "uid", id);
                break;
            case "live":
                start(context, MechanismLiveListingsActivity.class);
                break;
            case "live_part":
                // Opens with live version 2 and role 1. activity must not be null here, since
                // initGoodLive uses it as its context.
                initGoodLive(activity, id, 2, 1);
                break;
            case "task":
                start(context, AllTaskActivity.class);
                break;
            case "task_part":
                initTaskInfo(context, id);
                break;
            case "goods":
                start(context, ShoppingHomeActivity.class);
                break;
            case "goods_part":
                start(context, ShoppingMallDetailsActivity.class, "shopping_id", id);
                break;
            case "customer_detail":
                start(context, AnswerDetailActivity.class, "id", id);
                break;
            case "friend":
                start(context, ContactsListActivity.class, "type_title", "机构好友");
                break;
            case "friend_detail":
                start(context, ContactsDetailsActivity.class, "uid", id);
                break;
            case "table":
                start(context, UniversalFormActivity.class, "form_id", id);
                break;
            case "package":
                start(context, SetMealListActivity.class);
                break;
            case "package_detail":
                initProductPackage(context, id);
                break;
            default:
                innerChainIntent(context, id, type);
        }
    }

    /** 轮播图（非 http 链接）跳转，type 为后台配置的跳转类型 */
    public static void bannerIntent(Activity activity, String type, String linkUrl) {
        if (type == null) return;
        // Types 4, 7 and 13 need a login; a logged-out user is sent to login instead of the
        // target. Types not listed do nothing.
        boolean needLogin = "4".equals(type) || "7".equals(type) || "13".equals(type);
        if (needLogin && VerificationUtils.isNotLoggedIn(activity)) {
            initOneKeyLogin(activity, "");
            return;
        }
        switch (type) {
            case "1":
                intentVideoDetail(activity, linkUrl);
                break;
            case "2":
                start(activity, PersonalHomeActivity.class, "uid", linkUrl);
                break;
            case "3":
                start(activity, EventsHomeDetailsActivity.class, "activityId", linkUrl);
                break;
            case "4":
            case "18":
                start(activity, ColumnGiftPackageActivity.class);
                break;
            case "5":
                initPageEquity(activity);
                break;
            case "6":
                start(activity, AllTaskActivity.class);
                break;
            case "7":
                start(activity, TaskClockActivity.class, "task_id", linkUrl);
                break;
            case "8":
                start(activity, MechanismsUnderLineEventsActivity.class, "mechanisms_id", SharedPreferencesUtil.getMechanismId(activity), "activity_type", "0");
                break;
            case "9":
                toast(activity, "请前往订阅挑选专栏", false);
                break;
            case "10":
            case "31":
                start(activity, AllAppointmentListActivity.class);
                break;
            case "11":
            case "32":
                start(activity, AppointmentDetailsActivity.class, "meets_id", linkUrl);
                break;
            case "12":
                start(activity, UniversalFormActivity.class, "form_id", linkUrl);
                break;
            case "13":
                // The single-page path ends with group_id=, so getShareHomePage appends the
                // mechanism id right there, then &share_id= and the user id.
                start(activity, CustomSinglePageActivity.class, "bannerUrl", getShareHomePage(activity, "/single/index?app_type=android&single_id=" + linkUrl + "&group_id=", "&share_id="),
                        "type_title", SharedPreferencesUtil.getMechanismsName(activity));
                break;
            case "14":
                start(activity, MechanismLiveListingsActivity.class);
                break;
            case "15":
                initGoodLive(activity, linkUrl, 1, 1);
                break;
            case "16":
                start(activity, ShoppingMallDetailsActivity.class, "shopping_id", linkUrl);
                break;
            case "17":
                start(activity, ShoppingHomeActivity.class);
                break;
        }
    }

    /** 首页菜单（应用）跳转，key 为后台菜单标识 */
    public static void homeMenuIntent(Context context, String key, String aboutId, String name, Activity activity, String url) {
        // A null key is treated as empty and reaches default, which opens BannerDetailsActivity
        // only when url is non-empty.
        switch (key == null ? "" : key) {
            case "video":
                start(context, MechanismFreeVideoListActivity.class);
                break;
            case "column":
                start(context, OnlineColumnActivity.class, "category_id", aboutId);
                break;
            case "activity":
                start(context, MechanismsUnderLineEventsActivity.class, "mechanisms_id", SharedPreferencesUtil.getMechanismId(context), "activity_type", "0");
                break;
            case "appoint":
            case "meet":
                start(context, AllAppointmentListActivity.class);
                break;
            case "task":
                start(context, AllTaskActivity.class);
                break;
            case "live":
                start(context, MechanismLiveListingsActivity.class, "category_id", aboutId);
                break;
            case "good":
                start(context, ShoppingHomeActivity.class);
                break;
            case "news":
                start(context, HeadLinesListActivity.class);
                break;
            case "dynamic":
                start(context, MechanismDynamicActivity.class);
                break;
            case "vip":
                start(context, ColumnGiftPackageActivity.class);
                break;
            case "svip":
                start(context, MechanismSVIPActivity.class);
                break;
            case "agent":
                initPageEquity(activity);
                break;
            case "package":
                start(context, SetMealListActivity.class);
                break;
            case "coupon":
                start(context, CouponCentralityActivity.class);
                break;
            case "anchor":
                start(context, RecommendAnchorActivity.class);
                break;
            case "form":
                start(context, UniversalFormActivity.class, "form_id", aboutId);
                break;
            case "single":
                start(context, CustomSinglePageActivity.class, "bannerUrl", getShareHomePage(context, "/single/index?app_type=android&single_id=" + aboutId + "&group_id=", "&share_id="),
                        "type_title", name);
                break;
            case "all":
                start(context, MechanismAllApplicationActivity.class);
                break;
            default:
                if (!TextUtils.isEmpty(url)) start(context, BannerDetailsActivity.class, "bannerUrl", url, "type_title", name);
        }
    }

    /** 内链：按产品类型打开产品详情 */
    public static void innerChainIntent(Context context, String id, String key) {
        // Keys not listed do nothing, and live opens only from an Activity context.
        switch (key == null ? "" : key) {
            case "activity":
                start(context, EventsHomeDetailsActivity.class, "activityId", id);
                break;
            case "vip":
                start(context, ColumnGiftPackageActivity.class);
                break;
            case "svip":
                start(context, MechanismSVIPActivity.class);
                break;
            case "package":
                initProductPackage(context, id);
                break;
            case "lead":
            case "news":
                // lead and news open the same page. The path has no leading slash because
                // getShareHomePart adds no separator.
                start(context, HeadLinesDetailsActivity.class, "bannerUrl", getShareHomePart(context, "page/news/detail?newsId=" + id, "&shareId="), "goods_id", id);
                break;
            case "agent":
                initPageEquity1(context, id);
                break;
            case "video":
                start(context, MechanismFreeVideoDetailsActivity.class, "fv_id", id);
                break;
            case "live":
                if (context instanceof Activity) initGoodLive((Activity) context, id, 2, 1);
                break;
            case "column":
                start(context, PersonalHomeActivity.class, "uid", id);
                break;
            case "task":
                initTaskInfo(context, id);
                break;
            case "appoint":
                start(context, AppointmentDetailsActivity.class, "meets_id", id);
                break;
            case "good":
                start(context, ShoppingMallDetailsActivity.class, "shopping_id", id);
                break;
        }
    }

    /** 合伙人页面，按机构配置的页面版本 */
    public static void initPageEquity(Context context) {
        // Only style "3" picks Edition3; any other or missing value opens the first page.
        start(context, "3".equals(SharedPreferencesUtil.getAgentPageStyle(context)) ? MechanismPromotionalEdition3Activity.class : MechanismPromotionalActivity.class);
    }

    /** 某一合伙人等级的权益页，按机构配置的权益版本 */
    public static void initPageEquity1(Context context, String agentConfigId) {
        // Style "0" opens the equity page with the id under agent_config_id; any other style opens
        // Edition2 with the same id under ac_id.
        if ("0".equals(SharedPreferencesUtil.getAgentEquityStyle(context))) {
            start(context, PromotionOfAgencyEquityActivity.class, "agent_config_id", agentConfigId);
        } else start(context, MechanismPromotionalEdition2Activity.class, "ac_id", agentConfigId);
    }

    /** 我的合伙人权益 */
    public static void initAgentEquity(Context context, String agentId, String agentConfigId) {
        // Unlike initPageEquity1, the Edition2 screen here also receives agent_id.
        if ("0".equals(SharedPreferencesUtil.getAgentEquityStyle(context))) {
            start(context, PromotionOfAgencyEquityActivity.class, "agent_config_id", agentConfigId);
        } else start(context, AgentEquityEdition2Activity.class, "agent_id", agentId, "agent_config_id", agentConfigId);
    }

    /** 任务详情：打卡任务(1)或闯关任务(2) */
    public static void initTaskInfo(Context context, String taskId) {
        // The task type is known only from the info reply, so the screen is chosen in its
        // callback: type "2" opens TaskPassPunchActivity and anything else TaskClockActivity.
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/task/info/" + taskId, params(), json -> {
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("code") != 200 || data == null) {
                toast(context, json.optString("msg"), false);
                return;
            }
            Intent intent = new Intent(context, "2".equals(data.optString("type")) ? TaskPassPunchActivity.class : TaskClockActivity.class);
            intent.putExtra("task_id", taskId);
            // Built without start so that the isPipIntentMode flag can be added; both sides may
            // set the new-task flag, which OR makes harmless.
            intent.addFlags(isPipIntentMode() | (context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
            context.startActivity(intent);
        });
    }

    public static void intentVideoDetail(Context context, String videoId) {
        Intent intent = new Intent(context, XLZVideoDetailActivity.class);
        intent.putExtra("video_id", videoId);
        intent.addFlags(isPipIntentMode() | (context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
        context.startActivity(intent);
    }

    public static void initProductPackage(Context context, String id) {
        start(context, SetMealDetailActivity.class, "id", id);
    }

    /** 购买成功页 */
    public static void initStatusPromote(Context context, String goodsType, String id) {
        // The same id is sent twice, as goods_id and as order.
        start(context, PurchaseSuccessActivity.class, "goods_type", goodsType, "goods_id", id, "order", id);
    }

    /** 支付后：商品有未填写的通用表单时先填表，否则进入购买成功页 */
    public static void initUniversalFormIsFill(Context context, String goodsType) {
        // goods_id is copied now, so the callback and the fallback both use the value from call
        // time even if the field changes before the reply.
        String id = goods_id;
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/universal-form/is-fill", params("goods_type", goodsType, "goods_id", id), new Reply() {
            @Override
            public void on(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                String formId = data == null ? "" : data.optString("form_id");
                if (json.optInt("code") == 200 && !TextUtils.isEmpty(formId)) {
                    start(context, UniversalFormActivity.class, "form_id", formId);
                } else initStatusPromote(context, goodsType, id);
            }

            @Override
            public void fail(int code) {
                // A transport error goes straight to the success page, the same as a reply without
                // a form.
                initStatusPromote(context, goodsType, id);
            }
        });
    }

    /** 直播间内购买成功：关闭购买流程页面，回到直播间 */
    public static void initProductPurchaseSuccessFinish(Context context) {
        toast(context, "购买成功", true);
        FinishActivityManager manager = FinishActivityManager.getManager();
        // FinishActivityManager is asked to finish each class in flow; a screen added to the
        // purchase flow must also be added here to be closed.
        Class<?>[] flow = {EventsDetailsPayActivity.class, EventsActivityInfoActivity.class, EventsPurchaseActivity.class, EventsHomeDetailsActivity.class,
                AgentUpgradeAgentPayActivity.class, MechanismPromotionalPayActivity.class, MechanismPromotionalActivity.class,
                MechanismPromotionalEdition3Activity.class, PartialPayActivity.class, PartialDetailedActivity.class};
        for (Class<?> cls : flow) manager.finishActivity(cls);
    }

    /** 查看活动订单 */
    public static void initActivityBasic(Context context, Activity activity, String activityId) {
        start(context, ParticipateEventsActivity.class, "is_task_activity", "0", "activity_id", activityId);
        // The calling screen closes right after the new one is started.
        activity.finish();
    }

    /** 购物支付结束：打开订单详情 */
    public static void shopPayFinish(Context context, String orderSn) {
        start(context, ShoppingOrderDetailsActivity.class, "order_sn", orderSn);
    }

    /** 使用优惠券：打开优惠券详情（可用产品） */
    public static void initCoupon(String productType, Context context, String couponId) {
        start(context, CouponDetailsActivity.class, "id", couponId, "product_type", productType);
    }

    /** 专栏会员提示：单独购买专栏或开通会员 */
    public static void initColumnGift(Context context, String msg, String teacherUid, String truePrice, String vipAlias, String upgrade) {
        // The negative button buys the column on its own. The positive one checks login first,
        // then opens payment only when truePrice is non-empty, doing nothing otherwise.
        new AlertDialog.Builder(context).setMessage(msg)
                .setNegativeButton("单独购买", (d, w) -> start(context, PersonalHomeActivity.class, "uid", teacherUid))
                .setPositiveButton("开通" + vipAlias, (d, w) -> {
                    if (VerificationUtils.isNotLoggedIn(context)) {
                        if (context instanceof Activity) initOneKeyLogin((Activity) context, context.getClass().getSimpleName());
                        return;
                    }
                    if (TextUtils.isEmpty(truePrice)) return;
                    start(context, MechanismOrderPayActivity.class, "price", truePrice, "original_price", truePrice, "vip_alias", vipAlias,
                            "upgrade", upgrade, "mechanisms_avatar", SharedPreferencesUtil.getMechanismsLogo(context), "is_cost_price", "0");
                }).show();
    }

    /** 联系客服：有可用的联系方式时点击弹出官方客服/学员群/推荐人微信 */
    public static void initContactCustomer(ContactPerson person, int hideEmpty, TextView textView, Context context, int isLast) {
        List<String> titles = new ArrayList<>();
        List<Integer> modes = new ArrayList<>();
        if (person != null) {
            // A contact way is offered only when its status is 1 and at least one of its fields is
            // non-empty. titles and modes grow in step, so index i matches in both; modes are
            // added as 1, 3, 2 in this order.
            if (person.getMechanism_status() == 1 && !(TextUtils.isEmpty(person.getMechanism_wechat_number()) && TextUtils.isEmpty(person.getMechanism_mobile())
                    && TextUtils.isEmpty(person.getMechanism_qrcode()))) {
                titles.add("官方客服");
                modes.add(1);
            }
            if (person.getWechat_group_status() == 1 && !(TextUtils.isEmpty(person.getWechat_group_name()) && TextUtils.isEmpty(person.getWechat_group_qrcode()))) {
                titles.add("学员群");
                modes.add(3);
            }
            if (person.getShare_status() == 1 && !(TextUtils.isEmpty(person.getShare_wechat_number()) && TextUtils.isEmpty(person.getShare_wechat_qrcode()))) {
                titles.add("推荐人微信");
                modes.add(2);
            }
        }
        // With nothing to offer, hideEmpty 1 hides the view. Any other value keeps it visible, and
        // a tap then shows the no-contact toast.
        if (titles.isEmpty() && hideEmpty == 1) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(v -> {
            // The popup and dialog need an Activity, so any other context gets the same toast as
            // an empty list.
            if (titles.isEmpty() || !(context instanceof Activity)) {
                toast(context, "暂无联系方式", false);
                return;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.pop_set_meal_button_more, null);
            // Created focusable, so the popup takes key input such as back while it is shown.
            PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            int[] ids = {R.id.id_tv_function_button1, R.id.id_tv_function_button2, R.id.id_tv_function_button3};
            int[] lines = {R.id.id_view_lines_1_efb, R.id.id_view_lines_2_efb};
            for (int i = 0; i < ids.length; i++) {
                TextView button = view.findViewById(ids[i]);
                // Line i-1 sits above button i and is shown only when button i is. For example,
                // two titles show buttons 0 and 1 and only the first line.
                if (i > 0) view.findViewById(lines[i - 1]).setVisibility(i < titles.size() ? View.VISIBLE : View.GONE);
                if (i >= titles.size()) {
                    button.setVisibility(View.GONE);
                    continue;
                }
                // i is not effectively final, so mode is read into a local for the click lambda.
                int mode = modes.get(i);
                button.setVisibility(View.VISIBLE);
                button.setText(titles.get(i));
                button.setOnClickListener(b -> {
                    pop.dismiss();
                    new UnifiedConnectionDialog((Activity) context, mode, person).builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                });
            }
            // isLast 1 opens the popup above the text view. Measuring first gives its height, and
            // the negative y offset lifts it by that height plus the text view's.
            if (isLast == 1) {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                pop.showAsDropDown(textView, 0, -textView.getHeight() - view.getMeasuredHeight(), Gravity.START);
            } else pop.showAsDropDown(textView);
        });
    }

    /** 直播邀请榜 */
    public static void initIntentInvitationList(Context context, String liveId, String title, String avatar) {
        // Does nothing without an Activity.
        if (!(context instanceof Activity)) return;
        new LiveInvitationListDialog((Activity) context, Configuration.ORIENTATION_PORTRAIT, liveId, avatar, title).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true).show();
    }

    /** 视频详情页的推广海报图 */
    public static void initPostersBanner(Context context, Activity activity, ImageView imageView) {
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/posters/banner?mechanism_id=" + SharedPreferencesUtil.getMechanismId(context), params(), json -> {
            JSONObject data = json.optJSONObject("data");
            String image = data == null ? "" : data.optString("image");
            // The image is hidden when the reply has none or the activity is finishing.
            if (TextUtils.isEmpty(image) || activity.isFinishing()) {
                imageView.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(image).into(imageView);
            String link = data.optString("link_url");
            imageView.setOnClickListener(v -> {
                // A link containing http opens as a web page; any other link is treated as a
                // banner jump of the reply's type, with the link as its argument.
                if (link.contains("http")) start(activity, BannerDetailsActivity.class, "bannerUrl", link);
                else bannerIntent(activity, data.optString("type"), link);
            });
        });
    }

    /* ---------------- 直播 ---------------- */

    /**
     * 进入直播：取直播信息存入 liveInfo 后打开。role 1 观看/开播（已结束的看回放），2 修改直播，3 助理。
     */
    public static void initGoodLive(Activity activity, String liveId, int liveVersion, int role) {
        // An empty id returns before any request.
        if (TextUtils.isEmpty(liveId)) return;
        request(activity, RequestPath.SERVER_PATH_I, false, "/api/api/goods_live/" + liveId, params("live_version", String.valueOf(liveVersion)), json -> {
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("code") != 200 || data == null) {
                toast(activity, json.optString("msg"), false);
                return;
            }
            // Gson fills a new liveInfo from data before the screen is chosen, so its status is
            // the one this reply carries.
            liveInfo = new Gson().fromJson(data.toString(), LiveInfo.class);
            // Role 2 edits and role 3 opens the assistant, whatever the status. Any other role
            // opens the replay for status 2 or 5 and the live room otherwise.
            Class<?> screen = role == 2 ? EstablishLiveActivity.class : role == 3 ? LiveAnchorAssistantActivity.class
                    : liveInfo.getStatus() == 2 || liveInfo.getStatus() == 5 ? LiveLookBackActivity.class : LiveActivity.class;   // 5: 回看
            Intent intent = new Intent(activity, screen);
            intent.putExtra("live_id", liveId);
            if (role == 2) intent.putExtra("type", "edit");
            activity.startActivity(intent);
        });
    }

    /** 上报观看时长 */
    public static void initLiveUserDuration(Context context, String liveId) {
        // Only mechanism_id is posted, and the reply is ignored.
        request(context, RequestPath.SERVER_PATH_I, true, "/api/api/goods_live_info/duration/" + liveId,
                params("mechanism_id", SharedPreferencesUtil.getMechanismId(context)), json -> {
                });
    }

    /* ---------------- 优惠券 ---------------- */

    /** 产品可领的优惠券，写入 couponList 并显示入口：style 1 为横条（id_fl/id_ll），2 为浮动图标（id_iv） */
    public static void initCouponProduct(Context context, String productType, String productId, int style) {
        // The entry views are copied into locals now, so the reply updates the views that were set
        // at call time even if another product page replaces the static fields before it arrives.
        View iv = id_iv_coupon, ll = id_ll_coupon, fl = id_fl_coupon;
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/coupon/list",
                params("product_type", productType, "product_id", productId, "page", "1", "limit", "100"), json -> {
                    JSONObject data = json.optJSONObject("data");
                    // The coupon array sits inside a paging object, hence data.data.
                    JSONArray arr = data == null ? null : data.optJSONArray("data");
                    List<OwnCoupon> list = new ArrayList<>();
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        JSONObject item = arr.getJSONObject(i);
                        OwnCoupon coupon = new OwnCoupon();
                        coupon.setId(item.optString("id"));
                        coupon.setName(item.optString("name"));
                        coupon.setPrice(item.optString("price"));
                        coupon.setStart_time(item.optString("start_time"));
                        coupon.setEnd_time(item.optString("end_time"));
                        coupon.setPrice_limit(item.optString("price_limit"));
                        coupon.setFull_price(item.optString("full_price"));
                        coupon.setValid_period(item.optString("valid_period"));
                        coupon.setValid_period_type(item.optString("valid_period_type"));
                        coupon.setProduct_type(item.optString("product_type"));
                        coupon.setUse_time(item.optString("use_time"));
                        coupon.setUser_coupon(item.optInt("user_coupon"));
                        list.add(coupon);
                    }
                    couponList = list;
                    // An empty list hides the entry. Any style other than 1 uses the floating
                    // icon.
                    int shown = list.isEmpty() ? View.GONE : View.VISIBLE;
                    if (style == 1) {
                        if (fl != null) fl.setVisibility(shown);
                        if (ll != null) ll.setVisibility(shown);
                    } else if (iv != null) iv.setVisibility(shown);
                });
    }

    /** 下单可用的优惠券，填入 datas 并显示在 recyclerView，请求结束后回调 setOnListener */
    public OrderCouponAdapter initOrderCoupon(Activity activity, String type, String id, List<OwnCoupon> datas, RecyclerView recyclerView, View couponLine) {
        // The adapter is attached at once with the caller's current datas and filled again when
        // the reply arrives; the returned adapter is the one that gets updated.
        OrderCouponAdapter adapter = new OrderCouponAdapter(activity);
        adapter.initSetData(datas);
        recyclerView.setAdapter(adapter);
        request(activity, RequestPath.SERVER_PATH, false, "/v1/ucentor/coupons/usable/" + type + "/mechanism_id/"
                + SharedPreferencesUtil.getMechanismId(activity) + "/" + id, params(), new Reply() {
            @Override
            public void on(JSONObject json) throws JSONException {
                // datas is the caller's list, cleared and refilled in place so the caller sees the
                // result; a non-200 reply leaves it empty.
                datas.clear();
                JSONArray arr = json.optInt("code") == 200 ? json.optJSONArray("data") : null;
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    OwnCoupon coupon = new OwnCoupon();
                    coupon.setId(item.optString("id"));
                    coupon.setName(item.optString("name"));
                    coupon.setPrice(item.optString("price"));
                    coupon.setTime_limit(item.optString("time_limit"));
                    coupon.setStart_time(item.optString("start_time"));
                    coupon.setEnd_time(item.optString("end_time"));
                    coupon.setPrice_limit(item.optString("price_limit"));
                    coupon.setFull_price(item.optString("full_price"));
                    coupon.setMechanism_id(item.optString("mechanism_id"));
                    coupon.setIssue(item.optString("issue"));
                    coupon.setType(item.optString("type"));
                    coupon.setProduct_type(item.optString("product_type"));
                    // The first coupon starts checked, so a non-empty list arrives with one
                    // already selected.
                    coupon.setChecked(i == 0);
                    datas.add(coupon);
                }
                adapter.initSetData(datas);
                couponLine.setVisibility(datas.isEmpty() ? View.GONE : View.VISIBLE);
                // The listener is read now and called after both replies and errors, so the page
                // hears back either way.
                if (mOnRequestListener != null) mOnRequestListener.onRequest();
            }

            @Override
            public void fail(int code) {
                // On failure datas keeps its earlier contents, but the coupon line is hidden.
                couponLine.setVisibility(View.GONE);
                if (mOnRequestListener != null) mOnRequestListener.onRequest();
            }
        });
        return adapter;
    }

    /* ---------------- 支付 ---------------- */

    /** 选中的支付方式：1 微信 2 余额 3 POS，未选为 0 */
    public static int initPayType(Context context, ImageView wechat, ImageView balance, ImageView pos) {
        // The result is the selected icon's position plus one; for example, balance selected gives
        // 2.
        return initPayButtonType(context, wechat, balance, pos, R.mipmap.check_op_yes_icon);
    }

    public static int initPayButtonType(Context context, ImageView wechat, ImageView balance, ImageView pos, int selectedRes) {
        // Constant states are compared because each getDrawable call returns a new Drawable, while
        // drawables from the same resource share one ConstantState.
        Drawable.ConstantState selected = context.getResources().getDrawable(selectedRes).getConstantState();
        ImageView[] views = {wechat, balance, pos};
        for (int i = 0; i < views.length; i++) {
            Drawable d = views[i] == null ? null : views[i].getDrawable();
            // The first match wins, so if two icons look selected the lower position is returned;
            // null views are skipped.
            if (d != null && selected != null && selected.equals(d.getConstantState())) return i + 1;
        }
        return 0;
    }

    /** 余额是否足够支付 price */
    public static boolean accountIsPay(Context context, String price) {
        // Both sides go through decimal, so an unreadable stored wallet counts as 0. An equal
        // amount is enough: wallet 10.00 against price 10 compares as 0 and pays.
        if (decimal(SharedPreferencesUtil.getWallet(context)).compareTo(decimal(price)) >= 0) return true;
        toast(context, "余额不足，请选择其他支付方式", false);
        return false;
    }

    /** 钱包余额，写入存储并显示“剩余: ￥” */
    public static void initUserWallet(Context context, TextView textView) {
        loadWallet(context, textView, "剩余: ￥");
    }

    /** 钱包余额，显示“余额: ￥” */
    public static void initUserWalletTwo(Context context, TextView textView) {
        loadWallet(context, textView, "余额: ￥");
    }

    private static void loadWallet(Context context, TextView textView, String prefix) {
        // When logged out nothing is requested, and the text view keeps its old text.
        if (notLogin(context)) return;
        request(context, RequestPath.SERVER_PATH, true, "/v1/ucentor/users/wallet", params("mechanism_id", SharedPreferencesUtil.getMechanismId(context)), json -> {
            JSONObject data = json.optJSONObject("data");
            if (data == null) return;
            String amount = data.optString("amount");
            // The amount is stored under both keys before the text is set, so a later accountIsPay
            // reads the fresh value.
            SharedPreferencesUtil.setWallet(context, amount);
            SharedPreferencesUtil.setMyWalletBalance(context, amount);
            textView.setText(prefix + amount);
        });
    }

    /** price - sub，两位小数 */
    public static String initPayJianPrice(String price, String sub) {
        // Empty or unreadable inputs count as 0, and the result can be negative; for example, 5
        // minus 8 gives -3.00.
        return decimal(price).subtract(decimal(sub)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 积分抵扣：结果交给页面的 initIntegralSetting */
    public static void initIntegralDeduction(Context context, String price) {
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/integral/deduction",
                params("price", price, "mechanism_id", SharedPreferencesUtil.getMechanismId(context)), json -> {
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("code") != 200 || data == null) return;
                    IntegralDeduction deduction = new IntegralDeduction();
                    deduction.setStatus(data.optString("status"));
                    deduction.setUse_status(data.optString("use_status"));
                    deduction.setDeduction(data.optString("deduction"));
                    deduction.setIntegral(data.optString("integral"));
                    deduction.setIntegral_name(data.optString("integral_name"));
                    deduction.setIntegral_unit(data.optString("integral_unit"));
                    deduction.setPoints_balance(data.optString("points_balance"));
                    deduction.setReason(data.optString("reason"));
                    // The result goes only to the payment screen that context is; any other
                    // context gets nothing. For SetMealDetailActivity, an open
                    // OrderAmountDetailDialog also receives it.
                    if (context instanceof EventsDetailsPayActivity) ((EventsDetailsPayActivity) context).initIntegralSetting(deduction);
                    else if (context instanceof AgentUpgradeAgentPayActivity) ((AgentUpgradeAgentPayActivity) context).initIntegralSetting(deduction);
                    else if (context instanceof MechanismPromotionalPayActivity) ((MechanismPromotionalPayActivity) context).initIntegralSetting(deduction);
                    else if (context instanceof MechanismDataBasePayActivity) ((MechanismDataBasePayActivity) context).initIntegralSetting(deduction);
                    else if (context instanceof SetMealOrderPayActivity) ((SetMealOrderPayActivity) context).initIntegralSetting(deduction);
                    else if (context instanceof TaskOrderPayActivity) ((TaskOrderPayActivity) context).initIntegralSetting(deduction);
                    else if (context instanceof SetMealDetailActivity) {
                        ((SetMealDetailActivity) context).initIntegralSetting(deduction);
                        if (OrderAmountDetailDialog.instance != null) OrderAmountDetailDialog.instance.initIntegralSetting(deduction);
                    }
                });
    }

    /** 该产品未付清的分批订单：结果交给页面的 initBatchUnderway（code 200 为存在） */
    public static void getPaymentBatch(Context context, String productType, String productId) {
        // Unlike the other batch checks, errors are also forwarded, with Novate's error code in
        // place of the reply code.
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/payment/batch/underway", params("product_type", productType, "product_id", productId), new Reply() {
            @Override
            public void on(JSONObject json) {
                BatchUnderway batch = new BatchUnderway();
                batch.setCode(json.optInt("code"));
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    batch.setProduct_title(data.optString("product_title"));
                    batch.setOrder_sn(data.optString("order_sn"));
                    batch.setExpire_status(data.optString("expire_status"));
                    batch.setExpire_date(data.optString("expire_date"));
                    batch.setOverdue_day(data.optString("overdue_day"));
                }
                // A non-200 reply still reaches the screen, with its code and whatever data fields
                // exist.
                batchUnderway(context, batch);
            }

            @Override
            public void fail(int code) {
                BatchUnderway batch = new BatchUnderway();
                batch.setCode(code);
                batchUnderway(context, batch);
            }
        });
    }

    private static void batchUnderway(Context context, BatchUnderway batch) {
        // Only these four screens receive the result; any other context drops it.
        if (context instanceof MechanismPromotionalActivity) ((MechanismPromotionalActivity) context).initBatchUnderway(batch);
        else if (context instanceof MechanismPromotionalEdition3Activity) ((MechanismPromotionalEdition3Activity) context).initBatchUnderway(batch);
        else if (context instanceof EventsHomeDetailsActivity) ((EventsHomeDetailsActivity) context).initBatchUnderway(batch);
        else if (context instanceof SetMealDetailActivity) ((SetMealDetailActivity) context).initBatchUnderway(batch);
    }

    /** 产品是否可分批支付：可以时显示分批按钮，支付按钮为“一次付清” */
    public static void getIsProductBatch(Context context, String productType, String productId, String price, TextView partialPay, TextView payButton) {
        isBatch(context, productType, productId, price, batch -> {
            partialPay.setVisibility(batch ? View.VISIBLE : View.GONE);
            payButton.setText(batch ? "一次付清" : "立即支付");
        });
    }

    /** 产品是否可分批支付：可以时显示分批入口 */
    public static void getIsProductBatches(Context context, String productType, String productId, String price, View batchLine) {
        isBatch(context, productType, productId, price, batch -> batchLine.setVisibility(batch ? View.VISIBLE : View.GONE));
    }

    private interface BatchResult {
        void on(boolean batch);
    }

    /**
     * A non-200 reply, missing data, or is_batch other than 1 counts as no batching. A transport
     * error calls nothing, so the views keep their state.
     */
    private static void isBatch(Context context, String productType, String productId, String price, BatchResult result) {
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/payment/batch/setting",
                params("product_type", productType, "product_id", productId, "price", price), json -> {
                    JSONObject data = json.optJSONObject("data");
                    result.on(json.optInt("code") == 200 && data != null && data.optInt("is_batch") == 1);
                });
    }

    /** 该类产品是否可找人代付：可以时显示代付入口 */
    public static void getIsPaymentAnother(Context context, String productType, View anotherLine) {
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/payment/another/setting", params("product_type", productType), json -> {
            JSONObject data = json.optJSONObject("data");
            // Only is_open 1 in a code-200 reply shows the entry; on a transport error the view
            // keeps its state.
            anotherLine.setVisibility(json.optInt("code") == 200 && data != null && data.optInt("is_open") == 1 ? View.VISIBLE : View.GONE);
        });
    }

    /** 立即购买：有未完成的代付订单时打开代付页，否则进入下单 */
    public static void initProductAnother(Context context, String productType, String productId) {
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/payment/another/unfinish", params("product_type", productType, "product_id", productId), new Reply() {
            @Override
            public void on(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                String orderSn = data == null ? "" : data.optString("order_sn");
                if (json.optInt("code") == 200 && !TextUtils.isEmpty(orderSn)) {
                    start(context, PartiallyRepayActivity.class, "order_sn", orderSn, "product_type", productType);
                } else fail(0);
            }

            @Override
            public void fail(int code) {
                // Only package on SetMealDetailActivity and activity are continued; other product
                // types stop here with nothing shown.
                if ("package".equals(productType) && context instanceof SetMealDetailActivity) {
                    ((SetMealDetailActivity) context).initOrderAmount();
                } else if ("activity".equals(productType)) {
                    ActivityPeriodsClassDialog dialog = ActivityPeriodsClassDialog.instance;
                    // An open class-period dialog takes priority over the detail screen.
                    if (dialog != null && dialog.isShowing()) dialog.initEventsPurchase();
                    else if (context instanceof EventsHomeDetailsActivity) ((EventsHomeDetailsActivity) context).initEventsPurchase();
                }
            }
        });
    }

    /** 取消代付前确认 */
    public static void initCancelPayment(PartiallyRepayActivity activity, String msg) {
        // Confirm calls the activity's initCancelPayment; the negative button just closes the
        // dialog.
        new AlertDialog.Builder(activity).setMessage(msg).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> activity.initCancelPayment()).show();
    }

    /* ---------------- 协议 ---------------- */

    /** 下单须知协议：显示可点开的协议名，并记下待签的 treatyId；type 1 为代理协议 */
    public static void initProtocolsTreaty(Context context, String type, TextView textView, View treatyLine) {
        // Cleared before the request, so ids from an earlier order are not kept when this reply
        // fails or lists no agreements.
        treatyId = "";
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/protocols?proxy_product=1&proxy_protocol=" + type, params(), json -> {
            JSONArray arr = json.optJSONArray("data");
            // With no agreements, the line is hidden and treatyId stays empty.
            if (arr == null || arr.length() == 0) {
                treatyLine.setVisibility(View.GONE);
                return;
            }
            List<String> ids = new ArrayList<>();
            SpannableStringBuilder builder = new SpannableStringBuilder("支付即表示同意");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                // contentId is a per-iteration local, so each span opens its own agreement.
                String contentId = item.optString("content_id");
                ids.add(contentId);
                SpannableString span = new SpannableString("《" + item.optString("name") + "》");
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        start(context, AgreementDetailActivity.class, "content_id", contentId);
                    }
                }, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#fff2a20b")), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(span);
            }
            textView.setText(builder);
            // ClickableSpan taps fire only with LinkMovementMethod set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            treatyLine.setVisibility(View.VISIBLE);
            // Gson writes the ids as a JSON string array; for example, ids 3 and 7 give ["3","7"].
            treatyId = new Gson().toJson(ids);
        });
    }

    /** 签署 treatyId 中的协议 */
    public static void initProtocolsSign(Context context) {
        // Sends whatever treatyId holds, even an empty value. The field is cleared only on code
        // 200, so a failed sign can be retried with the same ids.
        request(context, RequestPath.SERVER_PATH_I, true, "/api/api/protocols/sign", params("content_ids", treatyId), json -> {
            if (json.optInt("code") == 200) treatyId = "";
        });
    }

    /** 待签的代理协议：写入 content_id / name / content / mine_content_id，没有则清空 */
    public static void initAgentTreaty(Context context) {
        request(context, RequestPath.SERVER_PATH_I, false, "/api/api/protocols?proxy_product=0&proxy_protocol=1", params(), json -> {
            JSONArray arr = json.optJSONArray("data");
            // Only the first agreement returned is used.
            JSONObject first = arr == null || arr.length() == 0 ? null : arr.getJSONObject(0);
            if (first == null) {
                content_id = content = name = mine_content_id = "";
                return;
            }
            String id = first.optString("content_id");
            String title = first.optString("name");
            // A second request fetches the text. The fields change only when it returns code 200
            // with data, so a failure keeps the previous treaty.
            request(context, RequestPath.SERVER_PATH_I, false, "/api/api/protocols/contents/" + id, params(), contentJson -> {
                JSONObject data = contentJson.optJSONObject("data");
                if (contentJson.optInt("code") != 200 || data == null) return;
                content = data.optString("content");
                name = title;
                // name takes the title from the first request at the same moment as the content,
                // so the four fields change together.
                content_id = mine_content_id = id;
            });
        });
    }
}
