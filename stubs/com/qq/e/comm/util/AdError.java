// Stand-in for the GDT (Tencent Ads) SDK, which no registry here serves: only what GDT calls.
package com.qq.e.comm.util;

public class AdError {

    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
