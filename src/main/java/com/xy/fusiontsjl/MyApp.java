/*
 * Copies build-time constants from BuildConfig into the static XyConfig and ChannelConfig holders
 * when the application starts, then calls Soul.litBonfire and the SDK's initApplication. The
 * copying comes before initApplication, and MainActivity later reads values such as
 * XyConfig.gameId and ChannelConfig.appChannel. Context attachment and configuration changes are
 * forwarded to the same SDK singleton.
 */
package com.xy.fusiontsjl;

import android.content.Context;
import android.content.res.Configuration;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.ui.CommonApplication;
import com.ys.soul.Soul;

public class MyApp extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        XyConfig.gameId=BuildConfig.gameId;
        XyConfig.gameFlag=BuildConfig.gameFlag;
        XyConfig.isInit=BuildConfig.isInit;
        XyConfig.isFaInit=BuildConfig.isFaInit;
        XyConfig.XYisbugly = false;
        XyConfig.payPackageName =BuildConfig.payPackageName;

        ChannelConfig.appChannel = BuildConfig.appChannel;
        ChannelConfig.cAppId = BuildConfig.cAppId;
        ChannelConfig.cAppKey = BuildConfig.cAppKey;
        ChannelConfig.cAppSecret = BuildConfig.cAppSecret;
        ChannelConfig.cAppPublKey = BuildConfig.cAppPublKey;
        ChannelConfig.xyChannelId = BuildConfig.channelId;
        ChannelConfig.productUnit=BuildConfig.product_unit;
        ChannelConfig.huawei_fenbao=BuildConfig.fenbao;
        ChannelConfig.isHWNewGame=BuildConfig.isHWNewGame;
        ChannelConfig.isYYBNewKey=BuildConfig.isYYBNewKey;
        // game_channel and game_pid are joined with an underscore, for example "00152394170001"
        // and "5" give "00152394170001_5".
        ChannelConfig.game_channel = BuildConfig.game_channel + "_" + BuildConfig.game_pid;
        ChannelConfig.cpMerchNo = BuildConfig.cpMerchNo;
        ChannelConfig.cpPublishKey = BuildConfig.cpPublishKey;

        // Fixed at 0 here rather than taken from BuildConfig.
        ChannelConfig.screenOrientation=0;

        // Receives BuildConfig.DEBUG, which parses to false in this build.
        Soul.litBonfire(this, BuildConfig.DEBUG);
        XYSdk.getInstance().initApplication(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        XYSdk.getInstance().attachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(this,newConfig);
    }
}
