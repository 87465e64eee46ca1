/*
 * Bridges the game's activity to the XYSdk singleton. Game-facing methods such as SDKLogin, SDKPay
 * and the three role-report methods copy their string arguments into SDK beans (PayInfo, RoleInfo)
 * and pass them on with UnityPlayer.currentActivity rather than this. Lifecycle, permission,
 * activity-result, configuration and key events are forwarded to the same singleton. Login and
 * logout results come back asynchronously through mUserListener, which turns them into
 * sendCallback messages for the game. Login and payment are gated by the is_login and is_pay flags
 * in XyConfig, and gameId in the login payload comes from what MyApp copied into XyConfig at
 * startup.
 */
package com.xy.fusiontsjl;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belnofen.tools.CqPackageInfo;
import com.cq.activity.GameMainActivity;
import com.unity3d.player.UnityPlayer;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.LogUtil;
import com.xy.mid_common.utils.XyUtil;
import com.ys.soul.Soul;

import org.json.JSONObject;

public class MainActivity extends GameMainActivity {
    /**
     * Holds the bundle the activity was created with, so the SDK's onCreate receives the same one.
     * It is null on a fresh start.
     */
    private Bundle mSavedInstanceState;

    //登录的回调
    private UserListener mUserListener = new UserListener() {
        // Builds the login payload. userid, token and time come from the SDK user object, pid is
        // always blank, channel is read from SDKChannelId on each login, and gid is
        // XyConfig.gameId. If a put throws, the error is only logged and the partly filled object
        // is still sent, so the game can get JSON without the keys after the failing one.
        @Override
        public void loginSuccess(XYUserInfo xyUserInfo) {
            JSONObject object = new JSONObject();
            try {
                object.put("userid", xyUserInfo.id);
                object.put("token", xyUserInfo.token);
                object.put("time", xyUserInfo.loginTime);
                object.put("pid", "");
                object.put("channel",SDKChannelId());
                object.put("gid", XyConfig.gameId);
            } catch (Exception me) {
                LogUtil.e(me.getLocalizedMessage());
            }
            LogUtil.e("loginSuccess userid = " + xyUserInfo.id);
            // CALLBACK_LOGIN tells the game that login succeeded; the payload is the JSON text.
            sendCallback(CALLBACK_LOGIN, object.toString());
        }

        // A failed login is only logged, so the game receives no callback for this case.
        @Override
        public void loginFail(int i, String s) {
            LogUtil.e("loginFail errCode: " + i + "||msg: " + s);
        }

        //退出游戏的回调
        @Override
        public void logout() {
            LogUtil.e("logout = ");
            // CALLBACK_LOGOUT tells the game that the user logged out, with an empty payload.
            sendCallback(CALLBACK_LOGOUT,"");
        }

        // The SDK can ask the activity to resume. This calls this activity's own onResume, which
        // runs super.onResume and then forwards onResume to the SDK again.
        @Override
        public void resume() {
            MainActivity.this.onResume();
        }
    };

    /**
     * Used for the channel field of the login payload. The value comes from CqPackageInfo, not
     * from BuildConfig.channelId.
     */
    public String SDKChannelId()
    {
        return CqPackageInfo.getServiceId();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.e("SDKOnCreate");
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // The listener is registered before init and before the SDK's onCreate, so user events
        // raised from then on already have a receiver.
        XYSdk.getInstance().setUserListener(mUserListener);
        //设备信息采集
        Soul.getUserAgent(getApplication());
        //初始化
        XYSdk.getInstance().init(UnityPlayer.currentActivity, new MidCallback() {
            // The init result is not acted on. Success and failure both leave the activity
            // running, with no message sent to the game.
            @Override
            public void onSuccess(Bundle bundle) {

            }

            @Override
            public void onFail(int i, String s) {

            }
        });
        // Runs after super.onCreate and gets the bundle stored in mSavedInstanceState.
        XYSdk.getInstance().onCreate(UnityPlayer.currentActivity, mSavedInstanceState);
        LogUtil.e("SDKOnCreate");
    }

    @Override
    public void onResume() {
        LogUtil.e("onResume");
        super.onResume();
        XYSdk.getInstance().onResume(UnityPlayer.currentActivity);
    }

    @Override
    public void onStart() {
        LogUtil.e("onStart");
        super.onStart();
        XYSdk.getInstance().onStart(UnityPlayer.currentActivity);
    }

    /**
     * The SDK is paused before super.onPause. This is the reverse of onResume and onStart, where
     * super runs first.
     */
    @Override
    protected void onPause() {
        LogUtil.e("onPause");
        XYSdk.getInstance().onPause(UnityPlayer.currentActivity);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        LogUtil.e("onRestart");
        super.onRestart();
        XYSdk.getInstance().onRestart(UnityPlayer.currentActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.e("onNewIntent");
        super.onNewIntent(intent);
        XYSdk.getInstance().onNewIntent(UnityPlayer.currentActivity, intent);
    }

    @Override
    public void onStop() {
        LogUtil.e("onStop");
        super.onStop();
        XYSdk.getInstance().onStop(UnityPlayer.currentActivity);
    }

    @Override
    public void onDestroy() {
        // As in onPause, the SDK is torn down before the superclass destroys the activity.
        XYSdk.getInstance().onDestroy(UnityPlayer.currentActivity);
        LogUtil.e("SDKOnDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XYSdk.getInstance().onRequestPermissionsResult(UnityPlayer.currentActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XYSdk.getInstance().onConfigurationChanged(UnityPlayer.currentActivity, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XYSdk.getInstance().onWindowFocusChanged(UnityPlayer.currentActivity, hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XYSdk.getInstance().onSaveInstanceState(UnityPlayer.currentActivity, outState);
    }

    /**
     * super.onBackPressed is not called, so the default handling does not run here and the SDK
     * alone decides what a back press does.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e("onBackPressed");
        XYSdk.getInstance().onBackPressed(UnityPlayer.currentActivity);
    }

    @Override
    public void SDKLogin() {
        LogUtil.e("SDKLogin");
        // A value of "0" blocks login with a toast, and any other value proceeds. equals is called
        // on XyConfig.is_login itself, so that field must be non-null by the time the game calls
        // this.
        if (XyConfig.is_login.equals("0")) {
            Toast.makeText(UnityPlayer.currentActivity, "该游戏已限制登陆了，谢谢！", Toast.LENGTH_LONG).show();
            return;
        }
        XYSdk.getInstance().login(UnityPlayer.currentActivity);
    }

    @Override
    public void SDKLogout() {
        LogUtil.e("SDKLogout");
        XYSdk.getInstance().logout(UnityPlayer.currentActivity);
    }

    /**
     * 支付接口
     */
    @Override
    public void SDKPay(String rmb, String uid,
                       String roleName,
                       String itemId,
                       String productName,
                       String roleGameId,
                       String sid,
                       String orderId,
                       String callbackUrl,
                       String extra1,
                       String extra2,
                       String serverName,
                       String roleLevel,
                       String gBean) {


        LogUtil.e("SDKPay");
        LogUtil.e("SDKPay rmb: " + rmb);
        LogUtil.e("SDKPay SDKUid: " + uid);
        LogUtil.e("SDKPay roleName: " + roleName);
        LogUtil.e("SDKPay itemId: " + itemId);
        LogUtil.e("SDKPay productName: " + productName);
        LogUtil.e("SDKPay serverId: " + sid);
        LogUtil.e("SDKPay orderId: " + orderId);
        LogUtil.e("SDKPay callbackUrl: " + callbackUrl);
        LogUtil.e("SDKPay extra1: " + extra1);
        LogUtil.e("SDKPay extra2: " + extra2);

        // A rapid repeat tap returns silently before the is_pay check, so it shows no toast and
        // starts no order.
        if (XyUtil.isFastClick()) {
            return;
        }
        if (XyConfig.is_pay.equals("0")) {
            Toast.makeText(UnityPlayer.currentActivity, "该游戏已限制支付，谢谢！", Toast.LENGTH_LONG).show();
            return;
        }
        // Arguments are renamed into PayInfo fields: rmb becomes money as the same string, itemId
        // becomes productId, sid becomes serverId and roleGameId becomes roleId.
        PayInfo info = new PayInfo();
        info.money = rmb;
        info.productId = itemId;
        info.productName = productName;
        info.gameUid = uid;
        info.orderId = orderId;
        info.serverId = sid;
        info.serverName = serverName;
        info.roleId = roleGameId;
        info.roleName = roleName;
        info.roleLevel = roleLevel;
        info.callbackUrl = callbackUrl;
        // extra1 is normalised: null, "" or the literal text "null" all become "". For example, a
        // game that sends "null" has "" passed to the SDK. extra2 is passed through as received.
        if (TextUtils.isEmpty(extra1) || extra1.equals("null")) {
            info.extra1 = "";
        } else {
            info.extra1 = extra1;
        }
        info.extra2 = extra2;
        // The recharge outcome is not reported back to the game from here, because both callbacks
        // are empty.
        XYSdk.getInstance().recharge(UnityPlayer.currentActivity, info, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }


    /**
     * 游戏登陆
     */
    @Override
    public void SDKLoginGame(String uid,
                             String serverId,
                             String rGameId,
                             String roleName,
                             String area,
                             String roleLevel,
                             String balance,
                             String sociaty,
                             String vip,
                             String extra1,
                             String roleCTime,
                             String extra2
    ) {

        LogUtil.e("SDKLoginGame");
        LogUtil.e("SDKLoginGame     uid=" + uid);
        LogUtil.e("SDKLoginGame     sid=" + serverId);
        LogUtil.e("SDKLoginGame  roleId=" + rGameId);
        // area is sent as serverName and rGameId as roleId. SDKCreateRole and SDKPlayerInfo fill
        // RoleInfo the same way, differing only in which SDK method receives it.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = serverId;
        roleInfo.serverName = area;
        roleInfo.roleId = rGameId;
        roleInfo.roleName = roleName;
        roleInfo.level = roleLevel;
        roleInfo.createRoleTime = roleCTime;
        XYSdk.getInstance().loadGameInfo(UnityPlayer.currentActivity, roleInfo);
    }

    /**
     * 游戏创建角色
     */
    @Override
    public void SDKCreateRole(String uid, String serverId, String rGameId, String roleName, String area, String roleLevel, String balance, String sociaty, String vip, String extra1, String roleCTime, String extra2) {
        LogUtil.e("SDKCreateRole");
        LogUtil.e("SDKCreateRole  uid=" + uid);
        LogUtil.e("SDKCreateRole  sid=" + serverId);
        LogUtil.e("SDKCreateRole  roleId=" + rGameId);
        LogUtil.e("SDKCreateRole  roleName=" + roleName);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = serverId;
        roleInfo.serverName = area;
        roleInfo.roleId = rGameId;
        roleInfo.roleName = roleName;
        roleInfo.level = roleLevel;
        roleInfo.createRoleTime = roleCTime;
        // Same RoleInfo mapping as SDKLoginGame, reported through createRoleInfo.
        XYSdk.getInstance().createRoleInfo(UnityPlayer.currentActivity, roleInfo);
    }

    /**
     * 角色升级
     */
    @Override
    public void SDKPlayerInfo(String uid, String serverId, String rGameId, String roleName, String area, String roleLevel, String balance, String sociaty, String vip, String extra1, String roleCTime, String extra2) {
        LogUtil.e("SDKPlayerInfo");
        LogUtil.e("SDKPlayerInfo   serverId=" + serverId);
        LogUtil.e("SDKPlayerInfo   area=" + area);
        LogUtil.e("SDKPlayerInfo   role=" + roleName);
        LogUtil.e("SDKPlayerInfo   rank=" + roleLevel);
        LogUtil.e("SDKPlayerInfo   sociaty=" + sociaty);
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.uid = uid;
        roleInfo.serverId = serverId;
        roleInfo.serverName = area;
        roleInfo.roleId = rGameId;
        roleInfo.roleName = roleName;
        roleInfo.level = roleLevel;
        roleInfo.createRoleTime = roleCTime;
        // Same RoleInfo mapping again, reported through upgradeRoleInfo for level changes.
        XYSdk.getInstance().upgradeRoleInfo(UnityPlayer.currentActivity, roleInfo);
    }

    /**
     * 显示用户协议
     */
    @Override
    public void showUserAgrement() {
        XYSdk.getInstance().showUserAgrement(UnityPlayer.currentActivity);
        LogUtil.e("xysdk   SDKCallUserAgreement");
    }
    @Override
    public void SDKShowCancelAccount() {
        XYSdk.getInstance().SDKShowCancelAccount(UnityPlayer.currentActivity);
        LogUtil.e("xysdk   SDKShowCancelAccount");
    }
    @Override
    public void helpService(String uid, String sid, String roleName, String gRoleId) {
        LogUtil.e("XYSDK   helpService SDKUid:" + uid + "||sid:" + sid + "||roleName:" + roleName + "||roleId:" + gRoleId);
        // Unlike the other SDK calls, this one takes the activity as its last argument.
        XYSdk.getInstance().showHelpService(uid, sid, roleName, gRoleId, UnityPlayer.currentActivity);
    }


    /**
     * Only a back-key press is sent to the SDK, and its return value decides whether the key
     * counts as handled. Every other key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.e("onKeyDown = ");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return XYSdk.getInstance().onKeyDown(UnityPlayer.currentActivity, keyCode, event);
        }
        return false;
    }

    /**
     * For the "uc" channel, back-key presses are intercepted at dispatch and sent to the SDK, and
     * all other key events return false without normal dispatch. Other channels use the normal
     * path, which reaches onKeyDown. For example, with appChannel set to "zhisa" by MyApp, the
     * else branch runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.e("dispatchKeyEvent = ");
        if (ChannelConfig.appChannel.equals("uc")) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return XYSdk.getInstance().onKeyDown(UnityPlayer.currentActivity, event.getKeyCode(), event);
            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super, so the superclass sees the result first.
        XYSdk.getInstance().onActivityResult(UnityPlayer.currentActivity, requestCode, resultCode, data);
    }

}
