/*
 * Captures the windows that an activity's process has on screen into one ARGB_8888 bitmap, and can
 * write that bitmap to a file as PNG. The root views and their layout params are read by
 * reflection from the window manager's internal fields. Visible roots are wrapped with their
 * on-screen frames, and the frames are shifted so the top-left-most root starts at 0,0. Each
 * activity window is moved ahead of its dialog. The roots are then drawn in list order onto a
 * bitmap sized to the largest right and bottom edges. Drawing runs on the UI thread, and failures
 * surface as UnableToTakeScreenshotException.
 */
package com.belnofen.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 截图工具类
 */
public class CqScreenshotUtils {

    public static void screenshot(Activity activity) throws IOException {
        // The name is whole seconds since the epoch, so 1700000000123 ms gives "1700000000.png".
        String fileName = System.currentTimeMillis()/1000 + ".png";
        File file = CqFileUtils.createFile(activity, CqPackageInfo.getAppName(activity),fileName);
        // createFile may return null or a file that was not created; in either case nothing is
        // captured and no broadcast is sent. A failed capture throws before the broadcast.
        if(file != null && file.exists()){
            takeScreenshot(activity,file);
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to scan the new PNG so that it is indexed.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    /**
     * Capture a screenshot of a given activity to a {@link File}.
     *
     * @param activity
     *     The activity to screenshot
     * @param toFile
     *     The file to write the screenshot to
     * @throws IllegalArgumentException -
     *     if <i>activity</i> or <i>toFile</i> is {@code null}
     * @throws UnableToTakeScreenshotException
     *     if capturing or writing the bitmap fails
     */
    public static void takeScreenshot(Activity activity, File toFile) {
        if (activity == null) {
            throw new IllegalArgumentException("Parameter activity cannot be null.");
        }
        if (toFile == null) {
            throw new IllegalArgumentException("Parameter toFile cannot be null.");
        }

        // Failures are logged and rethrown, and the bitmap is recycled in every case because it
        // never leaves this method.
        Bitmap bitmap = null;
        try {
            // When called on the main thread, drawing happens directly. From any other thread,
            // this blocks until the UI thread has drawn.
            bitmap = takeBitmapUnchecked(activity);
            writeBitmap(bitmap, toFile);
        } catch (Exception e) {
            String message = "Unable to take screenshot to file " + toFile.getAbsolutePath() + " of activity " + activity.getClass().getName();
            Log.e("yw", message+",and error="+e);
            // The cause goes through extractException, so a nested UnableToTakeScreenshotException
            // is replaced by its own cause instead of being wrapped twice.
            throw new UnableToTakeScreenshotException(message, e);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        Log.d("yw", "Screenshot captured to " + toFile.getAbsolutePath());
    }


    /**
     * Captures a screenshot of a given activity to a {@link Bitmap}.
     * <p/>
     * The bitmap config is "ARGB_8888".
     *
     * @param activity
     *     The activity to screenshot
     * @return A bitmap, not {@code null}
     * @throws UnableToTakeScreenshotException
     *     if the view hierarchy under the activity consisted of no views
     * @throws IllegalArgumentException -
     *     if <i>activity</i> is {@code null}
     */
    public static Bitmap takeScreenshotBitmap(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Parameter activity cannot be null.");
        }
        Bitmap bitmap = null;
        try {
            bitmap = takeBitmapUnchecked(activity);
        } catch (Exception e) {
            String message = "Unable to take screenshot to bitmap of activity " + activity.getClass().getName();
            Log.e("yw", message+"and error="+e);
            throw new UnableToTakeScreenshotException(message, e);
        }
        // Unlike takeScreenshot, this method does not recycle the bitmap, so the caller owns it.
        return bitmap;
    }


    /**
     * Bitmap width and height are the largest right and bottom edges of any root frame, and the
     * frames are already shifted to start at 0,0. For example, frames (0,0,1080,1920) and
     * (40,600,1040,1200) give a 1080x1920 bitmap.
     */
    private static Bitmap takeBitmapUnchecked(Activity activity) throws InterruptedException {
        List<ViewRootData> roots = getRootViews(activity);
        if (roots.isEmpty()) {
            throw new UnableToTakeScreenshotException("Unable to capture any view data in " + activity);
        }

        int rightMostPoint = Integer.MIN_VALUE;
        int bottommostPoint = Integer.MIN_VALUE;

        for (ViewRootData viewRootData : roots) {
            if (viewRootData._winFrame.right > rightMostPoint) {
                rightMostPoint = viewRootData._winFrame.right;
            }
            if (viewRootData._winFrame.bottom > bottommostPoint) {
                bottommostPoint = viewRootData._winFrame.bottom;
            }
        }

        // Bitmap.createBitmap throws IllegalArgumentException if the computed width or height is
        // not positive, for example when every visible root has zero size.
        Bitmap bitmap = Bitmap.createBitmap(rightMostPoint, bottommostPoint, Bitmap.Config.ARGB_8888);

        // Views are drawn on the UI thread, either directly here or posted there from other
        // threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            drawRootsToBitmap(roots, bitmap);
        } else {
            drawRootsToBitmapOtherThread(activity, roots, bitmap);
        }

        return bitmap;
    }

    /**
     * Posts the drawing to the UI thread and blocks the caller on a one-count latch. The latch is
     * counted down in finally, so a failing draw still releases the waiting thread.
     */
    private static void drawRootsToBitmapOtherThread(Activity activity, final List<ViewRootData> viewRoots, final Bitmap bitmap) throws InterruptedException {
        // Carries an exception from the UI thread back to the waiting thread, where it is rethrown
        // wrapped.
        final AtomicReference<Exception> errorInMainThread = new AtomicReference<Exception>();
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    drawRootsToBitmap(viewRoots, bitmap);
                } catch (Exception e) {
                    errorInMainThread.set(e);
                } finally {
                    latch.countDown();
                }
            }
        });
        // If the waiting thread is interrupted, it stops waiting with InterruptedException, and
        // the posted draw still runs on its own.
        latch.await();

        Exception exceptionToBeRethrown = errorInMainThread.get();
        if (exceptionToBeRethrown != null) {
            throw new UnableToTakeScreenshotException(exceptionToBeRethrown);
        }
    }

    /**
     * Roots are drawn in list order onto the same bitmap, so later roots paint over earlier ones.
     */
    private static void drawRootsToBitmap(List<ViewRootData> rootDataList, Bitmap bitmap) {
        for (ViewRootData rootData : rootDataList) {
            drawRootToBitmap(rootData, bitmap);
        }
    }

    private static void drawRootToBitmap(ViewRootData rootData, Bitmap bitmap) {
        // A window flagged to dim what lies behind it first darkens everything drawn so far with
        // black at alpha 255 * dimAmount, so dimAmount 0.6 gives alpha 153.
        if ((rootData._layoutParams.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
            new Canvas(bitmap).drawARGB((int) (255 * rootData._layoutParams.dimAmount), 0, 0, 0);
        }

        Canvas canvas = new Canvas(bitmap);
        // The view draws at its own 0,0, so the canvas is shifted to place it at its frame offset
        // in the bitmap.
        canvas.translate(rootData._winFrame.left, rootData._winFrame.top);
        rootData._view.draw(canvas);
    }

    /**
     * Writes a lossless PNG, where the quality value 100 has no effect. The stream is closed even
     * if compressing throws, and close errors are swallowed.
     */
    private static void writeBitmap(Bitmap bitmap, File toFile) throws IOException {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(toFile));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        } finally {
            closeQuietly(bos);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Gets ordered list of roots from most top to most down.
     */
    static List<ViewRootData> getRootViews(Activity activity) {
        Object globalWindowManager;
        // The internal global window manager is read by reflection, and its field name depends on
        // the SDK level: mWindowManager up to JELLY_BEAN, mGlobal after that.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            globalWindowManager = getFieldValue("mWindowManager", activity.getWindowManager());
        } else {
            globalWindowManager = getFieldValue("mGlobal", activity.getWindowManager());
        }
        // mRoots and mParams are read as parallel collections, and viewRootData pairs entry i of
        // one with entry i of the other.
        Object rootObjects = getFieldValue("mRoots", globalWindowManager);
        Object paramsObject = getFieldValue("mParams", globalWindowManager);

        Object[] roots;
        WindowManager.LayoutParams[] params;
        // From KITKAT on, both are Lists; below that, they are arrays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            roots = ((List) rootObjects).toArray();
            List<WindowManager.LayoutParams> paramsList = (List<WindowManager.LayoutParams>) paramsObject;
            params = paramsList.toArray(new WindowManager.LayoutParams[paramsList.size()]);
        } else { // Android 4.3 and lower
            roots = (Object[]) rootObjects;
            params = (WindowManager.LayoutParams[]) paramsObject;
        }
        List<ViewRootData> viewRootData = viewRootData(roots, params);
        if (viewRootData.isEmpty()) {
            return Collections.emptyList();
        }
        // Frames are shifted before the reordering step. Both steps change the same list and Rect
        // objects in place.
        offsetRootsTopLeft(viewRootData);
        ensureDialogsAreAfterItsParentActivities(viewRootData);
        return viewRootData;
    }

    private static List<ViewRootData> viewRootData(Object[] roots, WindowManager.LayoutParams[] params) {
        List<ViewRootData> viewRoots = new ArrayList<ViewRootData>();
        for (int i = 0; i < roots.length; i++) {
            // Each root object keeps its top-level view in its mView field. A null view is logged
            // and skipped.
            View decorView = (View) getFieldValue("mView", roots[i]);
            if (decorView == null) {
                Log.e("yw", "null View stored as root in Global window manager, skipping");
                continue;
            }
            // Roots that are not shown are dropped, so their params are never used.
            if (!decorView.isShown()) {
                continue; // Skip non-showing views.
            }

            int[] xy = new int[2];
            // A frame is the view's screen position plus its size. A view at (40,600) of size
            // 1000x600 gives (40,600,1040,1200).
            decorView.getLocationOnScreen(xy);
            int windowLeft = xy[0];
            int windowTop = xy[1];
            Rect winFrame = new Rect(windowLeft, windowTop, windowLeft + decorView.getWidth(),
                    windowTop + decorView.getHeight());

            ViewRootData data = new ViewRootData(decorView, winFrame, params[i]);
            viewRoots.add(data);
        }
        return viewRoots;
    }

    /**
     * Subtracts the smallest left and the smallest top across all frames from every frame. With
     * minimum left 0 and top 63, (0,63,1080,1920) becomes (0,0,1080,1857).
     */
    private static void offsetRootsTopLeft(List<ViewRootData> viewRoots) {
        int rootsLeft = Integer.MAX_VALUE;
        int rootsTop = Integer.MAX_VALUE;
        for (ViewRootData data : viewRoots) {
            if (data._winFrame.top < rootsTop) {
                rootsTop = data._winFrame.top;
            }
            if (data._winFrame.left < rootsLeft) {
                rootsLeft = data._winFrame.left;
            }
        }
        for (ViewRootData data : viewRoots) {
            data._winFrame.offset(-rootsLeft, -rootsTop);
        }
    }

    /**
     * For each dialog-type root, finds the first later activity-type root with the same window
     * token and moves it to the dialog's index, so the activity is drawn first and the dialog over
     * it. [dialog T, activity T] becomes [activity T, dialog T]. A dialog with a null token ends
     * the whole pass.
     */
    private static void ensureDialogsAreAfterItsParentActivities(List<ViewRootData> viewRoots) {
        if (viewRoots.size() <= 1) {
            return;
        }
        for (int i = 0; i < viewRoots.size() - 1; i++) {
            ViewRootData candidate = viewRoots.get(i);
            if (candidate.isDialogType()) {
                if (candidate.getWindowToken() == null) {
                    return;
                }
                for (int j = i + 1; j < viewRoots.size(); j++) {
                    ViewRootData toCheckData = viewRoots.get(j);
                    if (toCheckData.isActivityType() && toCheckData.getWindowToken() == candidate.getWindowToken()) {
                        viewRoots.remove(toCheckData);
                        viewRoots.add(i, toCheckData);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Any reflection failure, including a missing field, becomes UnableToTakeScreenshotException.
     */
    private static Object getFieldValue(String fieldName, Object target) {
        try {
            return getFieldValueUnchecked(fieldName, target);
        } catch (Exception e) {
            throw new UnableToTakeScreenshotException(e);
        }
    }

    /**
     * setAccessible allows private fields to be read.
     */
    private static Object getFieldValueUnchecked(String fieldName, Object target) throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(fieldName, target.getClass());
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Walks from the given class up through each superclass, stopping before Object, and returns
     * the first declared field with that name. Fields in more derived classes win.
     */
    static Field findField(String name, Class clazz) throws NoSuchFieldException {
        for (Class knownClass = clazz; knownClass != Object.class; knownClass = knownClass.getSuperclass()) {
            Field[] fields = knownClass.getDeclaredFields();
            for (Field field : fields) {
                if (name.equals(field.getName())) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found for class " + clazz);
    }

    /**
     * The exception is unchecked, so callers need not catch it. Its constructors are private, so
     * only this class creates it.
     */
    public static class UnableToTakeScreenshotException extends RuntimeException {

        private UnableToTakeScreenshotException(String message) {
            super(message);
        }

        private UnableToTakeScreenshotException(String message, Exception parent) {
            super(message, extractException(parent));
        }

        private UnableToTakeScreenshotException(Exception parent) {
            super(extractException(parent));
        }

        /**
         * Unwraps one level so screenshot exceptions do not stack. An instance built with only a
         * message yields a null cause.
         */
        private static Throwable extractException(Exception e) {
            return (e instanceof UnableToTakeScreenshotException) ? e.getCause() : e;
        }
    }

    /**
     * Holds a visible root view, its frame (later shifted by offsetRootsTopLeft) and the layout
     * params from the same index.
     */
    static class ViewRootData {

        final View _view;
        private final Rect _winFrame;
        private final WindowManager.LayoutParams _layoutParams;

        ViewRootData(View decorView, Rect winFrame, WindowManager.LayoutParams layoutParams) {
            this._view = decorView;
            this._winFrame = winFrame;
            this._layoutParams = layoutParams;
        }

        /**
         * Here a TYPE_APPLICATION window counts as a dialog and a TYPE_BASE_APPLICATION window as
         * an activity. The reordering step pairs the two by token.
         */
        boolean isDialogType() {
            return _layoutParams.type == WindowManager.LayoutParams.TYPE_APPLICATION;
        }

        boolean isActivityType() {
            return _layoutParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        }

        IBinder getWindowToken() {
            return _layoutParams.token;
        }

        Context context() {
            return _view.getContext();
        }

    }
}
