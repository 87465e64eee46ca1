package com.xy.fusiontsjl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cq3d.zhisa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "传奇_zhisaZhisa";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.13";
  public static final String FLAVOR_channel = "zhisa";
  public static final String FLAVOR_app = "传奇_zhisa";
  public static final String appChannel = "zhisa";
  public static final String cAppId = "";
  public static final String cAppKey = "";
  public static final String cAppSecret = "";
  public static final String cAppPublKey = "";
  public static final String merchantName = "";
  public static final String cpMerchNo = "";
  public static final String cpPublishKey = "";
  public static final String gameFlag = "shilaimu";
  public static final String gameId = "1295";
  public static final String game_opName = "xy3";
  public static final String channelId = "70";
  public static final String game_pid = "5";
  public static final boolean isExit = true;
  public static final int exchangeRate = 10;
  public static final String channelFlag = "xy";
  public static final String game_channel = "00152394170001";
  public static final String product_unit = "元";
  public static final boolean isInit = false;
  public static final boolean isFaInit = true;
  public static final boolean isXYPlat = true;
  public static final boolean isHWNewGame = true;
  public static final boolean isYYBNewKey = true;
  public static final boolean fenbao = false;
  public static final String payPackageName = "com.cq3d.zhisa";
}
