package com.obmetec.util.lnternationalcoding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家/地区及其手机区号，PickActivity 以 JSON 形式（extra "country"）返回
 */
public class Country {
    public String name;
    public int code;

    public Country(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * 数据文件中的一行，如 "中国大陆|86"
     */
    static Country fromItem(String item) {
        int i = item.lastIndexOf('|');
        return new Country(item.substring(0, i), Integer.parseInt(item.substring(i + 1)));
    }

    public String toJson() {
        try {
            return new JSONObject().put("name", name).put("code", code).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 解析失败或为空时返回 null
     */
    public static Country fromJson(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            return new Country(object.getString("name"), object.getInt("code"));
        } catch (JSONException e) {
            return null;
        }
    }
}
