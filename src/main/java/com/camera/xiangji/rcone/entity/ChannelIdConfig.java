/*
 * Reads the channel string resource through the application context on every call.
 */
package com.camera.xiangji.rcone.entity;

import com.camera.xiangji.rcone.App;
import com.camera.xiangji.rcone.R;

/**
 * 渠道号，随政策页请求一起发送
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
