/*
 * Holds the parsed ad-configuration reply as four read-only fields; nothing here interprets the
 * codes or the map, so callers decide what each value means.
 */
package com.camera.xiangji.rcone.entity;

import java.util.Map;

/**
 * api/queryConfigByKey 的返回：code、obj（广告位 id 与开关）、closeAd、vacation
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
