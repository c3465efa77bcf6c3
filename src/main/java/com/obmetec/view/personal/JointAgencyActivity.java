/*
 * Shows a title and an HTML body fetched from the joint-agent endpoint, and lets the user share an
 * invitation link through ShareDialog. initView wires the buttons and fires one GET request.
 * onNext fills the two TextViews and stores the share_title, share_desc and share_image fields.
 * initShare reads those fields each time the share button is tapped. A tap before the response
 * arrives, or after an offline start, therefore uses the institution name, logo and introduction
 * kept in SharedPreferencesUtil.
 */
package com.obmetec.view.personal;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.ShareDialog;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理商--联合代理：机构的联合代理说明，分享联合代理邀请页（链接带自己的用户id）
 */
public class JointAgencyActivity extends BaseActivity {

    private TextView id_tv_title_ja, id_tv_content_ja;
    /**
     * Only the joint-agent response sets these; until then they are null, which TextUtils.isEmpty
     * treats like an empty string, so initShare falls back to the stored values.
     */
    private String share_title, share_desc, share_image;

    @Override
    public int getLayoutId() {
        return R.layout.activity_joint_agency;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pt).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_title_pt)).setText("联合代理");
        id_tv_title_ja = findViewById(R.id.id_tv_title_ja);
        id_tv_content_ja = findViewById(R.id.id_tv_content_ja);
        findViewById(R.id.id_tv_share_ja).setOnClickListener(v -> initShare());
        initJointAgency();
    }

    private void initShare() {
        // AppUtils.getShareHomePage builds the link from the page path and the two query-key
        // fragments given here.
        String url = AppUtils.getShareHomePage(this, "group/joint-agent?group_id=", "&share_id=");
        String title = TextUtils.isEmpty(share_title) ? SharedPreferencesUtil.getMechanismsName(this) : share_title;
        String image = TextUtils.isEmpty(share_image) ? SharedPreferencesUtil.getMechanismsLogo(this) : share_image;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(this, image));
        // Title, image and description each fall back on their own, so a response with share_title
        // but no share_desc mixes server text with stored text.
        web.setDescription(TextUtils.isEmpty(share_desc) ? SharedPreferencesUtil.getMechanismsIntroduction(this) : share_desc);
        // The dialog receives the web card, the title joined directly to the URL with no
        // separator, and the image chosen above.
        new ShareDialog(this, this, "default", web, title + url, image).builder().show();
    }

    /**
     * 联合代理说明与分享内容
     */
    private void initJointAgency() {
        // Offline, no request is made and no message is shown; the views keep their layout text
        // and sharing uses only the stored values.
        if (!NetStatusUtil.getStatus(this)) return;
        new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/agent/joint", new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "联合代理onError－－－" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "联合代理－－－" + json);
                            // optJSONObject yields null when data is missing or is not an object,
                            // and the early return then leaves the page unchanged.
                            JSONObject data = new JSONObject(json).optJSONObject("data");
                            if (data == null) return;
                            id_tv_title_ja.setText(data.optString("title"));
                            // content is parsed as HTML so its markup renders as styled text
                            // instead of raw tags.
                            id_tv_content_ja.setText(Html.fromHtml(data.optString("content")));
                            // optString gives an empty string for a missing key, which initShare
                            // treats as absent and replaces with the stored fallback.
                            share_title = data.optString("share_title");
                            share_desc = data.optString("share_desc");
                            share_image = data.optString("share_image");
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
