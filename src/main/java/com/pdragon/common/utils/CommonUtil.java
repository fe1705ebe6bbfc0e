/*
 * Screen helpers shared by the app's views.
 */
package com.pdragon.common.utils;

import android.content.Context;

public class CommonUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
