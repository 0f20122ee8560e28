// Stand-in for the Pangle (CSJ) ad SDK, which no registry here serves: only what CSJ calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                            int errorCode, String errorMsg);
        void onVideoComplete();
        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays at once to the end: shown, reward, video complete, close.
     */
    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onVideoComplete();
        listener.onAdClose();
    }
}
