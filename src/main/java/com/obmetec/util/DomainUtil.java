/*
 * Switches the backend at runtime by swapping the "://host:port" part inside all four RequestPath
 * addresses. It then saves the chosen base address. Each switch reads the current host, so
 * switching back and forth works.
 */
package com.obmetec.util;

import com.obmetec.XlzApplication;
import com.obmetec.https.RequestPath;

/**
 * 接口地址切换（关于页的隐藏面板）：正式与测试两个地址都在本机
 */
public class DomainUtil {
    /** 正式接口地址：启动时 RequestPath 取得的本机后端 */
    public static final String api_xlzhao_com = RequestPath.SERVER_PATH_I;
    /** 测试接口地址：系统属性 obmetec.backend.test，缺省为同一本机后端的 localhost 写法 */
    private static final String TEST_API = System.getProperty("obmetec.backend.test", api_xlzhao_com.replace("127.0.0.1", "localhost"));

    /** 切换 RequestPath 的各个地址并记下所选地址 */
    public static void domainChoice(boolean formal) {
        String to = host(formal ? api_xlzhao_com : TEST_API);
        // The current host is taken from SERVER_PATH_I, so the other three addresses are only
        // rewritten if they contain that same host text.
        String from = host(RequestPath.SERVER_PATH_I);
        RequestPath.SERVER_PATH = RequestPath.SERVER_PATH.replace(from, to);
        RequestPath.SERVER_PATH_I = RequestPath.SERVER_PATH_I.replace(from, to);
        RequestPath.SERVER_PATH_V2 = RequestPath.SERVER_PATH_V2.replace(from, to);
        RequestPath.SOCKET_PATH = RequestPath.SOCKET_PATH.replace(from, to);
        SharedPreferencesUtil.setApiXLZhaoCom(XlzApplication.getInstance(), RequestPath.SERVER_PATH_I);
        LogUtils.e("DomainUtil", "api -> " + RequestPath.SERVER_PATH_I);
    }

    /** "scheme://host:port/..." 中的 "://host:port" */
    private static String host(String url) {
        int start = url.indexOf("://");
        int end = url.indexOf('/', start + 3);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }
}
