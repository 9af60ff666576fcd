package com.evletra.tozdohplay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evletra.tozdohplay.Advertisement.Admob;
import com.evletra.tozdohplay.Device.GeneralVariable;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import appmaker.WebServices;

/**
 * What the start and the tests share: the web-services stand-in on this machine, the network
 * state and the process-wide values, which outlive one Robolectric test.
 */
class Phone {

    static HttpServer webServices;

    /**
     * Starts the stand-in once (port: the setting "webservices.port", 0 for a free one), points
     * GeneralVariable's URLs at it and clears what the last test left.
     */
    static Context reset() throws Exception {
        awaitServer();
        if (webServices == null) {
            webServices = WebServices.start(Integer.getInteger("webservices.port", 0), new File("stubs/server/data"));
        }
        pointAt(webServices.getAddress().getPort());
        GeneralVariable.userID = "X";
        GeneralVariable.admobID = "X";
        GeneralVariable.videoPosition = 0;
        Admob.mInterstitialAd = null;
        Admob.loaded = false;
        Admob.threshold = 0;
        return RuntimeEnvironment.getApplication();
    }

    static void pointAt(int port) {
        String host = "http://127.0.0.1:" + port;
        GeneralVariable.UserIDWebService = GeneralVariable.UserIDWebService.replaceFirst("^http://[^/]+", host);
        GeneralVariable.AdmobIDWebService = GeneralVariable.AdmobIDWebService.replaceFirst("^http://[^/]+", host);
        GeneralVariable.updateWebService = GeneralVariable.updateWebService.replaceFirst("^http://[^/]+", host);
    }

    static void online(boolean connected) {
        ConnectivityManager connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivityManager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Waits for the requests that getInfoFromServer sent. */
    static void awaitServer() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("getInfoFromServer")) {
                thread.join(10000);
            }
        }
    }
}
