/*
 * Both passes run in one test, so they share one application and its database, and the second pass
 * sees what the first stored. Each pass joins the request threads, lets 2.5 s of main-looper time
 * pass, opens the activity the splash started and prints its text depth-first.
 */
package com.evletra.tozdohplay;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, outside the normal test run (see README): launches the app twice as a phone would,
 * against the web-services stand-in, and prints what the screen after the splash shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = Phone.reset();
        for (String run : new String[] {"First start", "Later start"}) {
            // The package manager's launch intent picks the activity declared as launcher, not a
            // class named here.
            Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            Phone.awaitServer();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
            Activity screen = open(shadowOf(splash).getNextStartedActivity());
            System.out.println("== " + run + ": " + screen.getClass().getSimpleName());
            print(screen.findViewById(android.R.id.content));
        }
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // Builds the class from the intent's component name; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static void print(View view) {
        // ListView is checked before ViewGroup because it is one; reading the adapter prints every
        // item, not just the rows laid out.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(list.getAdapter().getItem(i));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
