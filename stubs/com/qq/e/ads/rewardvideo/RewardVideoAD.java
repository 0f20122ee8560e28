// Stand-in for the GDT (Tencent Ads) SDK, which no registry here serves: only what GDT calls.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {

    private final Context context;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean valid = false;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Answers later on the main looper, as a real load does: loaded while a network is
     * connected, an error without one.
     */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    valid = true;
                    listener.onADLoad();
                } else {
                    listener.onError(new AdError("no network"));
                }
            }
        });
    }

    /**
     * A loaded ad plays once.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * Plays at once to the end: shown, reward, video complete, close.
     */
    public void showAD() {
        valid = false;
        listener.onADShow();
        listener.onReward(new HashMap<String, Object>());
        listener.onVideoComplete();
        listener.onADClose();
    }
}
