/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): what login verification
 * answers.
 */
package com.xy.mid_common.bean;

public class LoginUserInfo {
    public String fauid;
    public String fausername;
    public String plat_id;
    public String plat_gid;
    public String token;
    /** When the token expires, in seconds since 1970. */
    public String overtime;
}
