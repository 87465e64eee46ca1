/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): the channel's settings,
 * which the app fills at start.
 */
package com.xy.mid_common.config;

public class ChannelConfig {
    public static String appChannel;
    public static String cAppId;
    public static String cAppKey;
    public static String cAppSecret;
    public static String cAppPublKey;
    public static String xyChannelId;
    public static String productUnit;
    public static boolean huawei_fenbao;
    public static boolean isHWNewGame;
    public static boolean isYYBNewKey;
    public static String game_channel;
    public static String cpMerchNo;
    public static String cpPublishKey;
    public static int screenOrientation;
}
