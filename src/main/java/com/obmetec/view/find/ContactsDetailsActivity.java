/*
 * Shows the profile page of the user whose id arrives in the "uid" intent extra. initView
 * registers for refresh events, reads the id, sizes the header around the status bar and starts a
 * token-authenticated GET. On success, onNext builds a fresh UserInfo and initSetInfo fills two
 * view sets from it: the visible page and a poster layout (the _cp and _vcp views). The poster
 * also gets a QR code drawn on a worker thread. shareHomePage renders the poster into mPosterBit,
 * which saveImage later writes to a file. A ContactsEvent posted on the EventBus re-runs the whole
 * fetch-and-fill path.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.Novate;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.SpareBaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.utils.WindowUtil;
import com.obmetec.util.event.ContactsEvent;
import com.obmetec.util.view.ContactsPosterDialog;
import com.obmetec.util.view.CornerTransform;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.util.view.StatusBarUtils;
import com.obmetec.util.view.SuspensionDockingScrollView;
import com.obmetec.util.view.shadowlib.MyShadowLayout;
import com.obmetec.view.personal.ContactsEditDataActivity;
import com.obmetec.view.personal.bean.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsDetailsActivity extends SpareBaseActivity {

    /**
     * These header views get new layout params in initStatusBarHeight, so their XML positions are
     * overridden at startup.
     */
    @BindView(R.id.id_fl_top_view_two_cd)
    FrameLayout id_fl_top_view_two_cd;
    @BindView(R.id.id_msl_top_view_one_cd)
    MyShadowLayout id_msl_top_view_one_cd;
    @BindView(R.id.id_tv_title_cd)
    TextView id_tv_title_cd;

    /**
     * The tab bar's height and top padding include the status bar height, and its background
     * changes with scroll position in the listener set in initStatusBarHeight.
     */
    @BindView(R.id.id_fl_tab_bar_cd)
    FrameLayout id_fl_tab_bar_cd;
    /**
     * The four visitor avatar slots are collected into mVisitAvatarList in this order, so visitor
     * i of the server list goes to slot i.
     */
    @BindView(R.id.id_riv_visit_avatar_one_cd)
    RoundImageView id_riv_visit_avatar_one_cd;
    @BindView(R.id.id_riv_visit_avatar_two_cd)
    RoundImageView id_riv_visit_avatar_two_cd;
    @BindView(R.id.id_riv_visit_avatar_three_cd)
    RoundImageView id_riv_visit_avatar_three_cd;
    @BindView(R.id.id_riv_visit_avatar_four_cd)
    RoundImageView id_riv_visit_avatar_four_cd;
    @BindView(R.id.id_tv_visit_num_cd)
    TextView id_tv_visit_num_cd;
    /**
     * These two text views act as expand/collapse buttons for the need and supply texts, wired in
     * textViewOpenOrClose.
     */
    @BindView(R.id.id_tv_need_arrow_open_cd)
    TextView id_tv_need_arrow_open_cd;
    @BindView(R.id.id_tv_supply_arrow_open_cd)
    TextView id_tv_supply_arrow_open_cd;
    @BindView(R.id.id_ll_visit_cd)
    LinearLayout id_ll_visit_cd;
    @BindView(R.id.id_hsv_top_view_three_cd)
    HorizontalScrollView id_hsv_top_view_three_cd;

    /**
     * The scroll view and the share button become visible only when a 200 response carries a data
     * object; otherwise the blank page is shown instead.
     */
    @BindView(R.id.id_sv_contacts_scroll_cd)
    SuspensionDockingScrollView id_sv_contacts_scroll_cd;
    @BindView(R.id.id_ll_blank_page_cd)
    LinearLayout id_ll_blank_page_cd;
    @BindView(R.id.id_ll_info_details_cd)
    LinearLayout id_ll_info_details_cd;
    @BindView(R.id.id_fl_edit_data_cd)
    FrameLayout id_fl_edit_data_cd;

    @BindView(R.id.id_tv_job_cd)
    TextView id_tv_job_cd;
    @BindView(R.id.id_tv_top_mobile_cd)
    TextView id_tv_top_mobile_cd;
    @BindView(R.id.id_tv_top_email_cd)
    TextView id_tv_top_email_cd;
    @BindView(R.id.id_tv_top_province_city_cd)
    TextView id_tv_top_province_city_cd;
    @BindView(R.id.id_tv_info_text_cd)
    TextView id_tv_info_text_cd;
    @BindView(R.id.id_tv_supply_title_cd)
    TextView id_tv_supply_title_cd;
    @BindView(R.id.id_tv_need_title_cd)
    TextView id_tv_need_title_cd;
    @BindView(R.id.id_tv_label_list_title_cd)
    TextView id_tv_label_list_title_cd;
    @BindView(R.id.id_tv_nick_name_cd)
    TextView id_tv_nick_name_cd;
    @BindView(R.id.id_tv_signature_cd)
    TextView id_tv_signature_cd;
    @BindView(R.id.id_tv_supply_hint_cd)
    TextView id_tv_supply_hint_cd;
    @BindView(R.id.id_tv_need_hint_cd)
    TextView id_tv_need_hint_cd;
    @BindView(R.id.id_tv_label_list_hint_cd)
    TextView id_tv_label_list_hint_cd;

    @BindView(R.id.id_iv_avatar_cd)
    ImageView id_iv_avatar_cd;
    @BindView(R.id.id_iv_sex_cd)
    ImageView id_iv_sex_cd;
    @BindView(R.id.id_fl_label_tags_list_cd)
    FlowLayout id_fl_label_tags_list_cd;
    @BindView(R.id.id_tv_share_home_page_cd)
    TextView id_tv_share_home_page_cd;

    /**
     * The poster card views receive copies of the profile values so that createBitmapFromView can
     * capture a complete card.
     */
    @BindView(R.id.id_iv_mechanism_logo_cp)
    ImageView id_iv_mechanism_logo_cp;
    @BindView(R.id.id_iv_user_avatar_cp)
    ImageView id_iv_user_avatar_cp;
    @BindView(R.id.id_iv_user_sex_cp)
    ImageView id_iv_user_sex_cp;
    @BindView(R.id.id_iv_qr_code_vcp)
    ImageView id_iv_qr_code_vcp;

    @BindView(R.id.id_tv_mechanism_name_and_introduction_cp)
    TextView id_tv_mechanism_name_and_introduction_cp;
    @BindView(R.id.id_tv_user_name_cp)
    TextView id_tv_user_name_cp;
    @BindView(R.id.id_tv_user_job_cp)
    TextView id_tv_user_job_cp;
    @BindView(R.id.id_tv_user_phone_cp)
    TextView id_tv_user_phone_cp;
    @BindView(R.id.id_tv_user_email_cp)
    TextView id_tv_user_email_cp;
    @BindView(R.id.id_tv_user_address_cp)
    TextView id_tv_user_address_cp;
    @BindView(R.id.id_fl_contacts_poster_cp)
    FrameLayout id_fl_contacts_poster_cp;

    //基本信息
    @BindView(R.id.id_tv_contacts_blue_phone_cd)
    TextView id_tv_contacts_blue_phone_cd;
    @BindView(R.id.id_tv_contacts_blue_wechat_cd)
    TextView id_tv_contacts_blue_wechat_cd;
    @BindView(R.id.id_tv_contacts_blue_occupation_cd)
    TextView id_tv_contacts_blue_occupation_cd;
    @BindView(R.id.id_tv_contacts_blue_company_cd)
    TextView id_tv_contacts_blue_company_cd;
    @BindView(R.id.id_tv_contacts_blue_address_cd)
    TextView id_tv_contacts_blue_address_cd;
    @BindView(R.id.id_tv_contacts_blue_mail_box_cd)
    TextView id_tv_contacts_blue_mail_box_cd;
    @BindView(R.id.id_tv_contacts_blue_birthday_cd)
    TextView id_tv_contacts_blue_birthday_cd;
    @BindView(R.id.id_fl_contacts_blue_phone_cd)
    FrameLayout id_fl_contacts_blue_phone_cd;
    @BindView(R.id.id_fl_contacts_blue_wechat_cd)
    FrameLayout id_fl_contacts_blue_wechat_cd;
    @BindView(R.id.id_fl_contacts_blue_occupation_cd)
    FrameLayout id_fl_contacts_blue_occupation_cd;
    @BindView(R.id.id_fl_contacts_blue_company_cd)
    FrameLayout id_fl_contacts_blue_company_cd;
    @BindView(R.id.id_fl_contacts_blue_address_cd)
    FrameLayout id_fl_contacts_blue_address_cd;
    @BindView(R.id.id_fl_contacts_blue_mail_box_cd)
    FrameLayout id_fl_contacts_blue_mail_box_cd;
    @BindView(R.id.id_fl_contacts_blue_birthday_cd)
    FrameLayout id_fl_contacts_blue_birthday_cd;


    /**
     * Holds null until the first successful response. initSetInfo, initQRCode and shareHome all
     * dereference it, so they must run only after onNext has filled it.
     */
    private UserInfo mUserInfo;
    /**
     * Used both in the request path and in the own-profile check inside initSetInfo.
     */
    private String mUid;
    /**
     * Has exactly four entries after initSetting, and this caps how many visitor avatars can be
     * shown.
     */
    private List<RoundImageView> mVisitAvatarList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_details;
    }

    /**
     * Order matters here: mUid must be read before initUserInfo builds the URL, and the avatar
     * slot list must exist before a response can reach initSetInfo. The EventBus registration is
     * undone in onDestroy.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        initIntent();
        initSetting();
        initUserInfo();
    }

    /**
     * Read only once, so a later refresh through refreshContacts reuses the same id.
     */
    private void initIntent() {
        mUid = getIntent().getStringExtra("uid");
    }

    /**
     * initStatusBarHeight runs after the status bar is hidden, because the margins it computes
     * assume content is drawn beneath the status bar.
     */
    private void initSetting() {
        mVisitAvatarList = new ArrayList<>();
        mVisitAvatarList.add(id_riv_visit_avatar_one_cd);
        mVisitAvatarList.add(id_riv_visit_avatar_two_cd);
        mVisitAvatarList.add(id_riv_visit_avatar_three_cd);
        mVisitAvatarList.add(id_riv_visit_avatar_four_cd);
        // Hiding the status bar lets the header extend under it. Dark status bar text keeps the
        // icons readable over a light header.
        WindowUtil.hideWindowStatusBar(getWindow());
        StatusBarUtils.setTextDark(ContactsDetailsActivity.this, true);
        initStatusBarHeight();
    }

    @OnClick(R.id.id_tv_back_cd)
    public void initBack() {
        onBackPressed();
    }

    /**
     * Set by shareHomePage and read by FileThread on a worker thread, so saveImage writes
     * whichever poster bitmap was captured most recently.
     */
    private Bitmap mPosterBit;

    @OnClick(R.id.id_tv_share_home_page_cd)
    public void shareHomePage() {
        // The poster is captured at its current laid-out size, because createBitmapFromView uses
        // the view's own width and height.
        mPosterBit = createBitmapFromView(id_fl_contacts_poster_cp);
        new ContactsPosterDialog(ContactsDetailsActivity.this, mPosterBit).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /**
     * The edit entry is shown only for the user's own profile (see initSetInfo). After editing,
     * the page refresh comes through refreshContacts.
     */
    @OnClick(R.id.id_fl_edit_data_cd)
    public void initEditData() {
        startActivity(new Intent(ContactsDetailsActivity.this, ContactsEditDataActivity.class));
    }

    private void initUserInfo() {
        // When offline the method returns before changing any visibility, so the page keeps its
        // state from the layout or from the previous load.
        if (!NetStatusUtil.isNetworkAvailable(ContactsDetailsActivity.this)) return;
        // The organisation name, introduction and logo on the poster come from local preferences,
        // not from the response.
        id_tv_mechanism_name_and_introduction_cp.setText(SharedPreferencesUtil.getMechanismsName(ContactsDetailsActivity.this) + " " + SharedPreferencesUtil.getMechanismsIntroduction(ContactsDetailsActivity.this));
        Glide.with(ContactsDetailsActivity.this)
                .load(SharedPreferencesUtil.getMechanismsLogo(ContactsDetailsActivity.this))
                .apply(new RequestOptions().placeholder(R.mipmap.placeholder))
                .into(id_iv_mechanism_logo_cp);
        // With no stored token, no request is made and the profile views stay untouched.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(ContactsDetailsActivity.this, true))) {
            // The map stays empty because the uid is carried in the query string of the path
            // itself.
            HashMap<String, Object> parameter = new HashMap<>();
            Novate novate = new Novate.Builder(ContactsDetailsActivity.this)
                    .addParameters(parameter)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addCache(false)
                    .addHeader(AppUtils.getHeader(ContactsDetailsActivity.this))
                    .addLog(false)
                    .build();

            // mUid is concatenated into the path as is. Errors are only logged, so a failed
            // request leaves the page unchanged.
            novate.get("/api/api/user/info?uid=" + mUid, parameter, new MyBaseSubscriber<ResponseBody>(ContactsDetailsActivity.this) {
                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("--  获取用户资料---onError" + e);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // bytes() reads the whole body into memory. The String constructor then
                        // decodes it with the platform default charset.
                        String json = new String(responseBody.bytes());
                        LogUtils.e("--  获取用户资料---onNext" + json);

                        JSONObject obj = new JSONObject(json);
                        // getInt throws JSONException when "code" is missing. The catch below then
                        // swallows it without changing any visibility.
                        int code = obj.getInt("code");
                        // Only code 200 with a non-null "data" object shows the content. Any other
                        // code, or 200 without data, switches to the blank page.
                        if (code == 200) {
                            JSONObject data = obj.optJSONObject("data");
                            if (data != null) {
                                id_sv_contacts_scroll_cd.setVisibility(View.VISIBLE);
                                id_tv_share_home_page_cd.setVisibility(View.VISIBLE);
                                id_ll_blank_page_cd.setVisibility(View.GONE);

                                // Each load replaces mUserInfo with a new object. optString
                                // returns "" for absent keys but the text "null" for JSON null
                                // values, which is why the tag and picture checks in initSetInfo
                                // compare against "null".
                                mUserInfo = new UserInfo();
                                mUserInfo.setId(data.optString("id"));
                                mUserInfo.setUid(data.optString("uid"));
                                mUserInfo.setTag_out(data.optString("tag_out"));
                                mUserInfo.setIs_friend_frivate(data.optInt("is_friend_frivate"));
                                mUserInfo.setTrue_name(data.optString("true_name"));
                                mUserInfo.setMobile(data.optString("mobile"));
                                mUserInfo.setEmail(data.optString("email"));
                                mUserInfo.setSex(data.optString("sex"));
                                mUserInfo.setBirthday(data.optString("birthday"));
                                mUserInfo.setCompany(data.optString("company"));
                                mUserInfo.setJob(data.optString("job"));
                                mUserInfo.setNick_name(data.optString("nick_name"));
                                mUserInfo.setAvatar(data.optString("avatar"));
                                mUserInfo.setWechat_number(data.optString("wechat_number"));
                                mUserInfo.setSignature(data.optString("signature"));
                                mUserInfo.setProvince(data.optString("province"));
                                mUserInfo.setProvince_id(data.optString("province_id"));
                                mUserInfo.setCity(data.optString("city"));
                                mUserInfo.setCity_id(data.optString("city_id"));
                                mUserInfo.setDistrict(data.optString("district"));
                                mUserInfo.setDistrict_id(data.optString("district_id"));
                                mUserInfo.setAddress(data.optString("address"));
                                mUserInfo.setSupply(data.optString("supply"));
                                mUserInfo.setNeed(data.optString("need"));
                                mUserInfo.setInfo(data.optString("info"));
                                mUserInfo.setPics(data.optString("pics"));
                                mUserInfo.setFriend_share_title(data.optString("friend_share_title"));
                                // If visit_list is a nested object, optString returns its JSON
                                // text. initSetInfo parses it again from that string.
                                mUserInfo.setVisit_list(data.optString("visit_list"));
                                // Called only after every field has been copied, because it reads
                                // mUserInfo throughout.
                                initSetInfo();
                            } else {
                                id_sv_contacts_scroll_cd.setVisibility(View.GONE);
                                id_tv_share_home_page_cd.setVisibility(View.GONE);
                                id_ll_blank_page_cd.setVisibility(View.VISIBLE);
                            }
                        } else {
                            id_sv_contacts_scroll_cd.setVisibility(View.GONE);
                            id_tv_share_home_page_cd.setVisibility(View.GONE);
                            id_ll_blank_page_cd.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The display name prefers true_name and falls back to nick_name. For example, true_name ""
     * and nick_name "Sam" give the title "Sam的主页", and the same name goes to both the page and the
     * poster.
     */
    private void initSetInfo() {
        String name;
        if (TextUtils.isEmpty(mUserInfo.getTrue_name())) {
            name = mUserInfo.getNick_name();
        } else {
            name = mUserInfo.getTrue_name();
        }
        // 是自己的话：我的主页、我能提供、我的需求、我的标签，不是自己的话替换成 XXX的主页、TA能提供、TA的需求、TA的标签
        if (mUid.equals(SharedPreferencesUtil.getUserId(ContactsDetailsActivity.this))) {
            id_tv_title_cd.setText("我的主页");
            id_tv_supply_title_cd.setText("我能提供");
            id_tv_need_title_cd.setText("我的需求");
            id_tv_label_list_title_cd.setText("我的标签");
            id_fl_edit_data_cd.setVisibility(View.VISIBLE);
        } else {
            id_tv_title_cd.setText(name + "的主页");
            id_tv_supply_title_cd.setText("TA能提供");
            id_tv_need_title_cd.setText("TA的需求");
            id_tv_label_list_title_cd.setText("TA的标签");
            id_fl_edit_data_cd.setVisibility(View.GONE);
        }
        id_tv_nick_name_cd.setText(name);
        id_tv_user_name_cp.setText(name);

        // Sex codes map as "0" hides both icons, "1" shows the man icon and "2" shows the woman
        // icon. Any other non-empty value matches no case and leaves the icons as they were.
        if (!TextUtils.isEmpty(mUserInfo.getSex())) {
            switch (mUserInfo.getSex()) {
                case "0":
                    id_iv_sex_cd.setVisibility(View.GONE);
                    id_iv_user_sex_cp.setVisibility(View.GONE);
                    break;
                case "1":
                    id_iv_sex_cd.setVisibility(View.VISIBLE);
                    id_iv_sex_cd.setImageResource(R.mipmap.contacts_man_icon);
                    id_iv_user_sex_cp.setVisibility(View.VISIBLE);
                    id_iv_user_sex_cp.setImageResource(R.mipmap.contacts_man_icon);
                    break;
                case "2":
                    id_iv_sex_cd.setVisibility(View.VISIBLE);
                    id_iv_sex_cd.setImageResource(R.mipmap.contacts_woman_icon);
                    id_iv_user_sex_cp.setVisibility(View.VISIBLE);
                    id_iv_user_sex_cp.setImageResource(R.mipmap.contacts_woman_icon);
                    break;
            }
        } else {
            id_iv_sex_cd.setVisibility(View.GONE);
        }

        // These three fields are written to both the page header and the poster. When a value is
        // empty, both views keep their previous text.
        if (!TextUtils.isEmpty(mUserInfo.getJob())) {
            id_tv_job_cd.setText(mUserInfo.getJob());
            id_tv_user_job_cp.setText(mUserInfo.getJob());
        }
        if (!TextUtils.isEmpty(mUserInfo.getMobile())) {
            id_tv_top_mobile_cd.setText(mUserInfo.getMobile());
            id_tv_user_phone_cp.setText(mUserInfo.getMobile());
        }
        if (!TextUtils.isEmpty(mUserInfo.getEmail())) {
            id_tv_top_email_cd.setText(mUserInfo.getEmail());
            id_tv_user_email_cp.setText(mUserInfo.getEmail());
        }

        // The header line joins province, city and district, while the poster uses only province
        // and city. For example, "P", "C" and "D" give "P C D" on the page and "P C" on the
        // poster.
        if (!TextUtils.isEmpty(mUserInfo.getProvince())) {
            id_tv_top_province_city_cd.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity() + " " + mUserInfo.getDistrict());
            id_tv_user_address_cp.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity());
        }
        // One RequestOptions with a 30-radius CornerTransform and the four corner flags is shared
        // by both avatar loads, so the page and the poster show the same shape. The placeholder
        // covers loading and failure.
        if (!TextUtils.isEmpty(mUserInfo.getAvatar())) {
            CornerTransform transform = new CornerTransform(ContactsDetailsActivity.this, 30);
            transform.setExceptCorner(false, true, true, false);
            //设置占位图，加载过程中图片和加载失败显示的图片
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_head_picture).transforms(transform);

            Glide.with(ContactsDetailsActivity.this)
                    .asBitmap()
                    .load(mUserInfo.getAvatar())
                    .apply(options)
                    .into(id_iv_avatar_cd);

            Glide.with(ContactsDetailsActivity.this)
                    .asBitmap()
                    .load(mUserInfo.getAvatar())
                    .apply(options)
                    .into(id_iv_user_avatar_cp);
        }

        /* 基本信息 */
        if (!TextUtils.isEmpty(mUserInfo.getMobile())) {
            id_tv_contacts_blue_phone_cd.setText(mUserInfo.getMobile());
        } else {
            id_tv_contacts_blue_phone_cd.setText("暂未填写电话");
        }
        if (!TextUtils.isEmpty(mUserInfo.getWechat_number())) {
            id_tv_contacts_blue_wechat_cd.setText(mUserInfo.getWechat_number());
        } else {
            id_tv_contacts_blue_wechat_cd.setText("暂未填写微信");
        }
        if (!TextUtils.isEmpty(mUserInfo.getJob())) {
            id_tv_contacts_blue_occupation_cd.setText(mUserInfo.getJob());
        } else {
            id_tv_contacts_blue_occupation_cd.setText("暂未填写职业");
        }
        if (!TextUtils.isEmpty(mUserInfo.getCompany())) {
            id_tv_contacts_blue_company_cd.setText(mUserInfo.getCompany());
        } else {
            id_tv_contacts_blue_company_cd.setText("暂未填写单位");
        }
        if (!TextUtils.isEmpty(mUserInfo.getProvince())) {
            id_tv_contacts_blue_address_cd.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity() + " " + mUserInfo.getDistrict());
        } else {
            id_tv_contacts_blue_address_cd.setText("暂未填写常驻地址");
        }
        if (!TextUtils.isEmpty(mUserInfo.getEmail())) {
            id_tv_contacts_blue_mail_box_cd.setText(mUserInfo.getEmail());
        } else {
            id_tv_contacts_blue_mail_box_cd.setText("暂未填写邮箱");
        }
        if (!TextUtils.isEmpty(mUserInfo.getBirthday())) {
            id_tv_contacts_blue_birthday_cd.setText(mUserInfo.getBirthday());
        } else {
            id_tv_contacts_blue_birthday_cd.setText("暂未填写生日");
        }

        // visit_list is expected to be an object with a "list" array and a "total" field.
        // getString("total") throws if total is absent, and the catch then leaves the section's
        // visibility unchanged.
        if (!TextUtils.isEmpty(mUserInfo.getVisit_list())) {
            try {
                JSONObject jsonObject = new JSONObject(mUserInfo.getVisit_list());
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                if (jsonArray != null && jsonArray.length() > 0) {
                    String total = jsonObject.getString("total");
                    id_ll_visit_cd.setVisibility(View.VISIBLE);
                    id_tv_visit_num_cd.setText(total + "人浏览过");
                    // 只有固定数量的头像位
                    for (int i = 0; i < jsonArray.length() && i < mVisitAvatarList.size(); i++) {
                        mVisitAvatarList.get(i).setVisibility(View.VISIBLE);
                        JSONObject objVisit = jsonArray.optJSONObject(i);
                        Glide.with(ContactsDetailsActivity.this)
                                .load(objVisit.getString("avatar"))
                                .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                                .into(mVisitAvatarList.get(i));
                    }
                } else {
                    id_ll_visit_cd.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            id_ll_visit_cd.setVisibility(View.GONE);
        }

        /* 更多信息 --- 卡片信息 */
        if (!TextUtils.isEmpty(mUserInfo.getSupply())) {
            id_tv_supply_hint_cd.setText(mUserInfo.getSupply());

            //展开、收缩功能按钮
            textViewOpenOrClose(id_tv_supply_hint_cd, id_tv_supply_arrow_open_cd);
        } else {
            id_tv_info_text_cd.setText("暂未填写我能提供的内容");
        }

        if (!TextUtils.isEmpty(mUserInfo.getNeed())) {
            id_tv_need_hint_cd.setText(mUserInfo.getNeed());

            //展开、收缩功能按钮
            textViewOpenOrClose(id_tv_need_hint_cd, id_tv_need_arrow_open_cd);
        } else {
            id_tv_info_text_cd.setText("暂未填写我的需求");
        }

        if (!TextUtils.isEmpty(mUserInfo.getSignature())) {
            id_tv_signature_cd.setText(mUserInfo.getSignature());
        } else {
            id_tv_info_text_cd.setText("暂未填写一句话 介绍");
        }

        // Tags are parsed with the net.sf.json library. Each element's toString becomes one chip
        // inflated without attaching it, then added. removeAllViews stops chips from piling up on
        // refresh.
        if (!TextUtils.isEmpty(mUserInfo.getTag_out())) {
            id_tv_label_list_hint_cd.setVisibility(View.GONE);
            id_fl_label_tags_list_cd.setVisibility(View.VISIBLE);
            // When the field holds the text "null", no parsing happens, so the tag layout stays
            // visible with whatever chips it already had.
            if (!mUserInfo.getTag_out().equals("null")) {
                net.sf.json.JSONArray jsonArray = net.sf.json.JSONArray.fromObject(mUserInfo.getTag_out());
                if (jsonArray.size() > 0) {
                    id_fl_label_tags_list_cd.removeAllViews();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        TextView textView = (TextView) LayoutInflater.from(ContactsDetailsActivity.this).inflate(R.layout.contacts_label_textview, id_fl_label_tags_list_cd, false);
                        textView.setText(jsonArray.get(i).toString());
                        id_fl_label_tags_list_cd.addView(textView);
                    }
                } else {
                    id_tv_label_list_hint_cd.setVisibility(View.VISIBLE);
                    id_fl_label_tags_list_cd.setVisibility(View.GONE);
                }
            }
        } else {
            id_tv_label_list_hint_cd.setVisibility(View.VISIBLE);
            id_fl_label_tags_list_cd.setVisibility(View.GONE);
        }

        // This is the last write to id_tv_info_text_cd in this method, so its text always ends as
        // either info or the detail placeholder.
        if (!TextUtils.isEmpty(mUserInfo.getInfo())) {
            id_tv_info_text_cd.setText(mUserInfo.getInfo());
        } else {
            id_tv_info_text_cd.setText("暂未填写详细介绍");
        }

        // Each picture URL becomes a full-width ImageView. adjustViewBounds with FIT_CENTER keeps
        // the image's aspect ratio, and widget_size_20 sets the gap above each image. Old images
        // are removed only when the new array is non-empty.
        if (!TextUtils.isEmpty(mUserInfo.getPics()) && !mUserInfo.getPics().equals("null")) {
            net.sf.json.JSONArray jsonArray = net.sf.json.JSONArray.fromObject(mUserInfo.getPics());
            if (jsonArray.size() > 0) {
                id_ll_info_details_cd.removeAllViews();
                for (int i = 0; i < jsonArray.size(); i++) {
                    ImageView imageView = new ImageView(ContactsDetailsActivity.this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.widget_size_20);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(ContactsDetailsActivity.this)
                            .load(jsonArray.get(i).toString())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.placeholder))
                            .into(imageView);
                    id_ll_info_details_cd.addView(imageView);
                }
            }
        }

        //添加二维码
        initQRCode(id_iv_qr_code_vcp);
    }

    /**
     * Collapses textView to two lines when its text is taller than that and wires textView1 as the
     * toggle. post defers the measurement until after the next layout pass, because before that
     * getHeight does not yet reflect the new text.
     */
    private void textViewOpenOrClose(TextView textView, TextView textView1) {
        textView.post(() -> {
            /**
             * 1. 判断当前TextView 是否超过两行，如果大于两行时显示展开View
             */
            int height = textView.getLineHeight() * 2 + (int) getResources().getDimension(R.dimen.widget_size_4);//textView最大两行
            LogUtils.e("LIJIE", "height---" + height);
            LogUtils.e("LIJIE", "textView1.getHeight()---" + textView.getHeight());
            if (textView.getHeight() > height) {
                textView1.setVisibility(View.VISIBLE);
                /**
                 * 2.当大于两行时，第一次收起，让TextView 保持两行高度
                 */
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                textView1.setText("展开");
            } else {
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView1.setVisibility(View.GONE);
            }
            // The toggle's state lives only in the button text: "展开" (expand) means the text is
            // collapsed. The listener is attached even when the button is hidden.
            textView1.setOnClickListener(v -> {
                /**
                 * 点击时根据按钮文字判断：
                 * 为展开时，TextView全部显示，并且按钮文字变更为收起
                 * 否则TextView恢复两行高度，并且按钮文字变更为展开
                 */
                if (textView1.getText().toString().equals("展开")) {
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView1.setText("收起");
                    textView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.contacts_arrow_close_icon), null);
                } else {
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
                    textView1.setText("展开");
                    textView1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.contacts_arrow_open_icon), null);
                }
            });
        });
    }

    /**
     * The timestamped file name gives each call its own file. QR encoding runs on a new thread,
     * and only the decode and image update run on the UI thread. If createQRImage reports failure,
     * the image view stays empty.
     */
    private void initQRCode(ImageView imageView) {
        String qrCodeUrl = AppUtils.getShareHomePage(ContactsDetailsActivity.this, "page/center/homepage?id=" + mUserInfo.getUid(), "&shareId=");
        String path = AppUtils.getFileRoot(ContactsDetailsActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";

        new Thread(() -> {
            if (QRCodeUtil.createQRImage(qrCodeUrl, 126, 126, null, path)) {
                runOnUiThread(() -> imageView.setImageBitmap(BitmapFactory.decodeFile(path)));
            }
        }).start();
    }

    /**
     * Because the status bar is hidden, every header top margin adds its height. For example, with
     * a 24 px status bar, the two top cards sit at widget_size_55 + 24 px. getDimension returns
     * pixels, and the casts truncate them.
     */
    private void initStatusBarHeight() {
        int statusBarHeight = WindowUtil.getSystemStatusBarHeight(ContactsDetailsActivity.this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_169));
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.widget_size_55) + statusBarHeight;
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
        id_msl_top_view_one_cd.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_169));
        layoutParams2.topMargin = (int) getResources().getDimension(R.dimen.widget_size_55) + statusBarHeight;
        layoutParams2.leftMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
        layoutParams2.rightMargin = (int) getResources().getDimension(R.dimen.widget_size_10);
        id_fl_top_view_two_cd.setLayoutParams(layoutParams2);

        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.widget_size_77));
        layoutParams3.topMargin = (int) getResources().getDimension(R.dimen.widget_size_240) + statusBarHeight;
        id_hsv_top_view_three_cd.setLayoutParams(layoutParams3);

        // The tab bar grows by the status bar height and pads its top by the same amount, so its
        // contents sit below the status bar while its background fills behind it.
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.tab_height) + statusBarHeight);
        id_fl_tab_bar_cd.setLayoutParams(layoutParams4);
        id_fl_tab_bar_cd.setPadding(0, statusBarHeight, 0, 0);

        // The tab bar turns white once the scroll offset reaches widget_size_80 pixels and goes
        // back to transparent above that point.
        id_sv_contacts_scroll_cd.setOnScrollListener(positionY -> {
            LogUtils.e("LIJIE", "scrollY====" + positionY);
            if (positionY > 0 && positionY >= (int) getResources().getDimension(R.dimen.widget_size_80)) {
                id_fl_tab_bar_cd.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                id_fl_tab_bar_cd.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });
    }

    /**
     * The file is written off the main thread. The success toast comes back through handler,
     * because the toast must be shown on the main thread.
     */
    public void saveImage() {
        new FileThread().start();
    }

    /**
     * Non-static inner thread, so it holds the activity and reads mPosterBit directly. Exceptions
     * are only printed, and a failed save shows no message.
     */
    class FileThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                String fileName = "poster" + System.currentTimeMillis() + ".png";
                boolean isSave = AppUtils.saveBitmap(ContactsDetailsActivity.this, mPosterBit, fileName);
                if (isSave)
                    handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //分享主页
    public void shareHome() {
        // Uses the same name fallback as initSetInfo. The share link comes from getShareHomePart,
        // while the QR code in initQRCode uses getShareHomePage. The thumbnail is the avatar
        // stored in preferences, and the description is friend_share_title.
        String name = TextUtils.isEmpty(mUserInfo.getTrue_name()) ? mUserInfo.getNick_name() : mUserInfo.getTrue_name();
        String imageUrl = SharedPreferencesUtil.getMechanismsLogo(ContactsDetailsActivity.this);
        String shareUrl = AppUtils.getShareHomePart(ContactsDetailsActivity.this, "page/center/homepage?id=" + mUserInfo.getUid(), "&shareId=");
        String shareContent = "#" + SharedPreferencesUtil.getMechanismsName(ContactsDetailsActivity.this) + "# " + shareUrl;
        String title = name + "的主页";
        String friend_share_title = mUserInfo.getFriend_share_title();

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);//标题
        UMImage thumb = new UMImage(ContactsDetailsActivity.this, SharedPreferencesUtil.getAvatar(ContactsDetailsActivity.this));
        web.setThumb(thumb);  //缩略图
        web.setDescription(friend_share_title);//描述
        new ShareDialog(
                ContactsDetailsActivity.this,
                ContactsDetailsActivity.this,
                "default",
                web,
                shareContent,
                imageUrl)
                .builder()
                .show();
    }

    /**
     * For an ImageView backed by a BitmapDrawable, the drawable's own Bitmap object is returned.
     * Any other view is drawn into a new ARGB_8888 bitmap of its current size, and
     * Bitmap.createBitmap throws when width or height is zero, such as before layout.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        // Clearing focus first keeps focus highlights out of the captured image.
        view.clearFocus();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (null != bitmap) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaching the bitmap from the canvas ends drawing, and the filled bitmap is returned
            // to the caller.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    /**
     * Delivered on the main thread, so the fetch and the view updates start there. It re-runs the
     * whole load with the same mUid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshContacts(ContactsEvent event) {
        LogUtils.e("LIJIE", "刷新个人主页----" + event.getMessage());
        initUserInfo();
    }

    /**
     * Created in a field initializer while the activity is constructed, so it binds to that
     * thread's looper. Message 1 is the save-success signal sent by FileThread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtil.showCustomToast(
                        ContactsDetailsActivity.this,
                        "保存成功",
                        getResources().getColor(R.color.toast_color_correct)
                );
            }
        }
    };

    /**
     * Results are forwarded to the share SDK so that share flows started from ShareDialog can
     * finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(ContactsDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(ContactsDetailsActivity.this).release();
        EventBus.getDefault().unregister(this);
    }
}
