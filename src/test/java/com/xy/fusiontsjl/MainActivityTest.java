/*
 * Tests the path of the game scripts' static KaiyingSDK calls through MainActivity and XYSdk to
 * its channel adapter and the channel SDK, and of the results back to Unity. Outcomes are read
 * from logs: the Unity stub logs each message under "Unity" as "object.method message", and the
 * channel SDK calls are read under "ZSGameSDK" as "call arguments"; toasts and dialogs show the
 * rest. The logs, unity and channel helpers filter the entries by tag and prefix. Static state
 * outlives a test, so launch resets the fast-click time and the @After method restores the
 * XyConfig switches.
 */
package com.xy.fusiontsjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.cq.channel.KaiyingSDK;
import com.unity3d.player.UnityPlayer;
import com.xy.XYFunction;
import com.xy.mid_common.XYSdk;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.XyUtil;
import com.zsyx.zssuper.protocol.sdk.IZSGameCallBack;
import com.zsyx.zssuper.protocol.sdk.ZSGameSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The game's SDK calls, from KaiyingSDK and MainActivity to the channel SDK and back to Unity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The JSON uses single quotes, which org.json accepts; the role fields come back as role_id,
     * role_name, role_level, zone_id and zone_name in the channel reports.
     */
    static final String ROLE = "{serverId:'s1',serverName:'一区',roleId:'r1',roleName:'Hero',lv:'12',roleCTime:'1700000000',vip:'3',partyName:'P',balance:'50'}";
    /**
     * The money is sent as the text "6.00" and reaches the channel as amount=6.0.
     */
    static final String PAY = "{paymoney:'6.00',roleId:'r1',roleName:'Hero',lv:'12',serverId:'s1',serverName:'一区',goodId:'p6',goodName:'60元宝',orderId:'cp1',userInfo:'u9'}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The fast-click filter remembers the last pay of an earlier test, whose clock started at the same time.
        Field lastClick = XyUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last click far in the past while keeping a difference
        // such as now minus it inside long range, for any now below 2^62; Long.MIN_VALUE itself
        // would overflow that subtraction.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // setup() takes the activity through create, start and resume, so the channel is
        // initialised before any test step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restoreSwitches() {
        // loginChecks and payChecks set these static switches to "0", so they are restored even
        // when those tests fail.
        XyConfig.is_login = "1";
        XyConfig.is_pay = "1";
    }

    /** The messages logged under tag that start with prefix, without it. */
    static List<String> logs(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        // ShadowLog holds the entries logged during the current test, oldest first, so get(0) in
        // the tests is the earliest match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    static List<String> logs(String tag) {
        return logs(tag, "");
    }

    static List<String> unity(String method) {
        // Only messages sent to the SdkPluginLayer object's given method are kept, and only their
        // payload text.
        return logs("Unity", "SdkPluginLayer." + method + " ");
    }

    static List<String> channel(String call) {
        return logs("ZSGameSDK", call + " ");
    }

    @Test
    public void startCopiesConfigShowsUnityAndInitsChannel() {
        assertEquals("00152394170001_5", ChannelConfig.game_channel);
        assertEquals("1295", XyConfig.gameId);
        // The launch makes MainActivity the current activity and installs a UnityPlayer as its
        // content view.
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(shadowOf(activity).getContentView() instanceof UnityPlayer);
        // The "初始化成功" toast shows that the channel's init reported success.
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsChannelUserAndVerifiedTokenToUnity() throws Exception {
        KaiyingSDK.login();

        // The channel's login report carries its user id and its own token; the test reads them
        // from this entry.
        String state = logs("MainActivity LoginState ").get(0);
        Matcher signedIn = Pattern.compile("publish_user_id=(\\w+), cp_user_token=(\\w+)").matcher(state);
        assertTrue(state, signedIn.find());
        JSONObject login = new JSONObject(unity("LoginCallback").get(0));
        assertEquals(signedIn.group(1), login.getString("uid"));
        assertEquals(signedIn.group(1), login.getString("userName"));
        assertEquals(signedIn.group(1), activity.getUid());
        assertFalse(login.getString("token").isEmpty());
        // Unity gets the channel user id as both uid and userName, but a token other than the
        // channel's, namely the one from login verification.
        assertNotEquals(signedIn.group(2), login.getString("token"));
        String sent = logs("game xysdk").get(0);
        // The verification request carries the channel and game id that the app copied from its
        // configuration.
        assertTrue(sent, sent.contains("\"channel\":\"00152394170001_5\"") && sent.contains("\"gid\":\"1295\""));
    }

    @Test
    public void loginChecks() throws Exception {
        // With login switched off, the refusal is shown as a toast before the channel is asked, so
        // no LoginState entry appears.
        XyConfig.is_login = "0";
        KaiyingSDK.login();
        assertEquals("该游戏已限制登陆了，谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("MainActivity LoginState ").isEmpty());

        XyConfig.is_login = "1";
        KaiyingSDK.login();
        XYFunction function = channelAdapter();
        // An empty token makes sendLogin fail with code -3, and Unity is not told a second time.
        function.sendLogin(function.userId, "");
        assertTrue(logs("xysdk").contains("loginFail errCode: -3||msg: 登录失败"));
        assertEquals(1, unity("LoginCallback").size());

        // The channel SDK reports a failed or cancelled login, with no user.
        String signedIn = function.userId;
        // The callback that MainActivity registered with the channel SDK is read from a private
        // field, so the test can report a failed login with code 1001 and no user.
        Field callBack = ZSGameSDK.class.getDeclaredField("callBack");
        callBack.setAccessible(true);
        ((IZSGameCallBack) callBack.get(ZSGameSDK.getInstance())).LoginState(1001, null);
        assertTrue(logs("xysdk").contains("loginFail errCode: 1001||msg: 登录失败"));
        // A failed login leaves the earlier signed-in user id unchanged.
        assertEquals(signedIn, function.userId);
    }

    /**
     * Reads the adapter that XYSdk created in attachBaseContext from its private field.
     */
    static XYFunction channelAdapter() throws Exception {
        Field channel = XYSdk.class.getDeclaredField("channel");
        channel.setAccessible(true);
        return (XYFunction) channel.get(XYSdk.getInstance());
    }

    @Test
    public void logoutTellsUnity() {
        KaiyingSDK.login();
        KaiyingSDK.logout();
        // Logout sends exactly one empty LoginOutCallback to Unity and makes one onGameLogout call
        // on the channel.
        assertEquals(List.of(""), unity("LoginOutCallback"));
        assertEquals(1, channel("onGameLogout").size());
    }

    @Test
    public void payReachesChannelWithXyOrderAndAnswersUnpaid() {
        KaiyingSDK.login();
        KaiyingSDK.pay(PAY);

        String pay = channel("pay").get(0);
        // The order id that the channel gets starts with "xy" and is passed again as attach.
        Matcher order = Pattern.compile("cp_order_sn=(xy\\S+), attach=(\\S+),").matcher(pay);
        assertTrue(pay, order.find());
        assertEquals(order.group(1), order.group(2));
        assertTrue(pay, pay.contains("amount=6.0,"));
        assertTrue(pay, pay.contains("product_id=p6, product_name=60元宝, role_id=r1, role_name=Hero, role_level=12, zone_id=s1, zone_name=一区"));
        // The channel answers this pay as failed, which shows the failure toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        PayInfo info = new PayInfo();
        info.money = "6.00";
        info.roleLevel = "12";
        List<String> results = new ArrayList<>();
        // A direct recharge answers through onFail once, with code 2001, and never through
        // onSuccess.
        XYSdk.getInstance().recharge(activity, info, new MidCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add("paid");
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        assertEquals(List.of("2001 支付失败"), results);
    }

    @Test
    public void payChecks() {
        // A pay JSON holding only the money ends in an unchecked exception out of KaiyingSDK.pay.
        assertThrows(RuntimeException.class, () -> KaiyingSDK.pay("{paymoney:'6.00'}"));

        KaiyingSDK.pay(PAY);
        // Before login no order reaches the channel, as payments need the user id that login
        // verification gives.
        assertTrue("no order before login", channel("pay").isEmpty());

        KaiyingSDK.login();
        // Runs the posted work and moves the main looper's clock on two seconds, so the next pay
        // lies well past the earlier ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        XyConfig.is_pay = "0";
        KaiyingSDK.pay(PAY);
        assertEquals("该游戏已限制支付，谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(channel("pay").isEmpty());

        XyConfig.is_pay = "1";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two pays in a row: the first, with userInfo set to the text "null", goes through and the
        // second comes too soon and is dropped.
        KaiyingSDK.pay(PAY.replace("u9", "null"));
        KaiyingSDK.pay(PAY);
        assertEquals("a fast repeat is dropped", 1, channel("pay").size());
        String order = logs("xysdk").stream().filter(m -> m.startsWith("order ")).findFirst().get();
        // The text "null" is treated as empty, so both extras of the logged order are ''.
        assertTrue(order, order.contains("extra1 '', extra2 ''"));
    }

    @Test
    public void roleReportsReachChannelWithTheirEvent() {
        KaiyingSDK.createRole(ROLE);
        KaiyingSDK.enterGame(ROLE);
        KaiyingSDK.levelUp(ROLE);
        // createRole, enterGame and levelUp send events 2, 1 and 3; a role JSON holding only
        // serverId sends no report, so there are three reports and not four.
        KaiyingSDK.levelUp("{serverId:'s1'}");

        List<String> reports = channel("submitRoleInfo");
        assertEquals(3, reports.size());
        String values = ", role_id=r1, role_name=Hero, role_level=12, zone_id=s1, zone_name=一区,";
        assertTrue(reports.get(0), reports.get(0).contains("event=2" + values));
        assertTrue(reports.get(1), reports.get(1).contains("event=1" + values));
        assertTrue(reports.get(2), reports.get(2).contains("event=3" + values));
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The pages are plain dialogs in the XYSDKInterface stub, so their titles and message can be
     * checked directly.
     */
    @Test
    public void pagesAreShown() {
        activity.showUserAgrement();
        assertEquals("用户协议", shadowOf(latestDialog()).getTitle().toString());

        activity.SDKShowCancelAccount();
        assertEquals("注销账号", shadowOf(latestDialog()).getTitle().toString());

        activity.helpService("u1", "s1", "Hero", "r1");
        String help = shadowOf(latestDialog()).getMessage().toString();
        // The help page shows the uid, the zone id and the role as "name (id)".
        assertTrue(help, help.contains("u1") && help.contains("s1") && help.contains("Hero (r1)"));
    }

    @Test
    public void backAsksToLeaveTheGame() {
        // A back key press is consumed and shows the leave dialog; idling the looper runs the
        // button's handler before finishing is checked.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // onBackPressed shows the same dialog, and its positive button finishes the activity.
        activity.onBackPressed();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChannel() {
        // Drives every remaining lifecycle step so that each listed call shows up at least once
        // under the channel SDK's tag.
        controller.newIntent(new Intent()).configurationChange(new Configuration());
        activity.onActivityResult(1, 0, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().restart().destroy();

        for (String call : new String[]{"onCreate", "onStart", "onResume", "onNewIntent", "onConfigurationChanged",
                "onActivityResult", "onRequestPermissionsResult", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertFalse(call, channel(call).isEmpty());
        }
    }
}
