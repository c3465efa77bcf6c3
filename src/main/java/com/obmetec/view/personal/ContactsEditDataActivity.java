/*
 * Edit screen for the signed-in user's profile card. initView registers with EventBus, lays the
 * page out around the hidden status bar, seeds the tag list with the "+添加标签" chip and fetches the
 * profile. When the fetch succeeds, initSetInfo copies the server record into mUserInfo, into
 * mirror fields (avatar URL, region names and ids, introduction text and image JSON) and into the
 * views. Pickers, dialogs, the avatar crop-and-upload chain and the introduction editor (through
 * ContactsEditImageRefreshEvent) change those mirror fields and views. infoIsEdit compares them
 * with mUserInfo to gate both saving and leaving, and initEditInfo posts the whole form as JSON,
 * closing the screen when the server answers code 200.
 */
package com.obmetec.view.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.SpareBaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.QiniuUploadManager;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.agora.utils.WindowUtil;
import com.obmetec.util.captureutils.CropImageUtils;
import com.obmetec.util.event.ContactsEditImageRefreshEvent;
import com.obmetec.util.event.ContactsEvent;
import com.obmetec.util.event.PersonInfoEvent;
import com.obmetec.util.view.ActionSheetDialog;
import com.obmetec.util.view.ContactsEditDataMoreDialog;
import com.obmetec.util.view.ContactsEditLabelDialog;
import com.obmetec.util.view.ContactsShareTitleSelectDialog;
import com.obmetec.util.view.EditTextWithDel;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.StatusBarUtils;
import com.obmetec.util.view.SuspensionDockingScrollView;
import com.obmetec.util.xpermissionutils.DialogUtil;
import com.obmetec.util.xpermissionutils.XPermissionUtils;
import com.obmetec.view.personal.bean.UserInfo;
import com.obmetec.view.personal.bean.UserInfoPost;
import com.obmetec.view.personal.bean.area.City;
import com.obmetec.view.personal.bean.area.County;
import com.obmetec.view.personal.bean.area.Province;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.sf.json.JSONArray;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each view field below is injected by ButterKnife from its BindView id, and the click handlers
 * further down are bound the same way through OnClick, so the ids in the layout and in these
 * annotations must match.
 */
public class ContactsEditDataActivity extends SpareBaseActivity {

    /**
     * Its scroll listener, set in initStatusBarHeight, drives the background colour of the top
     * bar.
     */
    @BindView(R.id.id_sv_contacts_edit_ced)
    SuspensionDockingScrollView id_sv_contacts_edit_ced;   // 变色的ScrollView
    @BindView(R.id.id_fl_tab_bar_ced)
    FrameLayout id_fl_tab_bar_ced;  // 滚动变色的bar

    @BindView(R.id.id_riv_avatar_ced)
    RoundImageView id_riv_avatar_ced;   // 头像
    /**
     * The two privacy images form one switch: exactly one of them is visible at a time. The
     * visibility of the "open" image is the stored state, read as 1 when visible and 0 otherwise
     * by infoIsEdit and initEditInfo.
     */
    @BindView(R.id.id_iv_friend_frivate_switch_close_ced)
    ImageView id_iv_friend_frivate_switch_close_ced; // 好友隐私：状态1
    @BindView(R.id.id_iv_friend_frivate_switch_open_ced)
    ImageView id_iv_friend_frivate_switch_open_ced; // 好友隐私：状态2
    @BindView(R.id.id_et_nickname_ced)
    EditText id_et_nickname_ced;    // 昵称
    /**
     * Shows the current nickname length over 6, written by the TextWatcher set in
     * EditTextListener.
     */
    @BindView(R.id.id_tv_nickname_hint_ced)
    TextView id_tv_nickname_hint_ced;   // 昵称卡位字符
    @BindView(R.id.id_et_true_name_ced)
    EditText id_et_true_name_ced;   // 姓名
    @BindView(R.id.id_tv_birthday_ced)
    TextView id_tv_birthday_ced;    // 生日
    @BindView(R.id.id_tv_sex_ced)
    TextView id_tv_sex_ced;         // 性别
    @BindView(R.id.id_etw_signature_ced)
    EditTextWithDel id_etw_signature_ced;   // 个性签名
    /**
     * Shows the current signature length over 20, written by the second TextWatcher in
     * EditTextListener.
     */
    @BindView(R.id.id_tv_signature_ced)
    TextView id_tv_signature_ced;  // 个性签名卡位字符
    @BindView(R.id.id_et_job_ced)
    EditText id_et_job_ced;        // 职位
    @BindView(R.id.id_etw_company_ced)
    EditTextWithDel id_etw_company_ced; // 工作单位
    /**
     * Filled from the server record for display only; the save request never reads it.
     */
    @BindView(R.id.id_tv_mobile_ced)
    TextView id_tv_mobile_ced;   // 手机号码
    @BindView(R.id.id_etw_wechat_number_ced)
    EditTextWithDel id_etw_wechat_number_ced; // 微信号码
    @BindView(R.id.id_etw_email_ced)
    EditTextWithDel id_etw_email_ced;   // 邮箱
    /**
     * Shows the province, city and district names joined by spaces. The detailed street address is
     * a separate field sent as address.
     */
    @BindView(R.id.id_tv_address_ced)
    TextView id_tv_address_ced;  // 地址
    @BindView(R.id.id_etw_detailed_address_ced)
    EditTextWithDel id_etw_detailed_address_ced;   // 详细地址
    @BindView(R.id.id_etw_supply_info_ced)
    EditTextWithDel id_etw_supply_info_ced; // 供应
    @BindView(R.id.id_etw_need_info_ced)
    EditTextWithDel id_etw_need_info_ced; // 需求

    @BindView(R.id.id_tv_edit_image_text_ced)
    TextView id_tv_edit_image_text_ced;  // 编辑详细介绍
    @BindView(R.id.id_fl_add_image_text_ced)
    FrameLayout id_fl_add_image_text_ced;   // 添加详细介绍
    /**
     * Its height is set by setInfoDetails: clamped to widget_size_180 when the content is taller,
     * otherwise fitted to the content.
     */
    @BindView(R.id.id_sv_info_text_image_ced)
    ScrollView id_sv_info_text_image_ced;   // 详细介绍背景
    /**
     * The text of this toggle is its state: "展开" means collapsed and "收起" means expanded, and the
     * click handler branches on it.
     */
    @BindView(R.id.id_tv_info_details_arrow_open_ced)
    TextView id_tv_info_details_arrow_open_ced; //  详细介绍展开收起
    @BindView(R.id.id_ll_info_text_image_ced)
    LinearLayout id_ll_info_text_image_ced; //  详细介绍展开收起父级
    @BindView(R.id.id_ll_info_details_ced)
    LinearLayout id_ll_info_details_ced; //  图文详情
    @BindView(R.id.id_tv_info_text_ced)
    TextView id_tv_info_text_ced; //  详细介绍文字

    /**
     * Holds the share title that is compared and posted verbatim. setShareTitle writes it and the
     * title dialog is opened with its current text.
     */
    @BindView(R.id.id_tv_share_title_hint_ced)
    TextView id_tv_share_title_hint_ced;   // 分享标题
    /**
     * Rebuilt from mTagList by refreshLabelTags on every add and remove.
     */
    @BindView(R.id.id_fl_label_tags_list_cel)
    FlowLayout id_fl_label_tags_list_cel;  //  标签列表

    /**
     * Starts as the server avatar and is replaced by the uploaded URL after a crop. It is posted
     * as avatar and compared with mUserInfo's avatar, so a fresh upload alone counts as an edit.
     */
    private String imageUrl;    //头像 url
    /**
     * Object name for the avatar upload, built from the current time to the second in
     * initUploadSpeech.
     */
    private String key;    //七牛上传 key
    /**
     * Read on the upload thread through the Qiniu cancellation signal and set on the main thread
     * in onDestroy, hence volatile.
     */
    private volatile boolean isCancelled = false;  //七牛取消上传

    /**
     * Server snapshot used as the baseline for change detection. It stays null until the profile
     * fetch succeeds, and while it is null infoIsEdit returns false, so back leaves directly and
     * save only shows the "请修改后保存" toast.
     */
    private UserInfo mUserInfo;
    /**
     * The region fields start as the server values in initSetInfo and are overwritten by the area
     * picker. The ids are kept as strings because the picker turns its int ids into text before
     * they are compared and posted.
     */
    private String mProvince;   // 省
    private String mProvince_id;    // id
    private String mCity;   // 市
    private String mCity_id;    // id
    private String mDistrict;   // 区/县
    private String mDistrict_id;    // id
    /**
     * Newest tag first, with the "+添加标签" chip always last. The chip is inserted first, in
     * initView, and every later insertion goes to index 0, so it stays at the end. getTagData
     * reverses the order back for the server.
     */
    private List<String> mTagList = new ArrayList<>();  //标签列表
    /**
     * Introduction text. It is seeded from the server info and replaced whenever the editor
     * reports back through contactsEditImage.
     */
    private String introduceText;   // 图文详情
    /**
     * Introduction images as JSON array text, "[]" when there are none. It is passed to the
     * editor, rendered by setInfoDetails and compared with the server pics.
     */
    private String introduceImageList;   // 图文详情 list
    /**
     * List form of the images, set only in contactsEditImage; initEditInfo posts this list as
     * pics, while introduceImageList is the text used for comparison and display.
     */
    private List<String> introduceImageData;  //图文详情提交服务器

    @Override
    public int getLayoutId() {
        // Layout resource inflated for this screen; every BindView id above must exist in it.
        return R.layout.activity_contacts_edit_data;
    }

    @Override
    public void initView() {
        // Registration lets contactsEditImage receive editor results; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        WindowUtil.hideWindowStatusBar(getWindow());//隐藏状态栏后需要调整下距离顶部和底部的距离
        // Dark status bar icons, since the bar area stays transparent over the page until the user
        // scrolls.
        StatusBarUtils.setTextDark(this, true);
        // Must run after the status bar is hidden, because the offsets it computes add the system
        // status bar height back.
        initStatusBarHeight();
        EditTextListener();
        // The add chip has to be in the list before any server tags arrive: initSetInfo inserts
        // each tag at index 0, which keeps the chip at the last position that refreshLabelTags
        // treats as the chip.
        addTag("+添加标签");
        // Asynchronous; the views keep their layout defaults until the response reaches
        // initSetInfo.
        initUserInfo();
    }

    /*--------------------------------------------------------  点击事件 --------------------------------------------------------*/

    /*
     * 返回
     * */
    @OnClick(R.id.iv_sudy_room_landscape_exit)
    public void initBack() {
        // Routed through the overridden onBackPressed so that unsaved changes trigger the save
        // prompt instead of closing at once.
        onBackPressed();
    }

    /*
     * 生日
     * */
    @OnClick(R.id.id_tv_birthday_ced)
    public void initBirthday() {
        // The picker opens on today's date; no lower or upper bound is set here, so any date the
        // picker allows can be chosen.
        Calendar selectedDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date becomes text such as 1990-03-07, which is what infoIsEdit
                // compares and initEditInfo posts as birthday.
                String time = getTime(date);
                id_tv_birthday_ced.setText(time);
                // Black marks a real value; initSetInfo leaves an empty birthday grey.
                id_tv_birthday_ced.setTextColor(getResources().getColor(R.color.black));
            }
        }).build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // Pattern yyyy-MM-dd with zero padding, so 7 March 1990 formats as 1990-03-07; a new
        // formatter is built per call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /*
     * 性别
     * */
    @OnClick(R.id.id_tv_sex_ced)
    public void initSex() {
        // The order of these labels fixes the picker index in options1. The label text itself is
        // what infoIsEdit and initEditInfo turn into a code: 保密 gives 0, 男 gives 1, 女 gives 2.
        final List<String> sexItem = new ArrayList<>();
        sexItem.add("男");
        sexItem.add("女");
        sexItem.add("保密");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int optionsd2, int options3, View v) {
                // options1 is the row index into sexItem; the other two columns are unused for a
                // single-level picker.
                id_tv_sex_ced.setText(sexItem.get(options1));
                id_tv_sex_ced.setTextColor(getResources().getColor(R.color.black));
            }
        }).build();
        pvOptions.setPicker(sexItem);
        pvOptions.show();
    }

    /*
     * 省市县
     * */
    @OnClick(R.id.id_tv_address_ced)
    public void initAddress() {
        //请求省市县三级结构
        initAreaAll();
    }

    /*
     * 编辑分享标题
     * */
    @OnClick(R.id.id_tv_edit_share_title_ced)
    public void initShareTitleSelect() {
        // The dialog gets the current title text; setShareTitle is the public entry that writes a
        // chosen title back into the hint view.
        new ContactsShareTitleSelectDialog(ContactsEditDataActivity.this, id_tv_share_title_hint_ced.getText().toString()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show();
    }

    /*
     * 添加详细介绍
     * */
    @OnClick(R.id.id_fl_add_image_text_ced)
    public void initAddImageText() {
        // No extras are passed when adding; the editor's result comes back through
        // ContactsEditImageRefreshEvent and contactsEditImage.
        startActivity(new Intent(this, ContactsEditDataDetailedIntroductionActivity.class));
    }

    /*
     * 编辑详细介绍
     * */
    @OnClick(R.id.id_tv_edit_image_text_ced)
    public void initEditImageText() {
        Intent intent = new Intent(this, ContactsEditDataDetailedIntroductionActivity.class);
        // The edit path hands the editor the current text and the JSON image list so it can start
        // from what is shown.
        intent.putExtra("detailed_introduction", introduceText);
        intent.putExtra("contacts_image", introduceImageList);
        startActivity(intent);
    }

    /*
     * 编辑头像
     * */
    @OnClick(R.id.id_fl_edit_avatar_ced)
    public void initEditAvatar() {
        // Permissions are requested first; the avatar picker only opens once they are granted.
        openCamera();
    }

    /*
     * 好友隐私开关-状态1  打开
     * */
    @OnClick(R.id.id_iv_friend_frivate_switch_open_ced)
    public void initSwitchOpen() {
        // After this the closed image is visible, so the privacy value computed on save becomes 0.
        id_iv_friend_frivate_switch_close_ced.setVisibility(View.VISIBLE);
        id_iv_friend_frivate_switch_open_ced.setVisibility(View.GONE);
    }

    /*
     * 好友隐私开关-状态2  关闭
     * */
    @OnClick(R.id.id_iv_friend_frivate_switch_close_ced)
    public void initSwitchClose() {
        // After this the open image is visible, so the privacy value computed on save becomes 1.
        id_iv_friend_frivate_switch_close_ced.setVisibility(View.GONE);
        id_iv_friend_frivate_switch_open_ced.setVisibility(View.VISIBLE);
    }

    /*
     * 保存编辑
     * */
    @OnClick(R.id.id_tv_save_ced)
    public void initSave() {
        // initEditInfo does its own network, token and no-change checks before sending anything.
        initEditInfo();
    }

    /*--------------------------------------------------------  方法 --------------------------------------------------------*/

    /*
     * 添加标签
     * */
    public void addTag(String tag) {
        // Insertion at index 0 puts the new tag in front. Starting from [B, A, +添加标签], adding C
        // gives [C, B, A, +添加标签], and the chip stays last.
        mTagList.add(0, tag);
        refreshLabelTags();
    }

    /*
     * 刷新标签
     * */
    private void refreshLabelTags() {
        // Rows are rebuilt from scratch on every change, so each listener captures an index that
        // matches the list at that moment.
        id_fl_label_tags_list_cel.removeAllViews();
        for (int i = 0; i < mTagList.size(); i++) {
            // 添加 TextView
            View view = LayoutInflater.from(this).inflate(R.layout.contacts_edit_label_textview, id_fl_label_tags_list_cel, false);
            final TextView id_tv_label_celt = view.findViewById(R.id.id_tv_label_celt);
            ImageView id_iv_label_del_celt = view.findViewById(R.id.id_iv_label_del_celt);
            id_tv_label_celt.setText(mTagList.get(i) + "");
            id_fl_label_tags_list_cel.addView(view);
            // Each delete dialog is given the row index; removeTag takes the same index into
            // mTagList.
            final int tagI = i;
            // The last row is the add chip: it gets no delete icon and its own outlined
            // background, unlike the filled user tags.
            if (i == mTagList.size() - 1) {
                id_iv_label_del_celt.setVisibility(View.GONE);
                id_tv_label_celt.setBackgroundResource(R.drawable.blue_fillet_frame_15dp_shape);
            } else {
                id_iv_label_del_celt.setVisibility(View.VISIBLE);
                id_tv_label_celt.setBackgroundResource(R.drawable.blue_fillet_e7f1ff_10dp_shape);
            }
            // 添加标签
            id_tv_label_celt.setOnClickListener(v -> {
                // The chip is recognised by its text, so only the row reading "+添加标签" opens the
                // add-label dialog. The same text is also filtered out when tags are collected for
                // saving.
                if (id_tv_label_celt.getText().toString().equals("+添加标签")) {
                    new ContactsEditLabelDialog(ContactsEditDataActivity.this).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                }
            });
            //删除标签
            id_iv_label_del_celt.setOnClickListener(v -> {
                // The tag deletion dialog carries the row index; onBackPressed uses the same
                // dialog class with -1 in that slot.
                new ContactsEditDataMoreDialog(ContactsEditDataActivity.this, 2, "确认删除此标签吗", "取消", "删除", tagI).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
            });
        }
    }

    /**
     * Removes by position and redraws. The last position holds the chip, and its row hides the
     * delete icon, so the chip cannot be removed from the UI.
     */
    public void removeTag(int tagI) {
        mTagList.remove(tagI);
        refreshLabelTags();
    }

    /*
     * EditText监听 统计字数
     * */
    private void EditTextListener() {
        //昵称
        id_et_nickname_ced.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a counter: four characters show as "4/6". The length limit itself is not
                // enforced by this watcher.
                id_tv_nickname_hint_ced.setText(s.length() + "/6");
            }
        });
        //个性签名
        id_etw_signature_ced.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same counter for the signature: twelve characters show as "12/20".
                id_tv_signature_ced.setText(s.length() + "/20");
            }
        });

    }

    /*--------------------------------------------------------  请求接口 --------------------------------------------------------*/

    /*
     * 获取标签数据
     * */
    private String getLastTagList() {
        // JSON text of the user tags in server order, used only for comparing with tag_out. With
        // mTagList [B, A, +添加标签], filtering gives [B, A] and reversing gives ["A","B"].
        List<String> mTagListI = new ArrayList<>();
        for (int i = 0; i < mTagList.size(); i++) {
            if (!mTagList.get(i).equals("+添加标签")) {
                mTagListI.add(mTagList.get(i));
            }
        }
        //反转顺序
        Collections.reverse(mTagListI);
        // Compact Gson output is what the comparison in infoIsEdit matches against, so spacing in
        // the server text matters.
        Gson gson = new Gson();
        return gson.toJson(mTagListI);
    }

    /**
     * The same filtering and reversal as getLastTagList, returned as a list because the save body
     * carries tags as a JSON array, not as text.
     */
    private List<String> getTagData() {
        List<String> mTagListI = new ArrayList<>();
        for (int i = 0; i < mTagList.size(); i++) {
            if (!mTagList.get(i).equals("+添加标签")) {
                mTagListI.add(mTagList.get(i));
            }
        }
        //反转顺序
        Collections.reverse(mTagListI);
        return mTagListI;
    }

    /*
     * 判断是否有修改
     * */
    private boolean infoIsEdit() {
        // Without a baseline nothing can be compared, so the screen counts as unchanged.
        if (mUserInfo == null)
            return false;
        boolean eIsEdit = false;
        int is_friend_private = 0;
        // The privacy value comes from which switch image is visible, the same rule initEditInfo
        // uses.
        if (id_iv_friend_frivate_switch_open_ced.getVisibility() == View.VISIBLE) {
            is_friend_private = 1;
        }
        // 性别
        String sexCode = "0";
        switch (id_tv_sex_ced.getText().toString()) {
            case "保密":
                sexCode = "0";
                break;
            case "男":
                sexCode = "1";
                break;
            case "女":
                sexCode = "2";
                break;
        }
        String nickname = id_et_nickname_ced.getText().toString();  // 昵称
        String true_name = id_et_true_name_ced.getText().toString(); // 姓名
        String birthday = id_tv_birthday_ced.getText().toString();   // 生日
        String sex = sexCode; // 性别
        String signature = id_etw_signature_ced.getText().toString();    // 个性签名
        String job = id_et_job_ced.getText().toString();         // 职位
        String company = id_etw_company_ced.getText().toString();    // 工作单位
        String wechat_number = id_etw_wechat_number_ced.getText().toString();   // 微信号码
        String email = id_etw_email_ced.getText().toString();    // 邮箱
        String address = id_etw_detailed_address_ced.getText().toString();  // 详细地址
        String supply = id_etw_supply_info_ced.getText().toString();    // 供应
        String need = id_etw_need_info_ced.getText().toString();    // 需求
        String friend_share_title = id_tv_share_title_hint_ced.getText().toString();    // 分享标题

        // 标签
        if (!StringEscapeUtils.unescapeJava(mUserInfo.getTag_out()).equals(getLastTagList())) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getTag_out---" + eIsEdit);
        }
        // Region ids are compared as text; the picker writes them through int plus "", so an
        // unchanged selection compares equal.
        if (!mUserInfo.getProvince_id().equals(mProvince_id)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getProvince_id---" + eIsEdit);
        }
        if (!mUserInfo.getCity_id().equals(mCity_id)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getCity_id---" + eIsEdit);
        }
        if (!mUserInfo.getDistrict_id().equals(mDistrict_id)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getDistrict_id---" + eIsEdit);
        }
        // 图文详情
        if (!mUserInfo.getInfo().equals(introduceText)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getInfo---" + eIsEdit);
        }
        // Images are compared as JSON text. After an editor round trip, Gson's output must match
        // the server text character for character, or the images count as edited.
        if (!mUserInfo.getPics().equals(introduceImageList)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getPics---" + eIsEdit);
        }
        // 好友隐私
        if (mUserInfo.getIs_friend_frivate() != is_friend_private) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getIs_friend_frivate---" + eIsEdit);
        }
        // imageUrl changes only after a successful upload, so a new avatar alone makes the form
        // count as edited.
        if (!mUserInfo.getAvatar().equals(imageUrl)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getAvatar---" + eIsEdit);
        }
        if (!mUserInfo.getNick_name().equals(nickname)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getNick_name---" + eIsEdit);
        }
        if (!mUserInfo.getTrue_name().equals(true_name)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getTrue_name---" + eIsEdit);
        }
        LogUtils.e("LIJIE", "birthday---" + birthday);
        // The view text is compared as-is with the server value, so the formatted yyyy-MM-dd
        // string has to match exactly.
        if (!mUserInfo.getBirthday().equals(birthday)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getBirthday---" + eIsEdit);
        }
        // The code derived from the label, not the label, is compared with the server sex.
        if (!mUserInfo.getSex().equals(sex)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getSex---" + eIsEdit);
        }
        if (!mUserInfo.getSignature().equals(signature)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getSignature---" + eIsEdit);
        }
        if (!mUserInfo.getJob().equals(job)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getJob---" + eIsEdit);
        }
        if (!mUserInfo.getCompany().equals(company)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getCompany---" + eIsEdit);
        }
        if (!mUserInfo.getWechat_number().equals(wechat_number)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getWechat_number---" + eIsEdit);
        }
        if (!mUserInfo.getEmail().equals(email)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getEmail---" + eIsEdit);
        }
        if (!mUserInfo.getAddress().equals(address)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getAddress---" + eIsEdit);
        }
        if (!mUserInfo.getSupply().equals(supply)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getSupply---" + eIsEdit);
        }
        if (!mUserInfo.getNeed().equals(need)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getNeed---" + eIsEdit);
        }
        LogUtils.e("LIJIE", "share_title---" + friend_share_title);
        // The share title is compared exactly as displayed, including any whitespace.
        if (!mUserInfo.getFriend_share_title().equals(friend_share_title)) {
            eIsEdit = true;
            LogUtils.e("LIJIE", "getFriend_share_title---" + eIsEdit);
        }
        // A single differing field is enough for true; every field is still checked, and each
        // difference is logged.
        return eIsEdit;
    }

    /*
     * 编辑保存
     * */
    public void initEditInfo() {
        // 检测网络
        if (!NetStatusUtil.isNetworkAvailable(this))
            return;
        // Without a network or a stored token the method returns silently, with no message.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true)))
            return;
        // This duplicates the derivation in infoIsEdit; both must stay identical, or the screen
        // could report no changes while sending different values.
        int is_friend_private = 0;
        if (id_iv_friend_frivate_switch_open_ced.getVisibility() == View.VISIBLE) {
            is_friend_private = 1;
        }
        // 性别
        String sexCode = "0";
        // Same label-to-code mapping as infoIsEdit: 保密 0, 男 1, 女 2, and anything else falls back
        // to 0.
        switch (id_tv_sex_ced.getText().toString()) {
            case "保密":
                sexCode = "0";
                break;
            case "男":
                sexCode = "1";
                break;
            case "女":
                sexCode = "2";
                break;
        }
        String nickname = id_et_nickname_ced.getText().toString();  // 昵称
        String true_name = id_et_true_name_ced.getText().toString(); // 姓名
        String birthday = id_tv_birthday_ced.getText().toString();   // 生日
        String sex = sexCode; // 性别
        String signature = id_etw_signature_ced.getText().toString();    // 个性签名
        String job = id_et_job_ced.getText().toString();         // 职位
        String company = id_etw_company_ced.getText().toString();    // 工作单位
        String wechat_number = id_etw_wechat_number_ced.getText().toString();   // 微信号码
        String email = id_etw_email_ced.getText().toString();    // 邮箱
        String address = id_etw_detailed_address_ced.getText().toString();  // 详细地址
        String supply = id_etw_supply_info_ced.getText().toString();    // 供应
        String need = id_etw_need_info_ced.getText().toString();    // 需求
        String friend_share_title = id_tv_share_title_hint_ced.getText().toString();    // 分享标题
        // The unchanged case stops here with an error toast, so nothing is sent.
        if (!infoIsEdit()) {
            ToastUtil.showCustomToast(ContactsEditDataActivity.this, "请修改后保存", getResources().getColor(R.color.toast_color_error));
            return;
        }
        UserInfoPost userInfoPost = new UserInfoPost();
        // Either the server avatar kept from initSetInfo or the uploaded URL set in
        // initUploadSpeech.
        userInfoPost.setAvatar(imageUrl);  //修改头像 返回七牛的头像 url
        userInfoPost.setNick_name(nickname);   //昵称
        userInfoPost.setTrue_name(true_name);  //姓名
        userInfoPost.setBirthday(birthday);    //生日
        userInfoPost.setSex(sex);  //性别
        userInfoPost.setSignature(signature);  //个性签名
        userInfoPost.setJob(job);  //职位
        userInfoPost.setCompany(company);  //公司
        // Tags go out as a list in server order, unlike the JSON text used for comparison.
        userInfoPost.setTag_out(getTagData());  //标签
        userInfoPost.setWechat_number(wechat_number);  //微信号码
        userInfoPost.setEmail(email);  //邮箱
        // Region names and ids come from the mirror fields, so a picker choice is sent even though
        // the address view only shows names.
        userInfoPost.setProvince(mProvince);   //省份
        userInfoPost.setProvince_id(mProvince_id);    //省份id
        userInfoPost.setCity(mCity); //城市
        userInfoPost.setCity_id(mCity_id);   //城市关联id
        userInfoPost.setDistrict(mDistrict);   //县名称
        userInfoPost.setDistrict_id(mDistrict_id);    //县id
        userInfoPost.setAddress(address);   //详细地址
        // Images come from the list set by contactsEditImage, while the text comes from
        // introduceText.
        userInfoPost.setPics(introduceImageData);  //图文详情图片 url
        userInfoPost.setInfo(introduceText);   //图文详情文字
        userInfoPost.setSupply(supply);    //供应
        userInfoPost.setNeed(need); //需求
        userInfoPost.setFriend_share_title(friend_share_title); //分享标题
        // The int privacy flag derived above: 1 when the open image is visible.
        userInfoPost.setIs_friend_frivate(is_friend_private);  //是否开启名片隐私
        Gson gson = new Gson();
        String postBody = gson.toJson(userInfoPost);
        LogUtils.e("LIJIE", "postBody---" + postBody);
        // The whole UserInfoPost is sent as a UTF-8 JSON body in a single request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBody);
        // The request carries the user token as Authorization and the stored mechanism id as a
        // custom header.
        Request mRequest = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/user/update")
                .header("Authorization", SharedPreferencesUtil.getToken(this, true))
                .header("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this))
                .post(requestBody)
                .build();
        // A fresh client is built for each save.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Call mCall = okHttpClient.newCall(mRequest);
        // enqueue runs the callbacks on OkHttp's worker thread, which is why every UI change below
        // goes through runOnUiThread.
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure shows the exception message; the screen stays open so the user
                // can retry.
                ContactsEditDataActivity.this.runOnUiThread(() -> {
                    ToastUtil.showCustomToast(ContactsEditDataActivity.this, e.getMessage(), ContactsEditDataActivity.this.getResources().getColor(R.color.toast_color_error));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject jsonObject = new JSONObject(s);
                    // A body that is not JSON, or that lacks code or msg, ends up in the catch
                    // below, which only prints the trace; no toast is shown and the screen stays
                    // open.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    ContactsEditDataActivity.this.runOnUiThread(() -> {
                        if (code == 200) {
                            // On success the screen closes first, then the two refresh events go
                            // out to the personal page and the "mine" page before the success
                            // toast.
                            ContactsEditDataActivity.this.finish();
                            EventBus.getDefault().post(new ContactsEvent("刷新个人主页"));
                            EventBus.getDefault().post(new PersonInfoEvent("我的刷新"));
                            ToastUtil.showCustomToast(ContactsEditDataActivity.this, "修改成功", ContactsEditDataActivity.this.getResources().getColor(R.color.toast_color_correct));
                        } else {
                            // Any other code shows the server's msg and keeps the edits on screen.
                            ToastUtil.showCustomToast(ContactsEditDataActivity.this, msg, ContactsEditDataActivity.this.getResources().getColor(R.color.toast_color_correct));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 获取用户资料
     * */
    private void initUserInfo() {
        // 检测网络
        if (!NetStatusUtil.isNetworkAvailable(this))
            return;
        // Same silent exit as initEditInfo when there is no network or token; the form then stays
        // blank and mUserInfo stays null.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true)))
            return;
        // An empty parameter map; the uid travels in the query string below instead.
        Map<String, Object> cartNumberMap = new HashMap<>();
        Novate cartNumberNovate = new Novate.Builder(this)
                //上下文
                .addParameters(cartNumberMap)
                //动态参数配置
                .baseUrl(RequestPath.SERVER_PATH_I)
                //主机地址
                .addCache(false)
                //是否添加缓存的拦截器
                .addHeader(AppUtils.getHeader(this))
                //自定义请求头部
                .addLog(false)
                //是否添加 打印的 拦截器
                .build();
        // The uid comes from SharedPreferences; the request is made through Novate with the shared
        // app headers.
        cartNumberNovate.get("/api/api/user/info?uid=" + SharedPreferencesUtil.getUserId(this), cartNumberMap, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are only logged, so the form stays empty and back exits without a prompt.
                LogUtils.e("--  获取用户资料---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into a string before parsing.
                    String responseBodyString = new String(responseBody.bytes());
                    LogUtils.e("--  获取用户资料---onNext" + responseBodyString);
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    int code = jsonObject.getInt("code");
                    // Only code 200 with a data object builds the baseline; anything else leaves
                    // mUserInfo null.
                    if (code == 200) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            mUserInfo = new UserInfo();
                            // optString yields an empty string for absent keys, so missing fields
                            // become "" rather than failing the parse.
                            mUserInfo.setId(dataObject.optString("id"));
                            mUserInfo.setUid(dataObject.optString("uid"));
                            mUserInfo.setTag_out(dataObject.optString("tag_out"));
                            // optInt gives 0 when the key is absent, which initSetInfo shows as
                            // privacy off.
                            mUserInfo.setIs_friend_frivate(dataObject.optInt("is_friend_frivate"));
                            mUserInfo.setTrue_name(dataObject.optString("true_name"));
                            mUserInfo.setMobile(dataObject.optString("mobile"));
                            mUserInfo.setEmail(dataObject.optString("email"));
                            mUserInfo.setSex(dataObject.optString("sex"));
                            mUserInfo.setBirthday(dataObject.optString("birthday"));
                            mUserInfo.setCompany(dataObject.optString("company"));
                            mUserInfo.setJob(dataObject.optString("job"));
                            mUserInfo.setNick_name(dataObject.optString("nick_name"));
                            mUserInfo.setAvatar(dataObject.optString("avatar"));
                            mUserInfo.setWechat_number(dataObject.optString("wechat_number"));
                            mUserInfo.setSignature(dataObject.optString("signature"));
                            mUserInfo.setProvince(dataObject.optString("province"));
                            mUserInfo.setProvince_id(dataObject.optString("province_id"));
                            mUserInfo.setCity(dataObject.optString("city"));
                            mUserInfo.setCity_id(dataObject.optString("city_id"));
                            mUserInfo.setDistrict(dataObject.optString("district"));
                            mUserInfo.setDistrict_id(dataObject.optString("district_id"));
                            mUserInfo.setAddress(dataObject.optString("address"));
                            mUserInfo.setSupply(dataObject.optString("supply"));
                            mUserInfo.setNeed(dataObject.optString("need"));
                            mUserInfo.setInfo(dataObject.optString("info"));
                            mUserInfo.setPics(dataObject.optString("pics"));
                            mUserInfo.setFriend_share_title(dataObject.optString("friend_share_title"));
                            mUserInfo.setVisit_list(dataObject.optString("visit_list"));
                            // Runs only after mUserInfo is complete, since it reads every field
                            // from it.
                            initSetInfo();
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 初始化用户数据
     * */
    private void initSetInfo() {
        // The mirror fields are seeded from the baseline so that infoIsEdit starts out reporting
        // no change.
        imageUrl = mUserInfo.getAvatar();
        mProvince = mUserInfo.getProvince();
        mProvince_id = mUserInfo.getProvince_id();
        mCity = mUserInfo.getCity();
        mCity_id = mUserInfo.getCity_id();
        mDistrict = mUserInfo.getDistrict();
        mDistrict_id = mUserInfo.getDistrict_id();
        introduceText = mUserInfo.getInfo();
        // Empty pics are normalised to "[]" before anything reads them, because
        // JSONArray.fromObject in setInfoDetails and the "[]" checks expect array text.
        if (TextUtils.isEmpty(mUserInfo.getPics())) {
            mUserInfo.setPics("[]");
        }
        // Copied after the "[]" default is applied above.
        introduceImageList = mUserInfo.getPics();
        // 头像
        if (!TextUtils.isEmpty(mUserInfo.getAvatar())) {
            // The avatar is loaded only when the server has one; otherwise the layout's default
            // image stays.
            Glide.with(this)
                    .load(mUserInfo.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_head_picture))
                    .into(id_riv_avatar_ced);
        }
        //好友隐私开关
        if (mUserInfo.getIs_friend_frivate() == 0) {
            // 0 shows the closed image and any other value shows the open one, so a value of 2
            // would also read back as 1 on save.
            id_iv_friend_frivate_switch_close_ced.setVisibility(View.VISIBLE);
            id_iv_friend_frivate_switch_open_ced.setVisibility(View.GONE);
        } else {
            id_iv_friend_frivate_switch_close_ced.setVisibility(View.GONE);
            id_iv_friend_frivate_switch_open_ced.setVisibility(View.VISIBLE);
        }
        //生日
        if (!TextUtils.isEmpty(mUserInfo.getBirthday())) {
            // A server birthday is shown in black; an empty one leaves the layout text in grey.
            id_tv_birthday_ced.setText(mUserInfo.getBirthday());
            id_tv_birthday_ced.setTextColor(getResources().getColor(R.color.black));
        } else {
            id_tv_birthday_ced.setTextColor(getResources().getColor(R.color.color_999999));
        }
        //地址
        if (!TextUtils.isEmpty(mUserInfo.getProvince())) {
            // Names are joined by spaces, for example a province, city and district give "P C D".
            // The check is on the province only.
            id_tv_address_ced.setText(mUserInfo.getProvince() + " " + mUserInfo.getCity() + " " + mUserInfo.getDistrict());
            id_tv_address_ced.setTextColor(getResources().getColor(R.color.black));
        } else {
            id_tv_address_ced.setTextColor(getResources().getColor(R.color.color_999999));
        }
        //性别
        if (!TextUtils.isEmpty(mUserInfo.getSex())) {
            id_tv_sex_ced.setTextColor(getResources().getColor(R.color.black));
            // Reverse of the save mapping. An unknown code leaves the layout text unchanged but
            // coloured black.
            String sexCode = mUserInfo.getSex();
            switch (sexCode) {
                case "0":
                    id_tv_sex_ced.setText("保密");
                    break;
                case "1":
                    id_tv_sex_ced.setText("男");
                    break;
                case "2":
                    id_tv_sex_ced.setText("女");
                    break;
            }
        } else {
            id_tv_sex_ced.setTextColor(getResources().getColor(R.color.color_999999));
        }
        //标签
        if (!TextUtils.isEmpty(mUserInfo.getTag_out())) {
            // tag_out is parsed as a JSON array and each tag is inserted at index 0. ["A","B"]
            // becomes [B, A, +添加标签], and getTagData later restores ["A","B"].
            JSONArray jsonArray = JSONArray.fromObject(mUserInfo.getTag_out());
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    mTagList.add(0, jsonArray.get(i).toString());
                }
                // The rows are redrawn only when at least one tag arrived; otherwise the chip
                // drawn in initView stays.
                refreshLabelTags();
            }
        }
        // 判断详细介绍  添加详情介绍  编辑详情介绍
        if (!TextUtils.isEmpty(mUserInfo.getInfo()) || !mUserInfo.getPics().equals("[]")) {
            // With text or images, the edit link and the preview are shown; with neither, only the
            // add button is.
            id_tv_edit_image_text_ced.setVisibility(View.VISIBLE);
            id_fl_add_image_text_ced.setVisibility(View.GONE);
            id_sv_info_text_image_ced.setVisibility(View.VISIBLE);
        } else {
            id_tv_edit_image_text_ced.setVisibility(View.GONE);
            id_fl_add_image_text_ced.setVisibility(View.VISIBLE);
            id_sv_info_text_image_ced.setVisibility(View.GONE);
        }
        // 设置详细介绍
        setInfoDetails(mUserInfo.getInfo(), mUserInfo.getPics());
        // Setting the texts fires the TextWatchers, so the nickname and signature counters show
        // the loaded lengths.
        id_et_nickname_ced.setText(mUserInfo.getNick_name());   // 昵称
        id_et_true_name_ced.setText(mUserInfo.getTrue_name());  //姓名
        id_etw_signature_ced.setText(mUserInfo.getSignature()); // 个性签名
        id_et_job_ced.setText(mUserInfo.getJob());  // 职位
        id_etw_company_ced.setText(mUserInfo.getCompany()); // 公司
        // The mobile number is shown but never sent back.
        id_tv_mobile_ced.setText(mUserInfo.getMobile());    // 手机号
        id_etw_wechat_number_ced.setText(mUserInfo.getWechat_number()); // 微信号
        id_etw_email_ced.setText(mUserInfo.getEmail()); // 邮箱
        id_etw_detailed_address_ced.setText(mUserInfo.getAddress());    // 详细地址
        id_etw_supply_info_ced.setText(mUserInfo.getSupply());  // 供应
        id_etw_need_info_ced.setText(mUserInfo.getNeed());  // 需求
        id_tv_share_title_hint_ced.setText(mUserInfo.getFriend_share_title());  // 分享标题
    }

    /**
     * 设置详细介绍的文字和图片，超出定高时可展开收起
     *
     * @param introduceText
     * @param introduceImageList
     */
    private void setInfoDetails(String introduceText, String introduceImageList) {
        // 循环建立拼接视图
        JSONArray introduceImageJsonArray = JSONArray.fromObject(introduceImageList);
        // Old image views are cleared because this runs again on every editor result.
        id_ll_info_details_ced.removeAllViews();
        // One full-width ImageView per URL, top margin widget_size_20; adjustViewBounds with
        // FIT_CENTER keeps each picture's aspect ratio while the height wraps.
        if (introduceImageJsonArray.size() > 0) {
            for (int k = 0; k < introduceImageJsonArray.size(); k++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParamsI = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsI.topMargin = (int) getResources().getDimension(R.dimen.widget_size_20);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(layoutParamsI);
                // Each array element is used as the image URL string, with a placeholder until it
                // loads.
                Glide.with(this).load(introduceImageJsonArray.get(k).toString()).apply(new RequestOptions().placeholder(R.mipmap.placeholder)).into(imageView);
                id_ll_info_details_ced.addView(imageView);
            }
        }
        // Text when present; an empty string when only images exist; otherwise the "暂未填写详细介绍"
        // hint.
        if (!TextUtils.isEmpty(introduceText)) {
            id_tv_info_text_ced.setText(introduceText);
        } else if (introduceImageJsonArray.size() > 0) {
            id_tv_info_text_ced.setText("");
        } else {
            id_tv_info_text_ced.setText("暂未填写详细介绍");
        }
        // 展开收起
        new Handler().postDelayed(() -> {
                    //避免先结束了当前页面，然后再出现这个线程
                    if (id_ll_info_text_image_ced == null)
                        return;
                    // The 500 ms delay gives the new content time to be measured before getHeight
                    // is read. If the content is 600 px and widget_size_180 is 360 px, the scroll
                    // view is clamped to 360 and "展开" appears.
                    int height = (int) getResources().getDimension(R.dimen.widget_size_180);
                    LogUtils.e("LIJIE", "height---" + height);
                    LogUtils.e("LIJIE", "id_ll_info_text_image_ced.getHeight()---" + id_ll_info_text_image_ced.getHeight());
                    if (id_ll_info_text_image_ced.getHeight() > height) {
                        id_tv_info_details_arrow_open_ced.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        id_sv_info_text_image_ced.setLayoutParams(layoutParams);
                        id_tv_info_details_arrow_open_ced.setText("展开");
                    } else {
                        // Content shorter than the cap: the scroll view is fitted to its exact
                        // height and the toggle is hidden.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, id_ll_info_text_image_ced.getHeight());
                        id_sv_info_text_image_ced.setLayoutParams(layoutParams);
                        id_tv_info_details_arrow_open_ced.setVisibility(View.GONE);
                    }
                    // The listener is replaced on each call. It reads the toggle text as its state
                    // and expands to the content height measured at the time of the click.
                    id_tv_info_details_arrow_open_ced.setOnClickListener(view -> {
                        if (id_tv_info_details_arrow_open_ced.getText().toString().equals("展开")) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, id_ll_info_text_image_ced.getHeight());
                            id_sv_info_text_image_ced.setLayoutParams(layoutParams);
                            id_tv_info_details_arrow_open_ced.setText("收起");
                            // The arrow icon is swapped along with the text so the icon always
                            // matches the state.
                            id_tv_info_details_arrow_open_ced.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.contacts_arrow_close_icon), null);
                        } else {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                            id_sv_info_text_image_ced.setLayoutParams(layoutParams);
                            id_tv_info_details_arrow_open_ced.setText("展开");
                            id_tv_info_details_arrow_open_ced.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.contacts_arrow_open_icon), null);
                        }
                    });
                }
                , 500);

    }

    /*
     * 获取地区数据 获取省市县
     * */
    private void initAreaAll() {
        // 检测网络
        if (!NetStatusUtil.isNetworkAvailable(this))
            return;
        // Same silent exit as the other requests; tapping the address then does nothing.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getToken(this, true)))
            return;
        Map<String, Object> cartNumberMap = new HashMap<>();
        Novate cartNumberNovate = new Novate.Builder(this)
                //上下文
                .addParameters(cartNumberMap)
                //动态参数配置
                .baseUrl(RequestPath.SERVER_PATH_I)
                //主机地址
                .addCache(false)
                //是否添加缓存的拦截器
                .addHeader(AppUtils.getHeader(this))
                //自定义请求头部
                .addLog(false)
                //是否添加 打印的 拦截器
                .build();
        // The full three-level area tree is fetched on every tap of the address.
        cartNumberNovate.get("/api/api/area/all", cartNumberMap, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  省市县三级结构接口 ---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responseBodyString = new String(responseBody.bytes());
                    LogUtils.e("--  省市县三级结构接口 ---onNext" + responseBodyString);
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    int code = jsonObject.getInt("code");
                    // The picker needs name lists while the selection needs ids, so object lists
                    // and name lists are built side by side. Index i, m and k line up across them.
                    if (code == 200) {
                        ArrayList<Province> provinces = new ArrayList<>();
                        ArrayList<String> province = new ArrayList<>();
                        ArrayList<ArrayList<City>> citiesAll = new ArrayList<>();
                        ArrayList<ArrayList<String>> citiesNameAll = new ArrayList<>();
                        ArrayList<ArrayList<ArrayList<County>>> countiesAll = new ArrayList<>();
                        ArrayList<ArrayList<ArrayList<String>>> countiesNameAll = new ArrayList<>();
                        // data is a province array. Each province holds a child array of cities,
                        // and each city a child array of counties. A missing key throws
                        // JSONException, which is caught below, and the picker never shows.
                        org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataJsonObject = jsonArray.getJSONObject(i);
                            Province provi = new Province();
                            provi.id = dataJsonObject.getInt("id");
                            provi.name = dataJsonObject.getString("name");
                            ArrayList<City> allCities = new ArrayList<>();
                            ArrayList<String> allCities_name = new ArrayList<>();
                            ArrayList<ArrayList<County>> allCounties = new ArrayList<>();
                            ArrayList<ArrayList<String>> allCounties_name = new ArrayList<>();
                            org.json.JSONArray cityJSONArray = dataJsonObject.getJSONArray("child");
                            for (int m = 0; m < cityJSONArray.length(); m++) {
                                JSONObject cityJsonObject = cityJSONArray.getJSONObject(m);
                                City city = new City();
                                city.id = cityJsonObject.getInt("id");
                                city.name = cityJsonObject.getString("name");
                                allCities.add(city);
                                allCities_name.add(city.name);
                                ArrayList<County> counties = new ArrayList<>();
                                ArrayList<String> counties_name = new ArrayList<>();
                                org.json.JSONArray countyJSONArray = cityJsonObject.getJSONArray("child");
                                for (int k = 0; k < countyJSONArray.length(); k++) {
                                    JSONObject countyJsonObject = countyJSONArray.getJSONObject(k);
                                    County county = new County();
                                    county.id = countyJsonObject.getInt("id");
                                    county.name = countyJsonObject.getString("name");
                                    counties.add(county);
                                    counties_name.add(county.name);
                                }
                                allCounties.add(counties);
                                allCounties_name.add(counties_name);
                            }
                            // Appended after its cities are built, so province index i matches
                            // citiesAll.get(i) and countiesAll.get(i).
                            provinces.add(provi);
                            province.add(provi.name);
                            citiesAll.add(allCities);
                            citiesNameAll.add(allCities_name);
                            countiesAll.add(allCounties);
                            countiesNameAll.add(allCounties_name);
                        }

                        //省市县三级Picker
                        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(ContactsEditDataActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                                //返回的分别是三个级别的选中位置
                                mProvince = provinces.get(options1).name;
                                mProvince_id = provinces.get(options1).id + "";
                                mCity = citiesAll.get(options1).get(option2).name;
                                mCity_id = citiesAll.get(options1).get(option2).id + "";
                                // The picker reports -1 for the third column when the chosen city
                                // has no counties. The district name and id are then cleared.
                                if (option3 != -1) {
                                    // Province 2, city 0, county 3 reads countiesAll[2][0][3] for
                                    // both the name and the id.
                                    mDistrict = countiesAll.get(options1).get(option2).get(option3).name;
                                    mDistrict_id = countiesAll.get(options1).get(option2).get(option3).id + "";
                                } else {
                                    mDistrict = "";
                                    mDistrict_id = "";
                                }
                                // With no district the text ends in a trailing space after the
                                // city.
                                id_tv_address_ced.setText(mProvince + " " + mCity + " " + mDistrict);
                                id_tv_address_ced.setTextColor(getResources().getColor(R.color.black));
                            }
                        })
                                .build();
                        // The name lists drive the linked columns; the object lists are only read
                        // in the select callback.
                        pvCustomOptions.setPicker(province, citiesNameAll, countiesNameAll);
                        pvCustomOptions.show();

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置分享标题
     */
    public void setShareTitle(String title) {
        // Public so a caller holding this activity can write the chosen title back.
        LogUtils.e("LIJIE", "title---" + title);
        id_tv_share_title_hint_ced.setText(title);
    }

    /*--------------------------------------------------------  权限 --------------------------------------------------------*/

    private void openCamera() {
        // Camera and both storage permissions are requested under code 2. Granting opens the
        // avatar sheet; a permanent denial opens the settings prompt; a one-time denial is only
        // logged.
        XPermissionUtils.requestPermissions(this, 2,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LogUtils.e("LIJIE", "存储权限获取成功");
                        selectAvatarDialog();
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        LogUtils.e("LIJIE", "存储权限获取失败");
                        if (alwaysDenied) {
                            DialogUtil.showPermissionManagerDialog(
                                    ContactsEditDataActivity.this, "拍照");
                        }
                    }
                });
    }

    /**
     * 选择头像
     */
    public void selectAvatarDialog() {
        // Both entries hand off to CropImageUtils, and their results come back through
        // onActivityResult.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Grey,
                        16, which -> {
                            //调用系统相机
                            CropImageUtils.getInstance().takePhoto(ContactsEditDataActivity.this);
                        })
                .addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Grey,
                        16, which -> {
                            //跳转到相册页面
                            CropImageUtils.getInstance().openAlbum(ContactsEditDataActivity.this);
                        })
                .show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so that the listener registered in openCamera gets the outcome.
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*--------------------------------------------------------  裁剪 --------------------------------------------------------*/

    /**
     * 拍照、相册、裁剪结果
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The chain runs photo or album, then crop, then upload. cropPicture starts another
        // activity whose result returns here with cropPictureFinish.
        CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, intent, new CropImageUtils.OnResultListener() {
            @Override
            public void takePhotoFinish(String filePath) {
                CropImageUtils.getInstance().cropPicture(ContactsEditDataActivity.this, filePath);
            }

            @Override
            public void selectPictureFinish(String filePath) {
                CropImageUtils.getInstance().cropPicture(ContactsEditDataActivity.this, filePath);
            }

            @Override
            public void cropPictureFinish(String filePath) {
                // Only the cropped file is uploaded; the raw photo or album file is never sent.
                initUploadSpeech(filePath);
            }
        });
    }

    /*--------------------------------------------------------  上传头像 --------------------------------------------------------*/
    private void initUploadSpeech(String filePath) {
        // The dialog is dismissed when the upload callback reports or the token request fails.
        ProgressDialog.getInstance().show(this, "上传中");
        // The first request fetches an upload token for upload type 2, with device set to android
        // in the form body.
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient对象。
        RequestBody requestBody = new FormBody.Builder()
                .add("device", "android")
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .url(RequestPath.SERVER_PATH + "/v1/ucentor/uploads/upload-type/2")
                .build();
        // The blocking execute call needs a background thread, so the token request and the start
        // of the upload run here.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String result = Objects.requireNonNull(okHttpClient.newCall(request).execute().body()).string();
                    JSONObject jsonObject = new JSONObject(result);
                    // The token is read from data.token; if it is missing, a JSONException leads
                    // to showUploadFailed.
                    String token = jsonObject.getJSONObject("data").getString("token");
                    // 七牛上传 key
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The timestamp is fourteen digits in yyyyMMddHHmmss form, so two uploads
                    // within the same second share a key.
                    key = "id_user_avatar_" + simpleDateFormat.format(new Date());
                    UploadManager uploadManager = new UploadManager(QiniuUploadManager.configuration());
                    // The completion reports success through info.isOK. Success dismisses the
                    // progress dialog, updates imageUrl and previews the new avatar; it is saved
                    // only when initEditInfo runs.
                    uploadManager.put(filePath, key, token, (keyI, info, res) -> {
                                if (info.isOK()) {
                                    String url = "http://image.example/" + keyI;
                                    LogUtils.e("LIJIE", "url: " + url);
                                    if (ProgressDialog.getInstance().isDialogShowing()) {
                                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                                    }
                                    imageUrl = url;
                                    // 头像 url
                                    Glide.with(ContactsEditDataActivity.this).load(imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(180, 180)).into(id_riv_avatar_ced);
                                } else {
                                    // An upload that reaches the service but fails lands here, as
                                    // does a token request failure in the catch below.
                                    showUploadFailed();
                                }
                            }
                            , new UploadOptions(null,
                                    null, false,
                                    (key, percent) -> {
                                        // 上传进度
                                    }, () -> isCancelled));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Covers a failed token request or an unparseable reply, so the dialog never
                    // stays up.
                    showUploadFailed();
                }
            }
        }.start();
    }

    private void showUploadFailed() {
        // Callers may be on the worker thread, so the dismissal and the toast are moved to the
        // main thread.
        runOnUiThread(() -> {
            if (ProgressDialog.getInstance().isDialogShowing()) {
                ProgressDialog.getInstance().initDismissSuccessNoHint();
            }
            ToastUtil.showCustomToast(ContactsEditDataActivity.this, "上传失败", getResources().getColor(R.color.toast_color_error));
        });
    }

    /*--------------------------------------------------------  滚动变色 --------------------------------------------------------*/
    private void initStatusBarHeight() {
        // The status bar was hidden, so its height is added back by hand to both the content and
        // the top bar.
        final int statusBarHeight = WindowUtil.getSystemStatusBarHeight(ContactsEditDataActivity.this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The content starts below the bar: widget_size_45 plus the status bar height.
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.widget_size_45) + statusBarHeight;
        id_sv_contacts_edit_ced.setLayoutParams(layoutParams);
        // The bar itself is tab_height plus the status bar height, with top padding so its items
        // sit below the status bar.
        FrameLayout.LayoutParams layoutParamsI = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.tab_height) + statusBarHeight);
        id_fl_tab_bar_ced.setLayoutParams(layoutParamsI);
        id_fl_tab_bar_ced.setPadding(0, statusBarHeight, 0, 0);
        // 滚动变色
        id_sv_contacts_edit_ced.setOnScrollListener(scrollY -> {
            LogUtils.e("LIJIE", "scrollY====" + scrollY);
            // The bar turns white once scrollY reaches widget_size_80. If that dimension is 240
            // px, scrollY 100 stays transparent and 300 turns white; scrolling back up restores
            // transparency.
            if (scrollY > 0) {
                if (scrollY >= (int) getResources().getDimension(R.dimen.widget_size_80)) {
                    id_fl_tab_bar_ced.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    id_fl_tab_bar_ced.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            } else {
                id_fl_tab_bar_ced.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        });
    }

    /*--------------------------------------------------------  返回 、 销毁 --------------------------------------------------------*/

    @Override
    public void onBackPressed() {
        // 判断是否修改了数据
        if (infoIsEdit()) {
            // Any difference from the baseline opens the save-or-discard dialog instead of
            // closing; -1 fills the slot where tag deletion passes a row index.
            new ContactsEditDataMoreDialog(this, 2, "是否保存修改", "放弃", "保存", -1).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        } else {
            // Unchanged, or not yet loaded, means a normal back press.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the Qiniu cancellation signal report true so that an upload in progress stops.
        isCancelled = true;
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /*--------------------------------------------------------  EventBus 通讯 --------------------------------------------------------*/

    /*
     * 编辑联系人详情
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contactsEditImage(ContactsEditImageRefreshEvent contactsEditImageRefreshEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can update the views directly.
        Gson gson = new Gson();
        // An empty list serialises to "[]", which is the marker the visibility checks and
        // setInfoDetails rely on.
        String picsList = gson.toJson(contactsEditImageRefreshEvent.getImageList());
        // The list is kept for the save body, and the JSON text for comparison and display.
        introduceImageData = contactsEditImageRefreshEvent.getImageList();
        introduceText = contactsEditImageRefreshEvent.getContent();
        introduceImageList = picsList;
        LogUtils.e("LIJIE", "文字介绍----" + introduceText);
        LogUtils.e("LIJIE", "图片介绍----" + introduceImageList);
        // 判断详细介绍  添加详情介绍  编辑详情介绍
        if (!TextUtils.isEmpty(introduceText) || !introduceImageList.equals("[]")) {
            // Same visibility rule as initSetInfo, applied to the edited values.
            id_tv_edit_image_text_ced.setVisibility(View.VISIBLE);
            id_fl_add_image_text_ced.setVisibility(View.GONE);
            id_sv_info_text_image_ced.setVisibility(View.VISIBLE);
        } else {
            id_tv_edit_image_text_ced.setVisibility(View.GONE);
            id_fl_add_image_text_ced.setVisibility(View.VISIBLE);
            id_sv_info_text_image_ced.setVisibility(View.GONE);
        }
        // 设置详细介绍
        setInfoDetails(introduceText, introduceImageList);
    }
}
