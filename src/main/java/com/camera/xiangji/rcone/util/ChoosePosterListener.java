/*
 * A single-method callback, so callers can pass a lambda.
 */
package com.camera.xiangji.rcone.util;

/**
 * 选中海报模板（模板图片的资源 id）
 */
public interface ChoosePosterListener {
    void choosePoster(int imgId);
}
