/*
 * Wraps an MBridge reward video for the controller. initAd starts the SDK and builds the handler,
 * and the handler's listener reports load results and failures to the controller. initAd must run
 * before load, show or isReady, because those use rewardVideoHandler, which only initAd creates.
 * show clears rewarded, a finished video or the end card sets it, and the close callback passes it
 * to the controller's switchAd.
 */
package ads;

import android.util.Log;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import fun.bantong.kmap.MainActivity;

import java.util.Map;

/**
 * @description: MIntegral激励广告
 */
public class MtgRewardAd implements RewardAd {

    public final MainActivity activity;
    public MBRewardVideoHandler rewardVideoHandler;
    public final RewardAdController manager;
    /**
     * Set by onVideoComplete or onEndcardShow and cleared by show, so it covers only the playback
     * now on screen and is read when that ad closes.
     */
    public boolean rewarded = false;

    public MtgRewardAd(
            MainActivity activity,
            RewardAdController manager
    ) {
        this.activity = activity;
        this.manager = manager;
    }

    public void initAd() {
        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> sdkMap = mBridgeSDK.getMBConfigurationMap(
                "YOUR_MBRIDGE_APP_ID",
                "YOUR_MBRIDGE_APP_KEY"
        );
        mBridgeSDK.init(sdkMap, this.activity);

        rewardVideoHandler = new MBRewardVideoHandler(
                this.activity,
                "YOUR_MBRIDGE_PLACEMENT_ID",
                "YOUR_MBRIDGE_UNIT_ID"
        );
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            // 加载广告
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {}
            // Only the video-loaded callback reports readiness and onLoadSuccess is ignored, so
            // the controller waits until the video itself has loaded.
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Log.i("AAA",  "mtd video loaded");
                manager.onAdLoaded();
            }
            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                Log.i("AAA mtg load fail:", s);
                manager.onAdFailed();
            }

            // 更新奖励状态
            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                rewarded = true;
            }
            // Reaching the end card also counts as earning the reward, even when onVideoComplete
            // has not fired.
            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                rewarded = true;
            }

            // 打开关闭广告
            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {}
            // Closing always rotates the controller's primary ad, whether or not the reward was
            // earned; the flag only decides whether completion is reported.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                manager.switchAd(rewarded);
            }

            // A failed show goes to the controller like a failed load, which may retry with the
            // other ad.
            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                Log.i("AAA mtg show fail:", s);
                manager.onAdFailed();
            }

            // 广告不使用
            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {}
        });
    }

    @Override
    public void load() {
        rewardVideoHandler.load();
    }

    @Override
    public void show() {
        // Cleared before showing so that a reward from an earlier playback cannot carry over into
        // this one.
        rewarded = false;
        rewardVideoHandler.show();
    }

    @Override
    public boolean isReady() {
        return rewardVideoHandler.isReady();
    }

}
