/*
 * Checks the app's signing certificate against a fixed MD5 fingerprint. getSignatures reads the
 * signatures from PackageManager, and verifyMD5 hashes the first one and compares its hex digest
 * with a constant.
 */
package fun.norlanor.apps;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

class Sign {

    /**
     * Returns null if the package manager cannot find this app's own package name.
     */
    private static Signature[] getSignatures(Activity context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    static Boolean verifyMD5(Activity context) {

        Signature[] signatures = getSignatures(context);
        // A null signature array, a missing MD5 algorithm or any other exception all end in false.
        if (signatures != null) {
            try {
                MessageDigest localMessageDigest;
                localMessageDigest = MessageDigest.getInstance("MD5");
                // Only the first signature is hashed, and any further signers are ignored.
                localMessageDigest.update(signatures[0].toByteArray());
                byte[] bytes = localMessageDigest.digest();
                //收集最后的结果
                StringBuilder md5 = new StringBuilder();
                md5.ensureCapacity(bytes.length * 2);
                for (byte b : bytes) {
                    // Each byte is masked to 0..255 and written as lowercase hex with a leading
                    // zero when needed, so 0x0a becomes "0a" and the 16-byte digest becomes 32
                    // characters.
                    String hex = Integer.toString(b & 0xFF, 16);
                    if (hex.length() == 1) {
                        hex = '0' + hex;
                    }
                    md5.append(hex);
                }
                return md5.toString().equals("8ac13f7391e27278c17e319462b233b4");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
