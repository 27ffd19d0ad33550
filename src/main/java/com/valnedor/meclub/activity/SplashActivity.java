/*
 * Shows a phone or tablet splash image, depending on the is_tablet resource, and draws the window
 * background drawable under a transparent status bar. It then stores the screen width in dp and
 * the width and height in pixels in shared preferences, and after a 300 ms delay starts
 * MainActivity. The sizes are written before the launch is scheduled, so they are already stored
 * when MainActivity starts.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.webservices.Links;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valnedor.meclub.Common.SharedPreferencesHelper;

public class SplashActivity extends AppCompatActivity {

    Context context = this;

    SharedPreferencesHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView imgBackground = (ImageView)findViewById(R.id.splash_image);

        if (context.getResources().getBoolean(R.bool.is_tablet))
            imgBackground.setImageResource(R.drawable.splash_tablet);
        else
            imgBackground.setImageResource(R.drawable.splash_phone);

        Window window = getWindow();

        Drawable background = getResources().getDrawable(R.drawable.window_background);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);

        prefs = new SharedPreferencesHelper(context);

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // screen width in dp
        int widthDp = Math.round(metrics.widthPixels/metrics.density);

        prefs.putString(Links.SCREEN_WIDTH_DP, String.valueOf(widthDp));
        prefs.putInt(Links.SCREEN_WIDTH, metrics.widthPixels);
        prefs.putInt(Links.SCREEN_HEIGHT, metrics.heightPixels);

        // The Handler posts to the thread that creates it, here the main thread. This activity
        // never calls finish itself.
        new Handler().postDelayed(this::launchMainActivity, 300);
    }

    public void launchMainActivity(){
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // Copies every extra and the data URI this activity was opened with, so MainActivity
        // receives the same input. CLEAR_TOP makes an existing MainActivity in the task come
        // forward, removing the activities above it.
        intent.putExtras(getIntent());
        intent.setData(getIntent().getData());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
