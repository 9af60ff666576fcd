/*
 * Static device helpers: whether an active network is up, and today's date as a yyyy-MM-dd string,
 * which getInfoFromServer stores as the last-update date.
 */
package com.evletra.tozdohplay.Device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HardWare {

    public static boolean isDeviceConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Today's date on the device, one value per calendar day.
     */
    public static String getCurrentDateFromDevice(Context context) {
        // Locale.US keeps Western digits whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
