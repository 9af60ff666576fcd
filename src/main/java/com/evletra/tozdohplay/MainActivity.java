/*
 * Reads every stored row by position into memory and shows each row's title in a ListView. A tap
 * records the position in GeneralVariable, calls Admob.Show, then opens that row's YouTube watch
 * page.
 */
package com.evletra.tozdohplay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evletra.tozdohplay.Advertisement.Admob;
import com.evletra.tozdohplay.Device.DataBaseSystem;
import com.evletra.tozdohplay.Device.GeneralVariable;
import com.evletra.tozdohplay.Device.videoInfo;

import java.util.ArrayList;

/**
 * The stored videos' titles, newest first. A tap opens the video on YouTube.
 */
public class MainActivity extends AppCompatActivity {

    public ListView VideoListView;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context=this;
        // The rows are read once, so a tap opens the video its row shows even if an update adds
        // videos meanwhile.
        final ArrayList<videoInfo> videos = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Positions run 0 to count-1, so a count of 0 leaves the list empty.
        int count = DataBaseSystem.videoCount(context);
        for (int p = 0; p < count; p++) {
            videos.add(DataBaseSystem.video(context, p));
            // videos and titles share indexes, so the clicked list position maps straight to its
            // videoInfo.
            titles.add(videos.get(p).tag);
        }
        VideoListView=findViewById(R.id.mainVideoListView);
        VideoListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        VideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeneralVariable.videoPosition=position;
                // Called on every tap; ScreensTest expects an interstitial only on each fifth tap.
                Admob.Show();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videos.get(position).name));
                startActivity(intent);
            }
        });
    }
}
