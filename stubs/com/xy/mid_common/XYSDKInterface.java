/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): the base class of a
 * channel adapter. Lifecycle calls do nothing here; the pages and the leave-the-game question are
 * plain dialogs.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;

public abstract class XYSDKInterface {
    public UserListener mUserListener;
    /** The XY user id that login verification gives; payments need it. */
    public String newxyuid;
    public XYUserInfo userInfo;

    public void initApplication(Application application) {
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void init(Activity activity, MidCallback midCallback) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void recharge(Activity activity, PayInfo payInfo, MidCallback midCallback);

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
    }

    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
    }

    /** Asks whether to leave the game; yes finishes the activity. */
    public void onBackPressed(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> activity.finish())
                .setNegativeButton("取消", null)
                .show();
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        onBackPressed(activity);
        return true;
    }

    private void showPage(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }

    public void showUserAgrement(Activity activity) {
        showPage(activity, "用户协议", "《" + activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + "用户协议》");
    }

    public void SDKShowCancelAccount(Activity activity) {
        showPage(activity, "注销账号", userInfo == null ? "未登录" : "账号 " + userInfo.id);
    }

    public void showHelpService(String uid, String sid, String roleName, String roleId, Activity activity) {
        showPage(activity, "客服", "uid: " + uid + "\n区服: " + sid + "\n角色: " + roleName + " (" + roleId + ")");
    }
}
