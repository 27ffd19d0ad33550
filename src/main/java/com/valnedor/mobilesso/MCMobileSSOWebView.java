/*
 * Shows a sign-in web page in a WebView and turns the page's final redirect into an activity
 * result. onCreate loads the page for the client id passed in the launching intent. Both
 * shouldOverrideUrlLoading variants route each navigation to handleUri. A URL with the mcmobilesso
 * scheme ends the activity with RESULT_OK, with the host in the "task" extra and the
 * Base64-decoded query in the "data" extra; any other URL loads normally.
 */
package com.valnedor.mobilesso;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valnedor.mobilesso.util.Log;

import java.net.URI;

public class MCMobileSSOWebView extends AppCompatActivity {
  private static final String _debugTag = MCMobileSSOWebView.class.getSimpleName();
  private WebView webView;
  private WebViewClient webViewClient = new WebViewClient() {
    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return handleUri(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
      // The older callback passes only a string, so it is parsed and rebuilt as an android Uri for
      // the shared handleUri; a string that fails to parse is logged and left for the WebView to
      // load.
      URI uri = null;
      try {
        uri = new URI(urlString);
      } catch (Exception e) {
        ExceptionUtil.logException(e);
        return false;
      }
      Uri.Builder uriBuilder = new Uri.Builder()
          .scheme(uri.getScheme())
          .authority(uri.getAuthority())
          .appendPath(uri.getPath())
          .query(uri.getQuery());
      return handleUri(uriBuilder.build());
    }
  };

  private boolean handleUri(Uri uri) {
    Log.d("Debug", "HandleUri: " + uri);
    String scheme = uri.getScheme();
    if (scheme.equalsIgnoreCase("mcmobilesso")) {
      String task = uri.getHost();
      String encodedBase64Params = uri.getQuery();
      Intent result = new Intent();
      result.putExtra("task", task);
      if (encodedBase64Params != null) {
        // remove "data=";
        byte[] decodedBytes = Base64.decode(encodedBase64Params.substring(5), Base64.DEFAULT);
        String dataString = new String(decodedBytes);

        result.putExtra("data", dataString);
      }
      setResult(AppCompatActivity.RESULT_OK, result);
      finish();
      return true;
    }

    return false;
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mcmobilesso);

    webView = findViewById(R.id.webview);
    webView.getSettings().setJavaScriptEnabled(true);
    String clientId = getIntent().getStringExtra("clientId");
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setAllowContentAccess(true);
    // A missing clientId extra is concatenated into the URL as the text "null".
    String url = MCMobileSSOAPIBase.domain + "/profile/meclubsignin?clientid=" + clientId;
    // The client is set before loadUrl, so redirects from the first page already pass through
    // handleUri.
    webView.setWebViewClient(webViewClient);
    webView.loadUrl(url);
  }
}
