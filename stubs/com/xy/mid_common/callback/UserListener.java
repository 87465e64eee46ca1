/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): what the game hears of
 * its user.
 */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.XYUserInfo;

public interface UserListener {
    void loginSuccess(XYUserInfo xyUserInfo);

    void loginFail(int code, String msg);

    void logout();

    void resume();
}
