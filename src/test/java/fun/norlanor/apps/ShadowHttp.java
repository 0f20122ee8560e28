package fun.norlanor.apps;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import fun.norlanor.apps.http.HttpCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Lets a test hand beginGame a script asset of its own: the real asset read runs unless the test
 * sets asset. It is in the same shared @Config as ShadowSign.
 */
@Implements(className = "fun.norlanor.apps.http.Http")
public class ShadowHttp {

    public static byte[] asset;

    @Implementation
    protected static void send(String path, Activity context, HttpCallback callback) {
        if (asset == null) {
            reflector(HttpReflector.class).send(path, context, callback);
        } else {
            callback.success(asset);
        }
    }

    @ForType(className = "fun.norlanor.apps.http.Http")
    interface HttpReflector {
        @Static
        @Direct
        void send(String path, Activity context, HttpCallback callback);
    }
}
