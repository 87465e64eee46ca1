/*
 * Static helpers called with a given activity or with Unity's current activity. They read and
 * write the clipboard, check for asset files, save image bytes as PNG to external storage or the
 * media store, start an APK install or another app, and take a screenshot through
 * CqScreenshotUtils. Clipboard writes and app launches are posted with runOnUiThread, so they may
 * run after the call returns. Logging through Log depends on the shared _debug flag.
 */
package com.belnofen.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 各种工具
 */
public class CqUtils {
    static String[] _UnsafePermission = new String[]{"SYSTEM_ALERT_WINDOW", "SYSTEM_OVERLAY_WINDOW", "INJECT_EVENTS"};

    private static final String[] paths = {"system/bin/su", "system/xbin/su",
            "system/sbin/su"};

    private static ClipboardManager myClipboard;// 剪贴板

    /**
     * 剪贴板
     *
     * @param activity act
     * @return ClipboardManager
     */
    static ClipboardManager Clipboard(final Activity activity) {
        // The manager from the first activity passed is cached in a static field and reused for
        // every later call, whatever activity that call passes.
        if (myClipboard == null)
            myClipboard = (ClipboardManager) (activity.getSystemService(Context.CLIPBOARD_SERVICE));
        return myClipboard;
    }


    /**
     * 获取剪贴板的文本
     *
     * @param activity act
     * @return 剪贴板的文本
     */
    public static String getClipBoardData(final Activity activity) {
        ClipboardManager clipboardManager = Clipboard(activity);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first clip item is read. No clip, no items or an item without text all give an
        // empty string.
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null && item.getText() != null) {
                return item.getText().toString();
            }
        }
        return "";
    }

    /**
     * This runs later on the UI thread, so the clip may not be set yet when the method returns.
     * The clip label is always "data".
     */
    public static void setClipBoardData(final Activity act, final String content) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboardManager = Clipboard(act);
                if (clipboardManager != null) {
                    ClipData clipData = ClipData.newPlainText("data", content);
                    clipboardManager.setPrimaryClip(clipData);
                }
            }
        });
    }

    public static void Log(String msg) {
        // Nothing is logged unless _debug is true, and it starts false.
        if( _debug) {
            Log.d("tmsk", msg);
        }
    }

    public static TelephonyManager mTeleMgr;// telephony


    /**
     * 判断assets 里面 某些文件是否存在
     *
     * @param realPath 文件所在目录
     * @param fileName 要判断的文件名称
     */
    public static int assetsFileExist(String realPath, String fileName) {
        // Returns 1 if any entry in the asset directory contains the trimmed name, and 0 otherwise
        // or when listing throws. Matching is by substring, so "a.png" also matches "ba.png".
        AssetManager mAssetManager = UnityPlayer.currentActivity.getAssets();
        try {
            String[] list = mAssetManager.list(realPath);
            for (int i = 0; i < list.length; i++) {
                if (list[i].contains(fileName.trim())) {
                    return 1;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log(realPath + "/" + fileName + "不存在");

        return 0;
    }

    /**
     * 将图片保存至相册
     *
     * @param buff byte[]
     */
    public static void saveImageToGallery(byte[] buff) {
        Log.d("STG", "...START...");
        // Decodes the bytes and inserts the bitmap into the media store with no title or
        // description, then broadcasts a scan request for the external storage root.
        Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);

        ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
        MediaStore.Images.Media.insertImage(cr, bitmap, null, null);

        // notify system the image has change
        UnityPlayer.currentActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

        Log.d("STG", "...End...");
    }


    /**
     * 将图片保存至sdcard
     *
     * @param buff 图片的byte[]
     * @return 是否成功
     */
    public static String saveImageToSdcard(byte[] buff) {
        Calendar c = new GregorianCalendar();
        // The name is tm_ followed by the local time as year, month, day, hours, minutes and
        // seconds. The three-letter yyy still prints the full year.
        SimpleDateFormat df = new SimpleDateFormat("yyyMMddHHmmss", Locale.getDefault());
        String CurrentTime = df.format(c.getTime());
        String fileName = "tm_" + CurrentTime + ".png";
        return saveImageToSdcard(buff, fileName);
    }

    /**
     * 将图片保存至sdcard
     *
     * @param buff     图片的byte[]
     * @param fileName 文件名称
     * @return 是否成功
     */
    public static String saveImageToSdcard(byte[] buff, final String fileName) {

        // Returns the written path on success, and an empty string if storage is not mounted or
        // any later step throws.
        Bitmap bitmap = BitmapFactory.decodeByteArray(buff, 0, buff.length);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log("保存图片失败_Environment.MEDIA_MOUNTED");
            return "";
        }

        String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmskimage/";  //获取SDCard的目录
        String thePath = sdCardDir + fileName;
        try {
            File fileParent = new File(sdCardDir);
            // Creates the tmskimage directory if it is missing. An existing file with the same
            // name is overwritten by the stream below.
            if (!fileParent.exists()) {
                fileParent.mkdir();
            }

            File file = new File(sdCardDir + fileName);
            if (!file.exists()) {
                file.createNewFile();

            }
            FileOutputStream fOut = new FileOutputStream(file);
            // The stream is closed even if compressing throws, and that exception is then caught
            // and logged below.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            Log("保存图片路径_" + thePath);
            return thePath;
        } catch (Exception e) {
            Log("保存图片失败_" + e.toString());
        }
        return "";
    }


    public static void installApk(String filePath) {
        Activity currentActivity = UnityPlayer.currentActivity;
        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the APK through a file URI with the package-archive MIME type so the system
        // installer can handle it.
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        currentActivity.startActivity(intent);
    }

    // 判断是否安装目标应用
    public static boolean isAvailable(Activity context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = (pinfo.get(i)).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void openAPP(final Activity act, final String platname) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                // Only the two recognized platform names do anything. For either one, the app is
                // launched if installed; otherwise a toast is shown and jumpToWeb opens that
                // platform's page.
                if (platname.equals("QQ")) {
                    if (isAvailable(act, "com.tencent.mobileqq")) {
                        Intent LaunchIntent = act.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                        act.startActivity(LaunchIntent);
                    } else {
                        Toast.makeText(act, "您尚未安装QQ" + " ,请先下载安装", Toast.LENGTH_LONG).show();
                        jumpToWeb(act, platname);
                    }
                } else if (platname.equals("WX")) {
                    if (isAvailable(act, "com.tencent.mm")) {
                        Intent LaunchIntent = act.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        act.startActivity(LaunchIntent);
                    } else {
                        Toast.makeText(act, "您尚未安装微信" + " ,请先下载安装", Toast.LENGTH_LONG).show();
                        jumpToWeb(act, platname);
                    }
                }
            }
        });
    }

    /**
     * Shared flag read by Log. It is a boxed Boolean, so setting it to null would make Log throw
     * when it unboxes.
     */
    static Boolean _debug = false;
    public static void copyToClipboard(final Activity act, final String text) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the older text-only setText, with the text trimmed first.
                clipboard.setText(text.trim());
            }
        });
    }

    /**
     * 跳转到主页
     */
    public static void jumpToWeb(Activity activity, String platname) {
        // The URL stays empty when the name is not recognized.
        String url = "";
        if (platname.equals("QQ")) {
            url = "http://im.qq.com/mobileqq/";
        } else if (platname.equals("WX")) {
            url = "http://weixin.qq.com/";
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }


    public static void superVIPFunc(Activity activity, String str, String platname) {
        // Both steps are posted to the UI thread in this order, so the app launch is queued before
        // the clipboard copy.
        openAPP(activity, platname);
        copyToClipboard(activity, str);
    }

    public static void screenShot(String path)
	{
		try {
            // takeScreenshot logs and rethrows its capture failures; this catch also sees argument
            // errors, such as a null path or activity.
            File file = new File(path);
			// Errors are only printed, and the method returns normally either way.
			CqScreenshotUtils.takeScreenshot(UnityPlayer.currentActivity,file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
