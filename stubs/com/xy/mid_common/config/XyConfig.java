/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): the game's settings.
 * is_login and is_pay are "1" until set to "0", which blocks login or payment.
 */
package com.xy.mid_common.config;

public class XyConfig {
    public static String gameId;
    public static String gameFlag;
    public static boolean isInit;
    public static boolean isFaInit;
    public static boolean XYisbugly;
    public static String payPackageName;
    public static String is_login = "1";
    public static String is_pay = "1";
}
