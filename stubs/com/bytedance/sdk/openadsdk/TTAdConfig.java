// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only what CSJ calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        /**
         * The real SDK sends the app id with its requests; this stand-in makes none.
         */
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
