/*
 * JSON response holder with no setters or constructor arguments, so a parser that writes fields
 * directly fills it.
 */
package com.camera.xiangji.rcone.entity;

/**
 * api/getPolicyInfo 的返回：code 与 obj.pageUrl（相对于服务器地址）
 */
public class PolicyInfoModel {
    private int code;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
