/*
 * Splits the query part of a URL into decoded key/value pairs kept in the order they appear. A
 * null URL or one without '?' yields an empty map rather than null.
 */
package com.obmetec.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 解析url中的参数
 */
public class UrlParse {

    /** url 问号后的参数，按出现的顺序；没有参数时为空 */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return map;
        }
        String query = url.substring(start + 1);
        // The fragment after '#' is dropped, so "?a=1#x" gives a=1 rather than "1#x".
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            // Empty pieces from "&&" or a trailing "&" are skipped.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // A key with no '=' maps to "". For a repeated key the later value wins but the key
            // keeps its first position: "a=1&b&a=2" gives {a=2, b=""}.
            map.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    /**
     * '+' decodes to a space; a malformed escape such as "%zz" throws IllegalArgumentException,
     * and the raw text is then kept as is.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
