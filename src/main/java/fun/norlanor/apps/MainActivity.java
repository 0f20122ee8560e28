/*
 * Hosts a game in a WebView loaded from bundled assets and then feeds it a script that passes
 * through native code. onCreate returns early unless Sign.verifyMD5 passes. Otherwise it builds
 * the AdProxy and the WebView, registers the "Android" bridge and loads the asset page. When a
 * page finishes loading, beginGame reads dist/js/app.js, runs it through the native unzip,
 * inflates the result and evaluates it in the page. Pause and resume are reported to the page
 * through window.toggleBackground.
 */
package fun.norlanor.apps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fun.norlanor.apps.ad.AdProxy;
import fun.norlanor.apps.http.Http;
import fun.norlanor.apps.http.HttpCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.zip.InflaterInputStream;

public class MainActivity extends Activity {

    /**
     * Created in onCreate only after the signature check passes and cleared in onDestroy, so it
     * stays null when that check fails.
     */
    public WebView browser;

    private AdProxy adProxy;

    static {
        // The static block runs once when the class is initialised, so the native library
        // providing unzip is loaded before any instance can call it.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //签名校验
        if (!Sign.verifyMD5(this)) {
            // Returning here skips creating the ad proxy and the WebView, which leaves the
            // activity with no content view.
            return;
        }

        this.adProxy = new AdProxy(this);

        this.browser = new WebView(this);
        this.browser.setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = this.browser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(this.getFilesDir().getAbsolutePath() + "/_cache");

        // Exposes the annotated methods of JavascriptObject to page scripts as window.Android, for
        // example Android.startPlayAD().
        this.browser.addJavascriptInterface(new JavascriptObject(), "Android");

        this.browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs each time the client reports a finished page load, so every reload
                // reads and runs app.js again.
                MainActivity.this.beginGame();
            }
        });

        WebView.setWebContentsDebuggingEnabled(true);
        // The current epoch milliseconds are appended as v, so the URL is different on each
        // launch.
        this.browser.loadUrl("file:///android_asset/dist/index.html?v=" + new Date().getTime());
        setContentView(this.browser);
        Log.i("CCCC", this.getApplicationInfo().sourceDir);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The page script must define window.toggleBackground, which gets true here and false in
        // onResume.
        this.browser.evaluateJavascript("javascript:window.toggleBackground(true)", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.browser.evaluateJavascript("javascript:window.toggleBackground(false)", null);
    }

    private void beginGame() {
        // Http.send calls success or fail synchronously before returning, on the same thread as
        // this WebViewClient callback.
        Http.send("dist/js/app.js", this, new HttpCallback() {
            @Override
            public void success(byte[] bytes) {
                try {
                    // The native unzip runs first and its output is then inflated as a zlib
                    // stream; an empty result skips running anything.
                    bytes = unzip(bytes);
                    if (bytes.length > 0) {
                        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                        InflaterInputStream iis = new InflaterInputStream(bais);
                        bais.close();//关闭原始流
                        //解压数据
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int b;
                        while (iis.available() != 0 && (b = iis.read()) != -1) {
                            baos.write(b);
                        }
                        iis.close();
                        baos.close();
                        //执行JavaScript
                        final String js = new String(baos.toByteArray(), StandardCharsets.UTF_8);
                        // The inflated bytes are decoded as UTF-8 and posted through
                        // callJsOnUiThread, because evaluateJavascript must run on the UI thread.
                        callJsOnUiThread("javascript:" + js);
                    }
                } catch (Exception e) {
                    // Any failure in unzip or inflation is only logged, and the page stays loaded
                    // without the script.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail() {
                Log.e("BBB", "fail!");
                // If the asset cannot be read, the WebView is destroyed.
                browser.destroy();
            }
        });
    }

    /**
     * Lets code on any thread, such as AdProxy, run script in the page; runOnUiThread runs the
     * Runnable at once when it is already on the UI thread.
     */
    public void callJsOnUiThread(final String js) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.browser.evaluateJavascript(js, null);
            }
        });
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            float currentSize = config.fontScale;
            // Forces fontScale back to 1 on every call so the system font-size setting does not
            // resize content; a scale of 1.3 is reset to 1 and the resources are updated, while 1
            // is left alone.
            if (currentSize != 1) {
                config.fontScale = 1;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate returned after a failed signature check.
        if (this.browser != null) {
            this.browser.destroy();
            this.browser = null;
        }
        super.onDestroy();
    }


    /**
     * Implemented in the native game library; beginGame passes it the raw asset bytes and inflates
     * what it returns.
     */
    public native byte[] unzip(byte[] bytes);

    /**
     * JavaScript对象
     */
    class JavascriptObject {

        /**
         * 用外部应用打开链接
         */
        @JavascriptInterface
        public void openUrl(String url) {
            // Runs when page script calls Android.openUrl; the string is parsed and handed to
            // whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        /**
         * Forwards the page's request to AdProxy.show, which reports back through showMessage and
         * onADCompleted.
         */
        @JavascriptInterface
        public void startPlayAD() {
            MainActivity.this.adProxy.show();
        }
    }
}
