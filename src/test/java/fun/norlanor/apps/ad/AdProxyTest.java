/*
 * Drives AdProxy through the page bridge and directly, with both ad SDK classes answering loads on
 * the main looper: a load succeeds while a network is active and fails without one, and a loaded
 * ad plays straight through to a rewarded close. Tests switch the network off and on to steer each
 * load, run the looper to deliver the answers, and read the page's last evaluated JavaScript and
 * the "AAA" log tag to see which network loaded and what the page was told.
 */
package fun.norlanor.apps.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import fun.norlanor.apps.MainActivity;
import fun.norlanor.apps.ShadowHttp;
import fun.norlanor.apps.ShadowSign;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSign.class, ShadowHttp.class},
        instrumentedPackages = {"fun.norlanor.apps.Sign", "fun.norlanor.apps.http.Http"})
public class AdProxyTest {

    // The page messages: a wait notice at show, a failure notice once both networks fail, and the
    // reward call after a rewarded close.
    private static final String WAIT = "javascript:showMessage('即将播放，请稍等......')";
    private static final String FAILED = "javascript:showMessage('广告加载失败，请重试')";
    private static final String COMPLETED = "javascript:onADCompleted()";

    private MainActivity activity;

    // Each test needs a signed start so browser and its bridge exist.
    @Before
    public void startSigned() {
        ShadowSign.signed = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String lastJs() {
        return shadowOf(activity.browser).getLastEvaluatedJavascript();
    }

    private List<String> adLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AAA")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void pageStartsCsjAdAndGetsReward() throws Exception {
        // The page calls window.Android.startPlayAD(), which the WebView reaches by reflection.
        Object android = shadowOf(activity.browser).getJavascriptInterface("Android");
        Method startPlayAD = android.getClass().getMethod("startPlayAD");
        startPlayAD.setAccessible(true);
        startPlayAD.invoke(android);
        // The wait notice comes at once, while the load answer is still queued on the main looper.
        assertEquals(WAIT, lastJs());

        ShadowLog.clear();
        // Idling delivers the CSJ load, and the ad plays at once to a rewarded close, so the page
        // ends on onADCompleted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adLogs().contains("csj video loaded"));
        assertEquals(COMPLETED, lastJs());
    }

    @Test
    public void loadErrorsFallOverToGdtThenFailAndRestartOnCsj() {
        AdProxy proxy = new AdProxy(activity);
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // CSJ fails to load, GDT loads and plays.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowLog.clear();
        proxy.show();
        // runOneTask delivers only CSJ's error; the proxy then starts GDT, whose load stays queued
        // until the network is back, so GDT succeeds.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Arrays.asList("csj begin load", "gdt begin load"), adLogs());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adLogs().contains("gdt video loaded"));
        assertEquals(COMPLETED, lastJs());

        // Both fail: the page is told, and the next show starts on CSJ again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        proxy.show();
        // With no network CSJ fails, then GDT fails, and the page gets the failure notice.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FAILED, lastJs());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ShadowLog.clear();
        // After both failed, the next show begins on CSJ again: no "gdt begin load" is logged.
        proxy.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("csj begin load", "csj video loaded"), adLogs());
        assertEquals(COMPLETED, lastJs());
    }

    @Test
    public void rewardIsSentOnlyForARewardedCloseAndOncePerShow() {
        AdProxy proxy = new AdProxy(activity);
        proxy.show();
        // A close without a reward changes nothing on the page, so the wait notice from show stays
        // last.
        proxy.callbackAdClose(false);
        assertEquals(WAIT, lastJs());
        proxy.callbackAdClose(true);
        assertEquals(COMPLETED, lastJs());
        // A marker script shows whether the second rewarded close evaluates anything; it does not,
        // as the reward went out once for this show.
        activity.browser.evaluateJavascript("javascript:mark()", null);
        proxy.callbackAdClose(true);
        assertEquals("javascript:mark()", lastJs());
    }

    @Test
    public void secondShowWhileLoadingOnlyWaits() {
        AdProxy proxy = new AdProxy(activity);
        ShadowLog.clear();
        proxy.show();
        // A second show while the first load is pending starts no new load and only repeats the
        // wait notice.
        proxy.show();
        assertEquals(WAIT, lastJs());
        assertEquals(Collections.singletonList("csj begin load"), adLogs());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(COMPLETED, lastJs());
    }
}
