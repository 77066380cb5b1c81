// Stand-in for Umeng's MobclickAgent (see UMConfigure): nothing is collected or sent.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }
}
