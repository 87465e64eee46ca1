/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common). XYSdk creates the
 * channel adapter com.xy.XYFunction by name when the app attaches, and hands every call to it.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;

public class XYSdk {
    private static final String CHANNEL_CLASS = "com.xy.XYFunction";
    private static final XYSdk INSTANCE = new XYSdk();
    private XYSDKInterface channel;

    public static XYSdk getInstance() {
        return INSTANCE;
    }

    public void attachBaseContext(Application application, Context base) {
        try {
            channel = (XYSDKInterface) Class.forName(CHANNEL_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("channel adapter " + CHANNEL_CLASS + " can't be made", e);
        }
    }

    public void initApplication(Application application) {
        channel.initApplication(application);
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        channel.onConfigurationChanged(application, newConfig);
    }

    public void setUserListener(UserListener userListener) {
        channel.mUserListener = userListener;
    }

    public void init(Activity activity, MidCallback midCallback) {
        channel.init(activity, midCallback);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        channel.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        channel.onStart(activity);
    }

    public void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public void onStop(Activity activity) {
        channel.onStop(activity);
    }

    public void onRestart(Activity activity) {
        channel.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        channel.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        channel.onConfigurationChanged(activity, newConfig);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        channel.onWindowFocusChanged(activity, hasFocus);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        channel.onSaveInstanceState(activity, outState);
    }

    public void onBackPressed(Activity activity) {
        channel.onBackPressed(activity);
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return channel.onKeyDown(activity, keyCode, event);
    }

    public void login(Activity activity) {
        channel.login(activity);
    }

    public void logout(Activity activity) {
        channel.logout(activity);
    }

    public void recharge(Activity activity, PayInfo payInfo, MidCallback midCallback) {
        channel.recharge(activity, payInfo, midCallback);
    }

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        channel.createRoleInfo(activity, roleInfo);
    }

    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        channel.loadGameInfo(activity, roleInfo);
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        channel.upgradeRoleInfo(activity, roleInfo);
    }

    public void showUserAgrement(Activity activity) {
        channel.showUserAgrement(activity);
    }

    public void SDKShowCancelAccount(Activity activity) {
        channel.SDKShowCancelAccount(activity);
    }

    public void showHelpService(String uid, String sid, String roleName, String roleId, Activity activity) {
        channel.showHelpService(uid, sid, roleName, roleId, activity);
    }
}
