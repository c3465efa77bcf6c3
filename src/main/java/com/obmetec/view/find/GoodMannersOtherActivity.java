/*
 * Shows a course column to be given as a gift and lets the user share a claim link with a friend.
 * On start it reads good_id from the intent, requests the column's details and fills in the price,
 * title and expiry. It keeps the gift record id, the column id and the cover for the share. The
 * send button calls AppUtils.getAuthMember with the key "good_other", and a LiveEventBus observer
 * on that same key builds the share content and opens ShareDialog. The back button and the
 * wait-later button both just leave the screen.
 */
package com.obmetec.view.find;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：好课专栏赠送，分享给好友领取
 */

public class GoodMannersOtherActivity extends BaseActivity {

    //返回
    @BindView(R.id.id_ib_back_gmo)
    ImageButton id_ib_back_gmo;

    //机构
    @BindView(R.id.id_tv_mechanism_gmo)
    TextView id_tv_mechanism_gmo;

    //售价
    @BindView(R.id.id_tv_good_manner_price)
    TextView id_tv_good_manner_price;

    //标题
    @BindView(R.id.id_tv_good_manner_title)
    TextView id_tv_good_manner_title;

    //有效期至
    @BindView(R.id.id_tv_good_manner_date)
    TextView id_tv_good_manner_date;

    //稍后赠送
    @BindView(R.id.id_tv_wait_little_give)
    TextView id_tv_wait_little_give;

    //赠送栏目
    @BindView(R.id.id_send_friend_column)
    TextView id_send_friend_column;

    //文字
    @BindView(R.id.id_tv_tips)
    TextView id_tv_tips;

    //转赠商品id
    private String member_give_product_id;
    //专栏id
    private String teacher_id;
    //url
    private String sinaUrl;

    //课程封面
    private String cover;

    //课程id
    private String good_id;
    /**
     * Share payload that setShareContent rebuilds each time the observer fires; it is null until
     * then.
     */
    private UMWeb web;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_manners_other;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initIntent();
        //请求课程信息
        initCourseInfo();
        // The observer is tied to this activity's lifecycle. It reads teacher_id,
        // member_give_product_id and cover, which only the course-info response sets, so sharing
        // depends on that response having arrived.
        LiveEventBus.get("good_other").observe(this, b -> {
            setShareContent();
            ShareDialog shareDialog = new ShareDialog(this, this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(this));
               shareDialog.builder().show();
        });
        // Rendered as HTML so the br tags become line breaks and the font tags color the menu path
        // names.
        id_tv_tips.setText(Html.fromHtml("赠送说明<br/>1.点击下方赠送按钮分享给好友<br/>2.如当场未分享，下次可在【<font color='#FF7A2E'>我的</font>】-＞【<font color='#FF7A2E'>我的课程</font>】-＞【<font color='#FF7A2E'>转赠转卖</font>】-＞中分享您预购的课程"));
    }

    private void initIntent() {
        good_id = getIntent().getStringExtra("good_id");
        id_tv_mechanism_gmo.setText(SharedPreferencesUtil.getMechanismsName(this));
    }

    /**
     * The path carries the column id, with the giver's user id and mechanism id as query
     * parameters, and the parameters map stays empty. No response code is checked: any non-empty
     * data object is read, and errors are only logged.
     */
    private void initCourseInfo() {
        HashMap<String, String> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .build();
        novate.get("/api/api/lanmu_info/" + good_id + "?give_uid=" + SharedPreferencesUtil.getUserId(this) + "&mechanism_id=" + SharedPreferencesUtil.getMechanismId(this), parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                LogUtils.e("--  获取专栏数据---onError" + throwable);
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                String string;
                try {
                    string = new String(responseBody.bytes());
                    LogUtils.e("--  获取专栏数据---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject optJSONObject = jsonObject.optJSONObject("data");
                    if(optJSONObject!=null&&optJSONObject.length()>0){
                        // A missing key throws a JSONException here, which is caught below. Fields
                        // assigned before it keep their new values, and the text views are not
                        // updated.
                        member_give_product_id = optJSONObject.getString("member_give_product_id");
                        teacher_id= optJSONObject.getString("teacher_id");
                        String price = optJSONObject.getString("price");
                        String study_expire_time = optJSONObject.getString("study_expire_time");
                        String title = optJSONObject.getString("title");
                        cover = optJSONObject.getString("cover");

                        id_tv_good_manner_price.setText("￥"+price);
                        id_tv_good_manner_title.setText("【"+title+"】");
                        id_tv_good_manner_date.setText("3.领取+观看有效期至"+study_expire_time+"，过期将无法领取与学习");
                    }
                }catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The claim link combines the column id, the giver's user id and the gift record id. sinaUrl
     * is a text form that puts the mechanism name between '#' signs before the link. The web
     * object carries the title, the cover thumbnail and the mechanism introduction.
     */
    private void setShareContent() {
        String url = AppUtils.getShareHomePart(this,
                "page/the-column/giftReceive?columnId=" + teacher_id + "&giverUid=" + SharedPreferencesUtil.getUserId(this)+"&id="+member_give_product_id,
                "&shareId=");
        sinaUrl = "#"+SharedPreferencesUtil.getMechanismsName(this)+"#"+url;
        web = new UMWeb(url);
        web.setTitle("这个课程非常不错,我买了一份送您,点击即可免费领取");
        UMImage image = new UMImage(this, cover);
        web.setThumb(image);
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));

    }

    @OnClick(R.id.id_ib_back_gmo)
    public void initOnBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_send_friend_column)
    public void sendFriendColumn() {
        AppUtils.getAuthMember(this,"good_other");
    }


    @OnClick(R.id.id_tv_wait_little_give)
    public void waitLittleGive() {
        onBackPressed();
    }

}
