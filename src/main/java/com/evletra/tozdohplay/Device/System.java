package com.evletra.tozdohplay.Device;

import android.content.Context;

/**
 * Runs at every resume of the splash screen. This class hides java.lang.System inside Device.
 */
public class System {

    public static void initialization(Context context) {
        DataBaseSystem.setAppInfoToDataBase(context);
    }
}
