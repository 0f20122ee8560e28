/*
 * Starts MainActivity under Robolectric and checks what it builds: the WebView with JavaScript on
 * and the Android bridge, the game script evaluated once the page finishes, the gzip unpacking
 * behind that script, the background toggles on pause and resume, the pinned font scale and
 * opening links from the page. Each test but the first sets ShadowSign.signed so the signature
 * check passes, and ShadowHttp.asset stays null unless a test hands in script bytes of its own.
 */
package fun.norlanor.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * instrumentedPackages names the two classes so Robolectric can replace their static methods with
 * the shadows' versions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSign.class, ShadowHttp.class},
        instrumentedPackages = {"fun.norlanor.apps.Sign", "fun.norlanor.apps.http.Http"})
public class MainActivityTest {

    // The text the bundled script asset is expected to hold; the evaluated URL is "javascript:"
    // followed by it.
    private static final String GAME_SCRIPT =
            "document.getElementById('game').textContent = 'Game started';\n";

    // signed must be set before setup, since the check already runs during create.
    private ActivityController<MainActivity> startSigned() {
        ShadowSign.signed = true;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void plainStartIsRefusedBySignatureCheck() {
        // With the real check refusing, create leaves browser null, so no page is ever loaded.
        ShadowSign.signed = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNull(activity.browser);
    }

    @Test
    public void loadsPageAndEvaluatesGameScript() {
        MainActivity activity = startSigned().get();
        ShadowWebView webView = shadowOf(activity.browser);
        // Only the prefix is checked, since a value follows the v= query.
        assertTrue(webView.getLastLoadedUrl().startsWith("file:///android_asset/dist/index.html?v="));
        assertTrue(activity.browser.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getJavascriptInterface("Android") instanceof MainActivity.JavascriptObject);

        // The shadow WebView never finishes a page on its own, so the test calls onPageFinished,
        // which fetches the script and evaluates it.
        webView.getWebViewClient().onPageFinished(activity.browser, webView.getLastLoadedUrl());
        assertEquals("javascript:" + GAME_SCRIPT, webView.getLastEvaluatedJavascript());
    }

    @Test
    public void scriptEndingAtTheInflatersReadBoundaryIsEvaluatedWhole() throws Exception {
        // 504 bytes stored (level 0): the script ends within the first 512 compressed bytes that
        // InflaterInputStream reads, and the rest of the stream's checksum comes in the next read.
        String script = GAME_SCRIPT.repeat(8) + "// done\n";
        // The script is 8 × 62 + 8 = 504 bytes, and level 0 stores it uncompressed, so where it
        // ends in the stream is fixed by its length.
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        try (DeflaterOutputStream out =
                     new DeflaterOutputStream(zlib, new Deflater(Deflater.NO_COMPRESSION))) {
            out.write(script.getBytes(StandardCharsets.UTF_8));
        }
        // The stored zlib stream is wrapped in gzip, and the test expects beginGame to recover the
        // whole script through both layers.
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(zlib.toByteArray());
        }
        MainActivity activity = startSigned().get();
        ShadowWebView webView = shadowOf(activity.browser);
        // Reset in finally so a failing call cannot leave the test bytes in place for later tests.
        ShadowHttp.asset = gzip.toByteArray();
        try {
            webView.getWebViewClient().onPageFinished(activity.browser, webView.getLastLoadedUrl());
        } finally {
            ShadowHttp.asset = null;
        }
        assertEquals("javascript:" + script, webView.getLastEvaluatedJavascript());
    }

    @Test
    public void unzipGivesGzipContentAndNothingForOtherInput() throws Exception {
        MainActivity activity = startSigned().get();
        byte[] text = "some text".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(text);
        }
        byte[] gzipped = gzip.toByteArray();
        // A plain gzip stream round-trips to the original bytes.
        assertArrayEquals(text, activity.unzip(gzipped));

        // Not gzip (a bare zlib stream), or cut short: empty, so beginGame evaluates nothing.
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zlib)) {
            out.write(text);
        }
        assertEquals(0, activity.unzip(zlib.toByteArray()).length);
        // Dropping the last 10 bytes removes the 8-byte gzip trailer (CRC-32 and length) and 2
        // bytes of deflate data, which also yields an empty array.
        byte[] truncated = new byte[gzipped.length - 10];
        System.arraycopy(gzipped, 0, truncated, 0, truncated.length);
        assertEquals(0, activity.unzip(truncated).length);
    }

    @Test
    public void pauseResumeAndDestroy() {
        ActivityController<MainActivity> controller = startSigned();
        WebView browser = controller.get().browser;
        // Pausing tells the page it went to the background, and resuming tells it it came back.
        controller.pause();
        assertEquals("javascript:window.toggleBackground(true)",
                shadowOf(browser).getLastEvaluatedJavascript());
        controller.resume();
        assertEquals("javascript:window.toggleBackground(false)",
                shadowOf(browser).getLastEvaluatedJavascript());

        // browser was saved above because destroy sets the field to null; the saved WebView shows
        // it was destroyed too.
        controller.pause().stop().destroy();
        assertNull(controller.get().browser);
        assertTrue(shadowOf(browser).wasDestroyCalled());
    }

    @Test
    public void fontScaleIsPinnedToOne() {
        // Set before the activity starts: a system font scale of 2 still yields 1 in the
        // activity's configuration.
        RuntimeEnvironment.setFontScale(2f);
        assertEquals(1f, startSigned().get().getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void openUrlStartsViewIntent() {
        MainActivity activity = startSigned().get();
        MainActivity.JavascriptObject android =
                (MainActivity.JavascriptObject) shadowOf(activity.browser).getJavascriptInterface("Android");
        // Called as the page would call it; Robolectric records the started ACTION_VIEW intent for
        // that URL instead of launching anything.
        android.openUrl("https://example.com/more");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/more", intent.getDataString());
    }
}
