/*
 * Gathers constant strings named as preference and client-role keys, plus a default profile index
 * of 2, for lookup by other classes.
 */
package com.obmetec.util.agora;

public class Constants {

    public static final String PREF_NAME = "com.obmetec";

    public static final int DEFAULT_PROFILE_IDX = 2;

    public static final String KEY_CLIENT_ROLE = "key_client_role";

    public static final String PREF_RESOLUTION_IDX = "pref_profile_index";

    public static final String PREF_ENABLE_STATS = "pref_enable_stats";

}
