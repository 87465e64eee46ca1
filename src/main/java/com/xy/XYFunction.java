/*
 * Channel adapter that connects the mid-layer XYSDKInterface to ZSGameSDK. init registers one
 * IZSGameCallBack, and all later ZS login, payment and logout results come through it to
 * mUserListener or the stored payCallback. Login runs in two stages: login() opens the ZS login,
 * and on code 1000 sendLogin verifies the ZS uid and token through ChannelLoginUtil, stores the
 * returned account fields and reports an XYUserInfo. recharge copies those stored fields into
 * PayInfo, fetches an order from ChannelPayUtil, then pays through ZS with that order id. The
 * remaining overrides mostly forward Activity lifecycle events to ZSGameSDK, so init and a
 * verified login must both come before recharge.
 */
package com.xy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.xy.mid_common.XYSDKInterface;
import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.utils.ChannelLoginUtil;
import com.xy.mid_common.utils.ChannelPayUtil;
import com.zsyx.zssuper.protocol.request.ZSPayInfo;
import com.zsyx.zssuper.protocol.request.ZSReportRoleInfo;
import com.zsyx.zssuper.protocol.response.ZSUserInfo;
import com.zsyx.zssuper.protocol.sdk.IZSGameCallBack;
import com.zsyx.zssuper.protocol.sdk.ZSGameSDK;
import com.zsyx.zssuper.protocol.utils.ZSLog;

public class XYFunction extends XYSDKInterface {
    /**
     * Set by each recharge and read by onPayState, so the result of a payment goes to the callback
     * of the latest recharge.
     */
    private MidCallback payCallback;
    private Activity mActivity;
    Context mContext;

    /**
     * fausername, plat_id and plat_gid are filled only by a successful sendLogin verification and
     * are copied into PayInfo on recharge; they stay null before that.
     */
    private String fausername;
    private String plat_id;
    private String plat_gid;
    private String notifyUrl; // 支付通知地址
      /**
       * ZS publish user id from the code-1000 login callback. It is sent for verification, put
       * into XYUserInfo and copied to PayInfo.sdkUid.
       */
      public String userId;
    /**
     * Order id returned by ChannelPayUtil; pay() sends it as both attach and cp_order_sn.
     */
    String xyOrder;
    boolean isInit=false;
    @Override
    public void initApplication(Application application) {
        super.initApplication(application);

    }

    @Override
    public void init(Activity activity, MidCallback midCallback) {
        super.init(activity, midCallback);
        this.mActivity=activity;
            // The callback registered here is the only path by which ZS login, pay and logout
            // results reach this class.
            sdkInit(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        ZSGameSDK.getInstance().onCreate(activity);
    }

    private void sdkInit(final Activity activity) {
        ZSGameSDK.getInstance().init(activity, new IZSGameCallBack() {
            //初始化状态回调结果
            @Override
            public void onInitState(int i, String s) {
                ZSLog.w("MainActivity onInitState ","code : " + i + "   msg : " + s);
                // Both branches only log and show the SDK's message; the init result is neither
                // stored nor passed on.
                if (i == 1){
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                }
            }
            //登录回调
            @Override
            public void LoginState(int i, ZSUserInfo userInfo) {
                ZSLog.w("MainActivity LoginState ","code : " + i + "   loginInfo : " + userInfo);
                // Only 1000 reads userInfo and goes on to server verification; other codes may come
                // with no user, keep userId and reach the listener as a failure.
                if (i == 1000){
                    userId = userInfo.getPublish_user_id();
                    String token = userInfo.getCp_user_token();
                    // sendLogin casts mContext, which login() set. The toast below reports only
                    // the ZS login; the verified result comes later through sendLogin's callback.
                    sendLogin(userId,token);
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                    mUserListener.loginFail(i, "登录失败");
                }
            }
            //支付回调
            @Override
            public void onPayState(int i) {
                ZSLog.w("MainActivity onPayState ","code : " + i);
                // Any code other than 2000 goes to onFail with the raw ZS code as the error code.
                if (i == 2000){
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    payCallback.onSuccess(new Bundle());
                }else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    payCallback.onFail(i, "支付失败");
                }
            }
            //退出回调
            @Override
            public void onLogout(int i) {
                // Only 3000 notifies the listener; any other code just shows a toast.
                if (i == 3000){
                    Toast.makeText(activity, "登出成功", Toast.LENGTH_SHORT).show();
                    mUserListener.logout();
                }else {
                    Toast.makeText(activity, "登出失败", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    // 打开登录界面
    @Override
    public void login(Activity activity) {
        // Stored so that sendLogin can cast it to Activity when it verifies the login.
        mContext=activity;
        ZSGameSDK.getInstance().login();
    }

    // 充值
    @Override
    public void recharge(final Activity activity, final PayInfo payInfo, final MidCallback midCallback) {
        payCallback = midCallback;

        // These values come from login state: userId from the ZS callback, and the other four from
        // verification. newxyuid is an inherited field set in sendLogin.
        payInfo.sdkUid = userId;
        payInfo.gameUid = newxyuid;
        payInfo.faUserName = fausername;
        payInfo.faplat_id = plat_id;
        payInfo.faplat_gid = plat_gid;

        // Two steps: first get the server order, then call ZS pay. On failure the channel's code
        // and message are dropped, and the game's callback always gets -101.
        ChannelPayUtil.getInstance().startPay(activity, payInfo, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {//成功获取
                // Kept on the instance because pay() reads xyOrder from the field rather than from
                // the bundle.
                xyOrder = bundle.getString("orderId");
                notifyUrl = bundle.getString("notifyUrl");
                pay(activity,payInfo);
            }

            @Override
            public void onFail(int i, String s) {
                payCallback.onFail(-101, "获取支付参数失败");
            }
        });
    }


    /**
     * From here to onConfigurationChanged, each hook forwards to the matching ZSGameSDK method;
     * onPause, onResume, onDestroy and onActivityResult call super first.
     */
    @Override
    public void onStart(Activity activity) {
        ZSGameSDK.getInstance().onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        ZSGameSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        ZSGameSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ZSGameSDK.getInstance().onStop(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        ZSGameSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        ZSGameSDK.getInstance().onDestroy(activity);
    }
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        ZSGameSDK.getInstance().onNewIntent(activity,intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        ZSGameSDK.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ZSGameSDK.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    /**
     * Save-state is not forwarded to ZSGameSDK.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        ZSGameSDK.getInstance().onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    // 退出sdk
    @Override
    public void logout(Activity activity) {
        // The listener is told at once, so it does not depend on onLogout getting code 3000 for
        // this call.
        ZSGameSDK.getInstance().onGameLogout();
        mUserListener.logout();
    }



    @Override
    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.createRoleInfo(activity, roleInfo);
        submitRoleInfo(activity,2,roleInfo);
    }

    @Override
    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        super.loadGameInfo(activity, roleInfo);
        submitRoleInfo(activity,1,roleInfo);
    }

    @Override
    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.upgradeRoleInfo(activity, roleInfo);
        submitRoleInfo(activity,3,roleInfo);
    }

    /**
     * Only id, name, level and server fields come from RoleInfo. Balance, vip, party name and
     * attach are fixed for every report.
     */
    private void submitRoleInfo(Activity activity, int event, RoleInfo roleInfo) {
        ZSReportRoleInfo zsRoleInfo = new ZSReportRoleInfo();
        zsRoleInfo.setRole_id(roleInfo.roleId);
        zsRoleInfo.setRole_name(roleInfo.roleName);
        zsRoleInfo.setRole_level(roleInfo.level);
        zsRoleInfo.setZone_id(roleInfo.serverId);
        zsRoleInfo.setZone_name(roleInfo.serverName);
        zsRoleInfo.setBalance("0");
        zsRoleInfo.setVip("0");
        zsRoleInfo.setParty_name("无");
        zsRoleInfo.setEvent(event); // 1-进入游戏 2-创建角色 3-升级角色
        zsRoleInfo.setAttach("附加元数据");
        ZSGameSDK.getInstance().submitRoleInfo(activity,zsRoleInfo);
    }



    /**
     * Builds a fragment that starts with '&'. For example, pid 12, uid "u1" and token "t" give
     * "&xysdk_pid=12&ly_uid=u1&ly_token=t". The values are appended without encoding.
     */
    public void sendLogin(String xysdk_uid, String xysdk_token) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("&xysdk_pid="+ ChannelConfig.xyChannelId);
        stringBuilder.append("&ly_uid=" + xysdk_uid);
        stringBuilder.append("&ly_token=" + xysdk_token);

        ChannelLoginUtil.loginVerify((Activity)mContext, ChannelConfig.appChannel, stringBuilder, new LoginVerifyCallback() {
            @Override
            public void onSuccess(LoginUserInfo loginUserInfo) {
                try {
                    // 获取到用户信息
                    newxyuid = loginUserInfo.fauid; // 支付使用

                    fausername = loginUserInfo.fausername; // 支付使用
                    plat_id = loginUserInfo.plat_id; // 支付使用
                    plat_gid = loginUserInfo.plat_gid; // 支付使用

                    String token = loginUserInfo.token;
                    String overtime = loginUserInfo.overtime; // token过期时间

                    // "" + userId turns a null id into the string "null". The token and overtime
                    // come from verification, not from ZS.
                    userInfo = new XYUserInfo("" + userId, "", "0", "", token, overtime);
                    mUserListener.loginSuccess(userInfo);

                } catch (Exception e) {
                    // A failure while reading the verified fields is only printed, and the
                    // listener gets neither success nor failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                // The verification code and message are dropped, and the listener always gets -3.
                mUserListener.loginFail(-3, "登录失败");
            }
        });

    }

    /**
     * money is parsed as a float, so "6" becomes 6.0f. roleLevel must be an integer string; "" or
     * "10.5" throws NumberFormatException, which is not caught here.
     */
    private void pay(Activity activity, PayInfo payInfo) {
        ZSPayInfo zsPayInfo = new ZSPayInfo();
        zsPayInfo.setAmount(Float.parseFloat(payInfo.money));
        zsPayInfo.setRole_id(payInfo.roleId);
        zsPayInfo.setAttach(xyOrder);
        zsPayInfo.setRole_name(payInfo.roleName);
        zsPayInfo.setProduct_id(payInfo.productId);
        zsPayInfo.setProduct_name(payInfo.productName);
        zsPayInfo.setZone_id(payInfo.serverId);
        zsPayInfo.setZone_name(payInfo.serverName);
        zsPayInfo.setRole_level(Integer.parseInt(payInfo.roleLevel));
        zsPayInfo.setCp_order_sn(xyOrder);//订单号
        ZSGameSDK.getInstance().pay(activity,zsPayInfo);
    }





}
