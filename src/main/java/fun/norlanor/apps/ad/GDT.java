/*
 * Wraps a GDT reward video behind IAd and reports its load, error and close events to an AdProxy
 * manager. The constructor runs initAd, so the SDK and rewardVideoAd exist before any load, show
 * or isReady call. Two flags carry state between the SDK callbacks and these calls. loaded is set
 * only by onADLoad, is cleared by load, by close and by an invalid show, and answers isReady.
 * rewarded is cleared by show, set by onReward or onVideoComplete, and passed to the manager on
 * close.
 */
package fun.norlanor.apps.ad;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import fun.norlanor.apps.MainActivity;

import java.util.Map;

/**
 * @description: 广点通 激励广告
 */
public class GDT implements IAd {

    public final MainActivity activity;
    public final AdProxy manager;
    public RewardVideoAD rewardVideoAd;
    public boolean rewarded = false;
    /**
     * Kept apart from the SDK's own validity check, which only show consults.
     */
    public boolean loaded = false;

    public GDT(MainActivity activity,
               AdProxy manager) {
        this.activity = activity;
        this.manager = manager;
        initAd();
    }

    /**
     * Runs from the constructor, so rewardVideoAd is set before load, show or isReady.
     */
    public void initAd() {
        GDTAdSdk.init(activity, "YOUR_GDT_APP_ID");
        rewardVideoAd = new RewardVideoAD(
                activity,
                "YOUR_GDT_POS_ID",
                new RewardVideoADListener() {
                    // 更新奖励状态
                    @Override
                    public void onReward(Map<String, Object> map) {
                        rewarded = true;
                    }
                    @Override
                    public void onVideoComplete() {
                        rewarded = true;
                    }

                    // 关闭广告
                    @Override
                    public void onADClose() {
                        // Cleared so the next AdProxy.show loads a fresh ad instead of reusing this
                        // one.
                        loaded = false;
                        // Close is reported whether or not a reward was earned; the manager
                        // receives the flag and decides.
                        manager.callbackAdClose(rewarded);
                    }

                    // 加载广告
                    @Override
                    public void onADLoad() {
                        Log.i("AAA", "gdt video loaded");
                        // Set before the manager is notified, so isReady already returns true if
                        // the manager reacts by showing.
                        loaded = true;
                        manager.callbackLoadSuccess();
                    }
                    // Every reported error is a failed load: AdProxy goes back to csj.
                    @Override
                    public void onError(AdError adError) {
                        Log.i("AAA gdt:", adError.getErrorMsg());
                        manager.callbackLoadFail();
                    }

                    // 暂时不使用
                    @Override
                    public void onADExpose() {}
                    @Override
                    public void onADClick() {}
                    @Override
                    public void onVideoCached() {}
                    @Override
                    public void onADShow() {}
                }
        );

        Log.i("AAA", "gdt init");
    }

    @Override
    public void load() {
        Log.i("AAA", "gdt begin load");
        // Cleared first so that isReady reports false for the whole time this load is pending.
        loaded = false;
        rewardVideoAd.loadAD();
    }

    @Override
    public void show() {
        // Cleared even when the ad turns out to be invalid, so a failed show never keeps a reward
        // from an earlier playback.
        rewarded = false;
        // An invalid ad counts as a failed load.
        if (rewardVideoAd.isValid()) {
            rewardVideoAd.showAD();
        } else {
            // 广告无效时按加载失败处理
            Log.i("AAA", "gdt show error");
            loaded = false;
            manager.callbackLoadFail();
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

}
