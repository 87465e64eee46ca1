/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): it stands in for the
 * order server. A signed-in user gets a new order id, logged with what the order holds; anyone
 * else is refused.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.XyConfig;

public class ChannelPayUtil {
    private static final ChannelPayUtil INSTANCE = new ChannelPayUtil();
    private int orders;

    public static ChannelPayUtil getInstance() {
        return INSTANCE;
    }

    public void startPay(Activity activity, PayInfo payInfo, MidCallback callback) {
        if (TextUtils.isEmpty(payInfo.gameUid)) {
            callback.onFail(-1, "not signed in");
            return;
        }
        String orderId = "xy" + XyConfig.gameId + "_" + System.currentTimeMillis() + "_" + ++orders;
        LogUtil.e("order " + orderId + " for " + payInfo.gameUid + ": " + payInfo.money + " " + payInfo.productId
                + ", extra1 '" + payInfo.extra1 + "', extra2 '" + payInfo.extra2 + "'");
        Bundle order = new Bundle();
        order.putString("orderId", orderId);
        order.putString("notifyUrl", payInfo.callbackUrl);
        callback.onSuccess(order);
    }
}
