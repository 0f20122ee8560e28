/*
 * Coordinates ad playback between two IAd implementations and the page. show either plays an ad
 * that is ready, or starts a load and records that the page is waiting. The IAd objects report
 * back through the package-private callback methods. callbackLoadContinue moves loading to gdt,
 * while failure or closing resets to csj. Each show call can deliver onADCompleted at most once.
 */
package fun.norlanor.apps.ad;

import fun.norlanor.apps.MainActivity;

public class AdProxy {

    private final CSJ csj;
    private final GDT gdt;


    private final MainActivity context;
    private IAd activeAd;

    public AdProxy(MainActivity mainActivity) {
        this.context = mainActivity;
        this.csj = new CSJ(mainActivity, this);
        this.gdt = new GDT(mainActivity, this);
        // Each show cycle starts from csj, which callbackLoadFail and callbackAdClose restore.
        this.activeAd = this.csj;
    }

    private boolean isLoading = false;
    private boolean isWaitToShow = false;


    private boolean isReady() {
        return this.activeAd.isReady();
    }

    private void load() {
        this.isLoading = true;
        this.activeAd.load();
    }

    /**
     * 获取是否已获取奖励
     */
    private boolean isGetReward = false;

    public void show() {
        this.isGetReward = false;
        // There are three cases: when idle and not ready a load starts, when already loading it
        // just waits, and otherwise the ready ad plays now.
        if (!this.isLoading && !this.isReady()) {
            this.load();
            this.isWaitToShow = true;
            this.context.callJsOnUiThread("javascript:showMessage('即将播放，请稍等......')");
        } else if (this.isLoading) {
            this.isWaitToShow = true;
            this.context.callJsOnUiThread("javascript:showMessage('即将播放，请稍等......')");
        } else {
            this.activeAd.show();
        }
    }

    void callbackLoadSuccess() {
        if (this.isWaitToShow) {
            this.isWaitToShow = false;
            this.activeAd.show();
        }
        this.isLoading = false;
    }

    void callbackLoadContinue() {
        // isLoading stays true and isWaitToShow is unchanged, so a pending show still plays once
        // gdt loads.
        this.activeAd = this.gdt;
        this.load();
    }

    void callbackLoadFail() {
        this.isLoading = false;
        this.activeAd = this.csj;
        this.context.callJsOnUiThread("javascript:showMessage('广告加载失败，请重试')");
    }


    void callbackAdClose(boolean isRewarded) {
        this.activeAd = this.csj;
        if (isRewarded) {
            // isGetReward is cleared only in show, so repeated rewarded close callbacks for one
            // show call onADCompleted once.
            if (!this.isGetReward) {
                this.isGetReward = true;
                this.context.callJsOnUiThread("javascript:onADCompleted()");
            }
        }
    }
}
