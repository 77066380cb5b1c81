package com.camera.xiangji.rcone.ad;

/**
 * 弹窗广告关闭 事件
 */
public class ADDialogCloseEvent {
}
