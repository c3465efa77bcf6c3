/*
 * Derives every server base from one configured root. The derived fields are computed once at
 * class initialization, so reassigning SERVER_PATH later leaves SERVER_PATH_I, SERVER_PATH_V2 and
 * SOCKET_PATH unchanged.
 */
package com.obmetec.https;

/**
 * 接口地址. Both API bases are the backend named by the system property obmetec.backend (default: the backend
 * stand-in on this machine, http://127.0.0.1:18931). Not final, so the test/formal switch can repoint them.
 */
public class RequestPath {

    /**
     * Trailing slashes are stripped so that appending paths that begin with / yields exactly one
     * slash between base and path.
     */
    public static String SERVER_PATH = System.getProperty("obmetec.backend", "http://127.0.0.1:18931").replaceAll("/+$", "");

    public static String SERVER_PATH_I = SERVER_PATH;

    public static String SERVER_PATH_V2 = SERVER_PATH + "/v2/";

    /**
     * The pattern is anchored at the start, so http becomes ws and https becomes wss.
     */
    public static String SOCKET_PATH = SERVER_PATH.replaceFirst("^http", "ws") + "/ws";

    /** 登录 (LoginContract.View.onSuccess type) */
    public static final String POST_LOGIN = "/v1/logins/login";

    /** 短信验证码 (LoginContract.View.onSuccess type) */
    public static final String POST_CODE = "/api/api/get_sms_code";
}
