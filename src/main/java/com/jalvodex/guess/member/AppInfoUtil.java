/*
 * Reads the app's own version name from the package manager; when the lookup fails it logs the
 * message and returns an empty string.
 */
package com.jalvodex.guess.member;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    private static final String TAG = "AppInfoUtil";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
            return "";
        }
    }
}
