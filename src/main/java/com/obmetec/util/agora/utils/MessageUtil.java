/*
 * Holds one static message list shared process-wide; the only operation here clears it for every
 * caller.
 */
package com.obmetec.util.agora.utils;

import com.obmetec.util.agora.model.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息的内存缓存，退出登录时清空
 */
public class MessageUtil {
    private static final List<MessageBean> messageListBeanList = new ArrayList<>();

    public static void cleanMessageListBeanList() {
        messageListBeanList.clear();
    }
}
