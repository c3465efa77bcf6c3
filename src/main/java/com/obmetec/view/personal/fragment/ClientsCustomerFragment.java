/*
 * Shows the agent's customers as a paged list with pull-to-refresh and load-more, filtered by one
 * help status and any number of customer tags. Tapping a filter chip only changes mHelperStatus or
 * mTagIds; the list reloads from page 1 when the panel is confirmed. Every page request sends both
 * filters, and its answer either replaces the adapter's rows (refresh) or is appended to them
 * (load-more). In batch mode, customers not yet helped can be picked into the shared
 * AppUtils.agentHelpUsersUid list, which this fragment replaces and fills. The host
 * MyClientsActivity is told to show or hide its shadow and batch controls.
 */
package com.obmetec.view.personal.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.base.BaseFragment;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.FlowLayout;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.view.personal.CustomerSearchActivity;
import com.obmetec.view.personal.MyClientsActivity;
import com.obmetec.view.personal.adapter.CustomerSearchAdapter;
import com.obmetec.view.personal.bean.GoldConsultantHelpList;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的客户--客户：绑定在我名下的客户，可按求助状态和客户标签筛选，可批量选择未求助的客户向金牌顾问求助
 */
public class ClientsCustomerFragment extends BaseFragment {

    /**
     * COLOR_ON marks a chosen chip, or a filter title that has a choice; COLOR_OFF is every chip's
     * resting colour.
     */
    private static final int COLOR_ON = Color.parseColor("#FF7A2E");
    private static final int COLOR_OFF = Color.parseColor("#666666");

    private RefreshRecyclerView id_rrv_customer_ccf;
    private View id_utils_blank_page, id_ll_screen_ccf;
    private TextView id_tv_batch_help_ccf;
    private FlowLayout id_fl_ot_ccf, id_fl_ts_ccf;
    private CustomerSearchAdapter mAdapter;
    /**
     * The last page asked for, starting at 1; a failed or offline load-more steps it back.
     */
    private int page = 1;
    /**
     * last_page from the latest answer, which stays 0 until one arrives.
     */
    private int countPage;
    /**
     * True makes the next answer replace the rows, and false makes it append; it also decides
     * whether a failure gives the page back.
     */
    private boolean isRefresh;
    /**
     * In batch mode a row tap selects or drops an unhelped customer; the choice is kept in
     * AppUtils.agentHelpUsersUid, which the host's 求助 button reads.
     */
    private boolean isBatch;
    /**
     * Filters: "" all, "0" not yet helped, "1" helped; tag ids are sent comma separated.
     */
    private String mHelperStatus = "";
    /**
     * Tag ids in tap order, each present at most once, because a second tap removes it.
     */
    private final List<String> mTagIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clients_customer;
    }

    @Override
    protected void initView(View view) {
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        id_ll_screen_ccf = view.findViewById(R.id.id_ll_screen_ccf);
        id_tv_batch_help_ccf = view.findViewById(R.id.id_tv_batch_help_ccf);
        id_fl_ot_ccf = view.findViewById(R.id.id_fl_ot_ccf);
        id_fl_ts_ccf = view.findViewById(R.id.id_fl_ts_ccf);
        id_rrv_customer_ccf = view.findViewById(R.id.id_rrv_list_pl);
        // Extends the shared customer adapter only for batch selection: it adds tap handling per
        // holder and a background colour per bound row.
        mAdapter = new CustomerSearchAdapter(getActivity()) {
            @Override
            public BaseViewHolder<GoldConsultantHelpList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder<GoldConsultantHelpList> holder = super.onCreateBaseViewHolder(parent, viewType);
                // The position is read at tap time because the holder may since have been rebound
                // to another row.
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    // getAdapterPosition is negative once the row has left the adapter; outside
                    // batch mode, taps do nothing here.
                    if (!isBatch || position < 0 || position >= getData().size()) return;
                    GoldConsultantHelpList customer = getData().get(position);
                    // Customers already helped (is_helper not 0) cannot be picked.
                    if (customer.getIs_helper() != 0) return;
                    // remove returns false when the uid was not chosen, so one call both drops a
                    // chosen customer and decides to add an unchosen one.
                    if (!AppUtils.agentHelpUsersUid.remove(customer.getUid())) {
                        AppUtils.agentHelpUsersUid.add(customer.getUid());
                    }
                    // Rebinding only this row recolours it through onBindViewHolder below.
                    notifyItemChanged(position);
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder<GoldConsultantHelpList> holder, int position) {
                super.onBindViewHolder(holder, position);
                // Positions past the data list get no selection colour. Chosen rows turn #FFF2E8
                // and all others white, and outside batch mode every row is white.
                if (position < getData().size()) {
                    boolean selected = isBatch && AppUtils.agentHelpUsersUid.contains(getData().get(position).getUid());
                    holder.itemView.setBackgroundColor(selected ? Color.parseColor("#FFF2E8") : Color.WHITE);
                }
            }
        };
        // The same colour as COLOR_ON, fully opaque.
        id_rrv_customer_ccf.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_customer_ccf.setLayoutManager(new LinearLayoutManager(getActivity()));
        id_rrv_customer_ccf.setAdapter(mAdapter);
        id_rrv_customer_ccf.setRefreshAction(this::initRefresh);
        // Example: with last_page 3 and page 2, the next scroll fetches page 3; once page is 3, it
        // only shows the no-more footer. Before any answer, countPage is 0, so nothing more loads.
        id_rrv_customer_ccf.setLoadMoreAction(() -> {
            if (countPage > page) {
                page++;
                // Append mode, so the new page goes under the rows already shown.
                isRefresh = false;
                initCustomers();
            } else {
                id_rrv_customer_ccf.showNoMore();
            }
        });
        // Each toggle also empties the selection, so entering or leaving batch mode starts with
        // nothing chosen.
        id_tv_batch_help_ccf.setOnClickListener(v -> initBatchHelp(!isBatch));
        // Opens the filter panel when it is hidden and closes it when it is showing.
        view.findViewById(R.id.id_tv_screen_ccf).setOnClickListener(v -> showScreen(id_ll_screen_ccf.getVisibility() != View.VISIBLE));
        view.findViewById(R.id.id_tv_search_ccf).setOnClickListener(v -> startActivity(new Intent(getActivity(), CustomerSearchActivity.class)));
        // Reset clears the choices and chip colours only; the panel stays open, and the list
        // reloads only on confirm.
        view.findViewById(R.id.id_tv_reset_ccf).setOnClickListener(v -> initResetScreen(view));
        // Confirm closes the panel and reloads page 1 with the current filters, showing the
        // spinner at once.
        view.findViewById(R.id.id_tv_confirm_ccf).setOnClickListener(v -> {
            showScreen(false);
            id_rrv_customer_ccf.showSwipeRefresh();
            initRefresh();
        });
        // A chip's index becomes the is_helper value it selects, so this order must stay in step
        // with the status values listed on mHelperStatus.
        List<String> otList = Arrays.asList("未求助", "已求助");
        for (int i = 0; i < otList.size(); i++) {
            TextView chip = addChip(id_fl_ot_ccf, otList.get(i));
            // Each listener is handed the chip, its index, and the header views that show this
            // filter's title and value.
            chip.setOnClickListener(new CustomerOtTagClickListener(this, chip, otList, i, view.findViewById(R.id.id_tv_ot_title_ccf),
                    view.findViewById(R.id.id_ll_ot_head_ccf), view.findViewById(R.id.id_tv_ot_value_ccf), id_fl_ot_ccf));
        }
        // Tag chips come from the server and are added when that answer arrives; offline, the tag
        // row stays empty.
        initCustomerTags(view);
        // Posting waits until the list is attached, so the spinner can show during the first load.
        id_rrv_customer_ccf.post(() -> {
            id_rrv_customer_ccf.showSwipeRefresh();
            initRefresh();
        });
    }

    /**
     * The chip is inflated against the row for its layout params but added by hand; every chip
     * starts unselected.
     */
    private TextView addChip(FlowLayout flowLayout, String text) {
        TextView chip = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.gchl_label_tv_view, flowLayout, false);
        chip.setText(text);
        chip.setTextColor(COLOR_OFF);
        flowLayout.addView(chip);
        return chip;
    }

    /**
     * The host's shadow is toggled along with the panel only when the host is MyClientsActivity.
     */
    private void showScreen(boolean show) {
        id_ll_screen_ccf.setVisibility(show ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof MyClientsActivity) ((MyClientsActivity) getActivity()).showShadow(show);
    }

    /**
     * Replaces the shared selection list instead of clearing it, then redraws every row so the
     * selection colours match the new mode.
     */
    private void initBatchHelp(boolean batch) {
        isBatch = batch;
        AppUtils.agentHelpUsersUid = new ArrayList<>();
        id_tv_batch_help_ccf.setText(batch ? "取消批量" : "批量求助");
        if (getActivity() instanceof MyClientsActivity) ((MyClientsActivity) getActivity()).showBatchHelp(batch);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 全选 / 取消全选：只选还没求助过的客户
     */
    public void isSelectCheckBox(boolean isSelect) {
        AppUtils.agentHelpUsersUid = new ArrayList<>();
        if (isSelect) {
            for (GoldConsultantHelpList customer : mAdapter.getData()) {
                if (customer.getIs_helper() == 0) AppUtils.agentHelpUsersUid.add(customer.getUid());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 求助状态筛选（单选，再点一次取消）
     */
    public void onCustomerOtTagClick(TextView textView, List list, int index, TextView firstLeft, LinearLayout layout,
                                     TextView firstRight, FlowLayout flowLayout, View view) {
        // Tapping the chosen chip again clears it: with mHelperStatus "", a tap on index 0 sets
        // "0", and a second tap sets "" again.
        mHelperStatus = mHelperStatus.equals(String.valueOf(index)) ? "" : String.valueOf(index);
        // Chips were added in list order, so child i stands for status i; recolouring all of them
        // leaves at most one lit.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            ((TextView) flowLayout.getChildAt(i)).setTextColor(String.valueOf(i).equals(mHelperStatus) ? COLOR_ON : COLOR_OFF);
        }
        // The header shows the chosen chip's text, or 全部 when no status is chosen, and its title
        // stays lit while a choice stands.
        firstRight.setText(mHelperStatus.isEmpty() ? "全部" : String.valueOf(list.get(index)));
        firstLeft.setTextColor(mHelperStatus.isEmpty() ? Color.parseColor("#333333") : COLOR_ON);
    }

    /**
     * 客户标签筛选（多选）
     */
    public void onCustomerTsTagClick(TextView textView, TextView firstLeft, List list, int index, LinearLayout layout,
                                     TextView firstRight, FlowLayout flowLayout, View view) {
        // The chip's tag id is read from the tag object at its index in the list built by
        // initCustomerTags.
        String id = ((JSONObject) list.get(index)).optString("id");
        // remove reports whether the id was chosen. With nothing chosen, tapping tag 7 adds it and
        // the header reads 已选1个; tapping it again removes it and the header returns to 全部.
        boolean selected = !mTagIds.remove(id);
        if (selected) mTagIds.add(id);
        textView.setTextColor(selected ? COLOR_ON : COLOR_OFF);
        firstRight.setText(mTagIds.isEmpty() ? "全部" : "已选" + mTagIds.size() + "个");
        firstLeft.setTextColor(mTagIds.isEmpty() ? Color.parseColor("#333333") : COLOR_ON);
    }

    /**
     * Returns both filters to 全部 in data and on screen, without reloading.
     */
    private void initResetScreen(View view) {
        mHelperStatus = "";
        mTagIds.clear();
        for (FlowLayout flowLayout : new FlowLayout[]{id_fl_ot_ccf, id_fl_ts_ccf}) {
            for (int i = 0; i < flowLayout.getChildCount(); i++) ((TextView) flowLayout.getChildAt(i)).setTextColor(COLOR_OFF);
        }
        for (int id : new int[]{R.id.id_tv_ot_value_ccf, R.id.id_tv_ts_value_ccf}) ((TextView) view.findViewById(id)).setText("全部");
        for (int id : new int[]{R.id.id_tv_ot_title_ccf, R.id.id_tv_ts_title_ccf}) ((TextView) view.findViewById(id)).setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Builds a new client per request, carrying the headers from AppUtils.getHeader with cache and
     * logging off; both requests in this fragment use it.
     */
    private Novate initNovate() {
        return new Novate.Builder(getActivity())
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();
    }

    /**
     * 机构的客户标签，作为标签筛选项
     */
    private void initCustomerTags(View view) {
        // Offline, tags are not fetched, and nothing fetches them later.
        if (!NetStatusUtil.getStatus(getActivity())) return;
        initNovate().get("/api/api/agent/helper/tags", new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("LIJIE", "客户标签onError－－－" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The answer can arrive after the fragment has left its activity; its views are
                // then not touched.
                if (!isAdded()) return;
                try {
                    // Without a data array, the loop below adds nothing, so no tag chips appear.
                    JSONArray array = new JSONObject(new String(responseBody.bytes())).optJSONArray("data");
                    List<JSONObject> tags = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) tags.add(array.getJSONObject(i));
                    for (int i = 0; i < tags.size(); i++) {
                        TextView chip = addChip(id_fl_ts_ccf, tags.get(i).optString("tag_name"));
                        // Each listener is handed the whole tag list and the chip's index, the
                        // same pair onCustomerTsTagClick reads an id from.
                        chip.setOnClickListener(new CustomerTsTagClickListener(ClientsCustomerFragment.this, chip, view.findViewById(R.id.id_tv_ts_title_ccf),
                                tags, i, view.findViewById(R.id.id_ll_ts_head_ccf), view.findViewById(R.id.id_tv_ts_value_ccf), id_fl_ts_ccf));
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Back to page 1 in replace mode; used by pull-to-refresh, confirm and the first load.
     */
    private void initRefresh() {
        isRefresh = true;
        page = 1;
        initCustomers();
    }

    /**
     * 客户列表
     */
    private void initCustomers() {
        // Offline, a load-more step is undone so the same page is asked for next time; the page >
        // 1 check keeps page at 1 or above.
        if (!NetStatusUtil.getStatus(getActivity())) {
            if (!isRefresh && page > 1) page--;
            id_rrv_customer_ccf.dismissSwipeRefresh();
            return;
        }
        // Example: tags 3 and 7 give tag_ids=3,7, and with no tags and no status both parameters
        // go out empty.
        String tagIds = TextUtils.join(",", mTagIds);
        initNovate().get("/api/api/agent/helper/customers?limit=20&page=" + page + "&is_helper=" + mHelperStatus + "&tag_ids=" + tagIds,
                new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(getActivity()) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "我的客户onError－－－" + e.getMessage());
                        // A failed load-more gives its page back, as in the offline case; the
                        // spinner is touched only while the fragment is added.
                        if (!isRefresh && page > 1) page--;
                        if (isAdded()) id_rrv_customer_ccf.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A late answer after the fragment is detached is dropped without touching
                        // views.
                        if (!isAdded()) return;
                        try {
                            String json = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "我的客户－－－" + json);
                            // A missing data object throws JSONException, which the catch below
                            // only prints.
                            JSONObject data = new JSONObject(json).getJSONObject("data");
                            // A missing last_page reads as 0, which ends load-more after this
                            // page.
                            countPage = data.optInt("last_page");
                            List<GoldConsultantHelpList> list = new ArrayList<>();
                            JSONArray array = data.optJSONArray("data");
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                GoldConsultantHelpList customer = new GoldConsultantHelpList();
                                customer.setUid(item.optString("uid"));
                                customer.setAvatar(item.optString("avatar"));
                                customer.setNickname(item.optString("nickname"));
                                customer.setMobile(item.optString("mobile"));
                                customer.setCreated_at(item.optString("created_at"));
                                // A missing is_helper reads as 0, so that customer counts as not
                                // helped and can be picked.
                                customer.setIs_helper(item.optInt("is_helper"));
                                JSONArray userTag = item.optJSONArray("user_tag");
                                // Tags are kept as JSON text, [] when absent, for the adapter to
                                // parse.
                                customer.setUser_tag(userTag == null ? "[]" : userTag.toString());
                                list.add(customer);
                            }
                            // Refresh replaces the rows; load-more appends to them.
                            if (isRefresh) mAdapter.clear();
                            mAdapter.addAll(list);
                            id_rrv_customer_ccf.dismissSwipeRefresh();
                            // Example: last_page 1 on page 1 shows the no-more footer at once.
                            if (countPage <= page) id_rrv_customer_ccf.showNoMore();
                            // The blank page depends on the whole list, so an empty later page
                            // leaves the earlier rows showing.
                            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
