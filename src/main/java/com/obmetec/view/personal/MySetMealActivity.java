/*
 * Shows a purchased package: a header with its cover, title, share button and included courses,
 * above a paged list of comments with pull-to-refresh and load-more. initView inflates the header,
 * reads the package id from the intent and requests the package details. It then calls
 * initConfigure, which makes the header the first row of the comment adapter and starts the first
 * comment load. The fields page, isRefresh and countPage are shared between the refresh and
 * load-more actions and the comment response handler, which uses isRefresh to choose between
 * replacing and appending. A scroll listener shows the scroll-to-top button once the header's
 * divider is no longer visible.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.RoundImageView;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.find.adapter.SetMealCoursesAdapter;
import com.obmetec.view.find.adapter.SetMealEvaluateAdapter;
import com.obmetec.view.find.bean.SetMealData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySetMealActivity extends BaseActivity {
    @BindView(R.id.id_rrv_meal_detail_evaluate)
    RefreshRecyclerView id_rrv_meal_detail_evaluate;
    @BindView(R.id.view_load_progress)
    View view_load_progress;
    /**
     * The package id from the intent extra "id", appended to the path of both the details request
     * and the comment request.
     */
    private String mId;
    /**
     * The 1-based comment page the next request asks for; refresh sets it to 1 and load more
     * derives it from the adapter's item count.
     */
    private int page = 1;
    private TextView id_tv_set_meal_title,id_tv_meal_courses_text,id_tv_meal_evaluate_text,id_tv_share_material;
    private RecyclerView id_rv_set_meal_content;
    private View id_tv_set_meal_line;
    private RoundImageView id_riv_set_meal_cover;
    @BindView(R.id.id_iv_set_meal_scroll_top)
    ImageView id_iv_set_meal_scroll_top;
    /**
     * The header view, inflated without a parent; its child views are looked up once in initView
     * and filled later by the details response.
     */
    private View mSetMealTop;
    /**
     * The last_page value from the latest comment response; until one arrives it is 0, so load
     * more shows "no more" instead of requesting.
     */
    private int countPage;
    private SetMealEvaluateAdapter mAdapter;
    //是否是刷新
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.id_ib_back_mmc)
    public void initBack(){
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_set_meal;
    }

    @Override
    public void initView() {
        mSetMealTop = LayoutInflater.from(MySetMealActivity.this).inflate(R.layout.item_top_set_meal, null);
        id_riv_set_meal_cover = mSetMealTop.findViewById(R.id.id_riv_set_meal_cover);
        id_tv_set_meal_title = mSetMealTop.findViewById(R.id.id_tv_set_meal_title);
        id_rv_set_meal_content = mSetMealTop.findViewById(R.id.id_rv_set_meal_content);
        id_tv_meal_courses_text = mSetMealTop.findViewById(R.id.id_tv_meal_courses_text);
        id_tv_meal_evaluate_text = mSetMealTop.findViewById(R.id.id_tv_meal_evaluate_text);
        id_tv_set_meal_line = mSetMealTop.findViewById(R.id.id_tv_set_meal_line);
        id_tv_share_material = mSetMealTop.findViewById(R.id.id_tv_share_material);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(MySetMealActivity.this);
        //关键在此 设置布局管理器
        id_rv_set_meal_content.setLayoutManager(layoutManager0);
        Intent intent = getIntent();
        // mId must be read before either request is built, since both paths end with it.
        mId = intent.getStringExtra("id");
        initMySelfPackage();
        initConfigure();
        // The divider lives in the header, so while any part of it is on screen
        // getLocalVisibleRect returns true and the scroll-to-top button is hidden; once the header
        // has scrolled away the button appears.
        id_rrv_meal_detail_evaluate.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Rect scrollBounds = new Rect();
                // The rect is overwritten by getLocalVisibleRect on the next line; only that
                // call's boolean result decides the button's visibility.
                id_rrv_meal_detail_evaluate.mRecyclerView.getHitRect(scrollBounds);
                if (id_tv_set_meal_line.getLocalVisibleRect(scrollBounds)) {
                    id_iv_set_meal_scroll_top.setVisibility(View.GONE);
                }else{
                    id_iv_set_meal_scroll_top.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    @OnClick(R.id.id_iv_set_meal_scroll_top)
    public void onScrollTop(){
        // Position 0 is the header, so this returns to the package information.
        id_rrv_meal_detail_evaluate.mRecyclerView.scrollToPosition(0);
    }
    /**
     * 初始化数据
     */
    private void initConfigure() {
        mAdapter = new SetMealEvaluateAdapter(MySetMealActivity.this);
        // The header is attached before the adapter is set on the list, so the package information
        // always sits above the comments.
        mAdapter.setHeader(mSetMealTop);
        id_rrv_meal_detail_evaluate.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        //创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(MySetMealActivity.this);
        //关键在此 设置布局管理器
        id_rrv_meal_detail_evaluate.setLayoutManager(layoutManager);
        //setAdapter
        id_rrv_meal_detail_evaluate.setAdapter(mAdapter);
        //设置下拉刷新事件
        id_rrv_meal_detail_evaluate.setRefreshAction(() -> {
            isRefresh = true;
            //获取首页数据
            page = 1;
            initHttpData();
        });
        //设置上拉加载更多事件
        id_rrv_meal_detail_evaluate.setLoadMoreAction(() -> {
            // Load more proceeds only while pages remain: with last_page 3 and page 2 it requests
            // again, and with page 3 it shows "no more".
            if (countPage > page){
                if (mAdapter != null){
                    int itemCount = mAdapter.getItemCount();
                    //判断是第几页
                    page = itemCount/10+1;
                    isRefresh  = false;
                    initHttpData();
                }
            }else {
                id_rrv_meal_detail_evaluate.showNoMore();
            }
        });

        //一开始进入列表时自动刷新
        id_rrv_meal_detail_evaluate.post(() -> {
            id_rrv_meal_detail_evaluate.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }
    //我的套餐详情
    private void initMySelfPackage(){
        // Without a network a toast is shown and no request is made; the load-progress view is not
        // hidden here.
        if(!NetStatusUtil.getStatus(MySetMealActivity.this)){
            ToastUtil.showCustomToast(MySetMealActivity.this,R.string.net_focus_err,getResources().getColor(R.color.toast_color_error));
            return;
        }
        Map<String,Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(MySetMealActivity.this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(MySetMealActivity.this))
                .build();
        // The package id is part of the path, and the empty map adds no query parameters.
        novate.get("/api/api/product/package/myself/"+mId,
                parameters, new BaseSubscriber<ResponseBody>(MySetMealActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {

                        LogUtils.e("--  我的购买套餐---onError"+e);
                        // Hides the progress view on failure so it does not stay over the screen.
                        view_load_progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("--  我的购买套餐---onNext"+json);
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A missing or empty data object leaves the header blank, but the
                            // progress view is still hidden after this block.
                            if (data != null && data.length() > 0){
                                // title, cover and is_share are required; if any is missing the
                                // JSONException skips the rest, including hiding the progress
                                // view.
                                String title = data.getString("title");
                                String cover = data.getString("cover");
                                id_tv_set_meal_title.setText(title);
                                Glide.with(MySetMealActivity.this).load(cover)
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                                        .into(id_riv_set_meal_cover);
                                String is_share = data.getString("is_share");
                                // Only the string "1" shows the share button; any other value
                                // hides it.
                                if (is_share.equals("1")){
                                    id_tv_share_material.setVisibility(View.VISIBLE);
                                }else{
                                    id_tv_share_material.setVisibility(View.GONE);
                                }
                                JSONObject jsonObject2 = data.optJSONObject("ads_info");
                                // The course list sits in an ads_info array inside an ads_info
                                // object; if either level is missing or the array is empty, the
                                // courses label is hidden.
                                JSONArray jsonArr = jsonObject2 != null ? jsonObject2.optJSONArray("ads_info") : null;
                                if (jsonArr != null &&jsonArr.length() >0){
                                    id_tv_meal_courses_text.setVisibility(View.VISIBLE);
                                    List<SetMealData> dataList = new ArrayList<>();
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject jsonObjectData = jsonArr.optJSONObject(i);
                                        SetMealData setMealData = new SetMealData();
                                        setMealData.setPrefix_name(jsonObjectData.getString("prefix_name"));
                                        setMealData.setPrice(jsonObjectData.getString("price"));
                                        setMealData.setCover(jsonObjectData.getString("cover"));
                                        setMealData.setType(jsonObjectData.getString("type"));
                                        setMealData.setGoods_id(jsonObjectData.getString("goods_id"));
                                        setMealData.setIs_use(jsonObjectData.getString("is_use"));
                                        // name and nickname are optional: org.json's optString
                                        // gives an empty string when they are absent, while every
                                        // other field is required and aborts the whole list.
                                        setMealData.setSign(jsonObjectData.optString("name"));
                                        setMealData.setNickname(jsonObjectData.optString("nickname"));
                                        setMealData.setRed_word(jsonObjectData.getString("red_word"));
                                        dataList.add(setMealData);
                                    }
                                    // This courses adapter is a local variable, separate from the
                                    // comment adapter field, and belongs to the header's inner
                                    // list.
                                    SetMealCoursesAdapter mAdapter = new SetMealCoursesAdapter(MySetMealActivity.this,dataList);
                                    id_rv_set_meal_content.setAdapter(mAdapter);
                                }else{
                                    id_tv_meal_courses_text.setVisibility(View.GONE);
                                }
                            }
                            view_load_progress.setVisibility(View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void initHttpData(){
        // Without a network the comment request is skipped with no message.
        if(!NetStatusUtil.getStatus(MySetMealActivity.this)){
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(MySetMealActivity.this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(MySetMealActivity.this))
                .addLog(false)
                .build();
        // page and limit go in the query string; the limit of 10 matches the divisor used to work
        // out the next page in the load-more action.
        novate.get("/api/api/product/package/comment/index/"+mId+"?page="+page+"&limit=10",
                parameters, new BaseSubscriber<ResponseBody>(MySetMealActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "onError套餐评论列表－－－");
                        // Hides the refresh spinner after a failed request; the existing comments
                        // stay in place.
                        id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "onNext套餐评论列表－－－" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            List<SetMealData> mAdapterList = new ArrayList<>();
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            // Updated on every response, refresh or load more, so the load-more
                            // check always uses the latest page count.
                            countPage = jsonObjectData.getInt("last_page");
                            JSONArray jsonArr = jsonObjectData.optJSONArray("data");
                            if (jsonArr != null && jsonArr.length() > 0){
                                id_tv_meal_evaluate_text.setVisibility(View.VISIBLE);
                                id_rrv_meal_detail_evaluate.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArr.length(); i++) {
                                    JSONObject json1 = jsonArr.getJSONObject(i);
                                    SetMealData setMealData = new SetMealData();
                                    setMealData.setContent(json1.getString("content"));
                                    setMealData.setNickname(json1.getString("nickname"));
                                    setMealData.setAvatar(json1.getString("avatar"));
                                    setMealData.setCreated_at(json1.getString("created_time"));
                                    mAdapterList.add(setMealData);
                                }
                                // A refresh replaces all comments and closes the spinner; load
                                // more only appends the new page.
                                if (isRefresh){
                                    mAdapter.clear();
                                    mAdapter.addAll(mAdapterList);
                                    id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                                }else{
                                    mAdapter.addAll(mAdapterList);
                                }
                            }else {
                                    // An empty page, from refresh or load more alike, clears the
                                    // comments already shown, marks the end of the list and hides
                                    // the comments label.
                                    mAdapter.clear();
                                    id_rrv_meal_detail_evaluate.noMore();
                                    id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                                    id_tv_meal_evaluate_text.setVisibility(View.GONE);
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
