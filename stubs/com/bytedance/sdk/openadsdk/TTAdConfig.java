// Stand-in for the Pangle ad SDK's configuration (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appId;
    private final String appName;
    private final boolean personalized;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        personalized = builder.personalized;
    }

    /**
     * The SDK's builder has many more settings; this one keeps just the app id, name and
     * personalisation.
     */
    public static final class Builder {
        private String appId;
        private String appName;
        private boolean personalized = true;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /** The personalised-recommendation flag. */
        public Builder personalized(boolean personalized) {
            this.personalized = personalized;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
