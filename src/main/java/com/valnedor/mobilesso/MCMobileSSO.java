/*
 * Keeps one process-wide sign-in session for an Android app. A singleton holds the client
 * credentials, the current token and a list of status listeners, and its operations report their
 * outcomes through notifyStatus instead of return values. initialise must run first. It stores the
 * Context and credentials, sets up a persistent device id, restores any token saved in the
 * "MCMobileSSO" shared preferences (renewing it with the server when due) and builds the social
 * providers. Password sign-in, sign-up, social login, migration and renewal all end the same way:
 * a token is kept in _token, persisted by saveToken and announced as Authenticated, or an error
 * status is sent instead. Web-view and provider sign-ins finish through the delegate's
 * onActivityResult.
 */
package com.valnedor.mobilesso;

import com.google.android.gms.appset.AppSet;

import com.google.gson.Gson;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.valnedor.mobilesso.util.ErrorParserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class MCMobileSSO {
    /**
     * Suppresses the lint warning about a static field holding Android objects, which applies
     * because the singleton keeps a Context, an Activity and a Fragment in its fields for the life
     * of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static final MCMobileSSO instance = new MCMobileSSO();

    /**
     * Threshold compared with _expiry in restoreToken: a positive _expiry below this value makes a
     * restored token be renewed with the server at once.
     */
    private static final long RenewTokenExpiry = 7200;
    private static final String RENEW_TOKEN_EXPIRY_KEY = "MCMobileSSORenewTokenExpiry";
    /**
     * Only the value before initialise runs, because initialiseConfig always overwrites _expiry,
     * with -1 when the basic overload is used.
     */
    private static final long DefaultExpiry = 43200;

    /**
     * Request code for the web-view activity; the delegate acts on a result only when its request
     * code equals this one.
     */
    private int REQUEST_CODE_WEBSIGNIN = 20001;

    private String _clientId = "";
    private String _clientSecret = "";
    /**
     * Device id read back from preferences by initialiseDeviceId and sent with sign-in, sign-up
     * and social sign-up requests.
     */
    private String _uniqueId;

    private Context _context;

    private MCMobileSSOFacebook _facebook;
    private MCMobileSSOGoogle _google;
    private MCMobileSSOApple _apple;

    private MCMobileSSOToken _token = null;
    /**
     * Expiry sent with requests only while it is positive. It is replaced by the token's own
     * expiry value after each successful parse, and set to -1 by deleteToken, so from then on
     * requests omit it.
     */
    private long _expiry = DefaultExpiry;
    /**
     * Expiry instant of the stored token in milliseconds, set by restoreToken from preferences and
     * by saveToken from the token.
     */
    private Date _expiryDate = new Date();

    /**
     * Listeners are called in the order they were added. Adding the same listener twice makes it
     * receive each status twice, and remove drops only one occurrence.
     */
    private ArrayList<MCMobileSSOListener> _listeners = new ArrayList<>();

    /**
     * Host of the last web-view sign-in, kept so the delegate can start a provider sign-in on the
     * same screen; it is preferred over _lastFragment and both are cleared after a matching
     * result.
     */
    private Activity _lastActivity;
    private Fragment _lastFragment;

    public static MCMobileSSO getInstance() {
        return instance;
    }

    private MCMobileSSO() {

    }

    /**
     * Passes -1 as expiry, so no expiry is sent with requests until a token supplies one.
     */
    public void initialise(Context context, String clientId, String clientSecret) {
        initialise(context,clientId,clientSecret,-1L);
    }
    /**
     * The steps must stay in this order: preference defaults and cache first, then config
     * (restoreToken reads _context and _expiry from it), then the token, then the providers.
     */
    public void initialise(Context context, String clientId, String clientSecret, long expiry) {
        MCMobileSSOAPIBase.initialiseDefaults(context);
        MCMobileSSOAPIBase.initialiseCache(context);

        // Only listeners added before initialise is called receive this status, since the
        // singleton can take listeners at any time.
        notifyStatus(MCMobileSSOAuthStatus.Initialising, null);

        initialiseConfig(context, clientId, clientSecret, expiry);
        // Passing false means a valid saved token is renewed only when _expiry is small or its
        // renewal date has passed; otherwise it is used as stored.
        restoreToken(false);
        // Providers are built after restoreToken, so they get _expiry as it stands then: -1 if an
        // expired token was just deleted.
        initialiseSocial();
    }

    /**
     * Same as the basic overload, except that only the providers mapped to true are created.
     * Providers that are absent or mapped to false stay null, so their sign-in methods must not
     * be used; signOut and the delegate pass them by.
     */
    public void initialise(Context context, String clientId, String clientSecret, long expiry, HashMap<SSOSocialMediaProvider, Boolean> socialSSOEnabledProvider) {
        MCMobileSSOAPIBase.initialiseDefaults(context);
        MCMobileSSOAPIBase.initialiseCache(context);

        notifyStatus(MCMobileSSOAuthStatus.Initialising, null);

        initialiseConfig(context, clientId, clientSecret, expiry);
        restoreToken(false);

        if(socialSSOEnabledProvider.containsKey(SSOSocialMediaProvider.FACEBOOK) && socialSSOEnabledProvider.get(SSOSocialMediaProvider.FACEBOOK)){
            _facebook = new MCMobileSSOFacebook(_clientId, _clientSecret, _expiry);
            _facebook.addListener(_facebookListener);
        }

        if(socialSSOEnabledProvider.containsKey(SSOSocialMediaProvider.GOOGLE) && socialSSOEnabledProvider.get(SSOSocialMediaProvider.GOOGLE)){
            _google = new MCMobileSSOGoogle(_clientId, _clientSecret, _expiry);
            _google.addListener(_googleListener);
        }

        if(socialSSOEnabledProvider.containsKey(SSOSocialMediaProvider.APPLE) && socialSSOEnabledProvider.get(SSOSocialMediaProvider.APPLE)){
            _apple = new MCMobileSSOApple(_clientId, _clientSecret, _expiry);
            _apple.addListener(_appleListener);
        }
    }

    /**
     * migrateToken runs before restoreToken so that the migrated token and its expiry are already
     * in preferences when restoreToken reads them. A token saved this way has a renewal date about
     * five days ahead, so restoreToken normally uses it without a server call and reports
     * Authenticated.
     */
    public void initialise(Context context, String clientId, String clientSecret, String token, long expiry) {
        MCMobileSSOAPIBase.initialiseDefaults(context);
        MCMobileSSOAPIBase.initialiseCache(context);

        notifyStatus(MCMobileSSOAuthStatus.Initialising, null);

        initialiseConfig(context, clientId, clientSecret, expiry);
        migrateToken(token);
        restoreToken(false);
        initialiseSocial();
    }


    /**
     * Functions to check whether a user exists
     */

    public void IsUserExist(String userName){
        // Only the client id and user name go to the server. A blank client id is reported as
        // ErrorSignin without a request, and any exception raised while building the request
        // becomes Error.
        try {
            MCMobileSSOUserExist userExist = new MCMobileSSOUserExist();
            if (!_clientId.isEmpty()) {
                userExist.clientId = _clientId;
                userExist.userName = userName;

                userExist.request(
                        new MCMobileSSOUserExist.SSOUserExistListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                // The raw response text is passed as the description for both
                                // outcomes, so listeners can read details from it.
                                boolean status = MCMobileSSOUserExist.parseUserExistsResponse(response);
                                if (status) {
                                    notifyStatus(MCMobileSSOAuthStatus.UserExists, response.toString());
                                } else {
                                    notifyStatus(MCMobileSSOAuthStatus.UserDoesNotExists, response.toString());
                                }
                            }

                            @Override
                            public void onError(String error) {
                                notifyStatus(MCMobileSSOAuthStatus.Error, error);
                            }
                        });
            } else {
                notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, "Please initialise SSO SDK.");
            }
        } catch (Exception e) {
            notifyStatus(MCMobileSSOAuthStatus.Error, e.getMessage());
        }
    }
    /**
     * API methods
     */
    public void addAuthListener(MCMobileSSOListener listener) {
        _listeners.add(listener);
    }

    public void removeAuthListener(MCMobileSSOListener listener) {
        _listeners.remove(listener);
    }

    /**
     * A successful response replaces the session token and reports Authenticated; a response that
     * does not parse into a token deletes any stored token and reports ErrorSignin with no
     * description.
     */
    public void signIn(String username, String password) {
        MCMobileSSOAPISignin signin = new MCMobileSSOAPISignin();
        signin.clientId = _clientId;
        signin.clientSecret = _clientSecret;
        // The expiry is left unset when _expiry is -1 (basic initialise, or after deleteToken).
        if (_expiry > 0)
            signin.expiry = _expiry;
        signin.username = username;
        signin.password = password;
        signin.deviceId = _uniqueId;

        signin.request(_context, new MCMobileSSOAPISignin.SSOSigninListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MCMobileSSOToken token = MCMobileSSOToken.parseJSON(response);
                if (token != null) {
                    _token = token;
                    // _expiry now holds the token's own expiry value, which later requests in this
                    // process send instead of the value given to initialise.
                    _expiry = Long.parseLong(_token.get_expiry());
                    saveToken();
                    notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
                } else {
                    // Clearing here also logs out any earlier session, because the stored token
                    // and its dates are removed.
                    deleteToken();
                    notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, null);
                }
            }
            @Override
            public void onError(String result) {
                notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, result);
            }
        });
    }

    /**
     * Follows the same token handling as signIn, but failures report ErrorSignup, and a token that
     * does not parse is described as "Error parsing token".
     */
    public void signUp(String firstName, String lastName, String username, String password,
                       MCMobileSSOUserGender gender, Date dob, Boolean isSubscribed, String isOptIn) {

        SimpleDateFormat dobFormatter = new SimpleDateFormat("yyyy-MM-dd");

        MCMobileSSOAPISignup signup = new MCMobileSSOAPISignup();
        signup.clientId = _clientId;
        signup.clientSecret = _clientSecret;
        if (_expiry > 0)
            signup.expiry = _expiry;
        signup.firstName = firstName;
        signup.lastName = lastName;
        signup.username = username;
        signup.password = password;
        signup.gender = gender;
        signup.dob = dob;
        signup.deviceId = _uniqueId;
        signup.isSubscribed = isSubscribed;
        signup.optIn = isOptIn;

        signup.request(_context, new MCMobileSSOAPISignup.SSOSignupListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MCMobileSSOToken token = MCMobileSSOToken.parseJSON(response);
                if (token != null) {
                    _token = token;
                    _expiry = Long.parseLong(_token.get_expiry());
                    saveToken();
                    notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
                } else {
                    deleteToken();
                    notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, "Error parsing token");
                }
            }

            @Override
            public void onError(String error) {
                notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, error);
            }
        });
    }

    /**
     * Opens the web sign-in screen with the client credentials as extras. Its result comes back
     * through the delegate's onActivityResult, which the host reaches via get_delegate.
     */
    public void signInWebView(Activity activity) {
        _lastActivity = activity;

        Intent webViewStart = new Intent(activity, MCMobileSSOWebView.class);
        webViewStart.putExtra("clientId", _clientId);
        webViewStart.putExtra("clientSecret", _clientSecret);
        activity.startActivityForResult(webViewStart, REQUEST_CODE_WEBSIGNIN);
    }

    /**
     * Same as the Activity variant, but the request is started from the fragment so that the
     * result is delivered to it; the intent is built on the fragment's host activity.
     */
    public void signInWebView(Fragment fragment) {
        _lastFragment = fragment;

        Intent webViewStart = new Intent(fragment.getActivity(), MCMobileSSOWebView.class);
        webViewStart.putExtra("clientId", _clientId);
        webViewStart.putExtra("clientSecret", _clientSecret);
        fragment.startActivityForResult(webViewStart, REQUEST_CODE_WEBSIGNIN);
    }

    /**
     * The social sign-in methods below treat a null _context as "initialise not called" and report
     * NotInitialised instead of starting the provider.
     */
    public void signInFacebook(Activity activity) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            _facebook.signIn(activity);
        }
    }

    public void signInFacebook(Fragment fragment) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            // Facebook receives the fragment itself, while the Google and Apple fragment variants
            // pass the fragment's host activity.
            _facebook.signIn(fragment);
        }
    }

    public void signInGoogle(Activity activity) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            _google.signIn(activity);
        }
    }

    public void signInGoogleOneTap(Activity activity) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            _google.signInGoogleOneTap(activity);
        }
    }

    public void signInGoogle(Fragment fragment) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            _google.signIn(fragment.getActivity());
        }
    }

    public void signInGoogleOneTap(Fragment fragment) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            _google.signInGoogleOneTap(fragment.getActivity());
        }
    }

    public void signInApple(Activity activity) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            _apple.signIn(activity);
        }
    }

    public void signInApple(Fragment fragment) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
        } else {
            _apple.signIn(fragment.getActivity());
        }
    }

    /**
     * Stored tokens are cleared first, then the Facebook and Google sessions of those providers
     * that initialise created.
     */
    public void signOut() {
        deleteToken();
        if (_facebook != null) _facebook.signOut();
        if (_google != null) _google.signOut();

        notifyStatus(MCMobileSSOAuthStatus.SessionEnded, null);
    }

    /**
     * Needs non-blank client id and secret and a current session token. The server's reply is
     * parsed into a token string that is only passed on as the description of SuccessAutoSignin;
     * _token and preferences are not changed.
     */
    public void autoSignIn() {
        try {
            MCMobileSSOAutoSignin autoSignInApi = new MCMobileSSOAutoSignin();
            if (Boolean.FALSE.equals(_clientId.isEmpty()) && Boolean.FALSE.equals(_clientSecret.isEmpty())) {
                autoSignInApi.clientId = _clientId;
                autoSignInApi.clientSecret = _clientSecret;
                if(this.get_token() != null) {
                    autoSignInApi.token = this.get_token().get_tokenString();
                    autoSignInApi.request(new MCMobileSSOAutoSignin.SSOAutoSigninListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            String token = MCMobileSSOAutoSignin.parserAutoSignInResponse(response);
                            if (token != null) {
                                notifyStatus(MCMobileSSOAuthStatus.SuccessAutoSignin, token);
                            } else {
                                notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, null);
                            }
                        }

                        @Override
                        public void onError(String result) {
                            notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, result);
                        }
                    });
                }else {
                    notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, "Token is empty.");
                }
            } else {
                notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, "Please initialise SSO SDK.");
            }
        } catch (Exception e) {
            notifyStatus(MCMobileSSOAuthStatus.ErrorSignin, e.getMessage());
        }
    }

    public void updateProfile(Dictionary<String, String> userInfo) {
        if (_context == null) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, null);
            return;
        }
    }

    /**
     * The current session token's string is sent as the access token, so a token must be held when
     * this is called.
     */
    public void changePassword(String currentPassword, String newPassword, String confirmPassword) {
        MCMobileSSOAPIChangePassword changepasswordApi = new MCMobileSSOAPIChangePassword();
        changepasswordApi.clientId = _clientId;
        changepasswordApi.clientSecret = _clientSecret;
        changepasswordApi.currentPassword = currentPassword;
        changepasswordApi.newPassword = newPassword;
        changepasswordApi.confirmPassword = confirmPassword;
        changepasswordApi.accessToken = get_token().get_tokenString();

        changepasswordApi.request(_context, new MCMobileSSOAPIChangePassword.SSOChangePasswordListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int status = response.getInt("status");
                    // Success is decided by the "status" field of the response body, not by the
                    // transport. For example, a status of 400 reports ChangePasswordError with
                    // "400" as the description.
                    if (status == 200) {
                        notifyStatus(MCMobileSSOAuthStatus.ChangePasswordSuccess, null);
                    } else {
                        notifyStatus(MCMobileSSOAuthStatus.ChangePasswordError, response.getString("status"));
                    }
                } catch (JSONException e) {
                    // A response without a numeric "status" field ends here, reported with no
                    // description.
                    notifyStatus(MCMobileSSOAuthStatus.ChangePasswordError, null);
                }
            }

            @Override
            public void onError(String result) {
                notifyStatus(MCMobileSSOAuthStatus.ChangePasswordError, result);
            }
        });
    }

    public void forgetPassword(String email, String returnUrl) {
        MCMobileSSOAPIForget forgetApi = new MCMobileSSOAPIForget();
        forgetApi.clientId = _clientId;
        forgetApi.clientSecret = _clientSecret;
        forgetApi.email = email;
        forgetApi.returnUrl = returnUrl;

        forgetApi.request(_context, new MCMobileSSOAPIForget.SSOForgetListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The whole response is passed on as text, and no session state changes.
                notifyStatus(MCMobileSSOAuthStatus.ForgetPasswordEmailSent, response.toString());
            }

            @Override
            public void onError(String result) {
                notifyStatus(MCMobileSSOAuthStatus.ForgetPasswordError, result);
            }
        });
    }

    /**
     * Methods to support registration of social account or 3V connect
     */

    public void socialConnectRegistration(String isOptIn) {
        // Registers a social account on the server using the token held in _token. That token is
        // normally the one a provider listener saved in onError(token) before reporting
        // ConnectUserNotExists. Its user names, token string and identity provider fill the
        // request, and a successful reply replaces the session token as in signUp.
        try {
            MCMobileSSOSocialSignup socialSignUp = new MCMobileSSOSocialSignup();
            if (Boolean.FALSE.equals(_clientId.isEmpty()) && Boolean.FALSE.equals(_clientSecret.isEmpty())) {
                socialSignUp.clientId = _clientId;
                socialSignUp.clientSecret = _clientSecret;
                if(this.get_token() != null) {
                    socialSignUp.firstName = this.get_token().get_user().get_firstName();
                    socialSignUp.lastName = this.get_token().get_user().get_lastName();
                    socialSignUp.token = this.get_token().get_tokenString();
                    socialSignUp.provider = this.get_token().get_identityProvider();
                    if (_expiry > 0) {
                        socialSignUp.expiry = _expiry;
                    }
                    socialSignUp.deviceId = _uniqueId;
                    socialSignUp.optIn = isOptIn;

                    socialSignUp.request(new MCMobileSSOSocialSignup.SSOSocialSignupListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            MCMobileSSOToken token = MCMobileSSOToken.parseJSON(response);
                            if (token != null) {
                                _token = token;
                                _expiry = Long.parseLong(_token.get_expiry());
                                saveToken();
                                notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
                            } else {
                                deleteToken();
                                notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, "Error parsing token");
                            }
                        }

                        @Override
                        public void onError(String error) {
                            notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, error);
                        }
                    });
                } else {
                    notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, "Token is empty.");
                }
            }else {
                notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, "Please initialise SSO SDK.");
            }
        }catch (Exception e){
            notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, e.getMessage());
        }
    }

    /**
     * Identical to socialConnectRegistration except that the request goes through
     * requestGoogleOneTap.
     */
    public void socialConnectGoogleOneTapRegistration(String isOptIn) {
        try {
            MCMobileSSOSocialSignup socialSignUp = new MCMobileSSOSocialSignup();
            if (Boolean.FALSE.equals(_clientId.isEmpty()) && Boolean.FALSE.equals(_clientSecret.isEmpty())) {
                socialSignUp.clientId = _clientId;
                socialSignUp.clientSecret = _clientSecret;
                if(this.get_token() != null) {
                    socialSignUp.firstName = this.get_token().get_user().get_firstName();
                    socialSignUp.lastName = this.get_token().get_user().get_lastName();
                    socialSignUp.token = this.get_token().get_tokenString();
                    socialSignUp.provider = this.get_token().get_identityProvider();
                    if (_expiry > 0) {
                        socialSignUp.expiry = _expiry;
                    }
                    socialSignUp.deviceId = _uniqueId;
                    socialSignUp.optIn = isOptIn;

                    socialSignUp.requestGoogleOneTap(new MCMobileSSOSocialSignup.SSOSocialSignupListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            MCMobileSSOToken token = MCMobileSSOToken.parseJSON(response);
                            if (token != null) {
                                _token = token;
                                _expiry = Long.parseLong(_token.get_expiry());
                                saveToken();
                                notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);

                            } else {
                                deleteToken();
                                notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, "Error parsing token");
                            }
                        }

                        @Override
                        public void onError(String error) {
                            notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, error);
                        }
                    });
                } else {
                    notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, "Token is empty.");
                }
            }else {
                notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, "Please initialise SSO SDK.");
            }
        }catch (Exception e){
            notifyStatus(MCMobileSSOAuthStatus.ErrorSignup, e.getMessage());
        }
    }

    /**
     * Marks the provider as a connect flow before starting its sign-in, so that the provider
     * listener reports ConnectUserExists instead of Authenticated when the login succeeds. The
     * flag is not reset here. GOOGLE_ONE_TAP uses the Google provider with the one-tap sign-in.
     */
    public void socialConnect(Activity activity, SSOSocialMediaProvider provider) {
        switch (provider) {
            case GOOGLE:
                _google.setV3Connect(true);
                signInGoogle(activity);
                break;
            case FACEBOOK:
                _facebook.setV3Connect(true);
                signInFacebook(activity);
                break;
            case APPLE:
                _apple.setV3Connect(true);
                signInApple(activity);
                break;
            case GOOGLE_ONE_TAP:
                _google.setV3Connect(true);
                signInGoogleOneTap(activity);
                break;
            default:
                // Reached only by enum constants not listed above.
                throw new IllegalArgumentException("provider is wrong");
        }
    }


    // Device Registration API

    private void callDeviceRegistrationAPI(String bearerToken, MCMobileSSOAPIRegisterDevice.DeviceRegisterListener _listener) {
        // Sends the bearer token to the device registration endpoint and maps the reply. Status
        // 200 goes to onSuccess; any other status goes to onError with the text built by
        // ErrorParserUtil; an unreadable body gives "Response parsing exception". A null listener
        // discards the outcome.
        MCMobileSSOAPIRegisterDevice registerDevice = new MCMobileSSOAPIRegisterDevice();
        registerDevice.clientId = _clientId;
        registerDevice.clientSecret = _clientSecret;
        registerDevice.request(_context, bearerToken, new MCMobileSSOAPIRegisterDevice.DeviceRegisterListener() {
            @Override
            public void onError(String result) {
                if (_listener != null) {
                    _listener.onError(result);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 200) {
                        if (_listener != null) {
                            _listener.onSuccess(response);
                        }
                    } else {
                        if (_listener != null) {
                            _listener.onError(ErrorParserUtil.getErrorObject(response));
                        }
                    }
                } catch (JSONException e) {
                    if (_listener != null) {
                        _listener.onError("Response parsing exception");
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a session token. It is called after each provider login, and its
     * outcome is dropped because the listener is null.
     */
    private void callDeviceRegistrationAPI() {
        if (_token != null) {
            String bearerToken = _token.get_bearerTokenString();
            callDeviceRegistrationAPI(bearerToken, null);
        }
    }

    /**
     * Forces a renewal with the server whenever a stored token exists and its expiry has not
     * passed, whatever the renewal date.
     */
    public void refreshToken() {
        restoreToken(true);
    }

    /**
     * With false, it behaves like startup restoration: the token is renewed only when _expiry is
     * small or the renewal date has passed.
     */
    public void refreshToken(boolean ignoreExpiry){
        restoreToken(ignoreExpiry);
    }

    public void enableFBAutoInitialize() {
        try {
            // Any exception from the Facebook SDK is reported as NotInitialised with the exception
            // message.
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
        } catch (Exception e) {
            notifyStatus(MCMobileSSOAuthStatus.NotInitialised, e.getMessage());
        }
    }

    /**
     * Reads the id stored by initialiseDeviceId. If none is stored yet, a fresh random UUID is
     * returned each time and is not saved. _context must already be set.
     */
    public String getDeviceID() {
        SharedPreferences preferences = _context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE);
        String deviceId = preferences.getString("MCMobileSSODeviceID", UUID.randomUUID().toString());
        return deviceId;
    }

    /**
     * Creates the device id once and keeps it in preferences, so it stays the same across
     * launches. It also starts a one-time fetch of the app set id.
     */
    private void initialiseDeviceId() {
        SharedPreferences preferences = _context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        String deviceId = preferences.getString("MCMobileSSODeviceID", "");

        // A missing or empty stored id both count as absent and get a new UUID.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            prefsEditor.putString("MCMobileSSODeviceID", deviceId);
        }

        String appSetId = preferences.getString("MCMobileSSOAppSetId", "");
        if (appSetId.isEmpty()) {
            // App set id is fetched asynchronously and stored once available
            AppSet.getClient(_context).getAppSetIdInfo().addOnSuccessListener(info -> {
                // The callback reuses the editor created above and applies it again when the id
                // arrives; the device id has already been applied by then.
                prefsEditor.putString("MCMobileSSOAppSetId", info.getId());
                prefsEditor.apply();
            });
        }
        // apply updates the in-memory preferences at once, so the read below already sees a newly
        // generated id.
        prefsEditor.apply();

        // Reading the id back from preferences gives _uniqueId the stored value; the random
        // fallback is not saved.
        _uniqueId = preferences.getString("MCMobileSSODeviceID", UUID.randomUUID().toString());
    }

    private void initialiseConfig(Context context, String clientId, String clientSecret, long expiry) {
        _context = context;
        _clientId = clientId;
        _clientSecret = clientSecret;
        // Overwrites any _expiry left from an earlier session, including the token-derived value.
        _expiry = expiry;
        initialiseDeviceId();
    }

    /**
     * Creates all three providers.
     */
    private void initialiseSocial() {
        _facebook = new MCMobileSSOFacebook(_clientId, _clientSecret, _expiry);
        _facebook.addListener(_facebookListener);

        _google = new MCMobileSSOGoogle(_clientId, _clientSecret, _expiry);
        _google.addListener(_googleListener);

        _apple = new MCMobileSSOApple(_clientId, _clientSecret, _expiry);
        _apple.addListener(_appleListener);
    }

    /**
     * Methods handling token persistence and renewal
     */
    private void restoreToken(boolean ignoreExpiry) {
        // Restores the saved session in stages. An expired stored date deletes everything and
        // reports Expired. A missing token string returns silently. Otherwise the token is either
        // renewed with the server or used as stored.
        SharedPreferences preferences = _context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE);
        // With no stored expiry, the default is the current time.
        _expiryDate = new Date(preferences.getLong("MCMobileSSOTokenExpiry", new Date().getTime()));
        Date now = new Date();
        if (_expiryDate.before(now)) {
            deleteToken();
            notifyStatus(MCMobileSSOAuthStatus.Expired, "Token expired");
            return;
        }

        String tokenObjString = preferences.getString("MCMobileSSOToken", "");
        if(tokenObjString.length() <= 0){
            return;
        }
        // && binds before ||, so this reads (0 < _expiry < RenewTokenExpiry) or ignoreExpiry. For
        // example, _expiry 3600 renews at once; _expiry -1 or 43200 falls through to the
        // renewal-date check unless ignoreExpiry is true.
        if(_expiry > 0 && _expiry < RenewTokenExpiry || ignoreExpiry){
            initToken(tokenObjString);
            return;
        }

        // The renewal date is written by saveToken; once it has passed, the stored token is
        // renewed instead of used as is.
        Date renewExpiryDate = new Date(preferences.getLong(RENEW_TOKEN_EXPIRY_KEY, new Date().getTime()));
        if(renewExpiryDate.before(now)){
            initToken(tokenObjString);
            return;
        }

        // The stored string is the Gson form written by saveToken, so it is read back with Gson
        // rather than parseJSON, which reads server responses.
        Gson parser = new Gson();
        _token = parser.fromJson(tokenObjString, MCMobileSSOToken.class);
        notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
    }

    /**
     * The parsed token is placed in _token before renewToken runs, because renewToken takes its
     * access token from _token.
     */
    private void initToken(String tokenObjString){
        Gson parser = new Gson();
        _token = parser.fromJson(tokenObjString, MCMobileSSOToken.class);
        renewToken();
    }

    /**
     * Writes the token, its expiry and its renewal date together. Does nothing when _token is
     * null.
     */
    private void saveToken() {
        if (_token != null) {
            SharedPreferences preferences = _context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE);
            Gson parser = new Gson();
            String mcMobileSSOTokenString = parser.toJson(_token);
            // 3600 * 1000 * 120 is 432,000,000 ms, which fits in an int; the renewal date is
            // therefore 120 hours after the save.
            Date renewExpiryDate = new Date(new Date().getTime() + (3600 * 1000 * 120));

            // The token's expiry is seconds since the epoch. For example, 1,700,000,000 becomes
            // 1,700,000,000,000 ms.
            _expiryDate = new Date(Long.parseLong(_token.get_expiry()) * 1000);

            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putString("MCMobileSSOToken", mcMobileSSOTokenString);
            // restoreToken compares this stored instant with the current time to decide whether
            // the session has expired.
            prefsEditor.putLong("MCMobileSSOTokenExpiry", _expiryDate.getTime());
            prefsEditor.putLong(RENEW_TOKEN_EXPIRY_KEY, renewExpiryDate.getTime());
            prefsEditor.apply();
        }
    }

    /**
     * Input that is not JSON is reported as ErrorTokenMigration. JSON that does not parse into a
     * token is ignored silently. Also called by the app's Auth0 sign-ins (LoginActivity.signInWith,
     * MainActivity.saveLoginData), whose token the library does not get itself; unlike initialise,
     * it tells no listener (the open sign-in screen would sign the member in again).
     */
    public void migrateToken(String token) {
        JSONObject jsonToken = null;
        try {
            jsonToken = new JSONObject(token);
        } catch (JSONException e) {
            notifyStatus(MCMobileSSOAuthStatus.ErrorTokenMigration, "Error migrating token");
            return;
        }

        MCMobileSSOToken mcMobileSSOToken = MCMobileSSOToken.parseJSON(jsonToken);
        if (mcMobileSSOToken != null) {
            _token = mcMobileSSOToken;
            // As after sign-in, _expiry becomes the token's own expiry value, and restoreToken
            // then sees a value far above RenewTokenExpiry.
            _expiry = Long.parseLong(_token.get_expiry());
            saveToken();
        }
    }

    /**
     * Asks the server for a fresh token using the current one. A parsed reply replaces and saves
     * the session and reports Authenticated; an unparsable reply deletes the session.
     */
    private void renewToken() {
        MCMobileSSOAPIRenew renew = new MCMobileSSOAPIRenew();
        renew.clientId = _clientId;
        renew.clientSecret = _clientSecret;
        renew.accessToken = _token.get_tokenString();
        // The expiry is sent only while positive, so after deleteToken or the basic initialise it
        // is omitted.
        if(_expiry > 0){
            renew.tokenExpiry = _expiry;
        }

        renew.request(_context, new MCMobileSSOAPIRenew.SSORenewListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MCMobileSSOToken token = MCMobileSSOToken.parseJSON(response);
                if (token != null) {                  
                    _token = token;
                    _expiry = Long.parseLong(_token.get_expiry());
                    saveToken();
                    notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
                }else {                    
                    deleteToken();
                    notifyStatus(MCMobileSSOAuthStatus.ErrorTokenRenew, "Error in parsing token object");
                }
            }

            @Override
            public void onError(String error) {
                // A failed request leaves the current token and stored data untouched, so a later
                // refreshToken can try again.
                notifyStatus(MCMobileSSOAuthStatus.ErrorTokenRenew, error);
            }
        });
    }

    /**
     * Removes every stored session key, including the Google id token, but keeps the device id and
     * app set id.
     */
    private void deleteToken() {
        SharedPreferences preferences = _context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.remove("MCMobileSSOToken");
        prefsEditor.remove("MCMobileSSOTokenExpiry");
        prefsEditor.remove(RENEW_TOKEN_EXPIRY_KEY);
        prefsEditor.remove("google_id_token");
        prefsEditor.apply();
        _token = null;
        // -1 makes the request builders skip the expiry field until a new token sets it.
        _expiry = -1;
    }

    /**
     * Listeners are called one after another on the calling thread, in the order they were added.
     */
    private void notifyStatus(MCMobileSSOAuthStatus status, String desc) {
        for (int i = 0; i < _listeners.size(); i++) {
            MCMobileSSOListener listener = _listeners.get(i);
            listener.onAuthChange(status, desc);
        }
    }

    /**
     * Listener and Delegate implementations
     */

    private MCMobileSSODelegate _delegate = new MCMobileSSODelegate() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every result is forwarded first to each provider that initialise created. Each
            // provider decides for itself whether the request code is its own.
            if (_facebook != null) _facebook.onActivityResult(requestCode, resultCode, data);
            if (_google != null) _google.onActivityResult(requestCode, resultCode, data);
            if (_apple != null) _apple.onActivityResult(requestCode, resultCode, data);

            // Web-view commands are handled only for this request code with RESULT_OK. A cancelled
            // result leaves _lastActivity and _lastFragment set.
            if (requestCode == REQUEST_CODE_WEBSIGNIN && resultCode == Activity.RESULT_OK) {
                // The web view returns a "task" naming the next step: one of the provider
                // sign-ins, or a password sign-in or sign-up whose fields travel as JSON in the
                // "data" extra.
                String command = data.getStringExtra("task");

                // Provider sign-ins are restarted on the screen that opened the web view, with the
                // activity preferred over the fragment.
                if (command.equals("signInFacebook")) {
                    if (_lastActivity != null) {
                        signInFacebook(_lastActivity);
                    } else if (_lastFragment != null) {
                        signInFacebook(_lastFragment);
                    }
                } else if (command.equals("signInGoogle")) {
                    if (_lastActivity != null) {
                        signInGoogle(_lastActivity);
                    } else if (_lastFragment != null) {
                        signInGoogle(_lastFragment);
                    }
                } else if (command.equals("signInApple")) {
                    if (_lastActivity != null) {
                        signInApple(_lastActivity);
                    } else if (_lastFragment != null) {
                        signInApple(_lastFragment);
                    }
                } else if (command.equals("signIn")) {
                    // The JSON must hold "username" and "password"; if either is missing,
                    // ErrorWebView is reported with no description.
                    String jsonStr = data.getStringExtra("data");
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        signIn(json.getString("username"), json.getString("password"));
                    } catch (JSONException e) {
                        notifyStatus(MCMobileSSOAuthStatus.ErrorWebView, null);
                    }
                } else if (command.equals("signUp")) {
                    String jsonStr = data.getStringExtra("data");
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        String firstName = json.getString("firstName");
                        String lastName = json.getString("lastName");
                        String username = json.getString("username");
                        String password = json.getString("password");
                        // Lower-casing makes the match case-insensitive. For example, "MALE" gives
                        // Male, while "female", "other" or an empty string give Female.
                        String genderStr = json.getString("gender").toLowerCase();
                        String dobStr = json.getString("dob"); // yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
                        Boolean isSubscribed = json.getBoolean("isSubscribed");
                        String isOptIn = json.getString("optIn");

                        // The date must match this pattern exactly. For example,
                        // "1990-05-01T00:00:00.000Z" parses, while "1990-05-01" throws
                        // ParseException, which the general catch reports as ErrorWebView.
                        SimpleDateFormat dobFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        Date dob = dobFormatter.parse(dobStr);

                        MCMobileSSOUserGender gender = MCMobileSSOUserGender.Male;
                        if (!genderStr.equals("male")) {
                            gender = MCMobileSSOUserGender.Female;
                        }

                        signUp(firstName, lastName, username, password, gender, dob, isSubscribed, isOptIn);
                    } catch (JSONException e) {
                        notifyStatus(MCMobileSSOAuthStatus.ErrorWebView, e.getLocalizedMessage());
                    } catch (Exception e) {
                        notifyStatus(MCMobileSSOAuthStatus.ErrorWebView, e.getLocalizedMessage());
                    }
                }

                // Cleared after any matching result, including one with an unknown task, so a
                // later result cannot reuse an old host.
                _lastActivity = null;
                _lastFragment = null;
            }
        }
    };

    /**
     * The three provider listeners share one pattern. On login the token is saved, the device is
     * registered and a status is sent. onError(token) saves the token for
     * socialConnectRegistration and reports ConnectUserNotExists. A plain error string maps to a
     * provider-specific status.
     */
    private MCMobileSSOFacebook.MCMobileSSOFacebookListener _facebookListener = new MCMobileSSOFacebook.MCMobileSSOFacebookListener() {
        @Override
        public void onLoginSuccess(MCMobileSSOToken token) {
            _token = token;
            saveToken();
            // Registration is started only after the token is saved, because it reads the bearer
            // token from _token.
            callDeviceRegistrationAPI();

            // Set by socialConnect. In a connect flow, success means the social account already
            // exists on the server.
            if (_facebook.isV3Connect()) {
                notifyStatus(MCMobileSSOAuthStatus.ConnectUserExists, null);
                return;
            }

            notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
        }

        @Override
        public void onError(MCMobileSSOToken token) {
            // Unlike a successful login, _expiry is not updated here; saveToken still takes the
            // expiry dates from the token itself.
            _token = token;
            saveToken();
            notifyStatus(MCMobileSSOAuthStatus.ConnectUserNotExists, null);
        }

        @Override
        public void onError(String error) {
            notifyStatus(MCMobileSSOAuthStatus.ErrorFacebook, error);
        }

        @Override
        public void onLoginCancelled() {
            notifyStatus(MCMobileSSOAuthStatus.FaceBookLoginCancelled, "Login Cancelled");
        }

        @Override
        public void onFacebookNoEmailError() {
            String desc = "Email permission required!";
            notifyStatus(MCMobileSSOAuthStatus.ErrorFacebookNoEmailPermissions, desc);
        }

        @Override
        public void onFacebookTokenExpiredError() {
            String desc = "Facebook token has expired! please sign in again.";
            notifyStatus(MCMobileSSOAuthStatus.ErrorFacebookTokenExpired, desc);
        }
    };

    private MCMobileSSOGoogle.MCMobileSSOGoogleListener _googleListener = new MCMobileSSOGoogle.MCMobileSSOGoogleListener() {
        @Override
        public void onLoginSuccess(MCMobileSSOToken token) {
            _token = token;
            saveToken();
            callDeviceRegistrationAPI();

            if (_google.isV3Connect()) {
                notifyStatus(MCMobileSSOAuthStatus.ConnectUserExists, null);
                return;
            }

            notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
        }

        @Override
        public void onError(MCMobileSSOToken token) {
            _token = token;
            saveToken();
            notifyStatus(MCMobileSSOAuthStatus.ConnectUserNotExists, null);
        }

        @Override
        public void onError(String error) {
            // Any error text containing "google_reprompt" is reported as the one-tap dialog being
            // closed, so the app can avoid prompting again.
            if(error.contains("google_reprompt")){
                notifyStatus(MCMobileSSOAuthStatus.ErrorGoogleOneTapClosedDialog, "Do not re-prompt the user");
                return;
            }
            notifyStatus(MCMobileSSOAuthStatus.ErrorGoogle, error);
        }
    };

    private MCMobileSSOApple.MCMobileSSOAppleListener _appleListener = new MCMobileSSOApple.MCMobileSSOAppleListener() {
        @Override
        public void onLoginSuccess(MCMobileSSOToken token) {
            _token = token;
            saveToken();
            callDeviceRegistrationAPI();

            if (_apple.isV3Connect()) {
                notifyStatus(MCMobileSSOAuthStatus.ConnectUserExists, null);
                return;
            }

            notifyStatus(MCMobileSSOAuthStatus.Authenticated, null);
        }

        @Override
        public void onError(MCMobileSSOToken token) {
            _token = token;
            saveToken();
            notifyStatus(MCMobileSSOAuthStatus.ConnectUserNotExists, null);
        }

        @Override
        public void onError(String error) {
            notifyStatus(MCMobileSSOAuthStatus.ErrorApple, error);
        }
    };

    /**
     * Returns the versionName of the package that _context belongs to, or "version not found" if
     * the lookup fails.
     */
    public String get_version() {
        try {
            PackageManager pm = _context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(_context.getPackageName(), 0);

            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "version not found";
        }
    }

    public MCMobileSSOToken get_token() {
        return _token;
    }

    public String get_clientId() {
        return _clientId;
    }

    public String get_clientSecret() {
        return _clientSecret;
    }

    public MCMobileSSODelegate get_delegate() {
        return _delegate;
    }

    /**
     * Stored under the key that deleteToken removes, so sign-out and expired or failed sessions
     * also clear it.
     */
    public void saveGoogleIdToken(String idToken){
        SharedPreferences preferences = _context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("google_id_token", idToken);
        prefsEditor.apply();
    }

    /**
     * Returns an empty string when no id token has been saved or after deleteToken.
     */
    public String getGoogleIdToken(){
        SharedPreferences preferences = _context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE);
        return preferences.getString("google_id_token", "");
    }
}
