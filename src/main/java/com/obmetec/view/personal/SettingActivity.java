package com.obmetec.view.personal;

/**
 * 首页右上角的设置入口，与“我的”页的设置相同
 */
public class SettingActivity extends MySettingActivity {
}
