/*
 * Lists the packages the user has bought, fetched from the server when the screen opens and again
 * for each SetMealEvent posted through EventBus. Each load builds a fresh adapter from the
 * response and switches between the list and a blank page. showMorePopup shows up to three
 * function buttons under a given text view. Each tap passes its type to popOnClick, which opens a
 * contact dialog for the package's contact person.
 */
package com.obmetec.view.personal;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.SetMealEvent;
import com.obmetec.util.view.ShadowDrawable;
import com.obmetec.util.view.UnifiedConnectionDialog;
import com.obmetec.view.find.bean.ContactPerson;
import com.obmetec.view.personal.adapter.PurchasePackageAdapter;
import com.obmetec.view.personal.bean.FunctionButtonData;
import com.obmetec.view.personal.bean.Purchase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:已购套餐列表
 */
public class PurchasePackageActivity extends BaseActivity {
    @BindView(R.id.id_rv_purchase_package)
    RecyclerView id_rv_purchase_package;

    /**
     * Shown in place of the list when the response holds no packages.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_package;
    }


    @OnClick(R.id.id_ib_back_pp)
    public void initBack() {
        onBackPressed();
    }

    /**
     * Registers with EventBus before the first load so onSetMealState can trigger reloads; the
     * registration is paired with the unregister in onDestroy.
     */
    @Override
    public void initView() {
        /*注册EventBus*/
        EventBus.getDefault().register(this);
        id_rv_purchase_package.setLayoutManager(new LinearLayoutManager(this));

        initPackageMyself(); //已购套餐列表
    }





    /**
     * 已购套餐列表
     */
    private void initPackageMyself() {
        // Without a network an error toast is shown and the list keeps whatever it showed before.
        if (!NetStatusUtil.getStatus(PurchasePackageActivity.this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The same empty map is given to the builder and to get, so no query parameters are sent.
        Map<String, Object> parameter = new HashMap<>();
        Novate novate = new Novate.Builder(PurchasePackageActivity.this)
                .addParameters(parameter)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(PurchasePackageActivity.this))
                .addCache(false)
                .addLog(false)
                .build();
        String android_url_products_list = "/api/api/product/package/myself";
        novate.get(android_url_products_list, parameter, new MyBaseSubscriber<ResponseBody>(PurchasePackageActivity.this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  购买的套餐---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String data = new String(responseBody.bytes());
                    LogUtils.e("--  购买的套餐---onNext" + data);
                    JSONObject jsonObject = new JSONObject(data);

                    // optJSONArray returns null when data is missing or not an array, so that case
                    // and an empty array both show the blank page instead of throwing.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        id_utils_blank_page.setVisibility(View.GONE);
                        id_rv_purchase_package.setVisibility(View.VISIBLE);
                        List<Purchase> purchases = new ArrayList<>();
                        // getString on a missing key throws JSONException, which the catch only
                        // prints. In that case the list has already been made visible but keeps
                        // its previous adapter.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Purchase purchase = new Purchase();
                            purchase.setP_id(object.getString("p_id"));
                            purchase.setInfo(object.getString("info"));
                            purchase.setTitle(object.getString("title"));
                            purchase.setCover(object.getString("cover"));
                            purchase.setComment_num(object.getString("comment_num"));
                            // contact_person is optional: when absent or empty, the Purchase gets
                            // no ContactPerson. When it is present, all ten keys below are
                            // required.
                            JSONObject contact_person_object = object.optJSONObject("contact_person");
                            if (contact_person_object!=null&& contact_person_object.length()>0){
                                ContactPerson contactPerson = new ContactPerson();
                                contactPerson.setMechanism_status(contact_person_object.getInt("mechanism_status"));
                                contactPerson.setShare_status(contact_person_object.getInt("share_status"));
                                contactPerson.setWechat_group_status(contact_person_object.getInt("wechat_group_status"));
                                contactPerson.setMechanism_wechat_number(contact_person_object.getString("mechanism_wechat_number"));
                                contactPerson.setMechanism_mobile(contact_person_object.getString("mechanism_mobile"));
                                contactPerson.setMechanism_qrcode(contact_person_object.getString("mechanism_qrcode"));

                                contactPerson.setWechat_group_name(contact_person_object.getString("wechat_group_name"));
                                contactPerson.setWechat_group_qrcode(contact_person_object.getString("wechat_group_qrcode"));
                                contactPerson.setShare_wechat_number(contact_person_object.getString("share_wechat_number"));
                                contactPerson.setShare_wechat_qrcode(contact_person_object.getString("share_wechat_qrcode"));
                                purchase.setContactPerson(contactPerson);
                            }
                            purchases.add(purchase);
                        }
                        // A new adapter is created on every load, so a reload after a SetMealEvent
                        // replaces the whole list rather than updating rows.
                        PurchasePackageAdapter purchasePackageAdapter = new PurchasePackageAdapter(PurchasePackageActivity.this, purchases);
                        id_rv_purchase_package.setAdapter(purchasePackageAdapter);
                    } else {
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        id_rv_purchase_package.setVisibility(View.GONE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds a full-width popup below textView with one button per entry of functionButtonData,
     * for one to three entries. Each button shows its entry's title; a tap passes that entry's
     * type and contact_person to popOnClick and dismisses the popup. Divider lines appear only
     * between visible buttons. For any other size the switch matches no case, so the buttons keep
     * the layout's defaults and get no listeners.
     */
    public void showMorePopup(List<FunctionButtonData> functionButtonData, ContactPerson contact_person, TextView textView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_set_meal_button_more, null);
        // The final true makes the popup focusable, so it takes focus and key events while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //加载背景阴影
        LinearLayout ll_function_button_bg = contentView.findViewById(R.id.id_ll_function_button_bg_efb);
        View view_lines_1 = contentView.findViewById(R.id.id_view_lines_1_efb);
        View view_lines_2 = contentView.findViewById(R.id.id_view_lines_2_efb);
        TextView id_tv_function_button1 = contentView.findViewById(R.id.id_tv_function_button1);
        TextView id_tv_function_button2 = contentView.findViewById(R.id.id_tv_function_button2);
        TextView id_tv_function_button3 = contentView.findViewById(R.id.id_tv_function_button3);
        switch (functionButtonData.size()) {
            case 1:
                id_tv_function_button1.setText(functionButtonData.get(0).getTitle());
                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.GONE);
                id_tv_function_button3.setVisibility(View.GONE);
                view_lines_1.setVisibility(View.GONE);
                view_lines_2.setVisibility(View.GONE);

                id_tv_function_button1.setOnClickListener(view -> {
                    int type = functionButtonData.get(0).getType();
                    popOnClick(contact_person, type);
                    popupWindow.dismiss();
                });
                break;
            case 2:
                id_tv_function_button1.setText(functionButtonData.get(0).getTitle());
                id_tv_function_button2.setText(functionButtonData.get(1).getTitle());
                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.GONE);
                view_lines_1.setVisibility(View.VISIBLE);
                view_lines_2.setVisibility(View.GONE);

                id_tv_function_button1.setOnClickListener(view -> {
                    int type = functionButtonData.get(0).getType();
                    popOnClick(contact_person, type);
                    popupWindow.dismiss();
                });

                id_tv_function_button2.setOnClickListener(view -> {
                    int type = functionButtonData.get(1).getType();
                    popOnClick(contact_person, type);
                    popupWindow.dismiss();
                });
                break;
            case 3:
                id_tv_function_button1.setText(functionButtonData.get(0).getTitle());
                id_tv_function_button2.setText(functionButtonData.get(1).getTitle());
                id_tv_function_button3.setText(functionButtonData.get(2).getTitle());
                id_tv_function_button1.setVisibility(View.VISIBLE);
                id_tv_function_button2.setVisibility(View.VISIBLE);
                id_tv_function_button3.setVisibility(View.VISIBLE);
                view_lines_1.setVisibility(View.VISIBLE);
                view_lines_2.setVisibility(View.VISIBLE);
                id_tv_function_button1.setOnClickListener(view -> {
                    int type = functionButtonData.get(0).getType();
                    popOnClick(contact_person, type);
                    popupWindow.dismiss();
                });

                id_tv_function_button2.setOnClickListener(view -> {
                    int type = functionButtonData.get(1).getType();
                    popOnClick(contact_person, type);
                    popupWindow.dismiss();
                });

                id_tv_function_button3.setOnClickListener(view -> {
                    int type = functionButtonData.get(2).getType();
                    popOnClick(contact_person, type);
                    popupWindow.dismiss();
                });
                break;
        }
        int color = Color.parseColor("#ffffff");
        // Converts 4 dp to pixels with rounding: at density 2.0, 4 × 2.0 + 0.5 = 8.5 truncates to
        // 8; at 2.75, 11.5 gives 11. The density comes from the system resources, not from the
        // activity.
        int cornerRadius = (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f); //圆角
        int shadowColor = Color.parseColor("#21000000"); // 浅灰色阴影
        int dx = (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f); //阴影X
        // The shadow is offset horizontally only.
        int dy = 0; //阴影Y

        ShadowDrawable.setShadowDrawable(ll_function_button_bg,
                1, color, cornerRadius, shadowColor, dx, dy, 0);

        // Anchors the popup directly below the text view passed in.
        popupWindow.showAsDropDown(textView);
    }


    /**
     * Maps the button type to the mode passed to UnifiedConnectionDialog: type 1 gives 1, type 2
     * gives 3, and type 3 gives 2; any other type opens nothing. Each dialog can be dismissed with
     * back or by touching outside it.
     */
    private void popOnClick(ContactPerson person, int type) {
        switch (type) {
            case 1:
                UnifiedConnectionDialog unifiedConnectionDialog = new UnifiedConnectionDialog(this, 1, person).builder();
                unifiedConnectionDialog.setCancelable(true).setCanceledOnTouchOutside(true);
                unifiedConnectionDialog.show();
                break;
            case 2:
                UnifiedConnectionDialog unifiedConnectionDialog2 = new UnifiedConnectionDialog(this, 3, person).builder();
                unifiedConnectionDialog2.setCancelable(true).setCanceledOnTouchOutside(true);
                unifiedConnectionDialog2.show();
                break;
            case 3:
                UnifiedConnectionDialog unifiedConnectionDialog3 = new UnifiedConnectionDialog(this, 2, person).builder();
                unifiedConnectionDialog3.setCancelable(true).setCanceledOnTouchOutside(true);
                unifiedConnectionDialog3.show();
                break;
        }
    }


    /**
     * Delivered on the main thread, so the reload may touch views directly; the event's message is
     * only logged, and each event triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetMealState(SetMealEvent setMealEvent) {
        LogUtils.e("LIJIE", "setMealEvent----" + setMealEvent.getMessage());
        initPackageMyself(); //已购套餐列表
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to, and keeping a reference to,
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
