package com.xy.fusiontsjl;

import com.cq.channel.KaiyingSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app (MyApp, then MainActivity) and plays the game scripts' part: login, enter game,
 * pay and logout, printing what reaches Unity and the channel SDK. Run it by name:
 * mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static void show(String step) {
        System.out.println("== " + step);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Unity") || item.tag.equals("ZSGameSDK")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        ShadowLog.clear();
    }

    @Test
    public void run() {
        Robolectric.buildActivity(MainActivity.class).setup();
        show("start");
        KaiyingSDK.login();
        show("KaiyingSDK.login()");
        KaiyingSDK.enterGame(MainActivityTest.ROLE);
        show("KaiyingSDK.enterGame(" + MainActivityTest.ROLE + ")");
        KaiyingSDK.pay(MainActivityTest.PAY);
        show("KaiyingSDK.pay(" + MainActivityTest.PAY + ")");
        KaiyingSDK.logout();
        show("KaiyingSDK.logout()");
    }
}
