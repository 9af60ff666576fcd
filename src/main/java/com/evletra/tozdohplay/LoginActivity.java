/*
 * Shows a splash screen that, each time it comes to the front, runs Device.System.initialization
 * and schedules an automatic move after 2.5 seconds. When online, the move starts the interstitial
 * loader and then opens MainActivity; when offline, it opens WifiActivity. Tapping the
 * privacy-policy text cancels the automatic move and opens the policy in a browser, or
 * WifiActivity if offline. onPause drops the pending task, and onStop finishes this screen only
 * while it was leaving by itself, so coming back from the policy page resumes here and starts a
 * new 2.5-second wait.
 */
package com.evletra.tozdohplay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evletra.tozdohplay.Advertisement.Admob;
import com.evletra.tozdohplay.Device.HardWare;

public class LoginActivity extends AppCompatActivity {

    public TextView PrivacyPolicyTextView;
    public Context context;
    // true while the splash screen should move on by itself
    public boolean moveOnByItself;
    // posts the 2.5 s task on resume; onPause removes it, so a task runs only while this screen is in front
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once per launch.
        com.evletra.tozdohplay.Device.System.initialization(this);
        // Resetting this on every resume restores the automatic move after the user comes back
        // from the policy page.
        moveOnByItself=true;
        PrivacyPolicyTextView=findViewById(R.id.loginPrivacyPolicyTextView);
        PrivacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveOnByItself=false;
                if (HardWare.isDeviceConnectedToInternet(context)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://appmaker.example/privacypolicy.html"));
                    startActivity(browserIntent);
                } else {
                    Intent intent = new Intent(context, WifiActivity.class);
                    startActivity(intent);
                }
            }
        });
        // This is set before either the listener or the delayed task can run, because both run
        // only later.
        context=this;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(moveOnByItself)
                {
                    if (HardWare.isDeviceConnectedToInternet(context)) {
                        Admob.init(context);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WifiActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }, 2500);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Passing null removes every pending callback on this handler, including the 2.5-second
        // task.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // After a tap on the policy text this stays false, so the activity survives and is still
        // there when the user returns.
        if(moveOnByItself)
        {
            finish();
        }
    }
}
