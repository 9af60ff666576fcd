package com.evletra.tozdohplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shown when the device is offline. "Try again" opens the splash screen, which checks anew.
 */
public class WifiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        findViewById(R.id.wifiTryAgainButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WifiActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
