/*
 * i, e and d discard their messages; only releaseI writes to the Android log, under the fixed
 * prefix joined to the caller's tag.
 */
package com.jalvodex.guess.member;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "TienKDev_";

    public static void i(String tag, String str) {
    }

    public static void e(String tag, String str) {
    }

    public static void d(String tag, String str) {
    }

    public static void releaseI(String tag, String str) {
        Log.i(TAG + tag, str);
    }
}
