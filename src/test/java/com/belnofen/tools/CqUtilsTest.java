/*
 * Tests the static CqUtils and CqScreenshotUtils helpers while MainActivity runs, judging each one
 * by what Robolectric's shadows record: clipboard text, content resolver inserts, files on the
 * emulated external storage, started intents, toasts, broadcasts and log entries. Each test
 * launches a fresh MainActivity first, and that launch makes it UnityPlayer.currentActivity, so
 * the helpers that take no activity argument still have one to work on.
 */
package com.belnofen.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;
import com.xy.fusiontsjl.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The tools the game's scripts call while MainActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class CqUtilsTest {
    private Activity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // External storage is reported mounted only after launch; the saveImageToSdcard test later
        // switches it to removed to reach the failure branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Fills a 4 by 3 bitmap with one color and encodes it as PNG, which is lossless, so a decoded
     * pixel equals the color exactly; (3, 2) is the bottom-right pixel and 4 is the width the
     * tests check.
     */
    static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Fails the test with the file's name when BitmapFactory can't read it, so a missing or
     * corrupt image is reported before any pixel check.
     */
    static Bitmap decode(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(file + " is no image", bitmap);
        return bitmap;
    }

    @Test
    public void clipboardGivesBackWhatWasSet() {
        // With nothing set yet, the clipboard read gives an empty string rather than null.
        assertEquals("", CqUtils.getClipBoardData(UnityPlayer.currentActivity));
        CqUtils.setClipBoardData(UnityPlayer.currentActivity, "邀请码 A1");
        assertEquals("邀请码 A1", CqUtils.getClipBoardData(UnityPlayer.currentActivity));
        // copyToClipboard drops the surrounding spaces, so " B2 " is read back as "B2", while
        // setClipBoardData keeps its text unchanged.
        CqUtils.copyToClipboard(UnityPlayer.currentActivity, " B2 ");
        assertEquals("B2", CqUtils.getClipBoardData(UnityPlayer.currentActivity));
    }

    @Test
    public void assetsFileExistLooksInTheApk() {
        // The answer is an int, 1 when the asset exists under the bin/Data folder of the APK and 0
        // otherwise.
        assertEquals(1, CqUtils.assetsFileExist("bin/Data", "version.txt"));
        assertEquals(0, CqUtils.assetsFileExist("bin/Data", "missing.txt"));
    }

    @Test
    public void saveImageToGalleryInsertsIntoMediaStore() {
        // saveImageToGallery takes no activity, yet its insert appears on the launched activity's
        // content resolver.
        CqUtils.saveImageToGallery(png(Color.RED));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void saveImageToSdcardWritesPng() {
        // Named or not, the saved images go into the tmskimage folder at the root of external
        // storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "tmskimage");
        String named = CqUtils.saveImageToSdcard(png(Color.BLUE), "share.png");
        assertEquals(new File(folder, "share.png").getPath(), named);
        assertEquals(Color.BLUE, decode(new File(named)).getPixel(3, 2));

        // Without a name, the file is called "tm_" followed by 14 digits and ".png"; its width of
        // 4 shows that the input bitmap was saved unchanged.
        String dated = CqUtils.saveImageToSdcard(png(Color.GREEN));
        assertEquals(folder, new File(dated).getParentFile());
        assertTrue(dated, new File(dated).getName().matches("tm_\\d{14}\\.png"));
        assertEquals(4, decode(new File(dated)).getWidth());

        // With storage not mounted, the call gives an empty path instead of a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", CqUtils.saveImageToSdcard(png(Color.BLUE), "share.png"));
    }

    @Test
    public void installApkStartsThePackageInstaller() {
        // The install intent is started from the launched activity, with the path turned into a
        // file: URI and the package-archive MIME type.
        CqUtils.installApk("/sdcard/update.apk");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("file:///sdcard/update.apk", started.getDataString());
    }

    @Test
    public void openAppLaunchesWeChatOrOpensQqPage() {
        // Registers a launcher activity for com.tencent.mm, so the "WX" target counts as
        // installed; nothing is registered for "QQ", which drives openAPP into its not-installed
        // branch.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(weChat, launcher);

        // superVIPFunc trims the text, copies it to the clipboard and then launches the "WX" app.
        CqUtils.superVIPFunc(activity, " 口令 ", "WX");
        assertEquals(weChat, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals("口令", CqUtils.getClipBoardData(activity));

        // The missing app gives a toast and then a view intent on its web page.
        CqUtils.openAPP(activity, "QQ");
        assertEquals("您尚未安装QQ ,请先下载安装", ShadowToast.getTextOfLatestToast());
        assertEquals("http://im.qq.com/mobileqq/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void screenshotsCaptureTheActivity() throws Exception {
        // A magenta background makes the centre pixel show whether the activity's own view was
        // captured.
        activity.findViewById(android.R.id.content).setBackgroundColor(Color.MAGENTA);
        File shot = new File(activity.getCacheDir(), "shot.png");
        CqUtils.screenShot(shot.getPath());
        Bitmap bitmap = decode(shot);
        assertEquals(Color.MAGENTA, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));

        // The file written by screenshot(activity) is found through the media-scanner broadcast,
        // whose data URI holds its path in the "传奇" folder.
        CqScreenshotUtils.screenshot(activity);
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "传奇"), saved.getParentFile());
        assertEquals(bitmap.getWidth(), decode(saved).getWidth());

        // takeScreenshotBitmap gives the same capture as a bitmap, without writing it to a file.
        assertEquals(bitmap.getHeight(), CqScreenshotUtils.takeScreenshotBitmap(activity).getHeight());
    }

    @Test
    public void logOnlyWhenDebug() {
        // CqUtils.Log writes under tag "tmsk" only when the static _debug flag is true.
        CqUtils.Log("hidden");
        assertTrue(ShadowLog.getLogsForTag("tmsk").isEmpty());
        CqUtils._debug = true;
        // The flag is static, so it is reset in finally; if an assertion failed with the flag left
        // true, other tests would log.
        try {
            CqUtils.Log("shown");
        } finally {
            CqUtils._debug = false;
        }
        assertEquals("shown", ShadowLog.getLogsForTag("tmsk").get(0).msg);
    }
}
