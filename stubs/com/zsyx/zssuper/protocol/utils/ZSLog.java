/*
 * Stand-in for the channel sign-in and billing SDK (com.zsyx.zssuper.protocol): its log.
 */
package com.zsyx.zssuper.protocol.utils;

import android.util.Log;

public class ZSLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
