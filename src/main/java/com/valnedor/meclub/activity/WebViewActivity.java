/*
 * Hosts either a URL or an inline HTML string, both passed as intent extras, in a TouchWebView
 * with a title, a close button and an optional five-minute countdown that closes the screen when
 * it runs out. Page scripts call completeBookNowFood and getWidgetInfo through the JavaScript
 * bridge. The first posts a booking-completion record to the backend; the second sends booking
 * analytics through MainActivity. The WebViewClient checks finished and overridden URLs for
 * markers such as UpdateProfile, ChangePassword, ok=true and completed=true, then closes the
 * screen and, for some markers, sets a result for the caller. File inputs go through the system
 * chooser, with onShowFileChooser and onActivityResult sharing the filePathCallback field.
 */
package com.valnedor.meclub.activity;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;
import app.util.CryptoUtils;
import com.valnedor.meclub.webservices.Links;
import com.google.gson.Gson;
import com.valnedor.meclub.interfaces.JavascriptInterface;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.custom.TouchWebView;
import com.valnedor.meclub.model.modelFeast.FoodWidgetData;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class WebViewActivity extends AppCompatActivity implements JavascriptInterface {
    private CountDownTimer sessionTimer;
    private String lastUrl = "";
    private TextView titleText;
    private ProgressBar progressBar;
    private ImageButton closeButton;
    private TouchWebView webView;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Holds the URL shown when a request-based override happened, and is reset to null after every
     * finished page. While it is non-null, the UpdateProfile and ChangePassword exits in
     * onPageFinished are skipped.
     */
    private String redirectUrl = null;
    /**
     * Both flags are set when a page whose URL contains UploadImage finishes. The pending flag
     * makes the next UpdateProfile page be passed over once. The requested flag makes the close
     * button return UpdateProfile=true.
     */
    private Boolean uploadImagePending = false;
    private Boolean updateProfileRequested = false;

    /**
     * Builds a JSON body holding the SSO id, encrypted with CryptoUtils, plus the restaurant,
     * merchant and reservation ids, and POSTs it to BASE_URL plus food-book-now-complete on a new
     * Volley queue. A success response is ignored; an error is logged and shown as a toast. If a
     * put throws, the keys after it are left out but the request is still sent.
     */
    private void postBookNowComplete(int merchantId, int foodId, String reservationId) {
        JSONObject jsonBody = new JSONObject();
        try {
            SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(this);
            String ssoId = preferencesHelper.getString(Links.SSO_ID);
            ssoId = CryptoUtils.encrypt(this, ssoId);
            jsonBody.put("sso-id", ssoId);
            jsonBody.put("restaurant", foodId);
            jsonBody.put("book-merchant-id", merchantId);
            jsonBody.put("reservation-id", reservationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> req = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "food-book-now-complete", jsonBody,
                response -> {
                },
                error -> {
                    Log.e("PATH", "response BAT " + error);
                    Toast.makeText(WebViewActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }) {
        };

        // Uses a 15-second timeout with one retry. The backoff multiplier of 1 keeps the timeout
        // at 15 seconds on the retry.
        req.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        Volley.newRequestQueue(this).add(req);
    }

    private void startSessionTimer() {
        // Runs for 5 × 60 × 1000 = 300000 ms and ticks once per second.
        sessionTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 299400 ms left gives 299 s, which is 4 minutes and 59 seconds,
                // shown as 4:59. The % 3600 never changes a value under five minutes.
                long seconds = (millisUntilFinished / 1000) % 3600;
                long minutes = (seconds / 60);
                seconds = seconds % 60;

                titleText.setText("Session expires in " + minutes + ":" + String.format("%02d", seconds));
            }

            @Override
            public void onFinish() {
                titleText.setText("Session expires in 0:00");
                // Closes the screen without setting a result, so the caller sees the default
                // result.
                finish();
            }
        }.start();
    }

    @Override
    @android.webkit.JavascriptInterface
    public void completeBookNowFood(String info) {
        // The reservation id stays empty if the result, reservation or number key is missing. The
        // completion POST is still sent, with an empty reservation-id.
        String bookId = "";
        try {
            JSONObject object = new JSONObject(info);
            JSONObject dr = object.getJSONObject("result");
            JSONObject rr = dr.getJSONObject("reservation");
            bookId = rr.getString("number");
        } catch (JSONException e) {
            Log.e("Error", e.getLocalizedMessage());
        }
        // Defaults to 0 when the caller passed no merchantId.
        int merchantId = getIntent().getIntExtra("merchantId", 0);
        // The dining screens send the restaurant id as a String, the login dialog as an int.
        int foodId = Integer.parseInt(String.valueOf(getIntent().getExtras().get("foodId")));

        postBookNowComplete(merchantId, foodId, bookId);

    }

    @Override
    @android.webkit.JavascriptInterface
    public void getWidgetInfo(String info) {
        // Defaults to true, which picks the 1-for-1 dining page name below.
        boolean isOneClick = getIntent().getBooleanExtra("isOneForOne", true);
        int idRestaurant = Integer.parseInt(String.valueOf(getIntent().getExtras().get("foodId")));
        String title = getIntent().getStringExtra("productTitle");

        String page = isOneClick ? "food:1-for-1dining-details" : "food:book-a-table-details";

        Gson parser = new Gson();
        // If Gson yields null, for example for empty input, the data string stays empty and the
        // analytics call still goes out.
        FoodWidgetData widgetData = parser.fromJson(info, FoodWidgetData.class);
        String data = "";
        if (widgetData != null) {
            String time = widgetData.getDateTime();
            // Reformats a timestamp with a zone offset into the MM/dd/yyyy|HH:mm form used in the
            // tracking string.
            String displayTime = AppUtils.convertDateFormat(time, "yyyy-MM-dd'T'HH:mm:ssZ", "MM/dd/yyyy|HH:mm");

            // Produces type:merchant:NA:displayTime:NA:capacity|NA. Each text part passes through
            // validateTrackingValue; the capacity is appended as it is.
            data = MainActivity.validateTrackingValue(widgetData.getType()) + ":" +
                    MainActivity.validateTrackingValue(widgetData.getMerchantName()) +
                    ":NA:" + MainActivity.validateTrackingValue(displayTime) + ":NA:" +
                    widgetData.getCapacity() + "|NA";
        }

        String category = "";
        title = MainActivity.validateTrackingValue(title);
        // Sends the event with an empty category and the action name Reserve, using the page name
        // chosen above.
        MainActivity.trackBookingAnalytics(true, idRestaurant, title, category, page, data, "Reserve",
                new SharedPreferencesHelper(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code onShowFileChooser uses, so only results from the file chooser
        // reach the callback.
        if (requestCode != 100) {
            return;
        }

        if (filePathCallback == null) {
            return;
        }

        // parseResult turns the chooser result into a Uri array, or null when the user cancelled.
        // Setting the field to null afterwards keeps a later chooser request from answering this
        // same callback a second time.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        Log.d("TAG", "onActivityResult: " + filePathCallback);
        filePathCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, or the framework throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);

        Window window = getWindow();
        Drawable background = this.getResources().getDrawable(R.drawable.window_background);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);

        if (this.getSupportActionBar() != null)
            this.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        webView = (TouchWebView) this.findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        closeButton = findViewById(R.id.close_button);
        titleText = findViewById(R.id.title_text);

        // typeUrlWebView holds a URL, or raw HTML when isLoadHtmlWebView is true. It has to be
        // present, because contains is called on it.
        if (getIntent() != null) {
            String typeUrl = getIntent().getStringExtra("typeUrlWebView");
            String title = getIntent().getStringExtra("titleWebView");

            boolean isHtml = getIntent().getBooleanExtra("isLoadHtmlWebView", false);
            boolean hasTimer = getIntent().getBooleanExtra("hasTimerWebView", false);

            // Any value containing food gets the fixed title Book Now. Other values use
            // titleWebView, with null shown as an empty title.
            if (typeUrl.contains("food"))
                titleText.setText("Book Now");
            else {
                if (title == null || title.isEmpty())
                    title = "";
                titleText.setText(title);
            }

            // Returns UpdateProfile=true only after an UploadImage page has finished. Otherwise it
            // closes without setting a result.
            closeButton.setOnClickListener(v -> {
                if (updateProfileRequested) {
                    Intent output = new Intent();
                    output.putExtra("UpdateProfile", true);
                    setResult(RESULT_OK, output);
                }
                finish();
            });

            if (hasTimer) {
                startSessionTimer();
            }

            // Registers the same activity under two names, so page scripts can reach both bridge
            // methods through either name.
            webView.addJavascriptInterface(this, "completeBookNowFood");
            webView.addJavascriptInterface(this, "getWidgetInfo");

            if (isHtml) {
                Log.e("PATH", "loadHtml " + typeUrl);
                // The base URL lets relative links and resources in the inline HTML resolve
                // against the backend.
                webView.loadDataWithBaseURL(AppGlobalUrl.BASE_URL, typeUrl, "text/html", "UTF-8", null);
            } else {
                Log.e("PATH", "loadUrl " + typeUrl);
                webView.loadUrl(typeUrl);
            }

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient((new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    return super.onJsConfirm(view, url, message, result);
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    return super.onJsPrompt(view, url, message, defaultValue, result);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Answers a chooser request that is still open with null before taking the new
                    // one, so only one callback is ever pending.
                    if(WebViewActivity.this.filePathCallback != null) {
                        WebViewActivity.this.filePathCallback.onReceiveValue(null);
                        WebViewActivity.this.filePathCallback = null;
                    }

                    WebViewActivity.this.filePathCallback = filePathCallback;

                    // Returning false when no app can handle the chooser intent tells the WebView
                    // that no chooser was shown.
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, 100);
                    } catch (ActivityNotFoundException e) {
                        WebViewActivity.this.filePathCallback = null;
                        Log.d("TAG", "onShowFileChooser: can not open file");
                        return false;
                    }
                    return true;
                }
            }));
            WebViewClient client = new WebViewClient() {
                @Override
                public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.i("HCT", "onPageFinished: url " + url);
                    if (url.contains("UploadImage")) {
                        uploadImagePending = true;
                        updateProfileRequested = true;
                    }
                    // Worked example: after an UploadImage page both flags are true. The next
                    // UpdateProfile page only clears the pending flag and the screen stays open. A
                    // later UpdateProfile page without '#' finishes with UpdateProfile=true.
                    if (redirectUrl == null && url.contains("UpdateProfile") == true && url.contains("#") == false) {
                        if (uploadImagePending) {
                            uploadImagePending = false;
                        } else {
                            Intent output = new Intent();
                            output.putExtra("UpdateProfile", true);
                            setResult(RESULT_OK, output);
                            finish();
                        }
                    }
                    if (redirectUrl == null && url.contains("ChangePassword") == true) {
                        Intent output = new Intent();
                        output.putExtra("ChangePassword", true);
                        setResult(RESULT_OK, output);
                        finish();
                    }
                    // Closes without changing whatever result was already set.
                    if (url.contains("ok=true"))
                        finish();
                    lastUrl = url;
                    progressBar.setVisibility(View.GONE);
                    // Resets the marker, so the next page counts as redirected only if a
                    // request-based override runs again first.
                    redirectUrl = null;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.i("HCT", "onPageStarted: " + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.i("HCT", "shouldOverrideUrlLoading: req " + request.getUrl());
                    // Records the URL on screen before navigation. The default request overload
                    // delegates to the String overload below, so its URL checks and its own
                    // loadUrl still run.
                    redirectUrl = view.getUrl();
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the URL in this same WebView and returns true, so navigation never
                    // leaves the app. survey_response_finish closes with RESULT_OK; completed=true
                    // closes without a result.
                    view.loadUrl(url);
                    Log.i("HCT", "shouldOverrideUrlLoading: view " + view.getUrl());
                    if (url.contains("survey_response_finish")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    if (url.contains("completed=true"))
                        finish();
                    return true;
                }
            };

            webView.setWebViewClient(client);

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning false makes the toolbar's up button do nothing on this screen.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
