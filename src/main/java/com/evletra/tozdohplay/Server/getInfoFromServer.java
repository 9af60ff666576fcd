package com.evletra.tozdohplay.Server;

import android.content.Context;

import com.evletra.tozdohplay.Device.DataBaseSystem;
import com.evletra.tozdohplay.Device.GeneralVariable;
import com.evletra.tozdohplay.Device.HardWare;
import com.evletra.tozdohplay.Device.videoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Calls to the app maker's web services. Each call sends one GET on its own thread, named
 * "getInfoFromServer", and stores the answer. When the server can't be reached or answers an
 * error, nothing is stored, so a later start tries again.
 */
public class getInfoFromServer {

    public static void getUserIDFromServer(final Context context) {
        new Request(GeneralVariable.UserIDWebService) {
            @Override
            void store(String answer) {
                DataBaseSystem.updateAppInfo(context, "USER_ID", answer);
                GeneralVariable.userID = answer;
            }
        }.start();
    }

    public static void getAdmobIDFromServer(final Context context) {
        new Request(GeneralVariable.AdmobIDWebService) {
            @Override
            void store(String answer) {
                // The answer is "X" when the app has no ad unit id.
                DataBaseSystem.updateAppInfo(context, "ADMOB_ID", answer);
                GeneralVariable.admobID = answer;
                DataBaseSystem.setLastUpdateOfAdmob(context, HardWare.getCurrentDateFromDevice(context));
            }
        }.start();
    }

    public static void getUpdateFromServer(final Context context) {
        new Request(GeneralVariable.updateWebService) {
            @Override
            void store(String answer) throws JSONException {
                // A JSON array of {id, name, tag, path}. Stored ids run 0 to count-1.
                JSONArray videos = new JSONArray(answer);
                int count = DataBaseSystem.videoCount(context);
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.getJSONObject(i);
                    if (video.getInt("id") >= count) {
                        DataBaseSystem.AddVideo(context, new videoInfo(video.getString("id"), video.getString("name"), video.getString("tag"), video.getString("path")));
                    }
                }
                DataBaseSystem.setLastUpdateOfVideos(context, HardWare.getCurrentDateFromDevice(context));
            }
        }.start();
    }

    abstract static class Request extends Thread {

        final String webService;

        Request(String webService) {
            super("getInfoFromServer");
            this.webService = webService;
        }

        abstract void store(String answer) throws JSONException;

        @Override
        public void run() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(webService + GeneralVariable.appID).openConnection();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    store(scanner.hasNext() ? scanner.next().trim() : "");
                }
            } catch (IOException | JSONException e) {
                // Unreachable server or malformed answer: nothing more is stored.
            }
        }
    }
}
