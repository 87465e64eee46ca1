/*
 * Stand-in for the XY sign-in and billing SDK layer (com.xy.mid_common): the Application the
 * app's own extends.
 */
package com.xy.mid_common.ui;

import android.app.Application;

public class CommonApplication extends Application {
}
