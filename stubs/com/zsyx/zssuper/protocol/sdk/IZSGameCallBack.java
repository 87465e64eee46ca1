/*
 * Stand-in for the channel sign-in and billing SDK (com.zsyx.zssuper.protocol): the results the
 * SDK hands back to the game.
 */
package com.zsyx.zssuper.protocol.sdk;

import com.zsyx.zssuper.protocol.response.ZSUserInfo;

public interface IZSGameCallBack {
    void onInitState(int code, String msg);

    void LoginState(int code, ZSUserInfo userInfo);

    void onPayState(int code);

    void onLogout(int code);
}
