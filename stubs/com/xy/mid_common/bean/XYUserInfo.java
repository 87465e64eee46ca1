/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): the signed-in user that
 * the game is told of.
 */
package com.xy.mid_common.bean;

public class XYUserInfo {
    public String id;
    public String token;
    public String loginTime;

    public XYUserInfo(String id, String userName, String age, String phone, String token, String loginTime) {
        this.id = id;
        this.token = token;
        this.loginTime = loginTime;
    }
}
