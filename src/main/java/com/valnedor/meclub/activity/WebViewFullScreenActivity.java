/*
 * Runs one of three bundled HTML5 games in a full-screen portrait WebView. onCreate reads the
 * selected game id and asks GameRepository for the highest scores. Only when that request returns,
 * with success or error, does setupWebView build the chosen game's JSON config and load the
 * bundled index.html with the config in the query string. Each config builder sends the first-play
 * flag stored before this launch and then stores 1. The page calls back through two bridges: this
 * activity as android, and FullScreenGameBridge as MCGame. didBackToLanding and both MCGame
 * methods close the activity.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.ResultCallback;
import app.ui2.AppUtils;
import app.util.ToastUtils;
import com.valnedor.meclub.webservices.Links;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.GameRepository;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class WebViewFullScreenActivity extends Activity {

    WebView webView;
    private final String tag = WebViewFullScreenActivity.class.getSimpleName();

    Context context;
    ProgressBar progressBar;

    /**
     * Stays 1 when no extras arrive. Any id other than 1 or 2 selects game 3 in setupWebView.
     */
    int gameId = 1;

    int game1FirstPlay = 0;
    int game2FirstPlay = 0;
    int game3FirstPlay = 0;

    /**
     * Default to 1 and are overwritten in order by onSuccess. If the highest_score array has only
     * two entries, games 1 and 2 are updated, get(2) throws, and game 3 keeps 1.
     */
    int game1HighestScore = 1;
    int game2HighestScore = 1;
    int game3HighestScore = 1;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view_full_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        progressBar = findViewById(R.id.game_progress_bar);
        readGameIdExtra();
        // setupWebView is called from both callbacks, so the game loads even when the score
        // request fails. The WebView is not configured before one of them runs.
        new GameRepository(this).getHighestScore(new ResultCallback<JsonObject>() {
            @Override
            public void onError(String error) {
                ToastUtils.showShortToastIfNotEmpty(getApplicationContext(), error);
                setupWebView();
            }

            @Override
            public void onSuccess(JsonObject apiResponse) {
                try {
                    game1HighestScore = apiResponse.getAsJsonArray("highest_score").get(0)
                            .getAsJsonObject().get("score").getAsInt();
                    game2HighestScore = apiResponse.getAsJsonArray("highest_score").get(1)
                            .getAsJsonObject().get("score").getAsInt();
                    game3HighestScore = apiResponse.getAsJsonArray("highest_score").get(2)
                            .getAsJsonObject().get("score").getAsInt();
                } catch (Exception e) {
                    Log.e("Parse error", "");
                }
                setupWebView();
            }
        });
    }

    private void readGameIdExtra() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // Reads the int extra GAME_ID_SELECTED and falls back to 1 when the key is absent.
            gameId = extras.getInt("GAME_ID_SELECTED", 1);
        }
    }

    /**
     * Every value is put as a string, including numbers, so the page receives text fields. isFirst
     * carries the flag stored by earlier launches, because the read happens before the write of 1
     * at the end. On a later launch it reads 1.
     */
    private JSONObject buildGame1Config() {
        JSONObject gameConfig = new JSONObject();
        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
        game1FirstPlay = preferencesHelper.getInt(Links.GAME_1_FIRST_PLAY);
        try {
            gameConfig.put("game_id", "1");
            gameConfig.put("version", "1");
            gameConfig.put("game_url", AppGlobalUrl.BASE_URL + "/api/v1/cny");
            gameConfig.put("sso_id", AppUtils.getSsoIdBase64());
            gameConfig.put("timeRemain", "200");
            gameConfig.put("scoreGetPerItem", "1");
            // The star thresholds go to the page as one comma-separated string, not as a JSON
            // array.
            gameConfig.put("scoreToStar", "0,1,21,31,41,61");
            gameConfig.put("countAdd3Second", "6");
            gameConfig.put("highest_score", String.valueOf(game1HighestScore));
            gameConfig.put("isFirst", String.valueOf(game1FirstPlay));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written after the read and even when a put failed, so every launch after the first reads
        // 1.
        new SharedPreferencesHelper(this).putInt(Links.GAME_1_FIRST_PLAY, 1);
        return gameConfig;
    }

    /**
     * Same shape as game 1. The speed and bag-count keys take the place of countAdd3Second.
     */
    private JSONObject buildGame2Config() {
        JSONObject gameConfig = new JSONObject();
        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
        game2FirstPlay = preferencesHelper.getInt(Links.GAME_2_FIRST_PLAY);
        try {
            gameConfig.put("game_id", "2");
            gameConfig.put("version", "1");
            gameConfig.put("game_url", AppGlobalUrl.BASE_URL + "/api/v1/cny");
            gameConfig.put("sso_id", AppUtils.getSsoIdBase64());
            gameConfig.put("timeRemain", "200");
            gameConfig.put("scoreGetPerItem", "1");
            gameConfig.put("scoreToStar", "0,1,21,31,41,61");
            gameConfig.put("percentSpeed", "20");
            gameConfig.put("countShowBag", "8");
            gameConfig.put("minSpeedMobile", "1.3");
            gameConfig.put("maxSpeedMobile", "3");
            gameConfig.put("minSpeedIpad", "1.3");
            gameConfig.put("maxSpeedIpad", "3");
            gameConfig.put("minSpeedDesktop", "2");
            gameConfig.put("maxSpeedDesktop", "5");
            gameConfig.put("highest_score", String.valueOf(game2HighestScore));
            gameConfig.put("isFirst", String.valueOf(game2FirstPlay));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SharedPreferencesHelper(this).putInt(Links.GAME_2_FIRST_PLAY, 1);
        return gameConfig;
    }

    /**
     * Same shape as game 1, with time, clock and flight-speed keys, and star thresholds that start
     * at 0,1,26.
     */
    private JSONObject buildGame3Config() {
        JSONObject gameConfig = new JSONObject();
        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
        game3FirstPlay = preferencesHelper.getInt(Links.GAME_3_FIRST_PLAY);
        try {
            gameConfig.put("game_id", "3");
            gameConfig.put("version", "1");
            gameConfig.put("game_url", AppGlobalUrl.BASE_URL + "/api/v1/cny");
            gameConfig.put("sso_id", AppUtils.getSsoIdBase64());
            gameConfig.put("timeRemain", "200");
            gameConfig.put("timeDead", "10");
            gameConfig.put("scoreGetPerItem", "1");
            gameConfig.put("scoreToStar", "0,1,26,51,76,101");
            gameConfig.put("countShowClock", "10");
            gameConfig.put("flySpeedMobile", "3");
            gameConfig.put("flySpeedIpad", "3");
            gameConfig.put("flySpeedDesktop", "5");
            gameConfig.put("highest_score", String.valueOf(game3HighestScore));
            gameConfig.put("isFirst", String.valueOf(game3FirstPlay));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SharedPreferencesHelper(this).putInt(Links.GAME_3_FIRST_PLAY, 1);
        return gameConfig;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView(){
        webView = (WebView) findViewById(R.id.game_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "android");
        JSONObject obj;
        // The default branch covers game 3 and any unknown id, so obj is always assigned.
        switch (gameId) {
            case 1:
                obj = buildGame1Config();
                break;
            case 2:
                obj = buildGame2Config();
                break;
            default:
                obj = buildGame3Config();
                break;
        }
        // The whole config object is passed as the config query parameter of the bundled asset
        // page.
        webView.loadUrl("file:///android_asset/index.html?config=" + obj.toString());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.i(tag, "onPageFinished");
                // The progress bar stays visible until the first page finishes loading.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                  String host, String realm) {
                handler.proceed("AUTH_USER", "AUTH_PASSWORD");
            }

            // Maps the primary SSL error to a message, or to the generic text for other codes, and
            // appends that the page cannot be loaded. Both dialog buttons cancel the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                int primaryError = error.getPrimaryError();
                String message = "SSL Certificate error.";
                switch (primaryError) {
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                }
                message += " The page cannot be loaded.";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("ok", (dialog, which) -> handler.cancel());

                builder.setNegativeButton("cancel", (dialog, which) -> handler.cancel());
                final android.app.AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Exposes onBackVideo and onBackLanding as MCGame, next to the activity methods exposed as
        // android.
        webView.addJavascriptInterface(new FullScreenGameBridge(), "MCGame");
    }

    /**
     * Only prints the reported score; nothing is stored or sent from here.
     */
    @JavascriptInterface
    public void didGameOver(String score) {
        System.out.println("did end game score: " + score);
    }

    @JavascriptInterface
    public void didStartGame() {
        System.out.println("did Start play game");
    }

    /**
     * Lets the page close the game screen through the android bridge.
     */
    @JavascriptInterface
    public void didBackToLanding() {
        System.out.println("did Go to landing");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Tears the WebView down once and sets the field to null, so the view is not used again
        // after destroy.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Each method logs and then finishes the outer activity, giving the page two more ways to
     * close the screen.
     */
    public class FullScreenGameBridge {

        FullScreenGameBridge() {}

        @JavascriptInterface
        public void onBackVideo() {
            Log.e(tag, "onBackVideo");
            WebViewFullScreenActivity.this.finish();
        }

        @JavascriptInterface
        public void onBackLanding() {
            Log.e(tag, "onBackLanding");
            WebViewFullScreenActivity.this.finish();
        }
    }
}
