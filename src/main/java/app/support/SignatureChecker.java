/*
 * Checks whether the installed package is signed with the expected certificate by hashing its
 * first signature as MD5 hex and comparing the result with a fixed value.
 */
package app.support;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * @description: 防二次打包检测
 */
public class SignatureChecker {

    public static Signature[] getSignatures(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(
                        activity.getPackageName(),
                        PackageManager.GET_SIGNATURES
            );

            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Boolean isSignatureValid(Activity activity) {
        Signature[] signatures = getSignatures(activity);
        // Missing package info makes the check fail; an empty array throws on index 0, which the
        // catch below also turns into false.
        if (signatures == null) return false;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(signatures[0].toByteArray());
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff maps a signed byte to 0 through 255, and a single digit gets a
                // leading zero, so byte -1 becomes "ff" and byte 10 becomes "0a", giving 32
                // lowercase hex characters.
                String hexStr = Integer.toString(b & 0xff, 16);
                if (hexStr.length() == 1) {
                    hexStr = "0" + hexStr;
                }
                stringBuilder.append(hexStr);
            }
            String signatureHash = stringBuilder.toString();
            return signatureHash.equals("8ac13f7391e27278c17e319462b233b4");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
