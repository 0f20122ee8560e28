package fun.norlanor.apps;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Lets a test start behind the signature check: the real check runs unless the test sets signed.
 * Every test that starts MainActivity uses it and ShadowHttp in one @Config, so they share one
 * sandbox and the native library loads once.
 */
@Implements(className = "fun.norlanor.apps.Sign")
public class ShadowSign {

    public static boolean signed;

    @Implementation
    protected static Boolean verifyMD5(Activity context) {
        return signed || reflector(SignReflector.class).verifyMD5(context);
    }

    @ForType(className = "fun.norlanor.apps.Sign")
    interface SignReflector {
        @Static
        @Direct
        Boolean verifyMD5(Activity context);
    }
}
