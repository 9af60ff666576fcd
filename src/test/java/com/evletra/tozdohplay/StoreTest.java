/*
 * Robolectric tests of what DataBaseSystem and getInfoFromServer store: first starts offline and
 * online, later starts, an unreachable server, ordering and write rules, and cursor cleanup. Each
 * test sets the network with Phone.online before calling setAppInfoToDataBase, and joins the
 * request threads with awaitServer before reading results. stored reads the app-info table
 * directly.
 */
package com.evletra.tozdohplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.StrictMode;
import android.os.strictmode.Violation;

import com.evletra.tozdohplay.Device.DataBase;
import com.evletra.tozdohplay.Device.DataBaseSystem;
import com.evletra.tozdohplay.Device.GeneralVariable;
import com.evletra.tozdohplay.Device.HardWare;
import com.evletra.tozdohplay.Device.videoInfo;
import com.evletra.tozdohplay.Server.getInfoFromServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appmaker.WebServices;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        context = Phone.reset();
    }

    /**
     * Opens its own DataBase and closes it after one read, so the value comes from the table, not
     * from GeneralVariable.
     */
    String stored(String key) {
        DataBase db = new DataBase(context);
        String value = db.getValueFromAppInfoTable(key);
        db.close();
        return value;
    }

    @Test
    public void firstStartOfflineSeedsTheBuiltInVideos() {
        Phone.online(false);
        DataBaseSystem.setAppInfoToDataBase(context);
        assertEquals(60, DataBaseSystem.videoCount(context));
        assertEquals("X", stored("USER_ID"));
        assertEquals("X", stored("ADMOB_ID"));
        assertEquals("0", DataBaseSystem.getLastUpdateOfVideos(context));
        assertEquals("0", DataBaseSystem.getLastUpdateOfAdmob(context));
        assertEquals("Toz DohPlay 1", DataBaseSystem.video(context, 0).tag);
        assertEquals("kSFY1f3WcyY", DataBaseSystem.video(context, 59).name);
    }

    @Test
    public void firstStartOnlineStoresTheUserIdAndTheAdUnitId() throws Exception {
        DataBaseSystem.setAppInfoToDataBase(context);
        Phone.awaitServer();
        // The server answers a new random user id each time, so the test checks only that it is no
        // longer "X" and that GeneralVariable matches it.
        assertNotEquals("X", stored("USER_ID"));
        assertEquals(stored("USER_ID"), GeneralVariable.userID);
        // This value is the admob.txt content from the app's folder in the data folder.
        assertEquals("ca-app-pub-0000000000000000/0000000000", stored("ADMOB_ID"));
        assertEquals(stored("ADMOB_ID"), GeneralVariable.admobID);
        assertEquals(HardWare.getCurrentDateFromDevice(context), DataBaseSystem.getLastUpdateOfAdmob(context));
    }

    @Test
    public void laterStartCopiesTheStoredIds() {
        Phone.online(false);
        DataBaseSystem.setAppInfoToDataBase(context);
        // The ids are written while offline, so no server answer can replace them before the
        // second start copies them into GeneralVariable.
        DataBaseSystem.updateAppInfo(context, "USER_ID", "user-1");
        DataBaseSystem.updateAppInfo(context, "ADMOB_ID", "unit-1");
        DataBaseSystem.setAppInfoToDataBase(context);
        assertEquals("user-1", GeneralVariable.userID);
        assertEquals("unit-1", GeneralVariable.admobID);
    }

    @Test
    public void laterStartOnlineUpdatesTheVideosOncePerDate() throws Exception {
        Phone.online(false);
        DataBaseSystem.setAppInfoToDataBase(context);
        String today = HardWare.getCurrentDateFromDevice(context);
        // With today's date as the last ad update, the online start asks for the user id and the
        // videos but, as asserted below, not the ad unit id.
        DataBaseSystem.setLastUpdateOfAdmob(context, today);
        Phone.online(true);
        DataBaseSystem.setAppInfoToDataBase(context);
        Phone.awaitServer();
        // The server's list brings three new videos (60 + 3 = 63), and the newest is now at index
        // 0.
        assertEquals(63, DataBaseSystem.videoCount(context));
        assertEquals("Toz DohPlay 63", DataBaseSystem.video(context, 0).tag);
        assertEquals(today, DataBaseSystem.getLastUpdateOfVideos(context));
        assertNotEquals("X", stored("USER_ID"));
        assertEquals("the ad unit id is asked once per date", "X", stored("ADMOB_ID"));

        // A second update with the same answer adds nothing: getUpdateFromServer adds only ids at
        // or above the stored count, now 63, so the count stays 63.
        getInfoFromServer.getUpdateFromServer(context);
        Phone.awaitServer();
        assertEquals(63, DataBaseSystem.videoCount(context));
    }

    @Test
    public void unreachableServerStoresNothing() throws Exception {
        Phone.online(false);
        DataBaseSystem.setAppInfoToDataBase(context);
        // Starting and then stopping a server gives a port with no server behind it, so each
        // request fails with an IOException and stores nothing.
        HttpServer stopped = WebServices.start(0, new File("stubs/server/data"));
        stopped.stop(0);
        Phone.online(true);
        Phone.pointAt(stopped.getAddress().getPort());
        DataBaseSystem.setAppInfoToDataBase(context);
        Phone.awaitServer();
        assertEquals("X", stored("USER_ID"));
        assertEquals("X", stored("ADMOB_ID"));
        assertEquals("0", DataBaseSystem.getLastUpdateOfVideos(context));
        assertEquals("0", DataBaseSystem.getLastUpdateOfAdmob(context));
        assertEquals(60, DataBaseSystem.videoCount(context));
    }

    @Test
    public void localStoreRules() {
        // Before setAppInfoToDataBase the test expects "." values, and expects updateAppInfo to
        // leave them as they are.
        assertEquals(".", stored("USER_ID"));
        DataBaseSystem.updateAppInfo(context, "USER_ID", "user-1");
        assertEquals(".", stored("USER_ID"));
        assertEquals(".", DataBaseSystem.video(context, 0).tag);
        DataBaseSystem.AddVideo(context, new videoInfo("5", "five", "Five", "5.jpg"));
        DataBaseSystem.AddVideo(context, new videoInfo("12", "twelve", "Twelve", "12.jpg"));
        DataBaseSystem.AddVideo(context, new videoInfo("7", "seven", "Seven", "7.jpg"));
        // Rows come back by descending id, not by insert order: 5, 12 and 7 go in and are read
        // back as 12, 7, 5.
        assertEquals("Twelve", DataBaseSystem.video(context, 0).tag);
        assertEquals("Seven", DataBaseSystem.video(context, 1).tag);
        assertEquals("Five", DataBaseSystem.video(context, 2).tag);
    }

    @Test
    public void readingAVideoLeavesNoCursorOpen() throws Exception {
        DataBaseSystem.AddVideo(context, new videoInfo("5", "five", "Five", "5.jpg"));
        // Collecting earlier garbage before the policy is set keeps older leaks out of the result,
        // so only a cursor left open by video() is reported.
        finalizeGarbage();
        // A thread-safe list, because violations are reported on the thread that runs the
        // finalizer.
        List<Violation> leaks = new CopyOnWriteArrayList<>();
        // Runnable::run as the executor hands each violation straight to the list on the thread
        // that detects it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyListener(Runnable::run, leaks::add).build());
        DataBaseSystem.video(context, 0);
        finalizeGarbage();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        assertEquals(new ArrayList<>(), leaks);
    }

    /** Runs the finalizers of what is unreachable; the JVM's own finalizer thread may still be running one. */
    static void finalizeGarbage() throws InterruptedException {
        // Five rounds with 20 ms pauses, since a single gc may not collect and finalize
        // everything.
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
            Thread.sleep(20);
        }
    }
}
