package com.camera.xiangji.rcone.ad;

/**
 * 广告关闭 事件
 */
public class ADCloseEvent {
}
