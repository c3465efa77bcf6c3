/*
 * Hands WeChat callbacks to the inherited social SDK callback activity and adds nothing of its
 * own.
 */
package com.obmetec.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
