/*
 * Records one redemption of an order: when it happened, the staff member's id, uid, mobile,
 * nickname, avatar and password, and two coded fields for source and use status. Every value is a
 * String, so the numeric codes in the field comments are compared as text.
 */
package com.obmetec.view.personal.bean;

public class ReceiveDetail {
    private String created_at;//核销时间	created_at
    /**
     * receive_id and receive_uid are separate fields described the same way; each getter returns
     * only its own value.
     */
    private String receive_id;//员工id	receive_id
    private String receive_mobile;//员工电话	receive_mobile
    private String receive_nickname;//员工昵称	receive_nickname
    private String receive_avatar;//员工头像	receive_avatar
    /**
     * The comment lists codes 1 to 3; any other string, including null, matches none of them.
     */
    private String invite_type;//核销来源,其中:1:系统核销; 2: 头像核销; 3:手机核销	invite_type
    /**
     * A status check written as "1".equals(getUse_status()) compares text and also returns false,
     * not an exception, on null.
     */
    private String use_status;//使用状态,其中0：生成核销码;  1:已核销;2:已改签	use_status
    private String receive_uid;//员工ID	receive_uid
    private String order_sn;//订单编号	order_sn
    private String password;//职员号

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getReceive_uid() {
        return receive_uid;
    }

    public void setReceive_uid(String receive_uid) {
        this.receive_uid = receive_uid;
    }

    public String getUse_status() {
        return use_status;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getReceive_nickname() {
        return receive_nickname;
    }

    public void setReceive_nickname(String receive_nickname) {
        this.receive_nickname = receive_nickname;
    }

    public String getReceive_mobile() {
        return receive_mobile;
    }

    public void setReceive_mobile(String receive_mobile) {
        this.receive_mobile = receive_mobile;
    }

    public String getReceive_avatar() {
        return receive_avatar;
    }

    public void setReceive_avatar(String receive_avatar) {
        this.receive_avatar = receive_avatar;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }
}
