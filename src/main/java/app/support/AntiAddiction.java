/*
 * Sets up the TapSDK anti-addiction UI with the payment and play-time limits turned off and
 * account switching hidden, and passes its results on to the web page. The constructor registers
 * the callback. startVerification later starts a check for a given device ID, and the result
 * arrives through that callback.
 */
package app.support;

import android.util.Log;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;

import fun.bantong.kmap.MainActivity;

import java.util.Map;

/**
 * @description: 防沉迷相关
 */
public class AntiAddiction {

    public MainActivity activity;

    public AntiAddiction(final MainActivity activity) {
        this.activity = activity;
        AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig.Builder()
                .enablePaymentLimit(false)//设置游戏是否启用充值防沉迷
                .enableOnLineTimeLimit(false)//设置游戏是否启用游戏时长防沉迷
                .showSwitchAccount(false)
                .build();
        AntiAddictionUIKit.init(activity, "YOUR_TAPSDK_CLIENT_ID", config, new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> extraData) {
                Log.i("AAA","防沉迷返回代码：" + code);
                // Only code 500 reaches the page, through addiction(). Code 1030 is only logged
                // and every other code is dropped, so the page hears nothing in those cases.
                switch (code) {
                    // 防沉迷验证通过
                    case 500:
                        Log.i("AAA","防沉迷验证成功");
                        AntiAddiction.this.activity.callJsOnUiThread("javascript:addiction()");
                        break;
                    // 当前用户是未成年人，不能进行游戏
                    case 1030:
                        Log.i("AAA","未成年玩家不能进行游戏");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void startVerification(String deviceId) {
        Log.i("AAA","防沉迷验证ID：" + deviceId);
        AntiAddictionUIKit.startup(
                activity,
                false,
                deviceId
        );
    }
}
