/*
 * Keeps the app's small persistent values as typed keys spread over three private
 * SharedPreferences files, with a static getter and setter for each key. Every call opens its file
 * by name, so this class holds no instance or cached state, and each setter writes a single key
 * with its own apply. Getters never return null for a missing key; they fall back to a per-key
 * default, usually "" or 0. The file a key lives in decides whether clearing UserInfo on logout
 * wipes it.
 */
package com.obmetec.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储工具类
 * "UserInfo" holds the logged-in user's data and is cleared on logout; the mechanism's data and the
 * app's own settings live in their own files and survive logout.
 */
public class SharedPreferencesUtil {
    /**
     * These file names are also the name argument for clearSharedPreferencesInfo; renaming one
     * leaves data saved under the old name unreachable from here.
     */
    public static final String USER_INFO = "UserInfo";
    public static final String MECHANISM_INFO = "MechanismInfo";
    public static final String APP_SETTING = "AppSetting";

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the platform keeps one in-memory
     * instance per name, so opening the file on every call does not reread the disk.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 清空一个存储文件，退出登录时清空 "UserInfo" */
    public static void clearSharedPreferencesInfo(Context context, String name) {
        // clear then apply empties the in-memory map at once and writes the file in the
        // background. The other files are untouched, so only keys in the named file are lost.
        prefs(context, name).edit().clear().apply();
    }

    /**
     * 登录token，未登录为 ""。header 为 true 时是请求头 Authorization 的值：各处直接把存下的 token
     * 放进该请求头，所以与 false（cookie、长连接用的原始 token）相同。
     */
    public static String getToken(Context context, boolean header) {
        return prefs(context, USER_INFO).getString("token", "");
    }

    public static void setToken(Context context, String value) {
        // apply makes the new value visible to getters immediately and writes to disk
        // asynchronously. Each setter opens its own editor, so saving several keys is not atomic,
        // and an interruption between calls can leave some keys with old values.
        prefs(context, USER_INFO).edit().putString("token", value).apply();
    }

    /** 用户ID */
    public static String getUserId(Context context) {
        return prefs(context, USER_INFO).getString("uid", "");
    }

    public static void setUserId(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("uid", value).apply();
    }

    /** 昵称 */
    public static String getNickname(Context context) {
        return prefs(context, USER_INFO).getString("nickname", "");
    }

    public static void setNickname(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("nickname", value).apply();
    }

    /** 头像 */
    public static String getAvatar(Context context) {
        return prefs(context, USER_INFO).getString("avatar", "");
    }

    public static void setAvatar(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("avatar", value).apply();
    }

    /** 手机号 */
    public static String getMobile(Context context) {
        return prefs(context, USER_INFO).getString("mobile", "");
    }

    public static void setMobile(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("mobile", value).apply();
    }

    /** 手机区号 */
    public static void setArea_code(Context context, String value) {
        // The keys from area_code through we_chat_name are only written by this class; it offers
        // no getters for them.
        prefs(context, USER_INFO).edit().putString("area_code", value).apply();
    }

    /** 真实姓名 */
    public static void setTrue_name(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("true_name", value).apply();
    }

    /** 性别 */
    public static void setSex(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("sex", value).apply();
    }

    /** 签名 */
    public static void setSign(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("sign", value).apply();
    }

    /** 个人主页 */
    public static void setHomePage(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("home_page", value).apply();
    }

    /** 是否老师 */
    public static void setISTeacher(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("is_teacher", value).apply();
    }

    /** 环信账号 */
    public static void setEMChatname(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("easemob_name", value).apply();
    }

    /** 微信昵称 */
    public static void setWeChatName(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("we_chat_name", value).apply();
    }

    /** 是否绑定微信，0为未绑定 */
    public static int getWeChatId(Context context) {
        // Read and written with getInt and putInt; if the same key were stored as a string, getInt
        // would throw ClassCastException. The same holds for every int or boolean key here.
        return prefs(context, USER_INFO).getInt("is_bind_wx", 0);
    }

    public static void setWeChatId(Context context, int value) {
        prefs(context, USER_INFO).edit().putInt("is_bind_wx", value).apply();
    }

    /** 是否实名认证，1为已认证 */
    public static int getIsAuthentication(Context context) {
        // A user whose value was never saved reads 0, and so counts as not authenticated.
        return prefs(context, USER_INFO).getInt("is_authentication", 0);
    }

    public static void setIsAuthentication(Context context, int value) {
        prefs(context, USER_INFO).edit().putInt("is_authentication", value).apply();
    }

    /** 钱包余额 */
    public static String getWallet(Context context) {
        return prefs(context, USER_INFO).getString("wallet", "");
    }

    public static void setWallet(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("wallet", value).apply();
    }

    /** 我的钱包余额 */
    public static String getMyWalletBalance(Context context) {
        // my_wallet_balance and unsettled_amount default to "0", while wallet defaults to ""; only
        // the first two can go straight to numeric parsing without an empty check.
        return prefs(context, USER_INFO).getString("my_wallet_balance", "0");
    }

    public static void setMyWalletBalance(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("my_wallet_balance", value).apply();
    }

    /** 未结算金额 */
    public static String getUnsettledAmount(Context context) {
        // This class has no setter for unsettled_amount, so reads return "0" unless the key is
        // written some other way.
        return prefs(context, USER_INFO).getString("unsettled_amount", "0");
    }

    /** 提现姓名 */
    public static String getWithdrawalName(Context context) {
        return prefs(context, USER_INFO).getString("withdrawal_name", "");
    }

    public static void setWithdrawalName(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("withdrawal_name", value).apply();
    }

    /** 提现账号 */
    public static String getWithdrawalAccount(Context context) {
        return prefs(context, USER_INFO).getString("withdrawal_account", "");
    }

    public static void setWithdrawalAccount(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("withdrawal_account", value).apply();
    }

    /** 主播正在直播的直播ID */
    public static String getIsAnchorBeingLive(Context context) {
        // The value lives in UserInfo, so the stored live ID is wiped on logout; "" means no live
        // is recorded.
        return prefs(context, USER_INFO).getString("is_anchor_being_live", "");
    }

    public static void setIsAnchorBeingLive(Context context, String value) {
        prefs(context, USER_INFO).edit().putString("is_anchor_being_live", value).apply();
    }

    /** 机构ID */
    public static String getMechanismId(Context context) {
        // Unlike most getters, this one defaults to a fixed non-empty ID, so a device that never
        // saved an ID still reads one. MechanismInfo is not cleared on logout, so a saved ID stays
        // across accounts.
        return prefs(context, MECHANISM_INFO).getString("mechanism_id", "5384");
    }

    public static void setMechanismId(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("mechanism_id", value).apply();
    }

    /** 机构名称 */
    public static String getMechanismsName(Context context) {
        return prefs(context, MECHANISM_INFO).getString("mechanisms_name", "");
    }

    public static void setMechanismsName(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("mechanisms_name", value).apply();
    }

    /** 店铺名称 */
    public static String getShopMechanismsName(Context context) {
        return prefs(context, MECHANISM_INFO).getString("shop_mechanisms_name", "");
    }

    public static void setShopMechanismsName(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("shop_mechanisms_name", value).apply();
    }

    /** 机构logo */
    public static String getMechanismsLogo(Context context) {
        return prefs(context, MECHANISM_INFO).getString("mechanisms_logo", "");
    }

    public static void setMechanismsLogo(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("mechanisms_logo", value).apply();
    }

    /** 机构简介 */
    public static String getMechanismsIntroduction(Context context) {
        return prefs(context, MECHANISM_INFO).getString("mechanisms_introduction", "");
    }

    public static void setMechanismsIntroduction(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("mechanisms_introduction", value).apply();
    }

    /** 机构H5域名，以/结尾 */
    public static String getMechanismDomainName(Context context) {
        // The setter stores the value verbatim and adds no trailing slash, so a saved domain must
        // already end with / to keep the default's form.
        return prefs(context, MECHANISM_INFO).getString("mechanism_domain_name", "http://m.school.example/");
    }

    public static void setMechanismDomainName(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("mechanism_domain_name", value).apply();
    }

    /** 机构微信支付配置ID */
    public static String getMechanismWeChatId(Context context) {
        return prefs(context, MECHANISM_INFO).getString("mechanism_wechat_id", "");
    }

    public static void setMechanismWeChatId(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("mechanism_wechat_id", value).apply();
    }

    /** 是否有pos机，"1"为有 */
    public static String getHasPos(Context context) {
        // Kept as the strings "1" and "0" rather than ints, so callers compare with equals against
        // "1"; reads give "0" when nothing is saved.
        return prefs(context, MECHANISM_INFO).getString("has_pos", "0");
    }

    public static void setHasPos(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("has_pos", value).apply();
    }

    /** 合伙人页面版本 */
    public static String getAgentPageStyle(Context context) {
        return prefs(context, MECHANISM_INFO).getString("agent_page_style", "");
    }

    public static void setAgentPageStyle(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("agent_page_style", value).apply();
    }

    /** 合伙人权益版本 */
    public static String getAgentEquityStyle(Context context) {
        return prefs(context, MECHANISM_INFO).getString("agent_equity_style", "");
    }

    public static void setAgentEquityStyle(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("agent_equity_style", value).apply();
    }

    /** 栏目购买方式 */
    public static String getColumnSelectStyle(Context context) {
        return prefs(context, MECHANISM_INFO).getString("column_select_style", "");
    }

    public static void setColumnSelectStyle(Context context, String value) {
        prefs(context, MECHANISM_INFO).edit().putString("column_select_style", value).apply();
    }

    /** 隐私政策，1为已同意 */
    public static int getAgreementPolicy(Context context) {
        // Stored in AppSetting, so consent survives logout; the default 0 means the user has not
        // yet agreed.
        return prefs(context, APP_SETTING).getInt("agreement_policy", 0);
    }

    public static void setAgreementPolicy(Context context, int value) {
        prefs(context, APP_SETTING).edit().putInt("agreement_policy", value).apply();
    }

    /** 接口域名 */
    public static String getApiXLZhaoCom(Context context) {
        // The default is "", not a built-in host, so callers must handle the case where no domain
        // has been saved.
        return prefs(context, APP_SETTING).getString("api_xlzhao_com", "");
    }

    public static void setApiXLZhaoCom(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("api_xlzhao_com", value).apply();
    }

    /** 搜索历史（JSON数组） */
    public static String getSearchHistory(Context context) {
        // The array is stored as raw text with no validation; the default "" is not valid JSON, so
        // it must be checked before parsing.
        return prefs(context, APP_SETTING).getString("search_history", "");
    }

    public static void setSearchHistory(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("search_history", value).apply();
    }

    /** 到账语音提醒 */
    public static boolean getWalletSound(Context context) {
        // Defaults to true, so the alert is on when the key is absent; this class has no setter
        // for it.
        return prefs(context, APP_SETTING).getBoolean("wallet_sound", true);
    }

    /** 直播清晰度 */
    public static String getLiveDefinition(Context context) {
        // Returns "@720p" until a value is saved; the setter stores any string as given, with no
        // check against known definitions.
        return prefs(context, APP_SETTING).getString("live_definition", "@720p");
    }

    public static void setLiveDefinition(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("live_definition", value).apply();
    }

    /** 当前直播间ID */
    public static String getLiveId(Context context) {
        // live_id sits in AppSetting and survives logout, whereas is_anchor_being_live sits in
        // UserInfo and does not.
        return prefs(context, APP_SETTING).getString("live_id", "");
    }

    public static void setLiveId(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("live_id", value).apply();
    }

    /** 是否在直播间内，"into"为在 */
    public static String getLiveIntoStatus(Context context) {
        // Only the exact string "into" means inside the room; an unset key reads as "".
        return prefs(context, APP_SETTING).getString("live_into_status", "");
    }

    public static void setLiveIntoStatus(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("live_into_status", value).apply();
    }

    /** 直播伴奏地址 */
    public static String getLiveAudioUrl(Context context) {
        // Audio URL, title and status are separate keys written by separate setters; setting all
        // three together keeps them describing the same track.
        return prefs(context, APP_SETTING).getString("live_audio_url", "");
    }

    public static void setLiveAudioUrl(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("live_audio_url", value).apply();
    }

    /** 直播伴奏名称 */
    public static String getLiveAudioTitle(Context context) {
        return prefs(context, APP_SETTING).getString("live_audio_title", "");
    }

    public static void setLiveAudioTitle(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("live_audio_title", value).apply();
    }

    /** 直播伴奏状态 */
    public static String getLiveAudioStatus(Context context) {
        return prefs(context, APP_SETTING).getString("live_audio_status", "");
    }

    public static void setLiveAudioStatus(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("live_audio_status", value).apply();
    }

    /** 最近观看的视频 */
    public static void setVideoId(Context context, String value) {
        // The four recent-video keys are written independently and this class reads none of them
        // back; writing all four together keeps them describing one video.
        prefs(context, APP_SETTING).edit().putString("video_id", value).apply();
    }

    public static void setVideoTitle(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("video_title", value).apply();
    }

    public static void setVideoDuration(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("video_duration", value).apply();
    }

    public static void setTeacherAvatar(Context context, String value) {
        prefs(context, APP_SETTING).edit().putString("teacher_avatar", value).apply();
    }
}
