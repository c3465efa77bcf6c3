/*
 * Builds shareable poster images for one live session from server-supplied templates. The
 * launching Intent supplies the session details, and the template list for that live id is fetched
 * and shown in a horizontal list. Choosing an entry sets the shared fields image and id, then
 * initPosterGenerate fills one of three fixed layouts (ids "1", "2", "3") or a background-image
 * layout, starts a QR code render on a worker thread, and snapshots the layout into mPosterBit
 * after two seconds. That bitmap is shown as the preview, passed to the share dialog, and saved on
 * long-press by FileThread, which reports success through handler; the avatar checkbox flips
 * ifCheck and regenerates.
 */
package com.obmetec.view.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.QRCodeUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.ShareImgDialog;
import com.obmetec.view.personal.adapter.LivePosterAdapter;
import com.obmetec.view.personal.bean.LivePoster;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播海报列表
 */
public class LivePosterListActivity extends BaseActivity {

    @BindView(R.id.id_tv_format_one_mechanism)
    TextView id_tv_format_one_mechanism;
    @BindView(R.id.id_tv_format_one_speaker)
    TextView id_tv_format_one_speaker;
    @BindView(R.id.id_riv_format_one_cover)
    RoundImageView id_riv_format_one_cover;
    @BindView(R.id.id_riv_format_one_logo)
    RoundImageView id_riv_format_one_logo;
    @BindView(R.id.id_tv_format_one_title)
    TextView id_tv_format_one_title;
    @BindView(R.id.id_tv_format_one_time)
    TextView id_tv_format_one_time;
    @BindView(R.id.id_riv_user_format_one_header)
    RoundImageView id_riv_user_format_one_header;
    @BindView(R.id.id_format_one_user_name)
    TextView      id_format_one_user_name;
    @BindView(R.id.id_tv_format_one_price)
    TextView      id_tv_format_one_price;
    @BindView(R.id.id_iv_format_one_qrcord)
    ImageView     id_iv_format_one_qrcord;
    @BindView(R.id.id_tv_format_two_mechanism)
    TextView      id_tv_format_two_mechanism;
    @BindView(R.id.id_tv_format_two_speaker)
    TextView      id_tv_format_two_speaker;
    @BindView(R.id.id_riv_format_two_cover)
    RoundImageView id_riv_format_two_cover;
    @BindView(R.id.id_riv_format_two_logo)
    RoundImageView id_riv_format_two_logo;
    @BindView(R.id.id_iv_format_two_header)
    RoundImageView id_iv_format_two_header;
    @BindView(R.id.id_tv_format_two_title)
    TextView      id_tv_format_two_title;
    @BindView(R.id.id_tv_format_two_time)
    TextView      id_tv_format_two_time;
    @BindView(R.id.id_tv_format_two_price)
    TextView      id_tv_format_two_price;
    @BindView(R.id.id_tv_format_two_name)
    TextView      id_tv_format_two_name;
    @BindView(R.id.id_iv_format_two_live)
    ImageView     id_iv_format_two_live;
    @BindView(R.id.id_iv_qrcord_live)
    ImageView     id_iv_qrcord_live;
    @BindView(R.id.id_rv_cover_material_psm)
    RecyclerView  id_rv_cover_material_psm;
    @BindView(R.id.id_fl_column_head_one)
    FrameLayout   id_fl_column_head_one;
    @BindView(R.id.id_riv_column_header_one)
    RoundImageView id_riv_column_header_one;
    @BindView(R.id.id_fl_column_head_two)
    FrameLayout   id_fl_column_head_two;
    @BindView(R.id.id_riv_column_header_two)
    RoundImageView id_riv_column_header_two;
    @BindView(R.id.id_fl_column_head_three)
    FrameLayout   id_fl_column_head_three;
    @BindView(R.id.id_riv_column_header_three)
    RoundImageView id_riv_column_header_three;
    @BindView(R.id.id_cb_column_display_head)
    CheckBox      id_cb_column_display_head;
    @BindView(R.id.id_tv_poster_name)
    TextView      id_tv_poster_name;
    @BindView(R.id.id_riv_poster_logo)
    RoundImageView id_riv_poster_logo;
    @BindView(R.id.id_fl_poster_live_ft_one)
    FrameLayout   id_fl_poster_live_ft_one;
    @BindView(R.id.id_fl_poster_live_ft_three)
    FrameLayout   id_fl_poster_live_ft_three;
    @BindView(R.id.id_fl_poster_live)
    FrameLayout   id_fl_poster_live;
    @BindView(R.id.id_riv_poster_live_cover)
    RoundImageView id_riv_poster_live_cover;
    @BindView(R.id.id_tv_poster_live_speaker)
    TextView      id_tv_poster_live_speaker;
    @BindView(R.id.id_tv_poster_live_title)
    TextView      id_tv_poster_live_title;
    @BindView(R.id.id_tv_poster_live_time)
    TextView      id_tv_poster_live_time;
    @BindView(R.id.id_tv_poster_live_price)
    TextView      id_tv_poster_live_price;
    @BindView(R.id.id_riv_user_header)
    RoundImageView id_riv_user_header;
    @BindView(R.id.id_tv_user_name)
    TextView      id_tv_user_name;
    @BindView(R.id.id_ll_material_cover)
    LinearLayout  id_ll_material_cover;
    @BindView(R.id.id_ll_blank_page_poster)
    LinearLayout  id_ll_blank_page_poster;
    @BindView(R.id.id_fl_column_poster_sps)
    FrameLayout   id_fl_column_poster_sps;
    @BindView(R.id.id_riv_column_header)
    RoundImageView id_riv_column_header;
    @BindView(R.id.id_iv_column_background_sps)
    ImageView      id_iv_column_background_sps;
    @BindView(R.id.id_fl_column_head_sm)
    FrameLayout    id_fl_column_head_sm;
    @BindView(R.id.id_iv_poster_image_nd)
    ImageView      id_iv_poster_image_nd;
    @BindView(R.id.id_fl_poster_column_display)
    FrameLayout    id_fl_poster_column_display;
    @BindView(R.id.id_iv_qrcode_nd)
    ImageView      id_iv_qrcode_nd;
    /**
     * Holds the "default" entries first and then the "custom" entries, padded to three when only
     * one arrives. It stays null until a response with a non-empty data object arrives, and the
     * adapter is given this same list, so click positions index straight into it.
     */
    private List<LivePoster> data;
    /**
     * The selected template: id picks the layout branch in initPosterGenerate and image is the
     * background URL used by the default branch. Both stay null until the first successful load,
     * which is why onViewClicked checks id before regenerating.
     */
    private String image, id;
    /**
     * Whether the user's avatar is drawn on the poster. Each layout builder reads it only while
     * generating, so a change shows only after regeneration, which the checkbox handler triggers.
     */
    private boolean ifCheck = false;
    //生成的海报
    private Bitmap mPosterBit;
    //直播海报
    private String live_id, anchor_nickname, cover, title, start_time, price, avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout resource that holds every poster layout bound above, including the
        // hidden fixed formats that are snapshotted.
        return R.layout.activity_live_poster_list;
    }

    @Override
    public void initView() {
        // Fresco is initialized with this activity before any other view setup in this method.
        Fresco.initialize(this);
        AppUtils.getAuthMember(this, "share_url");
        //获取直播信息
        initIntent();
        // initIntent, called just above, must run before initHttpData, called just below, because
        // the request path ends with live_id. The template list scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_cover_material_psm.setLayoutManager(layoutManager);
        //直播海报列表
        initHttpData();
        // A long press on the preview saves the current mPosterBit on a new thread each time.
        // Returning false reports the long click as not consumed.
        id_fl_poster_column_display.setOnLongClickListener(v -> {
            FileThread thread = new FileThread();
            thread.start();
            return false;
        });
    }

    /**
     * Copies the launch extras into fields read later by the layout builders and by
     * initMaterialData. A missing extra leaves its field null; only start_time is null-checked
     * where it is used.
     */
    private void initIntent() {
        Intent intent = getIntent();
        live_id = intent.getStringExtra("live_id");
        anchor_nickname = intent.getStringExtra("anchor_nickname");
        cover = intent.getStringExtra("cover");
        title = intent.getStringExtra("title");
        start_time = intent.getStringExtra("start_time");
        price = intent.getStringExtra("price");
        avatar = intent.getStringExtra("avatar");
    }

    /**
     * Sends a GET for the templates of this live id, with empty parameters, no cache and the app
     * headers. The response is expected as {"data":{"default":[{id,image}...],"custom":[...]}}.
     */
    private void initHttpData() {
        Map<String, String> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build();
        // Both callbacks check isDestroyed before touching views, since the reply can arrive after
        // the activity has finished.
        novate.get("/api/api/live/poster/" + live_id, params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取直播海报---onError" + e);
                if (isDestroyed()) {
                    return;
                }
                // A failed request swaps the material list for the blank-page view.
                id_ll_material_cover.setVisibility(View.GONE);
                id_ll_blank_page_poster.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = new String(responseBody.bytes());
                    LogUtils.e("--  获取直播海报---onNext" + json);
                    JSONObject jsonRoot = new JSONObject(json);

                    JSONObject jsonObject = jsonRoot.optJSONObject("data");
                    // An absent or empty data object changes nothing: data stays null and neither
                    // the list nor the blank page is switched on.
                    if (jsonObject != null && jsonObject.length() > 0) {
                        data = new ArrayList<>();
                        if (isDestroyed()) {
                            return;
                        }
                        id_ll_blank_page_poster.setVisibility(View.GONE);
                        id_ll_material_cover.setVisibility(View.VISIBLE);
                        LivePoster livePoster;
                        JSONArray mJsonArray = jsonObject.optJSONArray("default");
                        // Every element must have "id" and "image". A missing key makes getString
                        // throw JSONException, which stops parsing; the catch below only prints
                        // it, so the adapter is never set for that response.
                        if (mJsonArray != null && mJsonArray.length() > 0) {
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                JSONObject jb = mJsonArray.getJSONObject(i);//封装成JSONObject对象
                                livePoster = new LivePoster();
                                livePoster.setId(jb.getString("id"));
                                livePoster.setImage(jb.getString("image"));
                                data.add(livePoster);
                            }
                        }
                        JSONArray mJsonArray1 = jsonObject.optJSONArray("custom");
                        if (mJsonArray1 != null && mJsonArray1.length() > 0) {
                            for (int i = 0; i < mJsonArray1.length(); i++) {
                                JSONObject jb = mJsonArray1.getJSONObject(i);//封装成JSONObject对象
                                livePoster = new LivePoster();
                                livePoster.setId(jb.getString("id"));
                                livePoster.setImage(jb.getString("image"));
                                data.add(livePoster);
                            }
                        }

                        // With exactly one template, two placeholder entries are appended that
                        // have an empty image and no id, so the list shows three cells. For
                        // example, one default and zero custom gives a size of 3, while two
                        // templates get no padding. Placeholders are refused by the click handler
                        // with a toast.
                        if (data.size() == 1) {
                            for (int i = 0; i < 2; i++) {
                                livePoster = new LivePoster();
                                livePoster.setImage("");
                                data.add(livePoster);
                            }
                        }
                        //初始化样式
                        initLivePoster();

                        // Because of the padding, the size is zero only when both arrays are
                        // absent or empty. In that case the blank page replaces the already-bound
                        // empty list.
                        if (data.size() > 0) {
                            //默认第一个数据
                            image = data.get(0).getImage();
                            // The first entry is preselected and generated at once. Default
                            // templates come first, so it is the first default one when any exist.
                            id = data.get(0).getId();
                            initPosterGenerate();
                        } else {
                            id_ll_material_cover.setVisibility(View.GONE);
                            id_ll_blank_page_poster.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (IOException | JSONException e) {
                    // Read and parse failures are only printed, and the views keep whatever
                    // visibility they had.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initLivePoster() {
        // The adapter is given the activity's data list, so it shows the same entries that clicks
        // index into.
        LivePosterAdapter adapter = new LivePosterAdapter(this, data);
        id_rv_cover_material_psm.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // Placeholder cells are recognized by their empty image, and they never change the
            // selection.
            if (!TextUtils.isEmpty(data.get(position).getImage())) {
                //选中当前的列表
                image = data.get(position).getImage();
                id = data.get(position).getId();
                // Passes the clicked position to the adapter, redraws every row, then rebuilds the
                // poster for the new id and image.
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();
                initPosterGenerate();
            } else {
                ToastUtil.showCustomToast(this, "更多海报敬请期待", getResources().getColor(R.color.toast_color_correct));
            }
        });
    }

    /**
     * 按模板 id 生成海报：1、2、3 为固定格式，其余使用海报图片
     */
    private void initPosterGenerate() {
        // Generation can be reached from the network callback after the activity is gone, so it
        // stops here.
        if (isDestroyed()) {
            return;
        }
        // The progress dialog is dismissed only inside the delayed callbacks below, once a
        // snapshot has been placed in the preview.
        ProgressDialog.getInstance().show(this, "正在加载");
        // Ids map to layouts as follows: "1" fills initPosterFormatOne and snapshots
        // id_fl_poster_live; "2" fills the format_one views and snapshots
        // id_fl_poster_live_ft_one; "3" fills the format_two views and snapshots
        // id_fl_poster_live_ft_three. Each branch sends its QR code into an image view inside its
        // own layout.
        switch (id) {
            case "1":
                initMaterialData(id_iv_qrcord_live);
                initPosterFormatOne();
                // The two-second delay gives the Glide loads and the QR thread time to fill the
                // views before the layout is drawn into a bitmap. Anything that finishes later is
                // missing from mPosterBit.
                new Handler().postDelayed(() -> {
                    mPosterBit = createBitmapFromView(id_fl_poster_live);
                    // Bound views can be cleared once the activity is torn down, so the preview is
                    // updated only while it still exists.
                    if (id_iv_poster_image_nd != null) {
                        id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                }, 2000);
                break;
            case "2":
                initMaterialData(id_iv_format_one_qrcord);
                initPosterFormatTwo();
                new Handler().postDelayed(() -> {
                    mPosterBit = createBitmapFromView(id_fl_poster_live_ft_one);
                    if (id_iv_poster_image_nd != null) {
                        id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                }, 2000);
                break;
            case "3":
                initMaterialData(id_iv_format_two_live);
                initPosterFormatThree();
                new Handler().postDelayed(() -> {
                    mPosterBit = createBitmapFromView(id_fl_poster_live_ft_three);
                    if (id_iv_poster_image_nd != null) {
                        id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                }, 2000);
                break;
            default:
                // Any other id is a picture template: its image becomes the background and the QR
                // code and optional avatar are drawn over it. With an empty image, nothing beyond
                // the QR render starts.
                initMaterialData(id_iv_qrcode_nd);
                if (!TextUtils.isEmpty(image)) {
                    if (ifCheck) {
                        id_fl_column_head_sm.setVisibility(View.VISIBLE);
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        // Disk caching is off, so the avatar is fetched again on every generation
                        // and a changed avatar appears.
                        Glide.with(this).load(SharedPreferencesUtil.getAvatar(this)).apply(options).into(id_riv_column_header);
                    } else {
                        id_fl_column_head_sm.setVisibility(View.GONE);
                    }
                    //底部图片
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // The template picture fills the background of id_fl_column_poster_sps, the
                    // frame that is snapshotted below.
                    Glide.with(this).load(image).apply(options).into(id_iv_column_background_sps);
                    //延时生成海报
                    new Handler().postDelayed(() -> {
                        // The frame is checked for null as well, because this callback can run
                        // after the views are gone.
                        if (id_fl_column_poster_sps != null) {
                            mPosterBit = createBitmapFromView(id_fl_column_poster_sps);
                            if (id_iv_poster_image_nd != null) {
                                id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                                ProgressDialog.getInstance().initDismissSuccessNoHint();
                            }
                        }
                    }, 2000);
                }
                break;
        }
    }

    /**
     * 格式三
     */
    private void initPosterFormatThree() {
        // The avatar frame follows ifCheck, so toggling the checkbox shows or hides it on the next
        // generation.
        if (ifCheck) {
            id_fl_column_head_three.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(SharedPreferencesUtil.getAvatar(this)).apply(options).into(id_riv_column_header_three);
        } else {
            id_fl_column_head_three.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        //机构
        Glide.with(this).load(SharedPreferencesUtil.getMechanismsLogo(this)).apply(options).into(id_riv_format_two_logo);
        // The organisation logo and name come from stored preferences, not from the Intent.
        id_tv_format_two_mechanism.setText(SharedPreferencesUtil.getMechanismsName(this));
        // The speaker name is wrapped in corner brackets in this format only.
        id_tv_format_two_speaker.setText("「主讲人：" + anchor_nickname + "」");

        //直播封面
        RequestOptions livOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // This format shows the session cover, and the current user's avatar goes into the header
        // view.
        Glide.with(this).load(cover).apply(livOptions).into(id_riv_format_two_cover);
        Glide.with(this).load(SharedPreferencesUtil.getAvatar(this)).apply(livOptions).into(id_iv_format_two_header);

        // The title is built as HTML: a red fixed prefix followed by the title in dark grey.
        id_tv_format_two_title.setText(Html.fromHtml("<font color='#F75858'>【直播课】</font> <font color='#333333'>" + title + "</font>"));
        if (start_time != null && !TextUtils.isEmpty(start_time)) {
            // Expects start_time laid out as "yyyy-MM-dd HH:mm..." and cuts characters 5–6 as the
            // month, 8–9 as the day and 11–15 as HH:mm, producing "MM月dd日 HH:mm  开播".
            String mouth =start_time.substring(5, 7);
            String day = start_time.substring(8, 10);
            String hour = start_time.substring(11, 16);
            id_tv_format_two_time.setText(mouth + "月" + day + "日 " + hour + "  开播");
        }
        // "0.00" and "0" both show as "0"; any other string is shown unchanged, so "9.90" stays
        // "9.90" and "0.0" stays "0.0".
        if (price.equals("0.00") || price.equals("0")) {
            id_tv_format_two_price.setText("0");
        } else {
            id_tv_format_two_price.setText(price);
        }
        id_tv_format_two_name.setText(SharedPreferencesUtil.getNickname(this));
    }

    /**
     * 格式二
     */
    private void initPosterFormatTwo() {
        // Same avatar-frame rule as the other formats, applied to the second header frame.
        if (ifCheck) {
            id_fl_column_head_two.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(SharedPreferencesUtil.getAvatar(this)).apply(options1).into(id_riv_column_header_two);
        } else {
            id_fl_column_head_two.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        //机构
        Glide.with(this).load(SharedPreferencesUtil.getMechanismsLogo(this)).apply(options).into(id_riv_format_one_logo);
        // Organisation logo and name again come from preferences, filling the format_one views.
        id_tv_format_one_mechanism.setText(SharedPreferencesUtil.getMechanismsName(this));
        id_tv_format_one_speaker.setText(anchor_nickname);

        //主讲人头像
        RequestOptions livOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Unlike the other formats, the large image here is the speaker's avatar from the Intent,
        // not the session cover.
        Glide.with(this).load(avatar).apply(livOptions).into(id_riv_format_one_cover);
        Glide.with(this).load(SharedPreferencesUtil.getAvatar(this)).apply(livOptions).into(id_riv_user_format_one_header);

        id_tv_format_one_title.setText(title);
        // Same date slicing as format three, but the text has no "开播" suffix.
        if (start_time != null && !TextUtils.isEmpty(start_time)) {
            String mouth = start_time.substring(5, 7);
            String day = start_time.substring(8, 10);
            String hour = start_time.substring(11, 16);
            id_tv_format_one_time.setText(mouth + "月" + day + "日 " + hour);
        }
        // Same price rule: "0.00" or "0" becomes "0".
        if (price.equals("0.00") || price.equals("0")) {
            id_tv_format_one_price.setText("0");
        } else {
            id_tv_format_one_price.setText(price);
        }
        id_format_one_user_name.setText(SharedPreferencesUtil.getNickname(this));
    }

    /**
     * 格式一
     */
    private void initPosterFormatOne() {
        // Shows or hides the first header frame according to ifCheck and loads the user's avatar
        // into it.
        if (ifCheck) {
            id_fl_column_head_one.setVisibility(View.VISIBLE);
            RequestOptions options1 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(SharedPreferencesUtil.getAvatar(this)).apply(options1).into(id_riv_column_header_one);
        } else {
            id_fl_column_head_one.setVisibility(View.GONE);
        }
        //机构
        RequestOptions options2 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Logo and name fill the poster_* views that sit inside id_fl_poster_live, the frame
        // snapshotted for id "1".
        Glide.with(this).load(SharedPreferencesUtil.getMechanismsLogo(this)).apply(options2).into(id_riv_poster_logo);
        id_tv_poster_name.setText(SharedPreferencesUtil.getMechanismsName(this));
        id_tv_poster_live_speaker.setText(anchor_nickname);
        //直播封面
        RequestOptions livOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // This format shows the session cover along with the user's avatar.
        Glide.with(this).load(cover).apply(livOptions).into(id_riv_poster_live_cover);
        Glide.with(this).load(SharedPreferencesUtil.getAvatar(this)).apply(livOptions).into(id_riv_user_header);

        id_tv_poster_live_title.setText(title);
        // Same date slicing, with the "开播" suffix.
        if (start_time != null && !TextUtils.isEmpty(start_time)) {
            String mouth = start_time.substring(5, 7);
            String day = start_time.substring(8, 10);
            String hour = start_time.substring(11, 16);
            id_tv_poster_live_time.setText(mouth + "月" + day + "日 " + hour + "  开播");
        }
        // Same price rule as the other formats.
        if (price.equals("0.00") || price.equals("0")) {
            id_tv_poster_live_price.setText("0");
        } else {
            id_tv_poster_live_price.setText(price);
        }

        id_tv_user_name.setText(SharedPreferencesUtil.getNickname(this));
    }

    /**
     * 展示二维码
     */
    private void initMaterialData(ImageView iv_head) {
        // The QR content is a relative page path carrying the live id and the current user id,
        // then passed through AppUtils.getShareHomePart with the "&shareId=" key.
        String url = "page/live/index?liveId=" + live_id + "&shareUser=" + SharedPreferencesUtil.getUserId(this);
        url = AppUtils.getShareHomePart(this, url, "&shareId=");
        // A timestamped file name gives each generation its own file, so a slower earlier render
        // cannot be decoded in place of this one.
        String path = AppUtils.getFileRoot(LivePosterListActivity.this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        String finalUrl = url;
        new Thread(() -> {
            // Encodes a 480×480 image and writes it to path off the main thread. Only on success
            // is the file decoded back on the UI thread into the given view; on failure the view
            // keeps its previous image.
            boolean success = QRCodeUtil.createQRImage(finalUrl, 480, 480, null, path);
            if (success) {
                runOnUiThread(() -> {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    iv_head.setImageBitmap(bitmap);
                });
            }
        }).start();
    }

    @OnClick({R.id.id_tv_weixin_share_column, R.id.id_cb_column_display_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_weixin_share_column://分享
                // Sharing does nothing until a poster has been generated, and the same bitmap
                // serves as both image and thumbnail.
                if(mPosterBit!=null){
                    UMImage shareImg = new UMImage(this, mPosterBit);
                    shareImg.setThumb(new UMImage(this, mPosterBit));
                    ShareImgDialog dialog = new ShareImgDialog(LivePosterListActivity.this, this,
                            shareImg, 0);
                    dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                }
                break;
            case R.id.id_cb_column_display_head:
                if (ifCheck) {
                    // The default layout's avatar frame is toggled right away, and the checkbox
                    // drawable is swapped by hand to match ifCheck.
                    id_fl_column_head_sm.setVisibility(View.GONE);
                    ifCheck = false;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_not_selected);
                } else {
                    id_fl_column_head_sm.setVisibility(View.VISIBLE);
                    ifCheck = true;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_pitch_on);
                }
                //重新生成海报
                if (id != null) {
                    initPosterGenerate();
                }
                break;
        }
    }

    // 控件的按钮点击事件
    @OnClick({R.id.id_iv_back_pfl})
    public void initOnBack(View view) {
        switch (view.getId()) {
            case R.id.id_iv_back_pfl:
                // The back arrow behaves like the system back button.
                onBackPressed();
                break;
        }
    }

    /**
     * The field is created while the activity is constructed on the main thread, so handleMessage
     * runs there. Only what == 0, sent after a successful save, shows a toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //UI线程接收到了子线程发送的信息
                    ToastUtil.showCustomToast(LivePosterListActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *  子线程内部类 写文件
     */
    class FileThread extends Thread {
        @Override
        public void run() {
            super.run();
            // msg only supplies the what value, because sendEmptyMessage builds its own message
            // from it.
            Message msg = new Message();
            try {
                // Saves whatever mPosterBit holds at this moment under a timestamped PNG name. A
                // false result or any exception ends quietly with no toast.
                boolean result = AppUtils.saveBitmap(LivePosterListActivity.this,mPosterBit,"poster"+System.currentTimeMillis() + ".png");
                //true 就发送一条信息
                if (result) {
                    msg.what = 0;
                    handler.sendEmptyMessage(msg.what);//发送信息
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建bitmap
     */
    public static Bitmap createBitmapFromView(View view) {
        // Returns null for a null view. For an ImageView holding a BitmapDrawable, it returns that
        // drawable's own bitmap instead of drawing a new one.
        if (view == null) {
            return null;
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        // 清除焦点
        view.clearFocus();
        // The view must already be laid out: Bitmap.createBitmap throws when the width or height
        // is zero. At 4 bytes per pixel, a 750×1334 view takes about 4 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            // Detaches the bitmap from the canvas once the view has been drawn into it.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

}
