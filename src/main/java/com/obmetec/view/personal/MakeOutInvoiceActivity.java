/*
 * Collects the details for an invoice covering one or more orders and submits them to the invoice
 * API as a multipart form. initView reads the amount and order ids from the launching Intent, then
 * loads the first delivery address, the notice texts and the courier prices. Taps in onClick
 * change a set of string codes (invoice_type, invoice_content, receiving_type, express_id) and the
 * layout, and the form later sends those codes. The company name and tax id come from typing, a
 * keyword lookup, or a saved header picked in a dialog, and a TextWatcher keeps the lookup button
 * and the tax field in step. After a successful create, an electronic invoice closes the screen
 * and a paper one starts a payment for the returned order number.
 */
package com.obmetec.view.personal;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.MultipartBody;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.tamic.novate.Throwable;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.bean.WechatPay;
import com.obmetec.https.RequestPath;
import com.obmetec.model.MyBaseSubscriber;
import com.obmetec.simcpux.WX_Pay;
import com.obmetec.util.AppUtils;
import com.obmetec.util.BitmapUtil;
import com.obmetec.util.LogUtils;
import com.obmetec.util.NetStatusUtil;
import com.obmetec.util.RegexUtils;
import com.obmetec.util.SharedPreferencesUtil;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.event.AddressIncreaseEvent;
import com.obmetec.util.event.CompanyRiseEvent;
import com.obmetec.util.view.BillingNoticeDialog;
import com.obmetec.util.view.ChoiceCompanyListDialog;
import com.obmetec.util.view.InvoiceAddressListDialog;
import com.obmetec.util.view.InvoiceCompanyListDialog;
import com.obmetec.util.view.ProgressDialog;
import com.obmetec.util.view.multipicture.ImagePreviewActivity1;
import com.obmetec.util.view.multipicture.base.NineGrid;
import com.obmetec.view.personal.bean.CompanyList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

//开发票
public class MakeOutInvoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * money is the amount string from the Intent, sent unchanged as "amount". company_name and
     * tax_id are copies of the two text fields taken at submit time. companyName and taxId hold
     * the header last chosen through setCompanyRiseInfo, and the TextWatcher compares typed text
     * against companyName. desc and confirm stay null until the tips request succeeds, and they
     * are passed to each BillingNoticeDialog.
     */
    private String money, company_name, tax_id, desc, confirm, companyName, taxId;
    /**
     * These form values start as "" so the parts built from them are not null when a section is
     * never filled. addrs holds the chosen address id and is only tested for emptiness. path holds
     * the qualification certificate: either a local compressed file, or a remote URL that came
     * from a saved header.
     */
    private String invoice_payable_id = "", addrs = "", email = "", order_ids = "", register_address = "", bank_num = "", register_phone = "", bank_deposit = "", path = "", mobile = "", name = "";
    /**
     * "1" means an ordinary invoice and "2" the special one. The form sends it under the key
     * "type", and it decides which checks run on submit.
     */
    private String invoice_type = "1";
    /**
     * Content code set by one of the six content buttons, from "1" to "6". The starting "0" means
     * none was chosen and blocks submit. The form sends it under the key "invoice_type".
     */
    private String invoice_content = "0";
    /**
     * Courier option: "1" is ordinary express and "2" is the other courier. The same keys index
     * the freight object in the tips response.
     */
    private String express_id = "1";
    /**
     * "1" means electronic delivery by email and "2" means paper delivery by post. initView, the
     * special tab and the paper tab set it to "2", and the success handler branches on it.
     */
    private String receiving_type = "1";
    /**
     * Courier prices from the tips response, used only in the two option labels.
     */
    private String ordinary, shunFeng;
    /**
     * One-element list reused for the image preview; it is cleared before each use, so it holds
     * only the current certificate.
     */
    private final ArrayList<NineGrid> list = new ArrayList<>();//图片
    /**
     * Set by a lookup reply with code 200. The next non-empty text change that does not match the
     * chosen header then shows the header icon instead of the lookup button, and that change
     * resets the flag to false.
     */
    private boolean flag = false;
    /**
     * Kept as fields so the EventBus handlers below can reach the open dialog and reload its list.
     */
    private InvoiceCompanyListDialog companyListDialog;
    private InvoiceAddressListDialog invoiceAddressListDialog;
    /**
     * Holds the six content buttons, added in initListener; changeInvoiceStyle highlights one of
     * them and greys the rest.
     */
    private List<TextView> textViewList = new ArrayList<>();

    /**
     * Invoice kind tabs; choosing the special tab also shows the bank block and the certificate
     * frame.
     */
    @BindView(R.id.id_tv_special_invoice)
    TextView id_tv_special_invoice;
    @BindView(R.id.id_tv_ordinary_invoice)
    TextView id_tv_ordinary_invoice;
    /**
     * Register address, phone, bank and account fields; they are read and required only for the
     * special invoice.
     */
    @BindView(R.id.id_ll_special_invoice)
    LinearLayout id_ll_special_invoice;
    @BindView(R.id.id_et_register_address_moi)
    EditText id_et_register_address_moi;
    @BindView(R.id.id_et_register_phone_moi)
    EditText id_et_register_phone_moi;
    @BindView(R.id.id_et_bank_deposit_moi)
    EditText id_et_bank_deposit_moi;
    @BindView(R.id.id_et_bank_account_moi)
    EditText id_et_bank_account_moi;
    /**
     * Delivery tabs. The electronic tab is hidden whenever paper is forced, either by the amount
     * rule or by the special invoice.
     */
    @BindView(R.id.id_tv_electron_invoice)
    TextView id_tv_electron_invoice;
    @BindView(R.id.id_tv_paper_invoice)
    TextView id_tv_paper_invoice;
    @BindView(R.id.id_et_email_moi)
    EditText id_et_email_moi;
    /**
     * The email frame and the express block are switched together: each change of delivery mode
     * shows one and hides the other.
     */
    @BindView(R.id.id_fl_email_moi)
    FrameLayout id_fl_email_moi;
    @BindView(R.id.id_ll_express_info)
    LinearLayout id_ll_express_info;
    @BindView(R.id.id_fl_ordinary_express)
    FrameLayout id_fl_ordinary_express;
    @BindView(R.id.id_iv_ordinary_select)
    ImageView id_iv_ordinary_select;
    @BindView(R.id.id_tv_ordinary_text)
    TextView id_tv_ordinary_text;
    @BindView(R.id.id_fl_ShunFeng_express)
    FrameLayout id_fl_ShunFeng_express;
    @BindView(R.id.id_iv_ShunFeng_select)
    ImageView id_iv_ShunFeng_select;
    @BindView(R.id.id_tv_ShunFeng_text)
    TextView id_tv_ShunFeng_text;
    /**
     * Opens the saved header list. The TextWatcher and the focus listener swap it with the lookup
     * button.
     */
    @BindView(R.id.id_iv_more_company)
    ImageView id_iv_more_company;
    @BindView(R.id.id_tv_choice_address)
    TextView id_tv_choice_address;
    @BindView(R.id.id_tv_query_company)
    TextView id_tv_query_company;
    @BindView(R.id.id_et_company_name_moi)
    EditText id_et_company_name_moi;
    @BindView(R.id.id_et_duty_paragraph_moi)
    EditText id_et_duty_paragraph_moi;
    /**
     * Certificate preview frame, shown in place of the upload button once an image path exists.
     */
    @BindView(R.id.id_fl_upload_qualification)
    FrameLayout id_fl_upload_qualification;
    @BindView(R.id.id_iv_qualification_image)
    ImageView id_iv_qualification_image;
    @BindView(R.id.id_fl_qualification_certificate)
    FrameLayout id_fl_qualification_certificate;
    /**
     * The six content buttons; onClick sets their codes.
     */
    @BindView(R.id.id_tv_tourism_consult)
    TextView id_tv_tourism_consult;
    @BindView(R.id.id_tv_education_service)
    TextView id_tv_education_service;
    @BindView(R.id.id_tv_education_consult)
    TextView id_tv_education_consult;
    @BindView(R.id.id_tv_consult_service)
    TextView id_tv_consult_service;
    @BindView(R.id.id_tv_service_charge)
    TextView id_tv_service_charge;
    @BindView(R.id.id_tv_consult_charge)
    TextView id_tv_consult_charge;
    @BindView(R.id.id_tv_invoice_amount)
    TextView id_tv_invoice_amount;
    @BindView(R.id.id_tv_invoice_order)
    TextView id_tv_invoice_order;
    /**
     * Agreement box, shown only for the special invoice; its listener sets it back to checked
     * whenever it is cleared.
     */
    @BindView(R.id.id_ch_agree_treaty)
    CheckBox id_ch_agree_treaty;
    @BindView(R.id.id_tv_invoice_type_tip)
    TextView id_tv_invoice_type_tip;
    @BindView(R.id.id_tv_upload_certificate)
    TextView id_tv_upload_certificate;
    @BindView(R.id.id_tv_billing_notice)
    TextView id_tv_billing_notice;
    /**
     * Placeholder shown when no address is known; it is swapped with the address block below.
     */
    @BindView(R.id.id_fl_invoice_address_empty)
    FrameLayout id_fl_invoice_address_empty;
    @BindView(R.id.id_rl_invoice_address_info)
    RelativeLayout id_rl_invoice_address_info;
    @BindView(R.id.id_tv_address_name)
    TextView id_tv_address_name;
    @BindView(R.id.id_tv_address_phone)
    TextView id_tv_address_phone;
    @BindView(R.id.id_tv_address_info)
    TextView id_tv_address_info;
    @BindView(R.id.id_tv_submit_invoice)
    TextView id_tv_submit_invoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; both @Subscribe handlers rely on this
        // pairing.
        EventBus.getDefault().register(this);
        // Underlines the notice link by setting the paint flag on its TextView.
        id_tv_billing_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Intent intent = getIntent();
        // count is used only for the order label; money and order_ids are kept because the form
        // sends them.
        int count = intent.getIntExtra("count", 0);
        money = intent.getStringExtra("money");
        order_ids = intent.getStringExtra("order_ids");
        id_tv_invoice_amount.setText(money + "元");
        id_tv_invoice_order.setText("含" + count + "个订单");

        // Amounts of 10000 or more allow only paper, so the electronic tab is hidden and
        // receiving_type becomes "2". For example, "10000.00" parses to 10000.0 and takes this
        // branch, while "9999.99" leaves receiving_type at "1". A non-empty amount that is not a
        // number makes parseFloat throw.
        if (money != null && !TextUtils.isEmpty(money) && Float.parseFloat(money) >= 10000) {
            id_tv_invoice_type_tip.setVisibility(View.VISIBLE);
            id_tv_invoice_type_tip.setText("*金额超出10000元只允许开纸质发票");
            id_tv_electron_invoice.setVisibility(View.GONE);
            id_tv_paper_invoice.setTextColor(getResources().getColor(R.color.color_333333));
            id_tv_paper_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
            id_fl_email_moi.setVisibility(View.GONE);
            id_ll_express_info.setVisibility(View.VISIBLE);
            receiving_type = "2";
        }

        // Both requests return asynchronously. Until the tips arrive, desc and confirm are null;
        // until the addresses arrive, addrs is "".
        initListener();
        initAddressList();//收货地址列表
        initInvoiceTips();//接口获取提示语
    }

    private void initListener() {
        // Each of these views is handled by the single onClick switch below.
        id_tv_tourism_consult.setOnClickListener(this);
        id_tv_education_service.setOnClickListener(this);
        id_tv_education_consult.setOnClickListener(this);
        id_tv_consult_service.setOnClickListener(this);
        id_tv_service_charge.setOnClickListener(this);
        id_tv_consult_charge.setOnClickListener(this);
        id_tv_ordinary_invoice.setOnClickListener(this);
        id_tv_special_invoice.setOnClickListener(this);
        id_fl_ordinary_express.setOnClickListener(this);
        id_fl_ShunFeng_express.setOnClickListener(this);
        id_tv_electron_invoice.setOnClickListener(this);
        id_tv_paper_invoice.setOnClickListener(this);
        id_iv_qualification_image.setOnClickListener(this);
        id_fl_invoice_address_empty.setOnClickListener(this);
        id_tv_choice_address.setOnClickListener(this);
        id_tv_query_company.setOnClickListener(this);
        id_tv_submit_invoice.setOnClickListener(this);
        // Only the content buttons go into textViewList, so changeInvoiceStyle never restyles the
        // kind or delivery tabs.
        textViewList.add(id_tv_tourism_consult);
        textViewList.add(id_tv_education_service);
        textViewList.add(id_tv_education_consult);
        textViewList.add(id_tv_consult_service);
        textViewList.add(id_tv_service_charge);
        textViewList.add(id_tv_consult_charge);

        //同意协议
        id_ch_agree_treaty.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Clearing the box sets it back to checked, and that change fires this listener again.
            // The box stays checked, and each change shows the notice dialog in mode 2 with the
            // texts from the server.
            if (!isChecked) {
                id_ch_agree_treaty.setChecked(true);
            }
            new BillingNoticeDialog(MakeOutInvoiceActivity.this, 2, desc, confirm).builder().show();
        });

        id_et_company_name_moi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text, which is the same content as s.
                String companyName = id_et_company_name_moi.getText().toString();
                if (!TextUtils.isEmpty(companyName)) {
                    // When the text equals the chosen header's name, that header's tax id is
                    // restored in groups of four, and the method returns before the clearing at
                    // the end. For example, taxId "ABCD12345678" becomes "ABCD 1234 5678"; the
                    // (?!$) lookahead prevents a space after the last group.
                    if (companyName.equals(MakeOutInvoiceActivity.this.companyName)) {
                        id_tv_query_company.setVisibility(View.GONE);
                        id_iv_more_company.setVisibility(View.VISIBLE);
                        id_et_duty_paragraph_moi.setText(taxId == null ? "" : taxId.replaceAll("\\w{4}(?!$)", "$0 "));
                        return;
                    }

                    // flag marks text that was filled in from a lookup result, which needs no new
                    // lookup. Any other typed name offers the lookup button.
                    if (flag) {
                        id_iv_more_company.setVisibility(View.VISIBLE);
                        id_tv_query_company.setVisibility(View.GONE);
                        flag = false;
                    } else {
                        id_iv_more_company.setVisibility(View.GONE);
                        id_tv_query_company.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty field hides the lookup button and shows the header icon.
                    id_tv_query_company.setVisibility(View.GONE);
                    id_iv_more_company.setVisibility(View.VISIBLE);
                }

                // Any non-empty text other than the chosen header's name clears the tax id. Code
                // that sets both fields must therefore set the name first and the tax id second,
                // as setInvoiceRise, setCompanyRiseInfo and the single-result lookup do.
                id_et_duty_paragraph_moi.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        id_et_company_name_moi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field swaps the lookup button back to the header icon.
                if (!hasFocus) {
                    id_tv_query_company.setVisibility(View.GONE);
                    id_iv_more_company.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.id_fl_back)
    public void initBack() {
        // Leaves through onBackPressed, so the requests stored under "events" are cancelled as
        // well.
        onBackPressed();
    }

    @OnClick(R.id.id_tv_billing_notice)
    public void initBillingNotice() {
        // Shows the notice in mode 1; desc and confirm are still null if the tips have not loaded.
        new BillingNoticeDialog(this, 1, desc, confirm).builder().show();
    }

    private void initAddressList() {
        // With no network, nothing is requested and the address area keeps its layout state.
        if (!NetStatusUtil.getStatus(MakeOutInvoiceActivity.this)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Requests the first page of up to ten addresses and uses the first entry as the default
        // delivery address.
        Subscription subscribe = new Novate.Builder(MakeOutInvoiceActivity.this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(MakeOutInvoiceActivity.this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/good/addr/list?limit=10&page=1", params, new BaseSubscriber<ResponseBody>(MakeOutInvoiceActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("INVOICE", "收货地址列表onError－－－");
                        // A 404 is treated as having no addresses and shows the empty placeholder;
                        // other errors leave the view as it was.
                        if (e.getCode() == 404) {
                            id_fl_invoice_address_empty.setVisibility(View.VISIBLE);
                            id_rl_invoice_address_info.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("INVOICE", " 收货地址列表－－－" + string);
                            JSONObject addressList = new JSONObject(string);
                            JSONObject data = addressList.getJSONObject("data");
                            // optJSONArray gives null when "data" is missing or not an array, so
                            // that case also shows the placeholder.
                            JSONArray data_data = data.optJSONArray("data");
                            if (data_data != null && data_data.length() > 0) {
                                id_fl_invoice_address_empty.setVisibility(View.GONE);
                                id_rl_invoice_address_info.setVisibility(View.VISIBLE);
                                // The id goes into addrs for the submit check, and name and mobile
                                // are kept for the form. The shown line joins province, city,
                                // district and remark without separators.
                                JSONObject jsonObject = data_data.getJSONObject(0);
                                addrs = jsonObject.getString("id");
                                name = jsonObject.getString("name");
                                mobile = jsonObject.getString("mobile");
                                id_tv_address_name.setText(name);
                                id_tv_address_phone.setText(mobile);
                                String remark = jsonObject.getString("remark");
                                JSONObject prov = jsonObject.getJSONObject("prov");
                                String prov_name = prov.getString("name");
                                JSONObject city = jsonObject.getJSONObject("city");
                                String city_name = city.getString("name");
                                JSONObject area = jsonObject.getJSONObject("area");
                                String area_name = area.getString("name");
                                id_tv_address_info.setText(prov_name + city_name + area_name + remark);
                            } else {
                                id_fl_invoice_address_empty.setVisibility(View.VISIBLE);
                                id_rl_invoice_address_info.setVisibility(View.GONE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Stored under the key "events", which onBackPressed cancels.
        RxApiManager.get().add("events", subscribe);
    }

    //获取提示语
    private void initInvoiceTips() {
        if (!NetStatusUtil.getStatus(MakeOutInvoiceActivity.this)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        new Novate.Builder(MakeOutInvoiceActivity.this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(MakeOutInvoiceActivity.this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/invoice/invoiceTips", params, new BaseSubscriber<ResponseBody>(MakeOutInvoiceActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("INVOICE", "获取提示语onError－－－");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("INVOICE", "获取提示语－－－" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            // optJSONObject gives null when "data" is absent, so missing tips
                            // leave desc and confirm null and the labels unchanged.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null && data.length() > 0) {
                                desc = data.getString("desc");
                                confirm = data.getString("confirm");
                                // The freight keys "1" and "2" match the express_id values, so
                                // each label shows the price of the option that sets that id.
                                JSONObject freight = data.optJSONObject("freight");
                                if (freight != null && freight.length() > 0) {
                                    ordinary = freight.getString("1");
                                    shunFeng = freight.getString("2");
                                    id_tv_ordinary_text.setText("普通快递" + ordinary + "元");
                                    id_tv_ShunFeng_text.setText("顺丰快递" + shunFeng + "元");
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.id_iv_more_company)
    public void initMoreCompany() {
        // The dialog receives the current invoice kind and the typed name. It is stored in
        // companyListDialog so onCompanyRiseState can refresh it.
        companyListDialog = new InvoiceCompanyListDialog(MakeOutInvoiceActivity.this, invoice_type, id_et_company_name_moi.getText().toString());
        companyListDialog.builder().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each content button highlights itself through changeInvoiceStyle and records its
            // code; in this order the codes run from 6 down to 1.
            case R.id.id_tv_tourism_consult:    //旅游资讯
                changeInvoiceStyle(id_tv_tourism_consult);
                invoice_content = "6";
                break;
            case R.id.id_tv_education_service:  //教育培训费
                changeInvoiceStyle(id_tv_education_service);
                invoice_content = "5";
                break;
            case R.id.id_tv_education_consult:  //教育咨询费
                changeInvoiceStyle(id_tv_education_consult);
                invoice_content = "4";
                break;
            case R.id.id_tv_consult_service:    //信息咨询服务费
                changeInvoiceStyle(id_tv_consult_service);
                invoice_content = "3";
                break;
            case R.id.id_tv_service_charge:     //服务费
                changeInvoiceStyle(id_tv_service_charge);
                invoice_content = "2";
                break;
            case R.id.id_tv_consult_charge:     //咨询费
                changeInvoiceStyle(id_tv_consult_charge);
                invoice_content = "1";
                break;
            case R.id.id_tv_ordinary_invoice:   //普通发票
                // Switching to ordinary shows the electronic tab again, hides the special-only
                // parts, and redraws the delivery tabs from the last receiving_type.
                id_tv_ordinary_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_ordinary_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                id_tv_special_invoice.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_special_invoice.setBackgroundResource(R.drawable.invoice_gray_shape);
                id_ll_special_invoice.setVisibility(View.GONE);
                id_fl_qualification_certificate.setVisibility(View.GONE);
                id_tv_electron_invoice.setVisibility(View.VISIBLE);
                id_tv_invoice_type_tip.setVisibility(View.GONE);
                id_ch_agree_treaty.setVisibility(View.GONE);
                invoice_type = "1";

                if (receiving_type.equals("1")) {
                    id_fl_email_moi.setVisibility(View.VISIBLE);
                    id_ll_express_info.setVisibility(View.GONE);
                    id_tv_electron_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                    id_tv_electron_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                    id_tv_paper_invoice.setTextColor(getResources().getColor(R.color.gray999999));
                    id_tv_paper_invoice.setBackgroundResource(R.drawable.invoice_gray_shape);
                } else {
                    id_fl_email_moi.setVisibility(View.GONE);
                    id_ll_express_info.setVisibility(View.VISIBLE);
                    id_tv_paper_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                    id_tv_paper_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                    id_tv_electron_invoice.setTextColor(getResources().getColor(R.color.gray999999));
                    id_tv_electron_invoice.setBackgroundResource(R.drawable.invoice_gray_shape);
                }

                // The amount rule is applied again here because the lines above may have shown the
                // electronic tab again.
                if (money != null && !TextUtils.isEmpty(money) && Float.parseFloat(money) >= 10000) {
                    id_tv_invoice_type_tip.setVisibility(View.VISIBLE);
                    id_tv_invoice_type_tip.setText("*金额超出10000元只允许开纸质发票");
                    id_tv_electron_invoice.setVisibility(View.GONE);
                    id_tv_paper_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                    id_tv_paper_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                    id_fl_email_moi.setVisibility(View.GONE);
                    id_ll_express_info.setVisibility(View.VISIBLE);
                    receiving_type = "2";
                }
                break;
            case R.id.id_tv_special_invoice:            //专用发票
                // The special invoice is paper only, so receiving_type is forced to "2" together
                // with the layout changes.
                id_tv_special_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_special_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                id_tv_ordinary_invoice.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_ordinary_invoice.setBackgroundResource(R.drawable.invoice_gray_shape);
                id_ll_special_invoice.setVisibility(View.VISIBLE);
                id_fl_qualification_certificate.setVisibility(View.VISIBLE);
                id_tv_electron_invoice.setVisibility(View.GONE);
                id_tv_invoice_type_tip.setText("*增值税专用发票只允许开纸质发票");
                id_tv_invoice_type_tip.setVisibility(View.VISIBLE);
                id_tv_paper_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_paper_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                id_ch_agree_treaty.setVisibility(View.VISIBLE);
                id_fl_email_moi.setVisibility(View.GONE);
                id_ll_express_info.setVisibility(View.VISIBLE);
                invoice_type = "2";
                receiving_type = "2";
                break;
            case R.id.id_fl_ordinary_express:   //普通快递
                // Each courier option highlights itself, greys the other and sets express_id.
                // express_id is sent with every submission, whatever the delivery mode.
                id_fl_ordinary_express.setBackgroundResource(R.drawable.invoice_blue_square_shape);
                id_iv_ordinary_select.setVisibility(View.VISIBLE);
                id_tv_ordinary_text.setTextColor(getResources().getColor(R.color.color_333333));
                id_fl_ShunFeng_express.setBackgroundResource(R.drawable.invoice_gray_square_shape);
                id_iv_ShunFeng_select.setVisibility(View.GONE);
                id_tv_ShunFeng_text.setTextColor(getResources().getColor(R.color.gray999999));
                express_id = "1";
                break;
            case R.id.id_fl_ShunFeng_express:   //顺丰快递
                id_fl_ShunFeng_express.setBackgroundResource(R.drawable.invoice_blue_square_shape);
                id_iv_ShunFeng_select.setVisibility(View.VISIBLE);
                id_tv_ShunFeng_text.setTextColor(getResources().getColor(R.color.color_333333));
                id_fl_ordinary_express.setBackgroundResource(R.drawable.invoice_gray_square_shape);
                id_iv_ordinary_select.setVisibility(View.GONE);
                id_tv_ordinary_text.setTextColor(getResources().getColor(R.color.gray999999));
                express_id = "2";
                break;
            case R.id.id_tv_electron_invoice:   //电子发票
                // These two tabs change only the delivery mode. In the paper-only cases the
                // electronic tab is GONE, so it receives no taps.
                id_tv_electron_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_electron_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                id_tv_paper_invoice.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_paper_invoice.setBackgroundResource(R.drawable.invoice_gray_shape);
                id_fl_email_moi.setVisibility(View.VISIBLE);
                id_ll_express_info.setVisibility(View.GONE);
                receiving_type = "1";
                break;
            case R.id.id_tv_paper_invoice:      //纸质发票
                id_tv_paper_invoice.setTextColor(getResources().getColor(R.color.color_333333));
                id_tv_paper_invoice.setBackgroundResource(R.drawable.invoice_blue_shape);
                id_tv_electron_invoice.setTextColor(getResources().getColor(R.color.gray999999));
                id_tv_electron_invoice.setBackgroundResource(R.drawable.invoice_gray_shape);
                id_fl_email_moi.setVisibility(View.GONE);
                id_ll_express_info.setVisibility(View.VISIBLE);
                receiving_type = "2";
                break;
            case R.id.id_iv_qualification_image://扩大证件照片

                // The preview screen takes a bundle of NineGrid items. Here the bundle holds only
                // the current certificate path, which may be a local file or a URL.
                list.clear();
                NineGrid nineGrid = new NineGrid();
                nineGrid.setImage(path);
                nineGrid.setType(0);
                list.add(nineGrid);
                Intent intent = new Intent(MakeOutInvoiceActivity.this, ImagePreviewActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageList", list);
                intent.putExtra("BUNDLE", bundle);
                intent.putExtra("start_item_position", 0);
                intent.putExtra("start_item_image_position", 0);
                ActivityOptions compat;
                // The preview is started only on API level 21 or later, with a scene transition.
                if (Build.VERSION.SDK_INT >= 21) {
                    compat = ActivityOptions.makeSceneTransitionAnimation(MakeOutInvoiceActivity.this);
                    this.startActivity(intent, compat.toBundle());
                }
                break;
            case R.id.id_fl_invoice_address_empty://选择收货地址
            // Both the placeholder and the change link open the address dialog, which is kept in a
            // field for onIncreaseState.
            case R.id.id_tv_choice_address:
                invoiceAddressListDialog = new InvoiceAddressListDialog(MakeOutInvoiceActivity.this);
                invoiceAddressListDialog.builder().show();
                break;
            case R.id.id_tv_query_company://查询公司名称
                // Looks up companies by the typed name; the results are handled in
                // initInvoiceDuty's callback.
                initInvoiceDuty(id_et_company_name_moi.getText().toString());
                break;
            case R.id.id_tv_submit_invoice://提交发票信息
                // The tax id is read as displayed, so the spaces added by the grouping regex are
                // part of the submitted value.
                company_name = id_et_company_name_moi.getText().toString();
                tax_id = id_et_duty_paragraph_moi.getText().toString();
                // Checks run in order and stop at the first failure with a toast; the request is
                // sent only when all checks for the chosen kind pass.
                if (TextUtils.isEmpty(company_name)) {
                    ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                            "公司名称不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                    return;
                }

                if (TextUtils.isEmpty(tax_id)) {
                    ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                            "税号不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                    return;
                }

                // "0" is the starting content code, which means no content button was pressed.
                if (invoice_content.equals("0")) {
                    ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                            "发票内容不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                    return;
                }

                // An ordinary invoice needs a valid email when delivered electronically and an
                // address when delivered on paper.
                if (invoice_type.equals("1")) {
                    if (receiving_type.equals("1")) {
                        // email is read only here; in every other case the form sends whatever
                        // value it already holds, which starts as "".
                        email = id_et_email_moi.getText().toString();
                        if (TextUtils.isEmpty(email)) {
                            ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                    "邮箱不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                            return;
                        }
                        if (!RegexUtils.isEmail(email)) {
                            ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                    "请输入正确的邮箱", getResources().getColor(R.color.toast_color_correct));
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(addrs)) {
                            ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                    "收货地址不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                            return;
                        }
                    }
                }

                // A special invoice needs all four bank fields, a certificate and an address. It
                // has no email check because its delivery is always paper.
                if (invoice_type.equals("2")) {
                    register_address = id_et_register_address_moi.getText().toString();
                    register_phone = id_et_register_phone_moi.getText().toString();
                    bank_deposit = id_et_bank_deposit_moi.getText().toString();
                    bank_num = id_et_bank_account_moi.getText().toString();

                    if (TextUtils.isEmpty(register_address)) {
                        ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                "注册地址不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                    if (TextUtils.isEmpty(register_phone)) {
                        ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                "注册电话不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                    if (TextUtils.isEmpty(bank_deposit)) {
                        ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                "开户银行不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }
                    if (TextUtils.isEmpty(bank_num)) {
                        ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                "账号不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }

                    // path is "" when no certificate was picked or the chosen header had none.
                    if (path == null || TextUtils.isEmpty(path)) {
                        ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                "一般纳税人资质证明不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }

                    if (TextUtils.isEmpty(addrs)) {
                        ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                "收货地址不能为空 请检查", getResources().getColor(R.color.toast_color_correct));
                        return;
                    }

                    // If the agreement is unchecked, it is ticked (which shows the notice through
                    // the listener) and this submission is dropped; tapping submit again proceeds.
                    if (!id_ch_agree_treaty.isChecked()) {
                        id_ch_agree_treaty.setChecked(true);
                        return;
                    }
                }

                initCreateInvoice();
                break;
        }
    }

    private void changeInvoiceStyle(TextView textView) {
        // Compares views by reference, so only the passed button is highlighted; a view that is
        // not in the list leaves all six greyed.
        for (int i = 0; i < textViewList.size(); i++) {
            TextView textView1 = textViewList.get(i);
            if (textView1 == textView) {
                textView1.setTextColor(getResources().getColor(R.color.color_333333));
                textView1.setBackgroundResource(R.drawable.invoice_blue_shape);
            } else {
                textView1.setTextColor(getResources().getColor(R.color.gray999999));
                textView1.setBackgroundResource(R.drawable.invoice_gray_shape);
            }
        }
    }

    //创建发票
    private void initCreateInvoice() {
        // The progress dialog is closed by the error toast path, the success handler or onDestroy.
        // onFailure closes it as well.
        ProgressDialog.getInstance().show(MakeOutInvoiceActivity.this, "提交中 ");
        OkHttpClient client = new OkHttpClient();
        //新建一个请求对象
        MultipartBody body;
        // A non-empty path without "http" is treated as a local file and uploaded as binary.
        // Otherwise the path, a remote URL or "", is sent as plain text under the same key.
        if (!TextUtils.isEmpty(path) && !path.contains("http")) {
            File certificate = new File(path);
            // The key "invoice_type" carries the content code and "type" carries the invoice kind.
            // "addrs" carries the shown address text, not the address id. order_ids is wrapped in
            // brackets, so "12,15" is sent as "[12,15]".
            body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("invoice_payable_id", invoice_payable_id)
                    .addFormDataPart("company_name", company_name)
                    .addFormDataPart("tax_id", tax_id)
                    .addFormDataPart("invoice_type", invoice_content)
                    .addFormDataPart("email", email)
                    .addFormDataPart("addrs", id_tv_address_info.getText().toString())
                    .addFormDataPart("express_id", express_id)
                    .addFormDataPart("receiving_type", receiving_type)
                    .addFormDataPart("register_address", register_address)
                    .addFormDataPart("bank_num", bank_num)
                    .addFormDataPart("bank_deposit", bank_deposit)
                    .addFormDataPart("amount", money)
                    .addFormDataPart("register_phone", register_phone)
                    .addFormDataPart("order_ids", "[" + order_ids + "]")
                    .addFormDataPart("certificate", certificate.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), certificate))
                    .addFormDataPart("type", invoice_type)
                    .addFormDataPart("addr_pone", mobile)
                    .addFormDataPart("name", name)
                    .build();
        } else {
            body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("invoice_payable_id", invoice_payable_id)
                    .addFormDataPart("company_name", company_name)
                    .addFormDataPart("tax_id", tax_id)
                    .addFormDataPart("invoice_type", invoice_content)
                    .addFormDataPart("email", email)
                    .addFormDataPart("addrs", id_tv_address_info.getText().toString())
                    .addFormDataPart("express_id", express_id)
                    .addFormDataPart("receiving_type", receiving_type)
                    .addFormDataPart("register_address", register_address)
                    .addFormDataPart("bank_num", bank_num)
                    .addFormDataPart("bank_deposit", bank_deposit)
                    .addFormDataPart("amount", money)
                    .addFormDataPart("register_phone", register_phone)
                    .addFormDataPart("order_ids", "[" + order_ids + "]")
                    .addFormDataPart("certificate", path)
                    .addFormDataPart("type", invoice_type)
                    .addFormDataPart("addr_pone", mobile)
                    .addFormDataPart("name", name)
                    .build();
        }

        // The headers are built from stored preferences here, whereas the other requests use
        // AppUtils.getHeader.
        Request request = new Request.Builder()
                .url(RequestPath.SERVER_PATH_I + "/api/api/invoice/create")
                .method("POST", body)
                .addHeader("X-Mechanism-Id", SharedPreferencesUtil.getMechanismId(this))
                .addHeader("Authorization", SharedPreferencesUtil.getToken(this, true))
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a worker thread, so UI work goes through runOnUiThread or
        // the handler.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("INVOICE", "onFailure: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The showing check skips the toast if the dialog was already dismissed,
                        // for example by onDestroy.
                        if (ProgressDialog.getInstance() != null && ProgressDialog.getInstance().isDialogShowing()) {
                            ProgressDialog.getInstance().initDismissSuccessNoHint();
                            ToastUtil.showCustomToast(MakeOutInvoiceActivity.this, "提交失败，请检查网络",
                                    getResources().getColor(R.color.toast_color_error));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody requestBody = response.body();
                if (requestBody != null) {
                    try {
                        // optInt gives 0 for a missing or non-numeric code, which takes the error
                        // branch.
                        JSONObject jsonObject = new JSONObject(requestBody.string());
                        final int code = jsonObject.optInt("code");
                        // On success, only the order number is passed on, through the main-thread
                        // handler.
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            final String order_sn = data.optString("order_sn");
                            Message message = handler.obtainMessage();
                            message.what = 1; //消息(一个整型值)
                            message.obj = order_sn;//消息(一个Object)
                            handler.sendMessage(message);
                        } else {
                            // The error toast shows the server's msg; optString gives "" when it
                            // is missing.
                            final String msg = jsonObject.optString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ProgressDialog.getInstance() != null && ProgressDialog.getInstance().isDialogShowing()) {
                                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                                        ToastUtil.showCustomToast(MakeOutInvoiceActivity.this, msg,
                                                getResources().getColor(R.color.toast_color_error));
                                    }
                                }
                            });
                        }
                        requestBody.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so its messages are handled on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is the only message sent, posted by the create callback with order_sn as obj.
            if (msg.what == 1) {
                // A paper invoice goes on to payment for the returned order number; an electronic
                // one ends with a success hint and leaves the screen.
                if (receiving_type.equals("2")) {
                    if (ProgressDialog.getInstance() != null && ProgressDialog.getInstance().isDialogShowing()) {
                        ProgressDialog.getInstance().initDismissSuccessNoHint();
                    }
                    String order_sn = (String) msg.obj;
                    initDepositReward(order_sn);
                } else {
                    if (ProgressDialog.getInstance() != null && ProgressDialog.getInstance().isDialogShowing()) {
                        ProgressDialog.getInstance().initDismissSuccess("开票成功");
                    }
                    onBackPressed();
                }

            }
        }
    };


    //拉起微信支付
    private void initDepositReward(String order_sn) {
        // The payment request sends the order number plus fixed values for the type, trade type,
        // source and pay channel.
        Map<String, Object> params = new HashMap<>();
        params.put("order_sn", order_sn);
        params.put("type", "invoice");
        params.put("config_id", "0");
        params.put("trade_type", "APP");
        params.put("source", "Android");
        params.put("pay_type", "wxpay");


        // No request is made without a stored token.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getToken(MakeOutInvoiceActivity.this, true))) {
            // Unlike the invoice calls, this one uses SERVER_PATH and also passes the same params
            // as builder parameters.
            Novate novate = new Novate.Builder(MakeOutInvoiceActivity.this)
                    .addParameters(params)
                    .baseUrl(RequestPath.SERVER_PATH)
                    .addHeader(AppUtils.getHeader(MakeOutInvoiceActivity.this))
                    .addCache(false)
                    .addLog(false)
                    .build();

            novate.post("/v1/ucentor/pays/pay", params, new BaseSubscriber<ResponseBody>(this) {
                @Override
                public void onError(Throwable e) { }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String string = new String(responseBody.bytes());
                        LogUtils.e("INVOICE", "----拉起微信支付---" + string);
                        JSONObject pay_jsonObject = new JSONObject(string);
                        JSONObject wx_jsonObject = pay_jsonObject.getJSONObject("data");
                        // getString converts a numeric code to text, so a JSON 200 compares equal
                        // to "200".
                        String code = pay_jsonObject.getString("code");
                        if (code.equals("200")) {
                            // Copies the six signing fields from data into a WechatPay object and
                            // passes it to WX_Pay with the argument "36".
                            WechatPay wechatPay = new WechatPay();
                            wechatPay.setAppid(wx_jsonObject.getString("appid"));
                            wechatPay.setPartnerid(wx_jsonObject.getString("partnerid"));
                            wechatPay.setPrepayid(wx_jsonObject.getString("prepayid"));
                            wechatPay.setNoncestr(wx_jsonObject.getString("noncestr"));
                            wechatPay.setTimestamp(wx_jsonObject.getString("timestamp"));
                            wechatPay.setSign(wx_jsonObject.getString("sign"));
                            WX_Pay wx_pay = new WX_Pay(MakeOutInvoiceActivity.this);
                            wx_pay.pay(wechatPay, "36");
                        } else {
                            // For any other code, the message comes from data.return_msg. If data
                            // is missing, getJSONObject above has already thrown and no toast is
                            // shown.
                            String return_msg = wx_jsonObject.getString("return_msg");
                            ToastUtil.showCustomToast(MakeOutInvoiceActivity.this, return_msg,
                                    getResources().getColor(R.color.toast_color_error));
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //公司名获取税号
    private void initInvoiceDuty(String company_name) {
        if (!NetStatusUtil.getStatus(MakeOutInvoiceActivity.this)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Uri.encode percent-escapes the keyword, so spaces and non-ASCII characters are safe in
        // the query string.
        Subscription subscribe = new Novate.Builder(MakeOutInvoiceActivity.this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(MakeOutInvoiceActivity.this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/invoice/invoice?keywords=" + Uri.encode(company_name), params, new MyBaseSubscriber<ResponseBody>(MakeOutInvoiceActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("INVOICE", "公司名获取税号onError－－－");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            LogUtils.e("INVOICE", "根据公司名获取税号－－－" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            // getInt throws if code is missing; control then goes to the catch and
                            // nothing is shown.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // flag is set for any 200 reply, before the number of returned
                                // items is known.
                                flag = true;
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONObject result = data.getJSONObject("result");
                                JSONObject data_data = result.getJSONObject("data");
                                // Items are found at data.result.data.items; each item gives a
                                // name and a credit_no, which is used as the tax id.
                                JSONArray items = data_data.optJSONArray("items");
                                if (items != null && items.length() > 0) {
                                    List<CompanyList> dataList = new ArrayList<>();
                                    for (int i = 0; i < items.length(); i++) {
                                        CompanyList companyList = new CompanyList();
                                        JSONObject json_object = items.optJSONObject(i);
                                        String name = json_object.getString("name");
                                        companyList.setCompany_name(name);
                                        String tax_id = json_object.getString("credit_no");
                                        companyList.setTax_id(tax_id);
                                        dataList.add(companyList);
                                    }
                                    // A single match fills both fields directly, name first, so
                                    // the TextWatcher's clearing runs before the tax id is
                                    // written. Several matches open a choice dialog instead.
                                    if (dataList.size() == 1) {
                                        String tax_id = dataList.get(0).getTax_id();
                                        String company_name = dataList.get(0).getCompany_name();
                                        id_et_company_name_moi.setText(company_name);
                                        id_et_duty_paragraph_moi.setText(tax_id.replaceAll("\\w{4}(?!$)", "$0 "));
                                    } else {
                                        ChoiceCompanyListDialog companyListDialog = new ChoiceCompanyListDialog(MakeOutInvoiceActivity.this, dataList);
                                        companyListDialog.builder().show();
                                    }
                                } else {
                                    // An empty item list and a non-200 reply show the same
                                    // not-found message.
                                    ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                            "没有查到该公司，请核对后在输入", getResources().getColor(R.color.toast_color_error));
                                }
                            } else {
                                ToastUtil.showCustomToast(MakeOutInvoiceActivity.this,
                                        "没有查到该公司，请核对后在输入", getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Also stored under "events", so leaving the screen cancels a pending lookup.
        RxApiManager.get().add("events", subscribe);
    }

    //set收货地址
    public void setAddressInfo(String name, String mobile, String mInfo, String addrId) {
        // Replaces the shown address and the values submit uses: addrId goes to the address check,
        // and name and mobile go into the form.
        id_fl_invoice_address_empty.setVisibility(View.GONE);
        id_rl_invoice_address_info.setVisibility(View.VISIBLE);
        addrs = addrId;
        this.mobile = mobile;
        this.name = name;
        id_tv_address_name.setText(name);
        id_tv_address_phone.setText(mobile);
        id_tv_address_info.setText(mInfo);
    }

    /**
     * tax_id must not be null. It is grouped in fours after the name is set, so the watcher's
     * clearing runs first.
     */
    public void setInvoiceRise(String tax_id, String company_name) {
        id_et_company_name_moi.setText(company_name);
        id_et_duty_paragraph_moi.setText(tax_id.replaceAll("\\w{4}(?!$)", "$0 "));
    }

    /**
     * 选择公司抬头后显示信息
     */
    public void setCompanyRiseInfo(CompanyList companyList) {
        // companyName and taxId are stored before the name field changes, so the TextWatcher finds
        // a match and restores the tax id itself.
        companyName = companyList.getCompany_name();
        taxId = companyList.getTax_id();
        // invoice_payable_id links the submission to this saved header; it stays "" while names
        // are only typed or looked up.
        invoice_payable_id = companyList.getId();
        String register_address = companyList.getRegister_address();
        String register_phone = companyList.getRegister_phone();
        String bank_deposit = companyList.getBank_deposit();
        String bank_num = companyList.getBank_num();
        path = companyList.getTax_certificate();
        // Each value is shown only if it is non-empty and not the literal text "null"; otherwise
        // its field is cleared.
        if (!TextUtils.isEmpty(companyName) && !companyName.equals("null")) {
            id_et_company_name_moi.setText(companyName);
        } else {
            id_et_company_name_moi.setText("");
        }
        if (!TextUtils.isEmpty(taxId) && !taxId.equals("null")) {
            id_et_duty_paragraph_moi.setText(taxId.replaceAll("\\w{4}(?!$)", "$0 "));
        } else {
            id_et_duty_paragraph_moi.setText("");
        }
        if (!TextUtils.isEmpty(register_address) && !register_address.equals("null")) {
            id_et_register_address_moi.setText(register_address);
        } else {
            id_et_register_address_moi.setText("");
        }
        if (!TextUtils.isEmpty(register_phone) && !register_phone.equals("null")) {
            id_et_register_phone_moi.setText(register_phone);
        } else {
            id_et_register_phone_moi.setText("");
        }
        if (!TextUtils.isEmpty(bank_deposit) && !bank_deposit.equals("null")) {
            id_et_bank_deposit_moi.setText(bank_deposit);
        } else {
            id_et_bank_deposit_moi.setText("");
        }
        if (!TextUtils.isEmpty(bank_num) && !bank_num.equals("null")) {
            id_et_bank_account_moi.setText(bank_num);
        } else {
            id_et_bank_account_moi.setText("");
        }
        // A stored certificate replaces the upload button with the preview. Glide's disk cache is
        // neither read nor written, so the image is loaded again from its source.
        if (!TextUtils.isEmpty(path) && !path.equals("null")) {
            id_fl_upload_qualification.setVisibility(View.VISIBLE);
            id_tv_upload_certificate.setVisibility(View.GONE);
            Glide.with(this).load(path)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder))
                    .into(id_iv_qualification_image);
        } else {
            // Reset to "" so the special-invoice submit check sees no certificate, including when
            // the stored value was the text "null".
            path = "";
            id_fl_upload_qualification.setVisibility(View.GONE);
            id_tv_upload_certificate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.id_tv_upload_certificate)
    public void initUploadCert() {
        // Opens the picker for a single image, with camera capture and a dark toolbar.
        Album.image(this)
                .singleChoice()
                .camera(true)
                .widget(Widget.newDarkBuilder(this)
                        .title("图片选择")
                        .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                        .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // result.get(0) relies on single choice returning at least one file.
                        LogUtils.e("INVOICE", "---" + result.get(0).getPath());
                        String path_realName = result.get(0).getPath();
                        // The preview frame is shown before compression; if compression fails, the
                        // frame stays visible while path is "".
                        id_fl_upload_qualification.setVisibility(View.VISIBLE);
                        id_tv_upload_certificate.setVisibility(View.GONE);
                        // compressImageUpload returns the path that submit will use; an empty
                        // result is treated as a failed pick.
                        path = BitmapUtil.compressImageUpload(path_realName);
                        if (!TextUtils.isEmpty(path)) {
                            Glide.with(MakeOutInvoiceActivity.this).load(path)
                                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(id_iv_qualification_image);
                        } else {
                            ToastUtil.showCustomToast(MakeOutInvoiceActivity.this, "图片错误，请重选", getResources().getColor(R.color.toast_color_error));
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    @OnClick(R.id.id_tv_upload_again)
    public void initUploadAgain() {
        // Same picker as initUploadCert, used when the preview is already visible, so only path
        // and the image change.
        Album.image(this)
                .singleChoice()
                .camera(true)
                .widget(Widget.newDarkBuilder(this)
                        .title("图片选择")
                        .statusBarColor(getResources().getColor(R.color.blue8EA6E7))
                        .toolBarColor(getResources().getColor(R.color.blue8EA6E7))
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        LogUtils.e("INVOICE", "---" + result.get(0).getPath());
                        String path_realName = result.get(0).getPath();
                        path = BitmapUtil.compressImageUpload(path_realName);
                        if (!TextUtils.isEmpty(path)) {
                            Glide.with(MakeOutInvoiceActivity.this).load(path)
                                    .apply(new RequestOptions().placeholder(R.mipmap.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(id_iv_qualification_image);
                        } else {
                            ToastUtil.showCustomToast(MakeOutInvoiceActivity.this, "图片错误，请重选", getResources().getColor(R.color.toast_color_error));
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncreaseState(AddressIncreaseEvent messageEvent) {
        // An address change reloads the open address dialog from page one; if no dialog is open,
        // the event is only logged.
        LogUtils.e("INVOICE", "收货地址----" + messageEvent.getMessage());
        if (invoiceAddressListDialog != null && invoiceAddressListDialog.isShowing()) {
            invoiceAddressListDialog.isRefresh = true;
            invoiceAddressListDialog.page = 1;
            invoiceAddressListDialog.initAddressList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompanyRiseState(CompanyRiseEvent messageEvent) {
        // A header change reloads the open header dialog with the event's type and both name
        // values.
        LogUtils.e("INVOICE", "抬头列表----" + messageEvent.getMessage());
        if (companyListDialog != null && companyListDialog.isShowing()) {
            companyListDialog.initInvoicePayable(messageEvent.getType(), messageEvent.getCompanyName(), messageEvent.getCompany_name());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        if (ProgressDialog.getInstance() != null) {
            ProgressDialog.getInstance().initDismissSuccessNoHint();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the address list and company lookup subscriptions stored under "events"; the
        // tips request is not stored under that key.
        RxApiManager.get().cancel("events");
    }

    @Override
    public int getLayoutId() {
        // Layout that contains every view bound above.
        return R.layout.activity_make_out_invoice;
    }
}
