/*
 * Reads a file from the app's assets rather than the network, copying it into memory in 1024-byte
 * chunks. It passes the whole array to success, or calls fail when anything throws.
 */
package fun.norlanor.apps.http;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Http {

    public static void send(String path, Activity context, HttpCallback callback) {
        try {
            InputStream stream = context.getAssets().open(path);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = stream.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            stream.close();

            // If success itself throws, the catch below also calls fail.
            callback.success(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            callback.fail();
        }

    }
}
