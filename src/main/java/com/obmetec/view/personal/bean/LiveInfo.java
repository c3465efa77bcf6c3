/*
 * Carries one live session's data: channel_name, token and rtm_token, status codes, anchor
 * details, playback settings, and flags for pseudo live, coupons, follow state and screen style.
 * Flag types are mixed. Most are ints with 1/2 or 0/1 meanings, but is_follow and
 * goods_live_reward_setting are Strings, so each comparison must match its field's type. Some
 * fields are declared between or after accessors; field order has no effect in Java.
 */
package com.obmetec.view.personal.bean;

public class LiveInfo {

    private String channel_name;
    private String token;
    private String rtm_token;

    public String getGoods_live_reward_setting() {
        return goods_live_reward_setting;
    }

    public void setGoods_live_reward_setting(String goods_live_reward_setting) {
        this.goods_live_reward_setting = goods_live_reward_setting;
    }

    //1未开始 2直播中 3已结束  4转播准备中  5转播中 6 转播结束 7回放准备中 8回放中
    private int status;
    /**
     * A String, so check "0" or "1" as text; when never set the value is null, not "0".
     */
    private String goods_live_reward_setting;//互动金设置 0 不展示 1 展示

    private String id;
    private String anchor_id;
    private String anchor_nickname;
    private String anchor_avatar;
    private String start_time;
    /**
     * Held as text; parse it before any arithmetic or price comparison.
     */
    private String price;
    private String cover;
    private String title;

    /**
     * muted : 0
     * is_administrator : 0
     */

    private int muted;
    /**
     * Both this and muted start at 0, which is also the sample value, so an absent value reads the
     * same as an explicit 0.
     */
    private int is_administrator;
    /**
     * Because an int field starts at 0, a value never set reads as "not enabled".
     */
    private int leader_board_status;//是否开启排行榜 1 开启 0 未开启
    /**
     * is_stop	是否暂停 1 是 0 否
     */
    private int is_stop;
    /**
     * stop_num	暂停减的时间
     */
    private int stop_num;
    /**
     * Used with width and height, which start at 0 when not supplied, so check both for zero
     * before dividing to get an aspect ratio.
     */
    private String video_url;//视频宽高利用
    private int width;      //宽
    private int height;     //高
    /**
     * A String user id kept apart from anchor_id; each getter returns only its own field.
     */
    private String anchor_home_id;//老师用户ID
    /**
     * live_way	播放方式 1 flv 2 rtmp 3 hls
     */

    private int live_way;
    /**
     * Uses 1 and 2 rather than 0 and 1, so an unset value of 0 means neither yes nor no.
     */
    private int is_have_coupon;//是否使用优惠券 1 是 2 否
    private String nickname;//用户名
    /**
     * A String holding "1" or "2", so compare it with "1", not the int 1.
     */
    private String is_follow;//是否关注 1 是 2 否
    /**
     * pseudo_live_status	假直播状态 1 不是 2 是
     * pseudo_live_file	假直播视频
     */

    private int pseudo_live_status;//假直播状态 1 不是 2 是
    private String pseudo_live_file;//假直播视频
    /**
     * Stored as a long, unlike the int counters; narrowing it to int when used could truncate
     * large offsets.
     */
    private long pseudo_live_diff_seconds;//假直播差几秒
    /**
     * An int display count that starts at 0 when never set.
     */
    private int dummy_number;//假人数显示
    private String file_name;//假直播视频/app/administrator/#vod/video/o_1e1d6cb3d180eitf2arerj1ooa.mp4

    /**
     * is_anchor	是否是老师 1 是 2 否
     * assistant_account_uid	助理帐号的用户ID
     */

    private int is_anchor;//是否是老师 1 是 2 否
    private String assistant_account_uid;//助理帐号的用户ID

    /**
     * screen_style	样式 1 竖版 2 横版
     */

    private int screen_style;//样式 1 竖版 2 横版

    //是否有产品 1 是 2 否
    private int products_exists;

    /**
     * Also 1/2-coded, so the default 0 matches neither answer.
     */
    public int getProducts_exists() {
        return products_exists;
    }

    public void setProducts_exists(int products_exists) {
        this.products_exists = products_exists;
    }

    public String getAnchor_home_id() {
        return anchor_home_id;
    }

    public void setAnchor_home_id(String anchor_home_id) {
        this.anchor_home_id = anchor_home_id;
    }

    public int getStop_num() {
        return stop_num;
    }

    public void setStop_num(int stop_num) {
        this.stop_num = stop_num;
    }

    public int getIs_stop() {
        return is_stop;
    }

    public void setIs_stop(int is_stop) {
        this.is_stop = is_stop;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getScreen_style() {
        return screen_style;
    }

    public void setScreen_style(int screen_style) {
        this.screen_style = screen_style;
    }

    public String getAssistant_account_uid() {
        return assistant_account_uid;
    }

    public void setAssistant_account_uid(String assistant_account_uid) {
        this.assistant_account_uid = assistant_account_uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Here 1 means not pseudo live and 2 means pseudo live, so a check for either value misses the
     * default 0.
     */
    public int getPseudo_live_status() {
        return pseudo_live_status;
    }

    public void setPseudo_live_status(int pseudo_live_status) {
        this.pseudo_live_status = pseudo_live_status;
    }

    public String getPseudo_live_file() {
        return pseudo_live_file;
    }

    public void setPseudo_live_file(String pseudo_live_file) {
        this.pseudo_live_file = pseudo_live_file;
    }

    /**
     * Returns the long unchanged; the caller decides how to apply the offset.
     */
    public long getPseudo_live_diff_seconds() {
        return pseudo_live_diff_seconds;
    }

    public void setPseudo_live_diff_seconds(long pseudo_live_diff_seconds) {
        this.pseudo_live_diff_seconds = pseudo_live_diff_seconds;
    }

    public int getDummy_number() {
        return dummy_number;
    }

    public void setDummy_number(int dummy_number) {
        this.dummy_number = dummy_number;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getIs_have_coupon() {
        return is_have_coupon;
    }

    public void setIs_have_coupon(int is_have_coupon) {
        this.is_have_coupon = is_have_coupon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLeader_board_status() {
        return leader_board_status;
    }

    public void setLeader_board_status(int leader_board_status) {
        this.leader_board_status = leader_board_status;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getLive_way() {
        return live_way;
    }

    public void setLive_way(int live_way) {
        this.live_way = live_way;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The field is declared below its accessors, which changes nothing; the getter returns 0 when
     * the value was never set.
     */
    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * pay_status : 1
     */

    private int pay_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnchor_nickname() {
        return anchor_nickname;
    }

    public void setAnchor_nickname(String anchor_nickname) {
        this.anchor_nickname = anchor_nickname;
    }

    public String getAnchor_avatar() {
        return anchor_avatar;
    }

    public void setAnchor_avatar(String anchor_avatar) {
        this.anchor_avatar = anchor_avatar;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIs_administrator() {
        return is_administrator;
    }

    public void setIs_administrator(int is_administrator) {
        this.is_administrator = is_administrator;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returned as stored; null if the session data carried no token.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getRtm_token() {
        return rtm_token;
    }

    public void setRtm_token(String rtm_token) {
        this.rtm_token = rtm_token;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }
}
