/*
 * Picks between two reward ads and takes a show request through loading, fallback and completion
 * reporting to the web page. showAd either plays the current ad or starts a load and sets
 * pendingShow, and onAdLoaded acts on that flag once the ad reports in. onAdFailed retries once on
 * the secondary ad, and the close callback rotates which ad is primary. start must run before the
 * first showAd, because mtgAd's handler exists only after start calls its initAd.
 */
package ads;

import fun.bantong.kmap.MainActivity;

/**
 * @description: 激励广告
 */
public class RewardAdController {

    public final MainActivity activity;
    /**
     * Keeps onADCompleted from firing more than once for each showAd call, which clears it.
     */
    public boolean completed = false;
    public boolean loading = false;
    public boolean pendingShow = false;
    public boolean initialized = false;

    public final MtgRewardAd mtgAd;
    public final GdtRewardAd gdtAd;

    public RewardAd primaryAd;
    public RewardAd secondaryAd;
    public RewardAd currentAd;

    public RewardAdController(final MainActivity activity) {
        this.activity = activity;
        mtgAd = new MtgRewardAd(activity, this);
        gdtAd = new GdtRewardAd(activity, this);
        primaryAd = gdtAd;
        secondaryAd = mtgAd;
        currentAd = primaryAd;
    }

    /**
     * Example: with gdtAd primary and mtgAd secondary, a close makes mtgAd primary and current and
     * gdtAd secondary, and the next close swaps them back.
     */
    public void switchAd(boolean rewarded) {
        if (primaryAd == mtgAd) {
            primaryAd = gdtAd;
            secondaryAd = mtgAd;
        } else {
            primaryAd = mtgAd;
            secondaryAd = gdtAd;
        }

        currentAd = primaryAd;
        if (rewarded && !completed) {
            completed = true;
            activity.callJsOnUiThread("javascript:onADCompleted()");
        }
    }

    public void onAdFailed() {
        loading = false;
        // Example: current gdtAd fails, so current becomes mtgAd and showAd runs again; if mtgAd
        // then fails, current equals secondary, so it resets to primary and the retry message is
        // shown.
        if (currentAd != secondaryAd) {
            // 切换到备用广告重试
            currentAd = secondaryAd;
            showAd();
        } else {
            currentAd = primaryAd;
            activity.callJsOnUiThread("javascript:showMessage('广告加载失败，请重试')");
        }
    }

    public void onAdLoaded() {
        // Clearing pendingShow before show keeps a second load callback from playing the ad twice.
        if (pendingShow) {
            pendingShow = false;
            currentAd.show();
        }

        loading = false;
    }

    public void start() {
        if (!initialized) {
            initialized = true;
            mtgAd.initAd();
            gdtAd.initAd();
        }
    }

    public final boolean isReady() {
        return currentAd.isReady();
    }

    public final void loadAd() {
        loading = true;
        currentAd.load();
    }

    public void showAd() {
        completed = false;
        // While a load is in flight, a second request only sets pendingShow, so no duplicate load
        // starts.
        if (!loading && !isReady()) {
            loadAd();
            pendingShow = true;
            activity.callJsOnUiThread("javascript:showMessage('即将播放，请稍等......')");
        } else if (loading) {
            pendingShow = true;
            activity.callJsOnUiThread("javascript:showMessage('即将播放，请稍等......')");
        } else {
            currentAd.show();
        }
    }
}
