/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): a call's result.
 */
package com.xy.mid_common.callback;

import android.os.Bundle;

public interface MidCallback {
    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
