/*
 * Provides the shared Volley plumbing for the sign-in endpoint classes. A subclass sets task,
 * requestMethod, requestHeaders and requestParams, then calls request, requestCustom or
 * requestJson. Each of these builds a Volley request whose URL comes from getUrl, which subclasses
 * override to add query parameters, and adds it to one static queue shared by every instance. The
 * base URLs are static too, so initialiseDefaults changes them for all later requests.
 */
package com.valnedor.mobilesso;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.mobilesso.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

class MCMobileSSOAPIBase {
    private static final String _debugTag = MCMobileSSO.class.getName();

    // boolean flag to tell whether we should run on life server (true) or
    // testing server (false)
    protected static boolean isProduction = true;
    // The sign-in provider's address is a setting (system property meclub.sso_url, without the
    // trailing slash); beta and production are the same server here.
    private static final String ssoUrl = System.getProperty("meclub.sso_url", "http://localhost:8089/sso/").replaceAll("/+$", "");
    protected static final String domainBeta = ssoUrl;
    protected static final String domainProduction = ssoUrl;
    protected static String domain = domainProduction;

    // the base urls of the api and the request parameters for all the requests
    protected static String baseUrl = domainProduction + "/api/api/v2/";
    protected static String baseV3Url = domainProduction + "/api/api/v3/";
    protected static String baseV3UrlGoogle = domainProduction + "/api/api/v3/google/";

    /**
     * The following parameters needs to be reset for each new request.
     */

    // the task of the request, eg. connect, renew, autosignin etc
    protected String task = "";

    // the HTTP method for the request. Use GET for request without parameters
    // and POST for requests with parameters
    protected int requestMethod = Request.Method.GET;

    // all the HTTP headers for the request
    protected HashMap<String, String> requestHeaders = new HashMap<String, String>();

    // all the parameters for the request
    protected HashMap<String, Object> requestParams = new HashMap<String, Object>();

    /**
     * Created once by initialiseCache, or lazily with Volley's default queue by the first request
     * call if initialiseCache was never called; every instance adds to it.
     */
    private static RequestQueue _queue;
    // Timeout is set as 20 seconds
    private static int TIMEOUT = 20000;

    /**
     * Returns at once if a queue exists, so only the first call's context and cache settings take
     * effect; the queue is started here because a hand-built RequestQueue does not start itself.
     */
    public static void initialiseCache(Context context){
        if (_queue != null)
            return;

        Cache cache = new DiskBasedCache(context.getCacheDir(), 1024 * 1024); // 1MB
        // cap
        Network network = new BasicNetwork(new HurlStack());

        _queue = new RequestQueue(cache, network);
        _queue.start();

        // Turns Volley debug logging on, while initialiseDefaults turns it off; whichever runs
        // last decides.
        VolleyLog.DEBUG = true;

    }

    /**
     * Reads the production flag from the app's boolean resource and rebuilds the v2 and v3 base
     * URLs from the chosen domain; call it before building requests, since getUrl reads these
     * statics each time a request is made.
     */
    public static void initialiseDefaults(Context context){
        VolleyLog.DEBUG = false;
        isProduction = context.getResources().getBoolean(R.bool.mc_sso_production);
        if (isProduction) {
            domain = domainProduction;
        } else {
            domain = domainBeta;
        }
        Log.d("domain env >> " + domain);
        baseUrl = domain + "/api/api/v2/";
        baseV3Url = domain + "/api/api/v3/";
    }

    /**
     * Serialises requestParams into one JSON object and sends it as the raw body with a JSON
     * content type, while the response is delivered as a plain string.
     */
    protected StringRequest getCustomRequest(
            Listener<String> responseListener, ErrorListener errorListener) {
        JSONObject param = new JSONObject();
        Set<Entry<String, Object>> keys =  requestParams.entrySet();
        for (Iterator<Entry<String, Object>> i = keys.iterator(); i.hasNext(); ) {
            Entry<String, Object> key = i.next();
            // A value that JSONObject rejects is logged and left out, so the request still goes
            // with the remaining fields.
            try {
                param.put(key.getKey(), key.getValue());
            } catch (Exception e) {
                ExceptionUtil.logException(e);
            }
        }
        // Frozen into a final string so the anonymous request returns the same body however often
        // Volley calls getBody.
        final String jString = param.toString();

        StringRequest getRequest = new StringRequest(requestMethod, getUrl(),
                responseListener, errorListener) {

            @Override
            public byte[] getBody() {
                return jString.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
            @Override
            public Map<String, String> getHeaders() {
                // Returns the live map, so headers put after this request is built but before it
                // is sent are still used.
                return requestHeaders;
            }
        };

        return getRequest;
    }


    /**
     * Like getCustomRequest, but lets JsonObjectRequest encode the body and parse the response
     * into a JSONObject.
     */
    protected JsonObjectRequest getJsonRequest(Listener<JSONObject> responseListener, ErrorListener errorListener) {


        JSONObject param = new JSONObject();
        Set<Entry<String, Object>> keys = requestParams.entrySet();

        for (Iterator<Entry<String, Object>> i = keys.iterator(); i.hasNext();) {
            Entry<String, Object> key = i.next();

            try {
                param.put(key.getKey(), key.getValue());
            } catch (Exception e) {
                ExceptionUtil.logException(e);
            }
        }
        JsonObjectRequest getRequest = new JsonObjectRequest(requestMethod,
                getUrl(), param, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;
            }
        };

        return getRequest;
    }


    /**
     * Sends no body, so requestParams are ignored; any parameters must already be in the URL that
     * the subclass's getUrl builds.
     */
    protected StringRequest getRequest(Listener<String> responseListener,
                                       ErrorListener errorListener) {
        StringRequest getRequest = new StringRequest(requestMethod, getUrl(),
                responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return requestHeaders;
            }
        };

        return getRequest;
    }

    protected String getUrl() {

        return baseUrl + task;
    }

    protected String getUrl(boolean isV3) {
        if(isV3) return  baseV3Url + task;

        return baseUrl + task;
    }

    protected void request(Context context, Listener<String> responseListener,
                           ErrorListener errorListener) {

        if (_queue == null)
            _queue = Volley.newRequestQueue(context);

        Request<?> r = getRequest(responseListener, errorListener);

        // Waits up to TIMEOUT, 20000 ms, with zero retries, so each request is tried only once.
        r.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        _queue.add(r);
    }

    protected void requestCustom(Context context, Listener<String> responseListener, ErrorListener errorListener) {
        if (_queue == null)
            _queue = Volley.newRequestQueue(context);

        Request<?> r = getCustomRequest(responseListener, errorListener);
        r.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        _queue.add(r);

    }

    protected void requestJson(Context context, Listener<JSONObject> responseListener, ErrorListener errorListener){

        if (_queue == null)
            _queue = Volley.newRequestQueue(context);

        // No retry policy is set here, so this path uses Volley's default timeout and retries
        // instead of TIMEOUT.
        Request<?> r = getJsonRequest(responseListener, errorListener);
        _queue.add(r);
    }

}
