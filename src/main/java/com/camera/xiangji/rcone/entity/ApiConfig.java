/*
 * Holds string constants for remote calls: one base URL and two relative API paths.
 */
package com.camera.xiangji.rcone.entity;

public class ApiConfig {
    public static final String baseUrl = "http://203.0.113.10/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";
}
