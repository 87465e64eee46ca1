/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): login verification's
 * result.
 */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.LoginUserInfo;

public interface LoginVerifyCallback {
    void onSuccess(LoginUserInfo loginUserInfo);

    void onFail(int code, String msg);
}
