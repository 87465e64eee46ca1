/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): it stands in for the
 * login server. It reads ly_uid and ly_token from the query it is sent, refuses when either is
 * empty, and else answers with a user and a session token made from them.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.config.XyConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ChannelLoginUtil {
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;

    public static void loginVerify(Activity activity, String channel, StringBuilder params, LoginVerifyCallback callback) {
        Uri query = Uri.parse("?" + params);
        String uid = query.getQueryParameter("ly_uid");
        String token = query.getQueryParameter("ly_token");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            callback.onFail(-1, "ly_uid and ly_token are needed");
            return;
        }
        LoginUserInfo info = new LoginUserInfo();
        info.fauid = channel + "_" + uid;
        info.fausername = uid;
        info.plat_id = query.getQueryParameter("xysdk_pid");
        info.plat_gid = XyConfig.gameId;
        info.token = UUID.nameUUIDFromBytes((channel + uid + token).getBytes(StandardCharsets.UTF_8)).toString();
        info.overtime = String.valueOf(System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        callback.onSuccess(info);
    }
}
