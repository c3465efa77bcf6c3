/*
 * Runs a global search screen. On start it loads the saved query history from shared preferences,
 * a JSON array of strings kept oldest first, and lays out the newest twelve as tappable chips.
 * Pressing search, or tapping a chip, sets the shared title field, records the query in history
 * when it is new, saves the list back as JSON and then requests grouped results from the server.
 * Each result group is inflated into its own section with a list and, for large groups, a link to
 * MoreSearchActivity. A confirm popup clears the stored history and the chips.
 */
package com.obmetec.view.find;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.view.find.adapter.SearchProduceAdapter;
import com.obmetec.view.find.bean.HomeSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：搜索
 */


public class GlobalSearchActivity extends BaseActivity implements View.OnClickListener {

    //返回
    @BindView(R.id.ib_back_ags)
    ImageButton ib_back_ags;

    //输入框
    @BindView(R.id.id_et_input_produce)
    EditText id_et_input_produce;

    //搜索
    @BindView(R.id.id_tv_search_text)
    TextView id_tv_search_text;

    //文字
    @BindView(R.id.id_tv_search_tip)
    TextView id_tv_search_tip;

    //搜索历史删除按钮
    @BindView(R.id.id_iv_delete_history)
    ImageView id_iv_delete_history;

    //搜索结果
    @BindView(R.id.id_ll_search_result)
    LinearLayout id_ll_search_result;

    //无结果
    @BindView(R.id.id_fl_search_no_data)
    FrameLayout id_fl_search_no_data;

    //搜索历史内容
    @BindView(R.id.id_ll_history_content)
    LinearLayout id_ll_history_content;

    //搜索历史
    @BindView(R.id.id_fl_search_history)
    FlowLayout id_fl_search_history;

    //清空搜索记录
    private PopupWindow clearHistory;

    /**
     * Current query, set by the search button or a history chip and sent URL-encoded by
     * initHomeSearchAll. The check-more listener reads this field when it is tapped, so the link
     * uses whatever query was set last.
     */
    private String title="";

    /**
     * In-memory history, oldest first, parsed from preferences and saved back as a Gson JSON
     * array; an exact string comparison keeps duplicates out before each add.
     */
    private List<String> historyData=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_global_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        initListener();
        // The stored text is the JSON array that the search and chip handlers write with Gson, or
        // whatever the clear popup left.
        String searchHistory = SharedPreferencesUtil.getSearchHistory(this);
        initSearchHistory(searchHistory);

    }

    /**
     * Parses the stored JSON array into historyData and builds one chip per entry. If the text is
     * not a valid JSON array, the JSONException is caught and no chips are added. An empty array
     * leaves the history section's visibility as it was.
     */
    private void initSearchHistory(String history) {
        try {
            JSONArray jsonArray=new JSONArray(history);
            if(jsonArray.length()>0){
                id_ll_history_content.setVisibility(View.VISIBLE);
                for(int i=0;i<jsonArray.length();i++){
                    String string = jsonArray.optString(i);
                    historyData.add(string);
                }
                //只保留最近的12条
                if(historyData.size()>12){
                    // Entries are appended at the end, so the tail holds the newest. With 15
                    // stored, subList(3, 15) keeps indices 3 to 14. The trimmed list is only
                    // written back on the next save.
                    historyData=historyData.subList(historyData.size()-12,historyData.size());
                }
                // Walks backwards so the newest query becomes the first chip. The text is trimmed
                // for display only; the stored value keeps its spaces.
                for (int i = historyData.size()-1; i >= 0 ; i--) {
                    TextView textView= (TextView) LayoutInflater.from(this).inflate(R.layout.history_search_text_view,id_fl_search_history,false);
                          textView.setText(historyData.get(i).trim());
                    // The index is copied into a final local for the listener. It points into the
                    // trimmed list as it stood when the chips were built, and later adds only
                    // append after it.
                    int finalI = i;
                    textView.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View view) {
                                  title=historyData.get(finalI);
                                  // The tapped text came from historyData, so the count is at
                                  // least one and nothing is added. The list is still saved, which
                                  // persists the twelve-entry trim.
                                  int count=0;
                                  for(int i=0;i<historyData.size();i++){
                                      if(historyData.get(i).equals(title)){
                                          count++;
                                      }
                                  }
                                  if(count==0){
                                      historyData.add(title);
                                  }
                                  SharedPreferencesUtil.setSearchHistory(GlobalSearchActivity.this,new Gson().toJson(historyData));
                                  // The query is put in the input box so that a later search
                                  // button press sends the same text.
                                  id_et_input_produce.setText(title);
                                  initHomeSearchAll();
                              }
                          });
                    id_fl_search_history.addView(textView);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The activity handles all three clicks itself, and onClick tells them apart by view id.
     */
    private void initListener() {
        ib_back_ags.setOnClickListener(this);
        id_tv_search_text.setOnClickListener(this);
        id_iv_delete_history.setOnClickListener(this);
    }


    /**
     * Sends a GET for grouped search results, with the current title URL-encoded into the query
     * string; the parameters map stays empty. On code 200 the history section is hidden and the
     * result area is rebuilt. Any other code leaves the screen unchanged, and network errors are
     * only logged.
     */
    private void initHomeSearchAll() {
        HashMap<String, String> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .build();
        novate.get("/api/api/home/search/all?title="+Uri.encode(title), parameters, new MyBaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {
                LogUtils.e("--搜索全部---onError"+throwable);
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                String string;
                try {
                    string = new String(responseBody.bytes());
                    LogUtils.e("--搜索全部---onNext" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    if (code==200) {
                        id_ll_history_content.setVisibility(View.GONE);
                        JSONArray optJSONArray = jsonObject.optJSONArray("data");
                        if(optJSONArray!=null&&optJSONArray.length()>0){
                        // Old sections are removed first, so each search replaces the results
                        // rather than adding to them. A missing key in any group or item throws a
                        // JSONException, which is caught below and leaves the cleared area visible
                        // but empty.
                        id_ll_search_result.removeAllViews();
                        id_ll_search_result.setVisibility(View.VISIBLE);
                        id_fl_search_no_data.setVisibility(View.GONE);
                            // Every group and its items are parsed before any view is inflated, so
                            // a parse failure adds no partial sections.
                            List<HomeSearch>listHomeSearch=new ArrayList<>();
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                HomeSearch homeSearchBean=new HomeSearch();
                                JSONObject homeSearch = optJSONArray.optJSONObject(i);
                                String type = homeSearch.getString("type");
                                homeSearchBean.setType(type);
                                String name = homeSearch.getString("name");
                                homeSearchBean.setName(name);
                                String total = homeSearch.getString("total");
                                homeSearchBean.setTotal(total);
                                // A group whose data array is absent or empty keeps its data unset
                                // but still gets a section.
                                JSONArray searchData = homeSearch.optJSONArray("data");
                                if(searchData!=null&&searchData.length()>0){
                                    List<HomeSearch>homeSearchData=new ArrayList<>();
                                    for (int j = 0; j < searchData.length(); j++) {
                                        HomeSearch homeSearchItem=new HomeSearch();
                                        JSONObject homeSearch1 = searchData.optJSONObject(j);
                                        String fid = homeSearch1.getString("fid");
                                        homeSearchItem.setFid(fid);
                                        String img = homeSearch1.getString("img");
                                        homeSearchItem.setImg(img);
                                        String author = homeSearch1.getString("author");
                                        homeSearchItem.setAuthor(author);
                                        String price = homeSearch1.getString("price");
                                        homeSearchItem.setPrice(price);
                                        String dataId = homeSearch1.getString("id");
                                        homeSearchItem.setId(dataId);
                                        String dataType = homeSearch1.getString("type");
                                        homeSearchItem.setData_type(dataType);
                                        String searchTitle = homeSearch1.getString("title");
                                        homeSearchItem.setTitle(searchTitle);
                                        String desc = homeSearch1.getString("desc");
                                        homeSearchItem.setDesc(desc);
                                        homeSearchData.add(homeSearchItem);
                                    }
                                    homeSearchBean.setData(homeSearchData);
                                }
                                listHomeSearch.add(homeSearchBean);
                            }
                            for (int i = 0; i < listHomeSearch.size(); i++) {
                                View rootView = getLayoutInflater().inflate(R.layout.item_search_produce_list, null);
                                TextView id_tv_produce_title = rootView.findViewById(R.id.id_tv_produce_title);
                                TextView id_tv_check_more = rootView.findViewById(R.id.id_tv_check_more);
                                String name = listHomeSearch.get(i).getName();
                                String total = listHomeSearch.get(i).getTotal();
                                // Check more appears only when the group's total is above five. A
                                // total of "8" shows it, while "5" or an empty total hides it.
                                if(!TextUtils.isEmpty(total)){
                                    if(Integer.parseInt(total)>5){
                                        id_tv_check_more.setVisibility(View.VISIBLE);
                                    }else {
                                        id_tv_check_more.setVisibility(View.GONE);
                                    }
                                }else {
                                    id_tv_check_more.setVisibility(View.GONE);
                                }
                                id_tv_produce_title.setText(name);
                                // type and name are locals captured by the check-more listener,
                                // while title is read from the field at click time.
                                String type = listHomeSearch.get(i).getType();
                                RecyclerView id_rv_search_produce = rootView.findViewById(R.id.id_rv_search_produce);
                                id_rv_search_produce.setLayoutManager(new LinearLayoutManager(GlobalSearchActivity.this));
                                List<HomeSearch> data = listHomeSearch.get(i).getData();
                                SearchProduceAdapter searchProduceAdapter=new SearchProduceAdapter(GlobalSearchActivity.this,data);
                                id_rv_search_produce.setAdapter(searchProduceAdapter);
                                id_tv_check_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //查看更多
                                        Intent intent=new Intent(GlobalSearchActivity.this,MoreSearchActivity.class);
                                        intent.putExtra("type",type);
                                        intent.putExtra("title",title);
                                        intent.putExtra("name",name);
                                        startActivity(intent);
                                    }
                                });
                                id_ll_search_result.addView(rootView);
                            }

                        }else {
                            // A 200 response whose data array is absent or empty shows the no-data
                            // panel instead of results.
                            id_ll_search_result.setVisibility(View.GONE);
                            id_fl_search_no_data.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_ags:
                onBackPressed();
                break;
            case R.id.id_tv_search_text:
                // The raw, untrimmed text becomes both the query and the history entry. Blank
                // input skips only the history update; the request is still sent.
                title= id_et_input_produce.getText().toString();
                if(!TextUtils.isEmpty(title.trim())){
                    // Both branches add the query only when no entry equals it exactly, so "abc"
                    // and "abc " are stored separately.
                    if(historyData.size()>0){
                        int count=0;
                        for(int i=0;i<historyData.size();i++){
                            if(historyData.get(i).equals(title)){
                                count++;
                            }
                        }
                        if(count==0){
                            historyData.add(title);
                        }
                    }else {
                        historyData.add(title);
                    }

                    SharedPreferencesUtil.setSearchHistory(this,new Gson().toJson(historyData));
                }
                initHomeSearchAll();
                break;
            case R.id.id_iv_delete_history:
                clearSearchHistory();
                break;
        }
    }

    /**
     * Builds a new full-screen, focusable popup on each tap, with confirm and cancel buttons.
     * Confirm writes an empty string as the stored history, empties historyData and removes every
     * chip. Both buttons act only while the popup is showing, and then dismiss it.
     */
    private void clearSearchHistory() {
        View view = getLayoutInflater().inflate(R.layout.pop_clear_search_history, null);
        TextView id_tv_search_cancel = view.findViewById(R.id.id_tv_search_cancel);
        TextView id_tv_search_sure = view.findViewById(R.id.id_tv_search_sure);
        id_tv_search_sure.setOnClickListener(view1 -> {
            if (clearHistory != null) {
                if (clearHistory.isShowing()) {
                    SharedPreferencesUtil.setSearchHistory(this,"");
                    historyData.clear();
                    id_fl_search_history.removeAllViews();
                    clearHistory.dismiss();
                }
            }
        });
        id_tv_search_cancel.setOnClickListener(view12 -> {
            if (clearHistory != null) {
                if (clearHistory.isShowing()) {
                    clearHistory.dismiss();
                }
            }
        });
        clearHistory = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT, true);
        clearHistory.setAnimationStyle(R.style.ActionSheetDialogStyle);
        ColorDrawable dw = new ColorDrawable(0x32000000);
        clearHistory.setBackgroundDrawable(dw);
        clearHistory.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
