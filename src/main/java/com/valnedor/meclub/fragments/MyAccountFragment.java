/*
 * Shows the signed-in member's account screen: a header with photo, name, email, reward points and
 * cashback, and a list of menu entries sent by the server. loadProfile fetches the profile with
 * Volley, caches its fields in prefs and fills the header. loadSubMenus fetches the menu, keeps
 * only active mobile entries, shows or hides the points panel from the "Points" entry, and
 * rebuilds the RecyclerView adapter. onCreateView, onResume, refreshAccount and swipe-to-refresh
 * start both loads when SSO_ID is non-empty and a network is available; otherwise resetProfileView
 * blanks the header. Header clicks and menu item names add other fragments onto
 * main_fragment_container with a back-stack entry, and EventBus events trigger profile reloads.
 * Both requests share one lazily built request queue, which onDestroy cancels and stops.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.binding.ContentBaseBinding;

import app.ui2.AppUtils;
import app.util.CryptoUtils;
import app.util.InfoFragment;
import app.util.ToastUtils;

import app.adapter.SubMenuAdapter;

import com.google.gson.Gson;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnedor.meclub.eventbus.Events;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.activity.GameActivity;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.notifications.NotificationsUtil;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.ui2.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Listens for clicks on the header views and for notification badge updates. The fragment passes
 * itself to each SubMenuAdapter it builds.
 */
public class MyAccountFragment extends Fragment implements View.OnClickListener, NotificationsUtil.NotificationBadgeListener {
    /**
     * Built in onCreateView. Every request reads ACCESS_TOKEN from it and every load decision
     * reads SSO_ID, so no load may run before onCreateView.
     */
    com.valnedor.meclub.Common.SharedPreferencesHelper prefs;
    private RecyclerView recyclerView;
    private SubMenuAdapter adapter;
    private NestedScrollView scrollView;
    private ProgressBar progressBar;
    public AlertDialog loadingDialog;
    private LinearLayout pointsContainer;
    private View pointsPanel;
    /**
     * Kept in step with the panel's visibility by setPointsHidden, and passed to
     * EditProfileFragment as "isHiddenPoint".
     */
    private boolean pointsHidden;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Set to the hosting activity in onCreateView; Glide, prefs and the request queue all depend
     * on it.
     */
    Context context;
    ContentBaseBinding binding;
    View rootView;
    LinearLayout cashbackLayout, wishlistLayout, transactionsLayout, pointsLayout,
            hiddenLayout;
    /**
     * These three are reused by every navigation branch; each branch replaces them with a fresh
     * fragment and transaction.
     */
    Fragment currentFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    ImageView helpIcon, profileImage, profileBackground, coverImage;
    TextView pointsLabel, couponsLabel, titleText, surveysLabel, nameText, emailText, infoText;
    private TextView pointsText,cashbackText;
    private Button changePasswordButton, helpButton;
    private ImageButton settingsButton;
    private int requestCode = 100;
    String url = "";
    /**
     * Holds only the filtered entries. The same list object is cleared and refilled in place and
     * then handed to a new adapter.
     */
    ArrayList<Sub_menu> subMenus = new ArrayList<>();
    /**
     * Formatted cashback text given to each new SubMenuAdapter; it stays "$0.00" until a profile
     * response replaces it.
     */
    private String cashbackAmount = "$0.00";
    /**
     * Created on first use and nulled in onDestroy, so getRequestQueue builds a new queue if a
     * load runs afterwards.
     */
    private RequestQueue requestQueue;

    /**
     * Uses the application context, so the queue does not hold the activity. context must already
     * be set, which happens in onCreateView.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Fetches the signed-in user's profile, caches its fields in prefs and fills the header views.
     * Each call uses the fragment's shared request queue, and the request carries the access token from prefs,
     * so it should run only when USER_ID is set.
     */
    private void loadProfile() {
        AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi");
        // The sync=1 query is sent on every profile fetch.
        String url = AppGlobalUrl.BASE_URL + "user_profile?sync=1";
        Log.e("JSON_URL---", "" + url);
        AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi -- JsonObjectRequest");
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                response -> {
                    AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi -- Response");
                    // Gson maps the whole JSON body onto ApiResponse. The status is the string
                    // responseCode, compared with "200" ignoring case.
                    ApiResponse loginResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                    // Success needs a non-null responseMessage and code "200". Another code with a
                    // message only shows the message in a snackbar, and a null message shows
                    // nothing.
                    if (loginResponse.responseMessage != null && loginResponse.responseCode.equalsIgnoreCase("200")) {
                        AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi -- Response -- has data");
                        prefs.putString(Links.USER_FIRST_NAME, loginResponse.user.first_name == null ? "" : loginResponse.user.first_name);
                        prefs.putString(Links.USER_LAST_NAME, loginResponse.user.last_name == null ? "" : loginResponse.user.last_name);
                        // Reformats the server date from yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy; for
                        // example, 1990-05-01T00:00:00 is stored as 01-05-1990. A null result is
                        // stored as "".
                        String dob = AppUtils.convertDateFormat(loginResponse.user.dob, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
                        prefs.putString(Links.USER_DOB, dob == null ? "" : dob);
                        prefs.putString(Links.USER_MOBILE, loginResponse.user.mobile == null ? "" : loginResponse.user.mobile);
                        // The email is stored encrypted; the views show CryptoUtils.decrypt of it.
                        prefs.putString(Links.USER_EMAIL, CryptoUtils.encrypt(context, loginResponse.user.email == null ? "" : loginResponse.user.email));

                        prefs.putString(Links.USER_FULL_NAME, loginResponse.user.first_name + " " + loginResponse.user.last_name);
                        prefs.putString(Links.USER_GENDER, loginResponse.user.gender);
                        prefs.putString(Links.LOGIN_TYPE, loginResponse.user.login_type);

                        // The view loads the raw URL, but the cached copy has spaces escaped, e.g.
                        // "a b.png" becomes "a%20b.png". onResume loads that cached copy before
                        // the next response arrives.
                        if (loginResponse.user.image != null && !loginResponse.user.image.isEmpty()) {
                            Glide.with(context).load(loginResponse.user.image)
                                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.PLACEHOLDER).error(R.drawable.PLACEHOLDER))
                                    .into(profileImage);
                            prefs.putString(Links.USER_IMAGE, loginResponse.user.image.replace(" ", "%20"));
                        } else {
                            profileImage.setImageResource(R.drawable.PLACEHOLDER);
                        }
                        // Points are shown exactly as the server sends them, or as "" when
                        // missing.
                        pointsText.setText(loginResponse.user.reward_points == null ? "" : loginResponse.user.reward_points);
                        // The formatted value is kept in a field because setupSubMenuList hands
                        // cashbackAmount to the adapter; a menu already shown is built again below
                        // with it (and the counts), so its Cashback entry matches the header.
                        cashbackAmount = AppUtils.convertToSDollar(loginResponse.user.cashback_earned);
                        cashbackText.setText(cashbackAmount);

                        // Other subscribers receive the raw values, not the formatted cashback
                        // text shown here.
                        EventBus.getDefault().post(new Events.EditHome(loginResponse.user.first_name, loginResponse.user.last_name, loginResponse.user.image, loginResponse.user.reward_points, loginResponse.user.cashback_earned));
                        EventBus.getDefault().post(new MainActivity());
                        if (loginResponse.user.image != null && !loginResponse.user.image.equalsIgnoreCase("")) {
                            Glide.with(context).load(loginResponse.user.image)
                                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.PLACEHOLDER).error(R.drawable.PLACEHOLDER))
                                    .into(profileImage);

                            // The same image, circle-cropped with a colour placeholder, also fills
                            // profileBackground. Without an image, the else branch paints the
                            // background in the placeholder colour instead.
                            Glide.with(context).load(loginResponse.user.image)
                                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.color.PLACEHOLDER_COLOR).error(R.color.PLACEHOLDER_COLOR))
                                    .into(profileBackground);
                        } else {
                            profileBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.PLACEHOLDER_COLOR));
                        }
                        if (loginResponse.user.first_name != null && loginResponse.user.last_name != null) {
                            // Points are cached only when both name fields are non-null. onResume
                            // shows "0" while this key is empty.
                            prefs.putString(Links.REWARD_POINTS, loginResponse.user.reward_points);

                        }
                        // The server may send the literal string "null", which is filtered out
                        // here like a real null.
                        if (loginResponse.user.cashback_earned != null && !loginResponse.user.cashback_earned.equalsIgnoreCase("null"))
                            prefs.putString(Links.CASHBACK_EARNED, loginResponse.user.cashback_earned);
                        // Missing counts are stored as "0", so after a successful response both
                        // count keys always hold a number string.
                        if (loginResponse.user.coupon_count != null && !loginResponse.user.coupon_count.equalsIgnoreCase("null")) {
                            prefs.putString(Links.COUPON_COUNT, loginResponse.user.coupon_count);
                        } else {
                            prefs.putString(Links.COUPON_COUNT, "0");
                        }

                        if (loginResponse.user.survey_count != null && !loginResponse.user.survey_count.equalsIgnoreCase("null")) {
                            prefs.putString(Links.SURVEY_COUNT, loginResponse.user.survey_count);
                        } else {
                            prefs.putString(Links.SURVEY_COUNT, "0");
                        }
                        // isAdded matters because setupSubMenuList calls getResources(), which
                        // throws when the fragment is detached. Without an adapter the menu is
                        // left for loadSubMenus to build.
                        if (adapter != null && isAdded()) setupSubMenuList(subMenus);

                        if (prefs.getString(Links.USER_FULL_NAME) != null && !prefs.getString(Links.USER_FULL_NAME).equalsIgnoreCase(""))
                            nameText.setText(prefs.getString(Links.USER_FULL_NAME));

                        // The text shown is decrypted from what was just stored, so the header and
                        // the cache pass through the same encrypt/decrypt pair.
                        emailText.setText(CryptoUtils.decrypt(context, prefs.getString(Links.USER_EMAIL)));
                    } else if (loginResponse.responseMessage != null) {
                        // The snackbar uses pointsText only as its anchor view.
                        AppUtils.showSnackbar(loginResponse.responseMessage, pointsText);
                    }

                    AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi -- Response -- End");

                },
                error -> {
                    // Failures are only logged, so the header keeps whatever it showed before.
                    AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi -- Error");
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi -- ErrorMessage: " + AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                        AppUtils.appendToLog(context, "MyAccountFragment -- callProfileApi -- ErrorDetail: " + error.getMessage());
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                // The token is trimmed and its line breaks removed, e.g. " abc\n" becomes "abc". A
                // missing token sends an empty header rather than leaving the header out.
                Map<String, String> headers = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Volley adds timeout × multiplier on each retry, so the first try waits 15 s and the
        // single retry waits 30 s.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        getRequestQueue().add(objectRequest);
    }

    /**
     * Started from SETTINGS_BUTTON. It shows the blocking dialog, and both callbacks dismiss it
     * before moving on, so the dialog never outlives the request. On success the landing data goes
     * to GameActivity as a Parcelable under "game_landing_model_data"; on failure the error text
     * is shown in a toast.
     */
    private void loadGameLanding() {
        showLoadingDialog();
        // requireContext throws if the fragment is detached when the load starts.
        new GameRepository(requireContext()).getGameLandingData(new ResultCallback<GameCnyLandingPageResponse>() {
            @Override
            public void onSuccess(GameCnyLandingPageResponse result) {
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("game_landing_model_data", result);
                openGameActivity(bundle);
            }

            @Override
            public void onError(String error) {
                dismissLoadingDialog();
                ToastUtils.showLongToast(requireContext(), error);
            }
        });
    }

    /**
     * Hides or shows the panel and its container together, and records the choice in pointsHidden
     * for the "My Account" menu entry.
     */
    private void setPointsHidden(boolean hidden) {
        if (hidden) {
            pointsPanel.setVisibility(View.GONE);
            pointsContainer.setVisibility(View.GONE);
            pointsHidden = true;
        } else {
            pointsPanel.setVisibility(View.VISIBLE);
            pointsContainer.setVisibility(View.VISIBLE);
            pointsHidden = false;
        }
    }

    /**
     * Dismisses 200 ms later on the looper of the calling thread. The null check covers calls made
     * before createLoadingDialog has run.
     */
    private void dismissLoadingDialog() {
        new Handler().postDelayed(() -> {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }, 200);
    }

    /**
     * The dialog cannot be closed by back or by an outside touch, so only dismissLoadingDialog
     * closes it. The transparent window background leaves only the layout visible. onCreateView
     * builds it, after the first loads have started.
     */
    private void createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(R.layout.LOADING_DIALOG);
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A null bundle starts GameActivity without extras.
     */
    private void openGameActivity(Bundle bundle) {
        Intent intent = new Intent(context, GameActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MyAccountFragment() {
    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the old adapter,
     * so the current cashbackAmount is picked up each time. rootView must already exist.
     */
    private void setupSubMenuList(ArrayList<Sub_menu> subMenuList) {
        recyclerView = rootView.findViewById(R.id.MENU_LIST);
        adapter = new SubMenuAdapter(this, context, subMenuList, cashbackAmount, getResources());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Applies the OPEN_SANS typeface to the title, the password button and the three count labels.
     */
    private void applyFonts() {
        AppUtils.getTypefaceFromFonts(context, titleText, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, changePasswordButton, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, couponsLabel, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, pointsLabel, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, surveysLabel, AppUtils.FontStyle.OPEN_SANS);
    }

    /**
     * Posts the show to the UI thread, so callers on other threads can use it. It does nothing
     * until createLoadingDialog has run.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            requireActivity().runOnUiThread(() -> {
                loadingDialog.show();
            });
        }
    }

    /**
     * Casts the host to MainActivity to show the progress bar, so this load only works when the
     * fragment sits in MainActivity.
     */
    private void loadSubMenus() {
        ((MainActivity) requireActivity()).showProgress(progressBar);
        url = AppGlobalUrl.BASE_URL + "get_sub_menu";

        // The GET request carries an empty JSON object as its body.
        JSONObject jsonObject = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, jsonObject,
                response -> {
                    // A response arriving after the fragment has left its activity is dropped
                    // before any view is touched.
                    if (getActivity() == null) return;
                    AccountSubMenuApiModel categoryListModel = new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);

                    if (categoryListModel != null && categoryListModel.getData() != null) {
                        Sub_menu[] subMenuItems = categoryListModel.getData().getSub_menu();
                        // An empty or missing array leaves subMenus and the points panel as they
                        // were.
                        if (subMenuItems != null && subMenuItems.length > 0) {
                            List<Sub_menu> subMenuItemsList = new ArrayList<>(Arrays.asList(subMenuItems));
                            if (subMenus == null) {
                                subMenus = new ArrayList<>();
                            } else {
                                subMenus.clear();
                            }
                            if (subMenuItemsList.size() > 0) {
                                for (int i = 0; i < subMenuItemsList.size(); i++) {
                                    // An entry is listed only when both for_mobile and status are
                                    // true; for example, an entry with for_mobile true and status
                                    // false is dropped.
                                    if (subMenuItemsList.get(i).getFor_mobile() && subMenuItemsList.get(i).getStatus()) {
                                        subMenus.add(subMenuItemsList.get(i));
                                    }
                                    // The name must match "Points" exactly, including case. The
                                    // panel shows only when both flags are true; if several
                                    // entries carry that name, the last one decides.
                                    if (subMenuItemsList.get(i).getItem_name().equals("Points")) {
                                        if (subMenuItemsList.get(i).getFor_mobile()) {
                                            if (subMenuItemsList.get(i).getStatus()) {
                                                setPointsHidden(false);
                                            } else {
                                                setPointsHidden(true);
                                            }
                                        } else {
                                            setPointsHidden(true);
                                        }
                                    }
                                }
                            }
                            // When no entry passes the filter, no new adapter is built.
                            if (subMenus.size() > 0) {
                                setupSubMenuList(subMenus);
                            }
                        }
                        // Returns the scroll view to the top after the list may have changed
                        // height.
                        scrollView.scrollTo(0, 0);
                        scrollView.fullScroll(View.FOCUS_UP);
                        ((MainActivity) getActivity()).refreshMenuState();
                        ((MainActivity) getActivity()).hideProgress(progressBar);
                    }

                },
                error -> {
                    // On failure the progress bar is hidden, and the error text is handed to
                    // InfoFragment through the static MainActivity.infoMessage before that
                    // fragment is added.
                    Log.e("MyAccount","Request -> error");
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress(progressBar);
                    String responseString = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                    // Any exception from the transaction, such as a commit after the activity
                    // state is saved, is swallowed, so the user then sees nothing.
                    try {
                        MainActivity.infoMessage = responseString;
                        currentFragment = new InfoFragment();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                        fragmentTransaction.commit();
                    } catch (Exception ex) {
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String accessToken = prefs.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", accessToken != null ? accessToken.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 90 s for the first try; with the 1.0 multiplier the single retry waits 180 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Called when the notification cards change; it recounts the badge from rootView, so it needs
     * the view to exist.
     */
    @Override
    public void onCardsUpdated() {
        View badgeLayout = rootView.findViewById(R.id.BADGE_LAYOUT);
        TextView counterText = rootView.findViewById(R.id.BADGE_COUNTER);
        NotificationsUtil.setNotificationCount(getContext(), badgeLayout, counterText);
    }

    /**
     * Blanks the header for a signed-out user. The menu is emptied in place and a new, empty
     * adapter is set, so no old entries stay on screen.
     */
    public void resetProfileView() {
        profileImage.setImageResource(R.drawable.PLACEHOLDER);
        nameText.setText("");
        emailText.setText("");
        cashbackText.setText("S$0");
        pointsText.setText("0");

        if (subMenus == null) {
            subMenus = new ArrayList<>();
        } else {
            subMenus.clear();
        }
        setupSubMenuList(subMenus);
    }

    /**
     * Registered as a field initialiser, which happens before the fragment is created, as the
     * Activity Result API requires. The callback reads the result but does nothing with it; it is
     * used only for the help link.
     */
    ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    result.getData();
                }
            });
    /**
     * onActivityResult acts only on this request code, and only with RESULT_OK.
     */
    private Integer activityRequestCode = 11;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {
            // data must be non-null here. "ChangePassword" is checked first, so when both extras
            // are true only the logout path runs.
            boolean isLogout = data.getBooleanExtra("ChangePassword", false);
            boolean isProfileUpdate = data.getBooleanExtra("UpdateProfile", false);
            if (isLogout) {
                // The shared queue's profile loads still waiting would fill the header again.
                if (requestQueue != null) requestQueue.cancelAll(request -> true);
                ((MainActivity) getActivity()).clearSession();
                // The header is cleared before LoginActivity starts, so no old profile stays
                // visible underneath.
                resetProfileView();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else if (isProfileUpdate) {
                // A profile change reloads both the profile and the menu through refreshAccount.
                refreshAccount();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch adds its fragment on top of this one, rather than replacing it, with a
        // back-stack entry, so back returns here. Every branch except HELP_ICON first sets
        // MainActivity.navigationSource to "BackMenu".
        if (view.getId() == R.id.CASHBACK_LAYOUT) {
            MainActivity.navigationSource = "BackMenu";
            currentFragment = new CashBackFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.REWARD_POINTS_LAYOUT) {
            MainActivity.navigationSource = "BackMenu";
            currentFragment = new PointsRewardsFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.HELP_ICON) {
            // HELP_ICON opens EditProfileFragment2 and leaves navigationSource unchanged.
            currentFragment = new EditProfileFragment2();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
            fragmentTransaction.commit();

        } else if (view.getId() == R.id.WISHLIST_LAYOUT) {
            MainActivity.navigationSource = "BackMenu";
            currentFragment = new WishlistFragment2<>();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.TRANSACTIONS_LAYOUT) {
            MainActivity.navigationSource = "BackMenu";
            currentFragment = new OrderHistoryFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.COUPONS_BUTTON) {
            MainActivity.navigationSource = "BackMenu";
            // COUPONS_BUTTON opens ChangePasswordFragment.
            currentFragment = new ChangePasswordFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.HELP_LINK_ICON) {
            // The help URL comes from string resources and opens through intentLauncher with
            // ACTION_VIEW.
            String helpLink = getString(R.string.HELP_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpLink));
            intentLauncher.launch(intent);

        }else if (view.getId() == R.id.SETTINGS_BUTTON) {
            // SETTINGS_BUTTON starts the game landing load rather than opening a fragment.
            loadGameLanding();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Every view below is looked up in rootView. binding is a second, separate inflation of
        // the same layout.
        rootView = inflater.inflate(R.layout.FRAGMENT_MY_ACCOUNT, container, false);
        binding = DataBindingUtil.inflate(inflater, R.layout.FRAGMENT_MY_ACCOUNT, container, false);
        AppUtils.appendToLog(context, "MyAccountFragment -- onCreateView");
        // prefs needs context as a FragmentActivity, so context has to be assigned before it.
        context = getActivity();
        prefs = new SharedPreferencesHelper((FragmentActivity) context);

        // Registration errors are caught, so they do not stop the view from being built.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        scrollView = rootView.findViewById(R.id.MY_ACCOUNT_SCROLL_VIEW);
        progressBar = rootView.findViewById(R.id.PROGRESS_BAR);

        cashbackText = rootView.findViewById(R.id.CASHBACK_TEXT);
        pointsText = rootView.findViewById(R.id.REWARD_POINTS_TEXT);
        pointsPanel = rootView.findViewById(R.id.POINTS_PANEL);
        pointsContainer = rootView.findViewById(R.id.POINTS_CONTAINER);
        cashbackLayout = rootView.findViewById(R.id.CASHBACK_LAYOUT);
        wishlistLayout = rootView.findViewById(R.id.WISHLIST_LAYOUT);
        transactionsLayout = rootView.findViewById(R.id.TRANSACTIONS_LAYOUT);
        pointsLayout = rootView.findViewById(R.id.REWARD_POINTS_LAYOUT);
        changePasswordButton = rootView.findViewById(R.id.COUPONS_BUTTON);
        settingsButton = rootView.findViewById(R.id.SETTINGS_BUTTON);
        settingsButton.setOnClickListener(this);


        // The submenu container starts hidden.
        hiddenLayout = rootView.findViewById(R.id.SUB_MENU_CONSTRAINT_LAYOUT);
        hiddenLayout.setVisibility(View.GONE);

        cashbackLayout.setOnClickListener(this);
        wishlistLayout.setOnClickListener(this);
        transactionsLayout.setOnClickListener(this);
        pointsLayout.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);

        // New fragments go through the same manager that holds this fragment, so they land in the
        // shared main_fragment_container.
        fragmentManager = getFragmentManager();
        helpIcon = rootView.findViewById(R.id.HELP_ICON);
        profileImage = rootView.findViewById(R.id.PROFILE_IMAGE);
        nameText = rootView.findViewById(R.id.NAME_TEXT);
        emailText = rootView.findViewById(R.id.EMAIL_TEXT);
        infoText = rootView.findViewById(R.id.INFO_TEXT);
        profileBackground = rootView.findViewById(R.id.BACKGROUND_IMAGE);
        coverImage = rootView.findViewById(R.id.COVER_IMAGE);
        titleText = rootView.findViewById(R.id.TITLE_TEXT);
        pointsLabel = rootView.findViewById(R.id.POINTS_LABEL);
        couponsLabel = rootView.findViewById(R.id.COUPONS_LABEL);
        surveysLabel = rootView.findViewById(R.id.SURVEYS_LABEL);

        // SRC_ATOP paints the placeholder colour over the cover image's visible pixels.
        coverImage.setColorFilter(getResources().getColor(R.color.PLACEHOLDER_COLOR), PorterDuff.Mode.SRC_ATOP);
        helpIcon.setOnClickListener(this);
        helpButton = rootView.findViewById(R.id.HELP_LINK_ICON);
        helpButton.setOnClickListener(this);
        cashbackText.setTextColor(getResources().getColor(R.color.ACCENT_COLOR));

        swipeRefresh = rootView.findViewById(R.id.SWIPE_REFRESH_MY_ACCOUNT);
        swipeRefresh.setColorSchemeResources(R.color.ACCENT_COLOR);

        // The spinner is turned off at once, while both loads continue in the background. The page
        // view is tracked with the old previousPageName before it is overwritten.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(false);
            loadProfile();
            loadSubMenus();
            MainActivity.trackPageView("account", MainActivity.previousPageName, "account", "Section Page", prefs);
            MainActivity.previousPageName = "account";
        });

        // A non-empty SSO_ID counts as signed in. equals is called directly on the result, so
        // prefs.getString is relied on to return non-null. Offline, nothing is loaded and nothing
        // is reset.
        if (!prefs.getString(Links.SSO_ID).equals("")) {
            if (AppUtils.isNetworkAvailable(context)) {
                loadProfile();
                loadSubMenus();
            }
        } else {
            resetProfileView();
        }
        applyFonts();
        createLoadingDialog();
        AppUtils.appendToLog(context, "MyAccountFragment -- onCreateView -- End");

        // The badge view is optional in the layout. Its click opens notifications only when the
        // host is a MainActivity.
        View badgeLayout = rootView.findViewById(R.id.BADGE_LAYOUT);
        if (badgeLayout != null) {
            badgeLayout.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openNotifications();
                }
            });
        }

        return rootView;
    }

    /**
     * Pairs with the register call in onCreateView, so a recreated view registers again without a
     * duplicate.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Stopping the queue and nulling the field means a later getRequestQueue call builds a fresh
     * queue.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // Answers still on their way would fill the member's cached profile after a newer one.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Events.SessionEvent sessionEvent) {
        // Handling this event always ends in a NullPointerException.
        throw null;
    }

    /**
     * With a session and a network, one resume queues loadProfile twice (here and in
     * refreshAccount) and loadSubMenus up to three times (here, in the empty-list check below, and
     * in refreshAccount).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!prefs.getString(Links.SSO_ID).equals("")) {
            if (AppUtils.isNetworkAvailable(context)) {
                loadProfile();
                loadSubMenus();
            }
        } else {
            resetProfileView();
        }

        // Shows the cached, space-escaped image at once, before any fresh response.
        if (prefs.getString(Links.USER_IMAGE) != null && !prefs.getString(Links.USER_IMAGE).equalsIgnoreCase(""))
            Glide.with(context).load(prefs.getString(Links.USER_IMAGE))
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.PLACEHOLDER).error(R.drawable.PLACEHOLDER))
                    .into(profileImage);
        else {
            profileImage.setImageResource(R.drawable.PLACEHOLDER);
        }

        if (prefs.getString(Links.USER_FULL_NAME) != null && !prefs.getString(Links.USER_FULL_NAME).equalsIgnoreCase("")) {
            nameText.setText(prefs.getString(Links.USER_FULL_NAME));
            // The email is shown only together with a non-empty full name, decrypted from the
            // cache.
            emailText.setText(CryptoUtils.decrypt(context, prefs.getString(Links.USER_EMAIL)));
        }


        // An empty cache is shown as the formatted value of "0.00".
        if (prefs.getString(Links.CASHBACK_EARNED).equalsIgnoreCase("")) {
            cashbackText.setText(AppUtils.convertToSDollar("0.00"));
        } else {
            cashbackText.setText(AppUtils.convertToSDollar(prefs.getString(Links.CASHBACK_EARNED)));
        }

        if (prefs.getString(Links.REWARD_POINTS).equalsIgnoreCase("")) {
            pointsText.setText("0");
        } else {
            pointsText.setText(prefs.getString(Links.REWARD_POINTS));
        }

        // The menu is fetched again only when no filtered entries are held yet.
        if (subMenus == null || subMenus.size() == 0) {
            if (AppUtils.isNetworkAvailable(context)) {
                loadSubMenus();
            }
        }

        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
            scrollView.fullScroll(View.FOCUS_UP);
        }

        refreshAccount();
    }


    /**
     * Tracks the page view, reloads or resets the profile and menu depending on SSO_ID, and
     * updates the badge count. Called from onResume, setUserVisibleHint and after a profile
     * update; it needs rootView and prefs to exist.
     */
    public void refreshAccount() {
        MainActivity.trackPageView("account", MainActivity.previousPageName, "account", "Section Page", prefs);
        MainActivity.previousPageName = "account";
        if (!prefs.getString(Links.SSO_ID).equals("")) {
            if (AppUtils.isNetworkAvailable(context)) {
                loadProfile();
                loadSubMenus();
            }
        } else {
            resetProfileView();
        }
        View badgeLayout = rootView.findViewById(R.id.BADGE_LAYOUT);
        TextView counterText = rootView.findViewById(R.id.BADGE_COUNTER);
        NotificationsUtil.setNotificationCount(getContext(), badgeLayout, counterText);
    }

    /**
     * The getActivity check skips refreshes when this hint arrives before the fragment is
     * attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getActivity() != null) {
            refreshAccount();
        }
    }

    /**
     * Maps a menu entry's name to its screen by exact string match; any other name does nothing.
     * Most entries add a fragment with a back-stack entry, but "Coupons" switches MainActivity to
     * tab 1 instead.
     */
    public void handleMenuItemClick(String itemName) {

        switch (itemName) {
            case "Transactions":
                MainActivity.navigationSource = "BackMenu";
                currentFragment = new OrderHistoryFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                fragmentTransaction.commit();
                break;

            case "Cashback":
                MainActivity.navigationSource = "BackMenu";
                currentFragment = new CashBackFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                // The cashback page view is tracked before the commit, and previousPageName moves
                // to "profile_cashback".
                MainActivity.trackPageView("profile_cashback", MainActivity.previousPageName, "profile_cashback", "Section page", prefs);
                MainActivity.previousPageName = "profile_cashback";
                fragmentTransaction.commit();
                break;

            case "Surveys":
                // Unlike most entries, "Surveys" leaves navigationSource unchanged.
                currentFragment = new SurveyListFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                fragmentTransaction.commit();
                break;

            case "Coupons":
                ((MainActivity) requireActivity()).selectTab(1);
                break;

            case "Points":
                MainActivity.navigationSource = "BackMenu";
                currentFragment = new PointsRewardsFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                fragmentTransaction.commit();
                break;

            case "Wishlist":
                MainActivity.navigationSource = "BackMenu";
                currentFragment = new WishlistFragment2<>();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                fragmentTransaction.commit();
                break;

            case "My Account":
                MainActivity.navigationSource = "BackMenu";
                currentFragment = new EditProfileFragment();
                // The points visibility chosen by loadSubMenus travels to EditProfileFragment in
                // its arguments.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHiddenPoint", pointsHidden);
                currentFragment.setArguments(bundle);

                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(Events.OrderEvent loginEvent) {
        if (loginEvent.getTitle() != null) {
            loadProfile();
        }
    }

    /**
     * Both branches reload the profile, so every OrderPoint event triggers a reload whether or not
     * it carries points.
     */
    @Subscribe
    public void onEventMainThread(Events.OrderPoint couponUpdateEvent) {
        if (couponUpdateEvent.getPoints() != null) {
            loadProfile();
        } else {
            loadProfile();
        }
    }

    /**
     * A survey update with a non-null value reloads the profile, which also refreshes the cached
     * survey count.
     */
    @Subscribe
    public void onEventMainThread(Events.SurveyUpdateEvent surveyUpdateEvent) {
        if (surveyUpdateEvent.getValue() != null) {
            loadProfile();
        }
    }

    /**
     * A non-null value reloads the profile, which refreshes the cashback header and, through
     * setupSubMenuList, the menu's cashback text.
     */
    @Subscribe
    public void onEventMainThread(Events.EditProfile cashbackUpdateEvent) {
        if (cashbackUpdateEvent.getValue() != null) {
            loadProfile();
        }
    }

}
