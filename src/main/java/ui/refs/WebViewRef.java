/*
 * Holds a WebView weakly; get() returns null after garbage collection.
 */
package ui.refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView referent) {
        super(referent);
    }
}
