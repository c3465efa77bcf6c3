/*
 * Bottom sheet that lists the user's delivery addresses page by page from the address-list
 * endpoint. builder() builds the list and dialog and loads the first page. Pull-to-refresh resets
 * to page 1, and load-more advances page while the server's last_page is higher. Each response
 * either replaces the rows (isRefresh true) or appends to them, and shows the blank page when no
 * rows remain. A row tap passes name, mobile, formatted address and id to a MakeOutInvoiceActivity
 * host and closes the sheet.
 */
package com.obmetec.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.obmetec.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.obmetec.view.personal.MakeOutInvoiceActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's delivery addresses for a paper invoice; a tap puts that address on the invoice form.
 * isRefresh and page are set by the host before initAddressList when an address was added.
 */
public class InvoiceAddressListDialog {
    private final Context mContext;
    private Dialog dialog;
    private RefreshRecyclerView id_rrv_address_ial;
    private View id_utils_blank_page;
    private AddressAdapter mAdapter;
    /**
     * When true, the next response clears the adapter and stops the refresh spinner before adding
     * rows. Refresh sets it; load-more clears it.
     */
    public boolean isRefresh = true;
    /**
     * The page the next request asks for, starting at 1.
     */
    public int page = 1;
    private final int limit = 10;
    /**
     * last_page from the most recent response. It stays 0 until a response arrives, so a load-more
     * before then just shows no more.
     */
    private int countPage;

    public InvoiceAddressListDialog(Context context) {
        mContext = context;
    }

    public InvoiceAddressListDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.invoice_address_list_dialog, null);
        // The sheet is at least the full screen width.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        view.findViewById(R.id.id_iv_close_ial).setOnClickListener(v -> dialog.dismiss());
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        id_rrv_address_ial = view.findViewById(R.id.id_rrv_address_ial);
        mAdapter = new AddressAdapter(mContext);
        id_rrv_address_ial.setAdapter(mAdapter);
        id_rrv_address_ial.setLayoutManager(new LinearLayoutManager(mContext));
        id_rrv_address_ial.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initAddressList();
        });
        id_rrv_address_ial.setLoadMoreAction(() -> {
            // Load more only while last_page is beyond the current page. With last_page 3 and page
            // 2, page becomes 3 and is fetched; at page 3 the list shows no more instead.
            if (countPage > page) {
                isRefresh = false;
                page++;
                initAddressList();
            } else {
                id_rrv_address_ial.showNoMore();
            }
        });
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Loading starts as soon as the sheet is built, before show(), so rows may already be
        // there when it opens.
        initAddressList();
        return this;
    }

    public void initAddressList() {
        // Without a network, no request is made and only the refresh spinner is stopped.
        if (!NetStatusUtil.getStatus(mContext)) {
            id_rrv_address_ial.dismissSwipeRefresh();
            return;
        }
        new Novate.Builder(mContext)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(mContext))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/good/addr/list?limit=" + limit + "&page=" + page, new HashMap<String, Object>(), new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("INVOICE", "收货地址列表onError－－－" + e);
                        id_rrv_address_ial.dismissSwipeRefresh();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            LogUtils.e("INVOICE", "收货地址列表－－－" + result);
                            // The rows sit in a paginated "data" object that holds last_page and
                            // an inner "data" array.
                            JSONObject data = new JSONObject(result).getJSONObject("data");
                            countPage = data.optInt("last_page");
                            JSONArray array = data.optJSONArray("data");
                            List<JSONObject> list = new ArrayList<>();
                            // A missing inner array gives an empty page instead of an exception.
                            for (int i = 0; array != null && i < array.length(); i++) list.add(array.getJSONObject(i));
                            // Only a refresh clears the old rows and stops the spinner. A
                            // load-more appends to what is already shown.
                            if (isRefresh) {
                                mAdapter.clear();
                                id_rrv_address_ial.dismissSwipeRefresh();
                            }
                            mAdapter.addAll(list);
                            // The blank page depends on all rows held by the adapter, across every
                            // page loaded, not just this response.
                            id_utils_blank_page.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                            // Reaching the last page marks the list as having no more, e.g.
                            // last_page 1 right after the first refresh.
                            if (countPage <= page) id_rrv_address_ial.showNoMore();
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The shown address is province, city and area names plus the remark, as on the form.
     */
    private static String addressText(JSONObject address) {
        // The parts are joined with no separators, and a missing part contributes an empty string.
        // For example, prov "广东", city "深圳", area "南山" and remark "X路1号" give "广东深圳南山X路1号".
        return name(address, "prov") + name(address, "city") + name(address, "area") + address.optString("remark");
    }

    /**
     * Returns the "name" of the nested object under key, or "" when that object is absent.
     */
    private static String name(JSONObject address, String key) {
        JSONObject part = address.optJSONObject(key);
        return part == null ? "" : part.optString("name");
    }

    /**
     * Inner, non-static class, so its rows can reach the dialog's mContext and dialog fields.
     */
    class AddressAdapter extends RecyclerAdapter<JSONObject> {
        AddressAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<JSONObject> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<JSONObject>(parent, R.layout.item_invoice_address) {
                @Override
                public void setData(JSONObject data) {
                    super.setData(data);
                    ((TextView) findViewById(R.id.id_tv_name_iia)).setText(data.optString("name") + "  " + data.optString("mobile"));
                    ((TextView) findViewById(R.id.id_tv_address_iia)).setText(addressText(data));
                }

                @Override
                public void onItemViewClick(JSONObject data) {
                    // Only a MakeOutInvoiceActivity host gets the address. The id is passed as a
                    // string read with optString.
                    if (mContext instanceof MakeOutInvoiceActivity) {
                        ((MakeOutInvoiceActivity) mContext).setAddressInfo(data.optString("name"), data.optString("mobile"), addressText(data), data.optString("id"));
                    }
                    dialog.dismiss();
                }
            };
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        // Checking for null lets callers ask before builder() has created the dialog.
        return dialog != null && dialog.isShowing();
    }
}
