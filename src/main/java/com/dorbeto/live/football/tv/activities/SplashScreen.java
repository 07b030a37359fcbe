/*
 * Launch entry that opens HomeScreen at once and closes itself, setting no layout of its own.
 */
package com.dorbeto.live.football.tv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher activity: opens HomeScreen, which shows the configured splash itself.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeScreen.class));
        // Finishing keeps it off the back stack, so Back from HomeScreen does not come here.
        finish();
    }
}
