/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): its helpers.
 */
package com.xy.mid_common.utils;

import android.os.SystemClock;

public class XyUtil {
    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime = -FAST_CLICK_MS;

    /** True for a click within FAST_CLICK_MS of the last one that was let through. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
