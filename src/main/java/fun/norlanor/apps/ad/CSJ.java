package fun.norlanor.apps.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import fun.norlanor.apps.MainActivity;

/**
 * @description: 穿山甲 激励广告
 */
public class CSJ implements IAd {

    public final MainActivity activity;
    public final AdProxy manager;
    public TTAdNative adNative;
    public TTRewardVideoAd rewardVideoAd;
    public boolean rewarded = false;

    public CSJ(MainActivity activity,
               AdProxy manager) {
        this.activity = activity;
        this.manager = manager;
        initAd();
    }

    /**
     * Runs from the constructor, so adNative is set before load.
     */
    public void initAd() {
        TTAdSdk.init(activity, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .build());
        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        Log.i("AAA", "csj init");
    }

    @Override
    public void load() {
        Log.i("AAA", "csj begin load");
        // Cleared so isReady is false until onRewardVideoAdLoad fires for this request.
        rewardVideoAd = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_CODE_ID")
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A load error falls over to gdt.
            @Override
            public void onError(int code, String message) {
                Log.i("AAA csj:", message);
                manager.callbackLoadContinue();
            }

            // 加载广告
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("AAA", "csj video loaded");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // 更新奖励状态
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                               String rewardName, int errorCode, String errorMsg) {
                        // Either a verified reward or a finished video counts as rewarded, as
                        // for gdt; show() clears the flag before each play.
                        if (rewardVerify) {
                            rewarded = true;
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        rewarded = true;
                    }

                    // 关闭广告
                    @Override
                    public void onAdClose() {
                        // Cleared so the next AdProxy.show loads a fresh ad instead of reusing
                        // this one.
                        rewardVideoAd = null;
                        manager.callbackAdClose(rewarded);
                    }

                    // 暂时不使用
                    @Override
                    public void onAdShow() {}
                });
                rewardVideoAd = ad;
                manager.callbackLoadSuccess();
            }
        });
    }

    @Override
    public void show() {
        rewarded = false;
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

}
