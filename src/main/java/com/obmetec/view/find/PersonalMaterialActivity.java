/*
 * Shows a column's share materials: posters with a cover picker, and copywriting texts. initView
 * reads the "uid" and "type" extras, wires both tabs and fetches everything with one GET in
 * initShareData. initShareData feeds the cover strip, the large poster and the copywriting list.
 * Tapping a cover loads it into the large poster, and a long press saves that poster to storage.
 * Text sharing starts in ShareCopyWriteAdapter, which calls postShareOrdinary. The share dialog
 * itself opens from the "share_ordinary" LiveEventBus observer registered in initView.
 */
package com.obmetec.view.find;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.ShareDialog;
import com.obmetec.view.find.adapter.ShareCopyWriteAdapter;
import com.obmetec.view.find.adapter.ShareCoverAdapter;
import com.obmetec.view.find.bean.ShareMaterial;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 专栏主页的分享素材：海报（type "1"，长按保存）和文案（type "0"，复制/分享）
 */
public class PersonalMaterialActivity extends BaseActivity {
    /**
     * Column owner id from the "uid" extra; it ends the share-data request path and is also built
     * into the shared link.
     */
    private String uid;
    private ShareCoverAdapter mCoverAdapter;
    private ImageView id_iv_poster_pm;
    private RecyclerView id_rv_copy_writing_pm;
    private View id_ll_poster_pm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_material;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        id_iv_poster_pm = findViewById(R.id.id_iv_poster_pm);
        id_ll_poster_pm = findViewById(R.id.id_ll_poster_pm);
        id_rv_copy_writing_pm = findViewById(R.id.id_rv_copy_writing_pm);
        id_rv_copy_writing_pm.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView covers = findViewById(R.id.id_rv_cover_pm);
        covers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; initShareData replaces its data with setNewData once the response arrives.
        mCoverAdapter = new ShareCoverAdapter(R.layout.item_share_cover_material, new ArrayList<>());
        covers.setAdapter(mCoverAdapter);
        // Passes the tapped position to the adapter's selection, redraws every row so the
        // highlight moves, then loads that cover's content URL into the large poster.
        mCoverAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCoverAdapter.clearSelection(position);
            mCoverAdapter.notifyDataSetChanged();
            Glide.with(this).load(mCoverAdapter.getData().get(position).getContent()).into(id_iv_poster_pm);
        });
        // Returning true consumes the long press, so no further long-click handling runs after the
        // save starts.
        id_iv_poster_pm.setOnLongClickListener(v -> {
            savePoster();
            return true;
        });
        findViewById(R.id.id_ib_back_pm).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.id_tv_tab_poster_pm).setOnClickListener(v -> showTab("1"));
        findViewById(R.id.id_tv_tab_text_pm).setOnClickListener(v -> showTab("0"));
        // A null or unknown "type" extra fails the "1" check in showTab, so the copywriting tab is
        // shown by default.
        showTab(getIntent().getStringExtra("type"));
        // Registered before any share can start and bound to this activity's lifecycle. It runs
        // when the key "share_ordinary" is posted, which postShareOrdinary's getAuthMember call is
        // given. The link embeds "user/1-" plus uid.
        LiveEventBus.get("share_ordinary").observe(this, o -> {
            UMWeb web = new UMWeb(AppUtils.getShareHomePage(this, "user/1-" + uid + "?group_id=", "&share="));
            web.setTitle(SharedPreferencesUtil.getMechanismsName(this));
            web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
            new ShareDialog(this, this, "default", web, SharedPreferencesUtil.getMechanismsName(this), SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
        });
        initShareData();
    }

    /**
     * Exactly one panel is visible at a time, and the active tab label gets the highlight colour
     * while the other gets the plain one.
     */
    private void showTab(String type) {
        boolean poster = "1".equals(type);
        id_ll_poster_pm.setVisibility(poster ? View.VISIBLE : View.GONE);
        id_rv_copy_writing_pm.setVisibility(poster ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.id_tv_tab_poster_pm)).setTextColor(getResources().getColor(poster ? R.color.yellowFF7A2E : R.color.color_333333));
        ((TextView) findViewById(R.id.id_tv_tab_text_pm)).setTextColor(getResources().getColor(poster ? R.color.color_333333 : R.color.yellowFF7A2E));
    }

    /** 文案分享（ShareCopyWriteAdapter 调用） */
    public void postShareOrdinary() {
        // Does not share directly. The key passed here must match the LiveEventBus key observed in
        // initView, because that observer builds and shows the dialog.
        AppUtils.getAuthMember(this, "share_ordinary");
    }

    private void savePoster() {
        // Read on the UI thread. Nothing is saved until Glide has put a BitmapDrawable into the
        // view; an empty view or other drawable types return silently.
        Drawable drawable = id_iv_poster_pm.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) return;
        // The bitmap is written on a worker thread and only the success toast is posted back with
        // runOnUiThread; a failed save shows nothing. The current millisecond in the file name
        // gives each save a new name.
        new Thread(() -> {
            if (AppUtils.saveBitmap(this, ((BitmapDrawable) drawable).getBitmap(), "poster" + System.currentTimeMillis() + ".png")) {
                runOnUiThread(() -> ToastUtil.showCustomToast(this, "保存成功", getResources().getColor(R.color.toast_color_correct)));
            }
        }).start();
    }

    private void initShareData() {
        Map<String, Object> map = new HashMap<>();
        // The same empty map is passed as both builder parameters and request parameters, so the
        // request carries only the uid in its path.
        new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/column/share-data/" + uid, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  专栏分享素材---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("--  专栏分享素材---onNext" + result);
                            // A response without a "data" object leaves the cover strip empty and
                            // the copywriting list without an adapter.
                            JSONObject data = new JSONObject(result).optJSONObject("data");
                            if (data == null) return;
                            // Posters are parsed and shown before copywriting is parsed. If the
                            // copywriting array throws, the covers are already on screen while the
                            // text list stays empty. The first poster is preloaded only when the
                            // list is non-empty, which avoids an index error.
                            List<ShareMaterial> posters = parse(data.optJSONArray("poster"));
                            mCoverAdapter.setNewData(posters);
                            if (!posters.isEmpty()) Glide.with(PersonalMaterialActivity.this).load(posters.get(0).getContent()).into(id_iv_poster_pm);
                            id_rv_copy_writing_pm.setAdapter(new ShareCopyWriteAdapter(PersonalMaterialActivity.this, parse(data.optJSONArray("copywriting"))));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A null array yields an empty list. Each element needs string fields id, uid, type and
     * content, because getString throws on a missing key and the exception aborts the whole parse.
     */
    private static List<ShareMaterial> parse(JSONArray array) throws JSONException {
        List<ShareMaterial> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject job = array.getJSONObject(i);
            ShareMaterial material = new ShareMaterial();
            material.setId(job.getString("id"));
            material.setUid(job.getString("uid"));
            material.setType(job.getString("type"));
            material.setContent(job.getString("content"));
            list.add(material);
        }
        return list;
    }
}
