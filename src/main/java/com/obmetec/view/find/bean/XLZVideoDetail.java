/*
 * Mutable holder for the detail of one video. It covers counts and flags, author fields such as
 * uid, nickname and avatar, text content, share texts and images, and several string values for
 * payment. Values are stored exactly as set, with no validation or conversion. Int fields default
 * to 0 and String fields default to null. Flags use mixed types: most is_* values are ints, while
 * is_charge and is_reward are strings, so each must be compared in its own way.
 */
package com.obmetec.view.find.bean;

public class XLZVideoDetail {
    /**
     * type is an int here, while VipFreeList stores its type as a string, so the two cannot be
     * compared without converting one side.
     */
    private int type;
    /**
     * The int is_* flags default to 0 when never set. A reader cannot tell an unset flag from one
     * explicitly set to 0.
     */
    private int is_collect;
    /**
     * free_time is an int but duration is a string. Comparing the two means parsing duration
     * first.
     */
    private int free_time;
    private String share_title;
    private String name;
    private String share_thumb;
    private String cover;
    /**
     * comment_num is an int, while play_num is kept as a string, so the two counts need different
     * handling.
     */
    private int comment_num;
    private int have_content;
    private String avatar;
    private String duration;
    private String id;
    private String user_id;
    private String create_time;
    private String payment;
    /**
     * is_charge is text, unlike the int is_* flags around it. It must be compared as a string and
     * may be null.
     */
    private String is_charge;
    private String content;
    private String play_num;
    private int is_allow;
    private int is_single_buy;
    /**
     * expire_days and playback_progress are ints with no range checks, so negative or very large
     * values are stored as given.
     */
    private int expire_days;
    private int playback_progress;
    private String uid;
    private String nickname;
    private String sign;
    private String rank;
    private String level;
    /**
     * is_reward is also a string flag and defaults to null, not 0.
     */
    private String is_reward;
    /**
     * vip_free_viewing and is_buy_one are int flags and default to 0.
     */
    private int vip_free_viewing;
    private int is_buy_one;
    private int status;
    private String thumb;
    /**
     * first_month, halt_year and year are strings that are never converted or cross-checked here.
     */
    private String first_month;
    private String halt_year;
    private String year;
    /**
     * share_title, share_thumb, share_subheading and share_url are independent. Nothing fills one
     * from another, or from name, cover or thumb.
     */
    private String share_subheading;
    private String share_url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getFree_time() {
        return free_time;
    }

    public void setFree_time(int free_time) {
        this.free_time = free_time;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getHave_content() {
        return have_content;
    }

    public void setHave_content(int have_content) {
        this.have_content = have_content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public int getIs_allow() {
        return is_allow;
    }

    public void setIs_allow(int is_allow) {
        this.is_allow = is_allow;
    }

    public int getIs_single_buy() {
        return is_single_buy;
    }

    public void setIs_single_buy(int is_single_buy) {
        this.is_single_buy = is_single_buy;
    }

    public int getExpire_days() {
        return expire_days;
    }

    public void setExpire_days(int expire_days) {
        this.expire_days = expire_days;
    }

    public int getPlayback_progress() {
        return playback_progress;
    }

    public void setPlayback_progress(int playback_progress) {
        this.playback_progress = playback_progress;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setIs_reward(String is_reward) {
        this.is_reward = is_reward;
    }

    public void setVip_free_viewing(int vip_free_viewing) {
        this.vip_free_viewing = vip_free_viewing;
    }

    public int getIs_buy_one() {
        return is_buy_one;
    }

    public void setIs_buy_one(int is_buy_one) {
        this.is_buy_one = is_buy_one;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setFirst_month(String first_month) {
        this.first_month = first_month;
    }

    public void setHalt_year(String halt_year) {
        this.halt_year = halt_year;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setShare_subheading(String share_subheading) {
        this.share_subheading = share_subheading;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
