// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only what CSJ calls.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public static class Builder {

        /**
         * The real SDK asks for an ad of this code id; this stand-in serves any.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
