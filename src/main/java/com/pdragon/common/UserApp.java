/*
 * The app's Application. It keeps itself from its start, so that static helpers such as
 * CtUrlHelper have the app's context before any screen exists.
 */
package com.pdragon.common;

import android.app.Application;

public class UserApp extends Application {

    private static UserApp curApp;

    @Override
    public void onCreate() {
        super.onCreate();
        curApp = this;
    }

    public static UserApp curApp() {
        return curApp;
    }
}
