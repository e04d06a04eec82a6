/*
 * Reads the current display height in pixels from a Context's resources, with no caching.
 */
package com.drasato.planapp.base.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
