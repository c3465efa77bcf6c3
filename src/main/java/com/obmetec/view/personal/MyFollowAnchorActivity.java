/*
 * Shows a paged list of anchors the signed-in user follows, with a header showing the total, and
 * lets the user unfollow the selected anchor. initView builds the adapter, header and refresh
 * callbacks, then posts an initial load. Pull-to-refresh and load-more both set page and isRefresh
 * before calling initAnchorFollow, whose response handler either replaces or appends adapter items
 * depending on isRefresh. countPage, taken from the server's last_page, decides whether load-more
 * asks for another page. okPromptDialog asks for confirmation and calls initFollowStatus, which
 * posts the new follow status for mSelectFollowDataInfo and updates that item in place.
 */
package com.obmetec.view.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.util.view.ActionSheetDialog;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.MyFollowAnchorAdapter;
import com.obmetec.view.personal.bean.MyFollowAnchor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowAnchorActivity extends BaseActivity {

    @BindView(R.id.id_rrl_follow_anchor)
    RefreshRecyclerView                                           id_rrl_follow_anchor;

    @BindView(R.id.ib_back_fa)
    ImageButton                                                   ib_back_fa;

    /**
     * Not bound by ButterKnife; it lives in the list header inflated in initConfigure, so it is
     * only valid after initView has run.
     */
    private TextView                                              id_tv_my_follow_num;
    @BindView(R.id.id_utils_blank_page)
    View                                                          id_utils_blank_page;

    /**
     * True when the next response should replace the list (first load or pull-to-refresh), false
     * when it should be appended for load-more.
     */
    private boolean                                               isRefresh;

    private MyFollowAnchorAdapter                                 myFollowAnchorAdapter;

    /**
     * One-based page number placed in the list request's query string.
     */
    private int                                                   page       = 1;

    /**
     * Page size; also used to work out the next page from the number of items already loaded.
     */
    private int                                                   limit      = 20;

    /**
     * Last page number reported by the server; it stays zero until the first successful response,
     * so load-more shows no more until then.
     */
    private int                                                   countPage;

    /**
     * Anchor that initFollowStatus acts on; it must be assigned before the follow request can be
     * sent.
     */
    public MyFollowAnchor                      mSelectFollowDataInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_follow_anchor;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initConfigure();
    }

    private void initConfigure() {
        // Inflated without a parent, so the header is attached only through the adapter.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_my_follow_top, null);
        id_tv_my_follow_num = headView.findViewById(R.id.id_tv_my_follow_num);
        id_tv_my_follow_num.setVisibility(View.VISIBLE);

        myFollowAnchorAdapter = new MyFollowAnchorAdapter(this);
        myFollowAnchorAdapter.setHeader(headView);
        id_rrl_follow_anchor.setAdapter(myFollowAnchorAdapter);
        id_rrl_follow_anchor.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrl_follow_anchor.setLayoutManager(new LinearLayoutManager(this));
        id_rrl_follow_anchor.setRefreshAction(() -> {
                             isRefresh = true;
                             page = 1;
                             initHttpData();
                         });
        // Load-more fetches another page only while countPage is greater than page; otherwise it
        // shows the no-more footer.
        id_rrl_follow_anchor.setLoadMoreAction(() -> {
                             if (countPage > page) {
                                 if (myFollowAnchorAdapter != null) {
                                     // The next page comes from the items already in the adapter
                                     // rather than from incrementing page. With 40 items and limit
                                     // 20, page becomes 40 / 20 + 1 = 3. Because of integer
                                     // division, a partial last page such as 45 items also yields
                                     // 3.
                                     page = myFollowAnchorAdapter.getItemCount() / limit + 1;
                                     isRefresh = false;
                                     initHttpData();
                                 }
                             } else {
                                 id_rrl_follow_anchor.showNoMore();
                             }
                         });
        // Posted to the view so the spinner and the first load start after the list is attached.
        id_rrl_follow_anchor.post(() -> {
                             id_rrl_follow_anchor.showSwipeRefresh();
                             isRefresh = true;
                             page = 1;
                             initHttpData();
                         });

    }

    private void initHttpData() {
        initAnchorFollow();
    }

    private void initAnchorFollow() {
        // Without a network connection no request is made; only the spinner is stopped.
        if(!NetStatusUtil.getStatus(this)){
            if(id_rrl_follow_anchor!=null){
                id_rrl_follow_anchor.dismissSwipeRefresh();
            }
            return;
        }

        // The map stays empty; paging is passed in the URL instead.
        Map<String, Object> httpParams = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(httpParams)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();

        String path = "/api/api/live/anchor/follow/list?page="+page+"&limit="+limit;
        novate.get(path, httpParams, new BaseSubscriber<ResponseBody>(this) {
            
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  我关注的主播列表---onError" + e);
                if (id_rrl_follow_anchor != null) {
                    id_rrl_follow_anchor.dismissSwipeRefresh();
                }
                ToastUtil.showCustomToast(MyFollowAnchorActivity.this, "加载失败", getResources().getColor(R.color.toast_color_error));
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                
                try {
                    String content = new String(responseBody.bytes());
                    LogUtils.e("--  我关注的主播列表---onNext" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        List<MyFollowAnchor> myFollowAnchorList = new ArrayList<MyFollowAnchor>();
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // countPage and the header count are updated on every 200 response, so a
                        // refresh picks up changes in the follow total.
                        countPage = dataObject.getInt("last_page");
                        int total = dataObject.getInt("total");
                        id_tv_my_follow_num.setText("我关注的  "+total);
                        JSONArray jsonArray = dataObject.getJSONArray("data");
                        if (jsonArray.length()>0){

                            id_utils_blank_page.setVisibility(View.GONE);
                            id_rrl_follow_anchor.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject myFollowObject = jsonArray.getJSONObject(i);
                                MyFollowAnchor myFollowAnchor = new MyFollowAnchor();
                                myFollowAnchor.setId(myFollowObject.getString("id"));
                                myFollowAnchor.setFid(myFollowObject.getString("fid"));
                                myFollowAnchor.setNickname(myFollowObject.getString("nickname"));
                                myFollowAnchor.setAvatar(myFollowObject.getString("avatar"));
                                myFollowAnchor.setSign(myFollowObject.getString("sign"));
                                myFollowAnchor.setAnchor_home_id(myFollowObject.getString("anchor"));
                                // Every item in this list is already followed, so is_follow is set
                                // true without reading it from the response.
                                myFollowAnchor.setIs_follow(true);
                                myFollowAnchorList.add(myFollowAnchor);
                            }
                            
                            // A refresh clears the old rows before adding and stops the spinner; a
                            // load-more page is only appended.
                            if (isRefresh) {
                                myFollowAnchorAdapter.clear();
                                // 添加要处理的数据
                                myFollowAnchorAdapter.addAll(myFollowAnchorList);
                                id_rrl_follow_anchor.dismissSwipeRefresh();
                            } else {
                                myFollowAnchorAdapter.addAll(myFollowAnchorList);
                            }

                            
                        }else {
                            // An empty page, including an empty later page, hides the count,
                            // clears every loaded row and shows the blank page.
                            id_tv_my_follow_num.setVisibility(View.GONE);
                            myFollowAnchorAdapter.clear();
                            id_rrl_follow_anchor.noMore();
                            id_rrl_follow_anchor.dismissSwipeRefresh();
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Any code other than 200 is handled the same way as an empty list.
                        id_tv_my_follow_num.setVisibility(View.GONE);
                        myFollowAnchorAdapter.clear();
                        id_rrl_follow_anchor.noMore();
                        id_rrl_follow_anchor.dismissSwipeRefresh();
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 返回
     */
    @OnClick(R.id.ib_back_fa)
    public void initOnBack(){
        onBackPressed();
    }

    public void okPromptDialog() {
        // The first sheet item is a grey prompt whose click does nothing; only the red confirm
        // item sends the unfollow.
        new ActionSheetDialog(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("确定要取消关注吗", ActionSheetDialog.SheetItemColor.Grey, 13,
                        which -> {

                        })
                .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, 20,
                        which -> {
                            initFollowStatus(0);
                        }).show();
    }

    /**
     * 0取消关注 1关注
     * @param status
     */
    public void initFollowStatus(int status) {

        // When VerificationUtils.isNotLoggedIn returns true, the one-key login flow starts and no
        // request is sent.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, getClass().getSimpleName());
        } else {
            // Nothing is sent when no anchor is selected.
            if (mSelectFollowDataInfo == null) {
                return;
            }
            Map<String, Object> httpParams = new HashMap<>();
            Novate novate = new Novate.Builder(this)
                    .addParameters(httpParams)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();

            // fid identifies the anchor; status is sent as a string, "0" or "1".
            httpParams.put("fid",mSelectFollowDataInfo.getFid());
            httpParams.put("status",status+"");

            String path = "/api/api/live/anchor/follow";
            novate.post(path, httpParams,new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError (com.tamic.novate.Throwable e) {
                    LogUtils.e("--  关注主播---onError"+e);

                }
                @Override
                public void onNext (ResponseBody responseBody) {
                    try {
                        String content = new String(responseBody.bytes());
                        LogUtils.e("--  关注主播---onNext"+content);
                        JSONObject jsonObject = new JSONObject(content);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        // On success the selected item's follow flag is changed in place and the
                        // adapter is redrawn, so the row stays in the list and shows the new state
                        // rather than being removed.
                        if (code == 200) {
                            if (status==0){
                                mSelectFollowDataInfo.setIs_follow(false);
                                ToastUtil.showCustomToast(MyFollowAnchorActivity.this, "取消成功",getResources().getColor(R.color.toast_color_correct));
                            }else {
                                mSelectFollowDataInfo.setIs_follow(true);
                                ToastUtil.showCustomToast(MyFollowAnchorActivity.this, "关注成功",getResources().getColor(R.color.toast_color_correct));
                            }
                            myFollowAnchorAdapter.notifyDataSetChanged();
                        } else {
                            // For any code other than 200, the server's msg text is shown to the
                            // user.
                            ToastUtil.showCustomToast(MyFollowAnchorActivity.this, msg,getResources().getColor(R.color.toast_color_correct));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                }

            });
        }
    }
}
