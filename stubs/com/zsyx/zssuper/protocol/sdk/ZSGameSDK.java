/*
 * Stand-in for the channel sign-in and billing SDK (com.zsyx.zssuper.protocol). It reaches no
 * server and shows no page: login signs in a new user with an id and token made here, pay always
 * answers unpaid, and role reports and lifecycle calls are logged under the tag ZSGameSDK.
 */
package com.zsyx.zssuper.protocol.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zsyx.zssuper.protocol.request.ZSPayInfo;
import com.zsyx.zssuper.protocol.request.ZSReportRoleInfo;
import com.zsyx.zssuper.protocol.response.ZSUserInfo;
import com.zsyx.zssuper.protocol.utils.ZSLog;

import java.util.Arrays;
import java.util.UUID;

public class ZSGameSDK {
    private static final String TAG = "ZSGameSDK";
    private static final ZSGameSDK INSTANCE = new ZSGameSDK();
    private IZSGameCallBack callBack;
    private ZSUserInfo user;

    public static ZSGameSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IZSGameCallBack callBack) {
        this.callBack = callBack;
        callBack.onInitState(1, "初始化成功");
    }

    public void login() {
        String id = UUID.randomUUID().toString().replace("-", "");
        user = new ZSUserInfo(id.substring(0, 12), id.substring(12));
        callBack.LoginState(1000, user);
    }

    /** Billing is not rebuilt: every payment ends unpaid (2001). */
    public void pay(Activity activity, ZSPayInfo payInfo) {
        ZSLog.w(TAG, "pay " + payInfo + " user " + user);
        callBack.onPayState(2001);
    }

    public void submitRoleInfo(Activity activity, ZSReportRoleInfo roleInfo) {
        ZSLog.w(TAG, "submitRoleInfo " + roleInfo);
    }

    public void onGameLogout() {
        ZSLog.w(TAG, "onGameLogout " + user);
        user = null;
    }

    private void show(String call, Activity activity, Object... args) {
        ZSLog.w(TAG, call + " " + activity.getClass().getSimpleName() + (args.length > 0 ? " " + Arrays.deepToString(args) : ""));
    }

    public void onCreate(Activity activity) {
        show("onCreate", activity);
    }

    public void onStart(Activity activity) {
        show("onStart", activity);
    }

    public void onResume(Activity activity) {
        show("onResume", activity);
    }

    public void onPause(Activity activity) {
        show("onPause", activity);
    }

    public void onStop(Activity activity) {
        show("onStop", activity);
    }

    public void onRestart(Activity activity) {
        show("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        show("onDestroy", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        show("onNewIntent", activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        show("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        show("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        show("onConfigurationChanged", activity, newConfig);
    }
}
