/*
 * Stand-in for the device-info SDK (com.ys.soul.Soul). It collects nothing and sends nothing: it
 * logs that it was started and builds the user agent from the app's package and the device's build.
 */
package com.ys.soul;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class Soul {
    private static boolean debug;

    public static void litBonfire(Context context, boolean isDebug) {
        debug = isDebug;
        Log.i("Soul", "started for " + context.getPackageName() + ", debug " + isDebug);
    }

    public static String getUserAgent(Application application) {
        String agent = application.getPackageName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        if (debug) {
            Log.d("Soul", agent);
        }
        return agent;
    }
}
