package com.belnofen.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class CqFileUtils {

    /**
     * Makes the folder dir on external storage and the file name in it.
     *
     * @return the file, or null when storage is not mounted or either can't be made
     */
    public static File createFile(Context context, String dir, String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, name);
        try {
            if ((folder.isDirectory() || folder.mkdirs()) && (file.exists() || file.createNewFile())) {
                return file;
            }
        } catch (IOException e) {
            Log.e("yw", "createFile " + file.getAbsolutePath() + " failed: " + e);
        }
        return null;
    }
}
