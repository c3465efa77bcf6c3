package com.obmetec.util.agora.utils;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.RtmMessage;

/**
 * 本次登录期间与各用户的点对点聊天记录；退出 RTM 登录时清空。
 */
public class MessageUtil {

    private static final List<RtmMessage> sMessageListBeanList = new ArrayList<>();

    public static void cleanMessageListBeanList() {
        sMessageListBeanList.clear();
    }
}
