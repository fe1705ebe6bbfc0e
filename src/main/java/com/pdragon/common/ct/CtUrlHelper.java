/*
 * Finds the app's resources by type and name.
 */
package com.pdragon.common.ct;

import android.content.Context;

import com.pdragon.common.UserApp;

public class CtUrlHelper {

    public static int getIdByName(String type, String name) {
        Context context = UserApp.curApp();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
