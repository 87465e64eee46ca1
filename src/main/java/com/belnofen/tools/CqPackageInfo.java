package com.belnofen.tools;

import android.content.Context;

import com.xy.mid_common.config.ChannelConfig;

/**
 * 应用信息
 */
public class CqPackageInfo {

    /**
     * The app's label, as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The channel that MyApp builds from BuildConfig, e.g. "00152394170001_5".
     */
    public static String getServiceId() {
        return ChannelConfig.game_channel;
    }
}
