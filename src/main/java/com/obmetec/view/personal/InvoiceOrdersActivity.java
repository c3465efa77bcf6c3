/*
 * Shared base for the order-picking pages: a subclass passes its layout, view ids, next page and
 * adapter mode. Pages of orders load through RefreshListActivity's paging, and tapping a row
 * toggles its check and recomputes the total. initNext sends the total, the checked ids and their
 * count to the next page. mIds is kept in step with the adapter so a row's index also finds its
 * order id. Coming back to the page reloads it from page 1, which drops earlier checks.
 */
package com.obmetec.view.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.view.personal.adapter.ElectronicInvoiceAdapter;
import com.obmetec.view.personal.bean.ElectronicInvoice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可开票订单列表（电子发票、开发票两页共用）：勾选订单，下一步带上金额、订单 id 与张数打开 next 页。
 * mode 是 ElectronicInvoiceAdapter 的列表类型：0 可开发票列表（勾选框），1 开发票列表（各订单的开票状态）
 */
abstract class InvoiceOrdersActivity extends RefreshListActivity {
    /**
     * View ids and the layout are given by the subclass, so one class serves both pages.
     */
    private final int layout, back, nextButton, total, list, mode;
    private final Class<?> next;
    private RefreshRecyclerView mList;
    private View id_utils_blank_page;
    private TextView mTotal;
    private ElectronicInvoiceAdapter mAdapter;
    /**
     * 与列表同序的订单 id
     */
    private final List<String> mIds = new ArrayList<>();

    InvoiceOrdersActivity(int layout, int back, int nextButton, int total, int list, Class<?> next, int mode) {
        this.layout = layout;
        this.back = back;
        this.nextButton = nextButton;
        this.total = total;
        this.list = list;
        this.next = next;
        this.mode = mode;
    }

    @Override
    public int getLayoutId() {
        return layout;
    }

    @Override
    public void initView() {
        findViewById(back).setOnClickListener(v -> onBackPressed());
        findViewById(nextButton).setOnClickListener(v -> initNext());
        mTotal = findViewById(total);
        id_utils_blank_page = findViewById(R.id.id_utils_blank_page);
        mList = findViewById(list);
        mAdapter = new ElectronicInvoiceAdapter(this, mode);
        mList.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        paging(mList, this::initInvoiceOrders);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this page, for example after invoicing, reloads page 1 so orders already
        // invoiced no longer show as checked.
        initRefresh();
    }

    private void initRefresh() {
        isRefresh = true;
        page = 1;
        initInvoiceOrders();
    }

    /**
     * 点击一行：勾选或取消
     */
    public void initAdapterClick(int position) {
        // Ignores positions outside the loaded rows.
        if (position < 0 || position >= mAdapter.getData().size()) {
            return;
        }
        ElectronicInvoice invoice = mAdapter.getData().get(position);
        invoice.setChecked(!invoice.isChecked());
        mAdapter.notifyItemChanged(position);
        // The total is recomputed from every checked row rather than adjusted by this row alone.
        mTotal.setText("合计：￥" + initTotal());
    }

    private String initTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (ElectronicInvoice invoice : mAdapter.getData()) {
            // Rows with no price are skipped. BigDecimal keeps decimal sums exact: checking "12.5"
            // and "7.25" gives 19.75, shown as "19.75".
            if (invoice.isChecked() && !TextUtils.isEmpty(invoice.getTrue_price())) total = total.add(new BigDecimal(invoice.getTrue_price()));
        }
        // Rounds to two places, half up, so a sum of 0.005 shows as "0.01".
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private void initNext() {
        List<String> ids = new ArrayList<>();
        List<ElectronicInvoice> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // The id comes from mIds at the same index as the checked row.
            if (data.get(i).isChecked()) ids.add(mIds.get(i));
        }
        if (ids.isEmpty()) {
            ToastUtil.showCustomToast(this, "请选择开票订单", getResources().getColor(R.color.toast_color_error));
            return;
        }
        Intent intent = new Intent(this, next);
        intent.putExtra("money", initTotal());
        // For example, ids "3" and "7" are sent as "3,7".
        intent.putExtra("order_ids", TextUtils.join(",", ids));
        intent.putExtra("count", ids.size());
        startActivity(intent);
    }

    private void initInvoiceOrders() {
        if (!NetStatusUtil.getStatus(this)) {
            mList.dismissSwipeRefresh();
            return;
        }
        get(RequestPath.SERVER_PATH_I, "/api/api/invoice/orders?limit=20&page=" + page, json -> {
            LogUtils.e("INVOICE", "可开票订单－－－" + json);
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // A missing last_page becomes 0, which makes the no-more check below true at once.
            countPage = data.optInt("last_page");
            JSONArray array = data.optJSONArray("data");
            List<ElectronicInvoice> list = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ElectronicInvoice invoice = new ElectronicInvoice();
                invoice.setType(object.optString("type"));
                invoice.setType_name(object.optString("type_name"));
                invoice.setGoods_name(object.optString("goods_name"));
                invoice.setCreate_time(object.optString("create_time"));
                invoice.setTrue_price(object.optString("true_price"));
                invoice.setIs_invoicing(object.optString("is_invoicing"));
                list.add(invoice);
                // id is required. If any item lacks it, getString throws before either list is
                // changed.
                ids.add(object.getString("id"));
            }
            // A refresh clears the rows, the parallel ids and the shown total before the new page
            // is added.
            if (isRefresh) {
                mAdapter.clear();
                mIds.clear();
                mList.dismissSwipeRefresh();
                mTotal.setText("合计：￥0.00");
            }
            // Ids are appended in the same order as the rows, which keeps index lookups in
            // initNext correct.
            mIds.addAll(ids);
            mAdapter.addAll(list);
            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            if (countPage <= page) mList.showNoMore();
        }, e -> {
            LogUtils.e("INVOICE", "可开票订单onError－－－" + e);
            mList.dismissSwipeRefresh();
        });
    }
}
