/*
 * Carries one wide record built from dozens of fields: mostly strings, some ints, one list of
 * strings, one ContactPerson reference and four BuyGiftEntity references. Every method is a plain
 * accessor, so a setter stores its argument unchanged and a getter hands back the stored value or
 * the same object reference, with no parsing, defaulting or validation. Many fields have a setter
 * but no getter in this class. Fields with near names, such as nickname and nick_name or
 * created_at and create_time, are separate storage, and each accessor touches only its own field,
 * so keeping related values in step falls to the caller.
 */
package com.obmetec.view.personal.bean;

import com.obmetec.view.find.bean.ContactPerson;
import java.util.List;

public class MyCourse {
    /**
     * completed is text and is not linked to completed_num; setting completed_num to 4 leaves
     * completed as it was, null if never set.
     */
    private String completed;
    private String first_study_at;
    private String uid;
    private String nickname;
    private String avatar;
    /**
     * video_num and completed_num read 0 until set. A caller computing completed_num * 100 /
     * video_num in int arithmetic gets 40 for 4 of 10, but gets an ArithmeticException when
     * video_num is still 0.
     */
    private int video_num;
    private int completed_num;
    private String id;
    private String title;
    private String cover;
    private String duration;
    /**
     * progress is stored as given text; nothing here derives it from the two counters above, so it
     * can disagree with them.
     */
    private String progress;
    private String stage;
    /**
     * is_check is a string, so testing it needs equals on text, and null means the setter was
     * never called.
     */
    private String is_check;
    private String task_id;
    /**
     * task_num, current_barrier and barrier_num are all strings, and comparing them as text
     * misorders values of different lengths: "9".compareTo("10") is positive, so parse before
     * checking progress through barriers.
     */
    private String task_num;
    private String current_barrier;
    private String type;
    private String barrier_num;
    /**
     * count and old_day are strings, so any arithmetic on them starts with parsing outside this
     * class.
     */
    private String count;
    private String old_day;
    private String appoint_id;
    private String started_at;
    private String topic_way;
    /**
     * time is a String here, while LiveProducts keeps a field of the same name as an int, so code
     * moving values between the two must convert.
     */
    private String time;
    /**
     * status has a getter, but describe_status beside it can only be set here and does not change
     * when status changes.
     */
    private String status;
    private String describe_status;
    private String content;
    /**
     * images is one string; if it carries several entries, splitting them is left to the caller.
     */
    private String images;
    private String line_time;
    private String replay_time;
    private String p_id;
    private String info;
    private String comment_num;
    /**
     * contactPerson is the one camel-case field, so any binding that matches field names sees it
     * under that spelling, unlike the snake_case names around it. It stays null until set, and the
     * getter returns the same object that was stored.
     */
    private ContactPerson contactPerson;
    /**
     * teacher_id through share_url can be written, but this class gives no getter for them.
     */
    private String teacher_id;
    private String is_charge;
    private String student_name;
    private String student_phone;
    /**
     * normal_price, vip_price and price are three unrelated strings; nothing here chooses which
     * applies, and as text "99" compares greater than "100".
     */
    private String normal_price;
    private String vip_price;
    private String share_url;
    /**
     * start_time and end_time are stored unparsed, so nothing ensures end_time falls after
     * start_time.
     */
    private String start_time;
    private String end_time;
    private String price;
    private String time_limit;
    /**
     * is_overdue is a String, is_expire an int and is_expired another String; the three are set
     * independently and never checked against expire_time, so a caller must pick one and keep it
     * consistent.
     */
    private String is_overdue;
    private String order_sn;
    private String join_activity_id;
    private String is_commented;
    /**
     * buy_num is text, so adding to it requires parsing and writing the result back through the
     * setter.
     */
    private String buy_num;
    /**
     * is_deposit and deposit_type are independent strings; setting deposit_type does not change
     * is_deposit.
     */
    private String is_deposit;
    private String deposit_type;
    /**
     * delivery_area_status and delivery_area_button are stored as given, with no link between
     * them.
     */
    private String delivery_area_status;
    private String delivery_area_button;
    private String activity_version;
    /**
     * join_user stays null until set, so an empty list and no list are different states to a
     * caller.
     */
    private List<String> join_user;
    private String material_title;
    /**
     * material_type can be set, but only material_title can be read back through this class.
     */
    private String material_type;
    private String activity_class_name;
    /**
     * activity_id and stage_id are set-only here and separate from join_activity_id, which has its
     * own getter.
     */
    private String activity_id;
    private String stage_id;
    /**
     * stage_start_time and stage_end_time are distinct from start_time and end_time; setting one
     * pair leaves the other untouched.
     */
    private String stage_start_time;
    private String stage_end_time;
    /**
     * viewers is text, matching the String viewers field in LiveBringGoods, so counts move between
     * them without conversion.
     */
    private String viewers;
    /**
     * is_administrator and lottery_count read 0 until set, and the class accepts any int,
     * negatives included.
     */
    private int is_administrator;
    private int lottery_count;
    /**
     * goods_id through activity_class_id share names and types with fields of MyBuyGift, but here
     * they can only be set, so code needing to read them back cannot do so through this class.
     */
    private String goods_id;
    private int num;
    private int is_expire;
    private int apply_num;
    private String expire_time;
    private String activity_class_id;
    /**
     * created_at has a getter, while create_time further down is separate storage that can only be
     * set.
     */
    private String created_at;
    /**
     * The four BuyGiftEntity references are stored as the exact objects passed in and have no
     * getters here.
     */
    private BuyGiftEntity get_lanmu_user_info;
    private BuyGiftEntity get_activity;
    private BuyGiftEntity get_activity_class;
    private BuyGiftEntity get_resell_order;
    /**
     * online_class_expire is stored as text and is not tied by any code here to expire_time or
     * is_expire.
     */
    private String online_class_expire;
    private String category_name;
    private String portrait;
    private String topic_id;
    /**
     * wechat and telphone are separate from service_wechat and service_telphone; each of the four
     * has its own getter, so filling one pair leaves the other null.
     */
    private String wechat;
    private String telphone;
    private String service_wechat;
    private String service_telphone;
    /**
     * nick_name is separate from nickname, so a record whose setter filled only one of them
     * returns null from the other getter.
     */
    private String nick_name;
    private String loggor_id;
    /**
     * is_expert, appraise_status and reply_appraise_status are ints that read 0 until set, and the
     * class does not limit them to any list of values.
     */
    private int is_expert;
    private int appraise_status;
    private int reply_appraise_status;
    /**
     * video_id can be read back, while author_id and reward_type next to it have setters only.
     */
    private String video_id;
    private String author_id;
    private String reward_type;
    private String create_time;
    private String is_expired;
    /**
     * task_group_id is independent of task_id; setting either leaves the other unchanged.
     */
    private String task_group_id;

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getFirst_study_at() {
        return first_study_at;
    }

    public void setFirst_study_at(String first_study_at) {
        this.first_study_at = first_study_at;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public int getCompleted_num() {
        return completed_num;
    }

    public void setCompleted_num(int completed_num) {
        this.completed_num = completed_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_num() {
        return task_num;
    }

    public void setTask_num(String task_num) {
        this.task_num = task_num;
    }

    public String getCurrent_barrier() {
        return current_barrier;
    }

    public void setCurrent_barrier(String current_barrier) {
        this.current_barrier = current_barrier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBarrier_num() {
        return barrier_num;
    }

    public void setBarrier_num(String barrier_num) {
        this.barrier_num = barrier_num;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOld_day() {
        return old_day;
    }

    public void setOld_day(String old_day) {
        this.old_day = old_day;
    }

    public String getAppoint_id() {
        return appoint_id;
    }

    public void setAppoint_id(String appoint_id) {
        this.appoint_id = appoint_id;
    }

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getTopic_way() {
        return topic_way;
    }

    public void setTopic_way(String topic_way) {
        this.topic_way = topic_way;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescribe_status(String describe_status) {
        this.describe_status = describe_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLine_time() {
        return line_time;
    }

    public void setLine_time(String line_time) {
        this.line_time = line_time;
    }

    public String getReplay_time() {
        return replay_time;
    }

    public void setReplay_time(String replay_time) {
        this.replay_time = replay_time;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    /**
     * Returns the stored ContactPerson itself, so edits made through it show up in this record.
     */
    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setIs_charge(String is_charge) {
        this.is_charge = is_charge;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setStudent_phone(String student_phone) {
        this.student_phone = student_phone;
    }

    public void setNormal_price(String normal_price) {
        this.normal_price = normal_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getIs_overdue() {
        return is_overdue;
    }

    public void setIs_overdue(String is_overdue) {
        this.is_overdue = is_overdue;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getJoin_activity_id() {
        return join_activity_id;
    }

    public void setJoin_activity_id(String join_activity_id) {
        this.join_activity_id = join_activity_id;
    }

    public String getIs_commented() {
        return is_commented;
    }

    public void setIs_commented(String is_commented) {
        this.is_commented = is_commented;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getIs_deposit() {
        return is_deposit;
    }

    public void setIs_deposit(String is_deposit) {
        this.is_deposit = is_deposit;
    }

    public String getDeposit_type() {
        return deposit_type;
    }

    public void setDeposit_type(String deposit_type) {
        this.deposit_type = deposit_type;
    }

    public String getDelivery_area_status() {
        return delivery_area_status;
    }

    public void setDelivery_area_status(String delivery_area_status) {
        this.delivery_area_status = delivery_area_status;
    }

    public String getDelivery_area_button() {
        return delivery_area_button;
    }

    public void setDelivery_area_button(String delivery_area_button) {
        this.delivery_area_button = delivery_area_button;
    }

    public String getActivity_version() {
        return activity_version;
    }

    public void setActivity_version(String activity_version) {
        this.activity_version = activity_version;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's add or remove on the result
     * changes this record's join_user.
     */
    public List<String> getJoin_user() {
        return join_user;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list are
     * visible here.
     */
    public void setJoin_user(List<String> join_user) {
        this.join_user = join_user;
    }

    public String getMaterial_title() {
        return material_title;
    }

    public void setMaterial_title(String material_title) {
        this.material_title = material_title;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public String getActivity_class_name() {
        return activity_class_name;
    }

    public void setActivity_class_name(String activity_class_name) {
        this.activity_class_name = activity_class_name;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getStage_start_time() {
        return stage_start_time;
    }

    public void setStage_start_time(String stage_start_time) {
        this.stage_start_time = stage_start_time;
    }

    public String getStage_end_time() {
        return stage_end_time;
    }

    public void setStage_end_time(String stage_end_time) {
        this.stage_end_time = stage_end_time;
    }

    public String getViewers() {
        return viewers;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    public int getIs_administrator() {
        return is_administrator;
    }

    public void setIs_administrator(int is_administrator) {
        this.is_administrator = is_administrator;
    }

    public int getLottery_count() {
        return lottery_count;
    }

    public void setLottery_count(int lottery_count) {
        this.lottery_count = lottery_count;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setActivity_class_id(String activity_class_id) {
        this.activity_class_id = activity_class_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setGet_lanmu_user_info(BuyGiftEntity get_lanmu_user_info) {
        this.get_lanmu_user_info = get_lanmu_user_info;
    }

    public void setGet_activity(BuyGiftEntity get_activity) {
        this.get_activity = get_activity;
    }

    public void setGet_activity_class(BuyGiftEntity get_activity_class) {
        this.get_activity_class = get_activity_class;
    }

    public void setGet_resell_order(BuyGiftEntity get_resell_order) {
        this.get_resell_order = get_resell_order;
    }

    public String getOnline_class_expire() {
        return online_class_expire;
    }

    public void setOnline_class_expire(String online_class_expire) {
        this.online_class_expire = online_class_expire;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getService_wechat() {
        return service_wechat;
    }

    public void setService_wechat(String service_wechat) {
        this.service_wechat = service_wechat;
    }

    public String getService_telphone() {
        return service_telphone;
    }

    public void setService_telphone(String service_telphone) {
        this.service_telphone = service_telphone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getLoggor_id() {
        return loggor_id;
    }

    public void setLoggor_id(String loggor_id) {
        this.loggor_id = loggor_id;
    }

    public int getIs_expert() {
        return is_expert;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    public int getAppraise_status() {
        return appraise_status;
    }

    public void setAppraise_status(int appraise_status) {
        this.appraise_status = appraise_status;
    }

    public int getReply_appraise_status() {
        return reply_appraise_status;
    }

    public void setReply_appraise_status(int reply_appraise_status) {
        this.reply_appraise_status = reply_appraise_status;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the String is_expired, not the int is_expire, which has no getter in this class.
     */
    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public String getTask_group_id() {
        return task_group_id;
    }

    public void setTask_group_id(String task_group_id) {
        this.task_group_id = task_group_id;
    }
}
