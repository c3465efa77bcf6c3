/*
 * Dynamic form screen. initView fetches the form definition, sets the title and calls addField for
 * each entry in field. addField builds a label and an input view and appends both to
 * id_ll_fields_uf, recording the field and its input at the same index in mFields and mInputs.
 * initSubmit walks those two lists together, reads each value by the input's view class, and stops
 * at the first empty required field. It then posts all answers as one JSON string and closes the
 * screen when the response code is 200.
 */
package com.obmetec.view.find;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.obmetec.R;
import com.obmetec.base.BaseActivity;
import com.obmetec.https.RequestPath;
import com.obmetec.util.AppUtils;
import com.obmetec.util.LogUtils;
import com.obmetec.util.ToastUtil;
import com.obmetec.util.VerificationUtils;
import com.obmetec.view.find.bean.EventsInfoField;
import com.obmetec.view.find.bean.EventsUniversalForm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 通用表单（extra form_id）：按字段类型生成输入项（5 单选、6 多选、18 性别、其余文本），必填项（is_empty 2）未填不可提交
 */
public class UniversalFormActivity extends BaseActivity {

    private String mFormId;
    private LinearLayout id_ll_fields_uf;
    /**
     * mFields and mInputs are parallel: index i in each comes from the same addField call, which
     * initSubmit relies on.
     */
    private final List<EventsInfoField> mFields = new ArrayList<>();
    private final List<View> mInputs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_universal_form;
    }

    @Override
    public void initView() {
        mFormId = getIntent().getStringExtra("form_id");
        findViewById(R.id.id_ib_back_fl).setOnClickListener(v -> onBackPressed());
        id_ll_fields_uf = findViewById(R.id.id_ll_fields_uf);
        findViewById(R.id.id_btn_submit_uf).setOnClickListener(v -> initSubmit());
        new Novate.Builder(this).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .get("/api/api/universal-form/" + mFormId, new HashMap<>(), new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  通用表单---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Only the data object is used; without it nothing is rendered, and a
                            // later submit posts an empty array.
                            JSONObject data = new JSONObject(new String(responseBody.bytes())).optJSONObject("data");
                            if (data == null) return;
                            ((TextView) findViewById(R.id.id_tv_title_fl)).setText(data.optString("title"));
                            JSONArray field = data.optJSONArray("field");
                            // The null check in the loop condition covers a form with no field
                            // array.
                            for (int i = 0; field != null && i < field.length(); i++) addField(field.getJSONObject(i));
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Entries in option must be JSON objects, otherwise getJSONObject throws and the exception is
     * caught in onNext.
     */
    private void addField(JSONObject fieldJson) throws JSONException {
        EventsInfoField field = new EventsInfoField();
        field.setId(fieldJson.optString("id"));
        field.setField_name(fieldJson.optString("field_name"));
        field.setType(fieldJson.optString("type"));
        field.setHint(fieldJson.optString("hint"));
        field.setIs_empty(fieldJson.optString("is_empty"));
        List<String> options = new ArrayList<>();
        JSONArray option = fieldJson.optJSONArray("option");
        for (int i = 0; option != null && i < option.length(); i++) options.add(option.getJSONObject(i).optString("name"));
        // Type 18 ignores any options from the server and always offers the two fixed choices.
        if ("18".equals(field.getType())) options = Arrays.asList("男", "女");
        field.setOption(options);

        TextView label = new TextView(this);
        // A required field, marked by is_empty "2", gets " *" appended to its label.
        label.setText("2".equals(field.getIs_empty()) ? field.getField_name() + " *" : field.getField_name());
        label.setTextSize(15);
        // Padding values are in pixels; the text size is in sp.
        label.setPadding(0, 24, 0, 8);
        id_ll_fields_uf.addView(label);
        View input;
        // The multi-select container holds nothing but CheckBoxes, which initSubmit depends on
        // when it casts every child.
        if ("6".equals(field.getType())) {
            LinearLayout boxes = new LinearLayout(this);
            boxes.setOrientation(LinearLayout.VERTICAL);
            for (String name : options) {
                CheckBox box = new CheckBox(this);
                box.setText(name);
                boxes.addView(box);
            }
            input = boxes;
        } else if ("5".equals(field.getType()) || "18".equals(field.getType())) {
            // RadioGroup assigns generated ids to buttons added without one, which lets
            // getCheckedRadioButtonId find the selection at submit time.
            RadioGroup group = new RadioGroup(this);
            for (String name : options) {
                RadioButton button = new RadioButton(this);
                button.setText(name);
                group.addView(button);
            }
            input = group;
        } else {
            EditText edit = new EditText(this);
            edit.setHint(field.getHint());
            edit.setTextSize(14);
            // Only types 16 and 21 change the keyboard; every other type gets a default text
            // input.
            if ("16".equals(field.getType())) edit.setInputType(InputType.TYPE_CLASS_PHONE);
            if ("21".equals(field.getType())) edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            input = edit;
        }
        id_ll_fields_uf.addView(input);
        // The view is added before the lists are appended, but all three happen together so their
        // order stays aligned.
        mFields.add(field);
        mInputs.add(input);
    }

    private void initSubmit() {
        // The login check comes before validation, so a logged-out user is sent to login without
        // seeing any missing-field message.
        if (VerificationUtils.isNotLoggedIn(this)) {
            AppUtils.initOneKeyLogin(this, "");
            return;
        }
        List<EventsUniversalForm> form = new ArrayList<>();
        for (int i = 0; i < mFields.size(); i++) {
            EventsInfoField field = mFields.get(i);
            View input = mInputs.get(i);
            String value = "";
            List<String> checked = null;
            if (input instanceof RadioGroup) {
                // With nothing selected the id is -1, findViewById returns null and the value
                // stays empty.
                RadioButton button = input.findViewById(((RadioGroup) input).getCheckedRadioButtonId());
                if (button != null) value = button.getText().toString();
            } else if (input instanceof EditText) {
                // Trimming makes a whitespace-only answer count as empty for the required check.
                value = ((EditText) input).getText().toString().trim();
            } else {
                // checked is non-null only for multi-select fields, which is how the required
                // check below tells the two kinds apart.
                checked = new ArrayList<>();
                LinearLayout boxes = (LinearLayout) input;
                for (int j = 0; j < boxes.getChildCount(); j++) {
                    CheckBox box = (CheckBox) boxes.getChildAt(j);
                    if (box.isChecked()) checked.add(box.getText().toString());
                }
            }
            // Fields are checked in display order, and the first failure shows one toast and sends
            // nothing; e.g. an unanswered required single-choice field stops the submit at that
            // field.
            if ("2".equals(field.getIs_empty()) && (checked == null ? TextUtils.isEmpty(value) : checked.isEmpty())) {
                ToastUtil.showCustomToast(this, "请填写" + field.getField_name(), getResources().getColor(R.color.toast_color_error));
                return;
            }
            EventsUniversalForm item = new EventsUniversalForm();
            item.setField_id(field.getId());
            item.setType(field.getType());
            item.setValue(value);
            // data stays null for every field type except multi-select; Gson leaves null fields
            // out by default.
            item.setData(checked);
            form.add(item);
        }
        Map<String, Object> map = new HashMap<>();
        // The whole answer list travels as a single string parameter named form.
        map.put("form", new Gson().toJson(form));
        new Novate.Builder(this).addParameters(map).baseUrl(RequestPath.SERVER_PATH_I).addHeader(AppUtils.getHeader(this)).addCache(false).addLog(false).build()
                .post("/api/api/universal-form/submit/" + mFormId, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  提交表单---onError" + e);
                        // A network failure keeps the screen open with the answers still entered.
                        ToastUtil.showCustomToast(UniversalFormActivity.this, "提交失败", getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject object = new JSONObject(new String(responseBody.bytes()));
                            // Any code other than 200 shows the server's msg and keeps the screen
                            // open for another attempt.
                            if (object.optInt("code") == 200) {
                                ToastUtil.showCustomToast(UniversalFormActivity.this, "提交成功", getResources().getColor(R.color.toast_color_correct));
                                finish();
                            } else {
                                ToastUtil.showCustomToast(UniversalFormActivity.this, object.optString("msg"), getResources().getColor(R.color.toast_color_error));
                            }
                        } catch (IOException | JSONException e) {
                            // A body that cannot be read or parsed gives no toast and leaves the
                            // screen open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
