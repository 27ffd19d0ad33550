/*
 * Shows the member's cashback summary and history, and lets the member withdraw cashback or
 * convert it to points. setupHistoryList builds a fresh list and adapter, then
 * fetchCashbackHistory posts the month and state filters. parseCashbackHistory fills the summary
 * texts, availableBalance, payoutLimitReached and the history rows from the reply. onClick checks
 * the typed amounts against those fields before calling checkWithdrawEligibility or
 * convertCashbackToPoints, and a successful conversion reloads the history. fetchSubMenu can hide
 * the points section. The volley error callbacks open an InfoFragment through fragmentManager,
 * which onCreateView assigns.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.util.InfoFragment;
import app.ui2.AppUtils;


import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.CashBackLists;
import com.valnedor.meclub.model.modelAccount.AccountSubMenuApiModel;
import com.valnedor.meclub.model.modelAccount.Sub_menu;

import app.adapter.CashBackAdapter;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.valnedor.meclub.eventbus.Events;
import com.valnedor.meclub.webservices.Links;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class CashBackFragment extends Fragment implements View.OnClickListener, Refreshable {
    /**
     * The adapter is built on this exact list instance, and parseCashbackHistory clears and
     * refills it in place, so setupHistoryList must always replace the list and the adapter
     * together.
     */
    private List<CashBackLists> historyList;
    private CashBackAdapter historyAdapter;
    View rootView, contentView;
    CoordinatorLayout coordinatorLayout;
    ProgressBar progressBar;
    TextView errorView, titleText, emptyView, pendingText, redeemableText, totalEarningsText, payoutText, balanceText,
            summaryText;
    EditText withdrawInput, convertInput;
    TextInputLayout withdrawInputLayout;
    Context context;
    Button withdrawButton, convertButton;
    RecyclerView historyRecyclerView;
    SharedPreferencesHelper preferences;
    Spinner sortSpinner;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Fragment currentFragment;
    String cachedJson = "";
    /**
     * Overwritten by fetchCashbackHistory and convertCashbackToPoints each time they build a
     * request, so it holds whichever URL was built last.
     */
    String JSON_URL = "";
    /**
     * Taken from the "redeemable" field of the last parsed reply. It stays 0.0 until the first
     * reply arrives, and it is the upper bound for both the withdraw amount and the convert amount
     * in onClick.
     */
    Double availableBalance = 0.0;
    /**
     * Copied from the reply's "isWithdrawn" flag. When true, a withdraw amount that passes every
     * other check is still refused.
     */
    private boolean payoutLimitReached = false;
    /**
     * Sent as "duration". An empty string means no month filter; otherwise it holds the chosen
     * spinner label converted from MMM yyyy to M-d-yyyy.
     */
    private String selectedMonth = "";
    /**
     * Sent as "state". An empty string means no filter; otherwise it holds the state spinner's
     * label text.
     */
    private String selectedState = "";
    private Boolean isFromTabBar = false;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout pointsLayout;
    private LinearLayout monthFilterLayout;
    private Spinner monthSpinner;
    private LinearLayout stateFilterLayout;
    private Spinner stateSpinner;

    /**
     * Shows the progress bar and sends the current filters to cashback_history. On success,
     * parseCashbackHistory hides the bar and fills the screen. On failure, the message appears in
     * errorView and the InfoFragment path below runs.
     */
    private void fetchCashbackHistory() {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        // Both keys are sent on every call, as empty strings when no filter is set, for example
        // after refresh or a swipe.
        Map<String, Object> params = new HashMap<>();
        params.put("duration", selectedMonth);
        params.put("state", selectedState);

        JSON_URL = AppGlobalUrl.BASE_URL + "cashback_history";
        Log.e("--", "JSON_URL : " + JSON_URL);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                JSON_URL,
                new JSONObject(params),
                response -> {
                    // The reply object is turned back into text because parseCashbackHistory takes
                    // a string and also accepts a top-level array.
                    parseCashbackHistory(response.toString());
                },
                error -> {
                    progressBar.setVisibility(View.GONE);
                    String errorMsg = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(errorMsg);

                    try {
                        // On failure the current screen is popped first, then an InfoFragment is
                        // shown. The message goes into MainActivity.infoMessage before that
                        // fragment is created. Any exception here, such as getActivity() returning
                        // null after detach, is swallowed so the callback cannot crash.
                        getActivity().onBackPressed();
                        MainActivity.infoMessage = errorMsg;
                        currentFragment = new InfoFragment();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {}
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", preferences.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // 15 second timeout with one retry. With a backoff multiplier of 1.0, Volley doubles the
        // timeout for the second attempt, to 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Every request in this class goes through the queue AppUtils returns for the current context,
     * so context must be set before any fetch.
     */
    private RequestQueue getRequestQueue() {
        return AppUtils.getRequestQueue(context);
    }

    @Override
    public void refresh() {
        selectedMonth = "";
        selectedState = "";
        monthSpinner.setSelection(0);
        stateSpinner.setSelection(0);
        setupHistoryList();
    }

    /**
     * Posts the typed amount to cashback_to_point. A "200" responseCode shows the server message
     * and reloads the history; any other code only shows the message. Network failures follow the
     * same error path as fetchCashbackHistory.
     */
    private void convertCashbackToPoints() {
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        Map<String, Object> params = new HashMap<>();
        // The raw text of the field is sent as a string. onClick has already checked that it is
        // non-empty and not above availableBalance.
        params.put("cashback", convertInput.getText().toString());

        JSON_URL = AppGlobalUrl.BASE_URL + "cashback_to_point";
        Log.e("--", "JSON_URL : " + JSON_URL);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                JSON_URL,
                new JSONObject(params),
                response -> {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // The input is cleared on every reply that reaches this handler, whether
                        // the conversion succeeded or not.
                        convertInput.setText("");

                        // Success is decided only by the string "200", compared ignoring case. For
                        // example, a responseCode of "400" takes the else branch and only shows
                        // the message.
                        if (response.getString("responseCode") != null
                                && response.getString("responseCode").equalsIgnoreCase("200")) {
                            String message = response.getString("responseMessage") != null
                                    ? response.getString("responseMessage") : "";
                            AppUtils.showSnackbar(message, convertInput);

                            // The history is reloaded only when the network is up and an SSO id is
                            // stored. Otherwise the summary keeps its old balance until the next
                            // refresh.
                            if (AppUtils.isNetworkAvailable(context)
                                    && !preferences.getString(Links.SSO_ID).equals("")) {
                                fetchCashbackHistory();
                            }
                        } else {
                            String message = response.getString("responseMessage") != null
                                    ? response.getString("responseMessage") : "";
                            AppUtils.showSnackbar(message, convertInput);
                        }
                    } catch (Exception e) {}
                },
                error -> {
                    progressBar.setVisibility(View.GONE);
                    String errorMsg = AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(errorMsg);

                    try {
                        getActivity().onBackPressed();
                        MainActivity.infoMessage = errorMsg;
                        currentFragment = new InfoFragment();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {}
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", preferences.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // No retries, so the conversion request is sent once with a 15 second timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Asks the server whether this member may withdraw. On yes, a CashbackBankFragment is stacked
     * on top; on no, the server's message is shown in a dialog. onClick has already validated the
     * amount and stored it in MainActivity.requestedAmount.
     */
    private void checkWithdrawEligibility() {
        progressBar.setVisibility(View.VISIBLE);
        JSONObject body = new JSONObject();
        try {
            // Only the SSO id is sent. The amount itself is not part of this body.
            body.put("sso_id", preferences.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                AppGlobalUrl.BASE_URL + "check-withdraw-cashback-mobile",
                body,
                response -> {
                    try {
                        // The bank fragment is added above this screen on the back stack, so this
                        // fragment stays underneath. Passing this as the refresh listener lets
                        // that screen call refresh() here.
                        if (response.getBoolean("isWithdrawCashback")) {
                            CashbackBankFragment bankFragment = new CashbackBankFragment();
                            currentFragment = bankFragment;
                            bankFragment.setRefreshListener(this);
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.add(R.id.main_fragment_container, currentFragment);
                            // The withdraw field is cleared before the commit, so it is empty when
                            // the member comes back.
                            withdrawInput.setText("");
                            fragmentTransaction.commit();
                        } else {
                            // A false isWithdrawCashback leaves the current screen as it is and
                            // explains the reason with the server's responseMessage.
                            showWithdrawDialog(response.getString("responseMessage"));
                        }
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                },
                error -> {
                    // Unlike the other two POST calls, this error branch only hides the progress
                    // bar and logs. It neither fills errorView nor opens an InfoFragment.
                    progressBar.setVisibility(View.GONE);
                    AppUtils.volleyErrorMessage(error);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    progressBar.setVisibility(View.GONE);
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = preferences.getString(Links.ACCESS_TOKEN);
                // Surrounding whitespace and newlines are stripped from the token here, and a null
                // token becomes an empty header value.
                headers.put("accesstoken", token != null ? token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * The flag travels in the arguments bundle, which the fragment framework keeps across
     * re-creation. onCreateView reads it back to choose between toolbar mode and tab bar mode.
     */
    public static CashBackFragment newInstance(boolean isFromTabBar) {
        CashBackFragment fragment = new CashBackFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromTabBar", isFromTabBar);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyFont() {
        AppUtils.getTypefaceFromFonts(context, titleText, AppUtils.FontStyle.OPEN_SANS);
    }

    /**
     * Fills the month spinner with a hint row, an all-months row and the last 12 months. Choosing
     * any real row sets selectedMonth and reloads the history at once.
     */
    private void setupMonthSpinner(View rootView) {
        monthFilterLayout = rootView.findViewById(R.id.monthFilterLayout);
        monthSpinner = rootView.findViewById(R.id.monthSpinner);

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the "Select Month" hint. It is also disabled in the adapter, so only
                // programmatic resets land on it, and those must not trigger a fetch.
                if (position != 0) {
                    String selected = monthSpinner.getItemAtPosition(position).toString();
                    // The all-months row clears the filter instead of converting a date.
                    if (selected.equals(getString(R.string.allMonths))) {
                        selectedMonth = "";
                    } else {
                        selectedMonth = AppUtils.convertDateFormat(
                                monthSpinner.getItemAtPosition(position).toString(),
                                "MMM yyyy", "M-d-yyyy");
                    }
                    fetchCashbackHistory();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Starts at the current month and steps back one month per entry. If the current month is
        // March, the list holds March and then goes back through the previous April, twelve labels
        // in all, each formatted as MMM yyyy.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
        List<String> months = new ArrayList<>();
        months.add("Select Month");
        months.add(getString(R.string.allMonths));
        for (int i = 0; i < 12; i++) {
            months.add(sdf.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }

        // The same styling is used for the closed spinner and the drop-down. The hint row is drawn
        // in the hint colour, and isEnabled makes it unselectable in the drop-down.
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, months) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                AppUtils.getTypefaceFromFonts(context, tv, AppUtils.FontStyle.OPEN_SANS);
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.hintTextColor));
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.itemTextColor));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                if (AppUtils.isTablet(context)) {
                    tv.setTextSize(getResources().getDimension(R.dimen.dropdownTextSize));
                } else {
                    // Phones get a fixed 12 sp label. Tablets take the size from the
                    // dropdownTextSize dimension.
                    tv.setTextSize(12);
                }
                AppUtils.getTypefaceFromFonts(context, tv, AppUtils.FontStyle.OPEN_SANS);
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.hintTextColor));
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.itemTextColor));
                }
                return tv;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
    }

    /**
     * Fills the state spinner with a hint row followed by the fixed state labels. Choosing any
     * non-hint row stores that label as selectedState and reloads the history.
     */
    private void setupStateSpinner(View rootView) {
        stateFilterLayout = rootView.findViewById(R.id.stateFilterLayout);
        stateSpinner = rootView.findViewById(R.id.stateSpinner);

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // The label text is sent to the server exactly as shown. "All status" is sent
                    // as that literal text, whereas the all-months row in the month spinner clears
                    // its filter.
                    selectedState = stateSpinner.getItemAtPosition(position).toString();
                    fetchCashbackHistory();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Order matters: position 0 must stay the hint row, because the listener and the adapter
        // both treat index 0 as not selectable.
        List<String> states = new ArrayList<>();
        states.add("Select Cashback State");
        states.add("All status");
        states.add("Pending");
        states.add("Redeemable");
        states.add("In Transit");
        states.add("Transferred");
        states.add("Rejected");
        states.add("Deducted");

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, states) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                AppUtils.getTypefaceFromFonts(context, tv, AppUtils.FontStyle.OPEN_SANS);
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.hintTextColor));
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.itemTextColor));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                if (AppUtils.isTablet(context)) {
                    tv.setTextSize(getResources().getDimension(R.dimen.dropdownTextSize));
                } else {
                    tv.setTextSize(12);
                }
                AppUtils.getTypefaceFromFonts(context, tv, AppUtils.FontStyle.OPEN_SANS);
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.hintTextColor));
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.itemTextColor));
                }
                return tv;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
    }

    /**
     * Shows a title-less dialog with the withdraw title and the given message. The window
     * background is set to transparent so only the inflated layout draws.
     */
    private void showWithdrawDialog(String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.withdraw_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton closeButton = dialog.findViewById(R.id.closeButton);
        TextView titleView = dialog.findViewById(R.id.termsTextView);
        TextView messageView = dialog.findViewById(R.id.msgTextView);
        TextView okButton = dialog.findViewById(R.id.okButton);

        titleView.setText(R.string.withdrawTitle);
        messageView.setText(message);
        // The close icon is hidden, so the OK button dismisses the dialog. Because
        // setCancelable(true) is set, the back key also cancels it.
        closeButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        // The bottom bar is shown again each time this fragment attaches.
        super.onAttach(context);
        MainActivity.showBottomBar();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.withdrawBtn) {
            MainActivity.trackFormAnalytics("profile_cashback", "Amount", "Withdraw", preferences);
            if (withdrawInput.getText().toString().length() == 0) {
                withdrawInputLayout.setError("Enter cashback payout amount.");
            } else if (Double.valueOf(withdrawInput.getText().toString()) < 10) {
                withdrawInputLayout.setError("Minimum payout amount is $10.00");
            } else if (Double.valueOf(withdrawInput.getText().toString()) > 300) {
                withdrawInputLayout.setError("Maximum payout amount is $300.00");
            } else if (Double.valueOf(withdrawInput.getText().toString()) > availableBalance) {
                withdrawInputLayout.setError("You don't have enough balance.");
            } else if (payoutLimitReached) {
                withdrawInputLayout.setError("You have exceeded the maximum payout attempts for today. Please try again tomorrow.");
            } else {
                withdrawInputLayout.setErrorEnabled(false);
                AppUtils.hideKeyboard(getActivity());
                // The navigation source and the requested amount are static fields on
                // MainActivity. They are set before the eligibility request, and the request
                // itself carries only the SSO id.
                MainActivity.navigationSource = "BackMenu";
                MainActivity.requestedAmount = withdrawInput.getText().toString();
                checkWithdrawEligibility();
            }
        } else if (id == R.id.convertBtn) {
            // Conversion has no minimum or maximum, only the empty and balance checks. When the
            // network is down, nothing happens and no message is shown.
            if (convertInput.getText().toString().length() == 0) {
                convertInput.setError("Plesae enter amount");
            } else if (Double.valueOf(convertInput.getText().toString()) > availableBalance) {
                convertInput.setError("You don't have sufficient amount");
            } else if (AppUtils.isNetworkAvailable(context)) {
                convertCashbackToPoints();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cash_back_fragment, container, false);
        FragmentActivity activity = getActivity();
        // context and preferences are set before the spinners and the history list are built,
        // because their adapters, headers and network checks all read these fields.
        context = activity;
        preferences = new SharedPreferencesHelper(activity);
        contentView = getActivity().findViewById(android.R.id.content);
        RelativeLayout bottomNav = rootView.findViewById(R.id.reviewItemView);
        RelativeLayout topNav = rootView.findViewById(R.id.surveyReviewToolbar);
        coordinatorLayout = rootView.findViewById(R.id.profileContainer);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);

        // With no arguments, isFromTabBar keeps its default of false and the screen uses toolbar
        // mode.
        if (getArguments() != null) {
            isFromTabBar = getArguments().getBoolean("isFromTabBar");
        }

        if (isFromTabBar) {
            if (toolbar != null) {
                // The bottom padding is applied only when the layout has a toolbar view. 70 dp is
                // converted to pixels and truncated to an int, giving 140 px at density 2.0 or 210
                // px at 3.0.
                toolbar.setVisibility(View.GONE);
                // Leave room for the tab bar below the content
                int extraPadding = (int) (70 * context.getResources().getDisplayMetrics().density);
                coordinatorLayout.setPadding(0, 0, 0, extraPadding);
            }
        } else {
            topNav.setVisibility(View.VISIBLE);
            bottomNav.setVisibility(View.GONE);
        }

        // Cleared each time the view is created. onClick sets it to "BackMenu" just before the
        // withdraw eligibility check.
        MainActivity.navigationSource = "";
        progressBar = rootView.findViewById(R.id.progressbar);
        errorView = rootView.findViewById(R.id.errorView);
        emptyView = rootView.findViewById(R.id.emptyView);
        pendingText = rootView.findViewById(R.id.pendingText);
        redeemableText = rootView.findViewById(R.id.redeemableText);
        totalEarningsText = rootView.findViewById(R.id.totalEarningsText);
        payoutText = rootView.findViewById(R.id.payoutText);
        balanceText = rootView.findViewById(R.id.withdrawBalanceText);
        summaryText = rootView.findViewById(R.id.withdrawBalanceTitleText);
        titleText = rootView.findViewById(R.id.titleText);
        pointsLayout = rootView.findViewById(R.id.pointsLayout);
        convertInput = rootView.findViewById(R.id.convertInput);
        withdrawInputLayout = rootView.findViewById(R.id.withdrawInputLayout);
        withdrawInput = rootView.findViewById(R.id.withdrawInput);

        // Both paths return false, so the keyboard's own Done handling still runs after the
        // keyboard is hidden.
        withdrawInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(getActivity());
                    return false;
                }
                return false;
            }
        });

        withdrawButton = rootView.findViewById(R.id.withdrawBtn);
        convertButton = rootView.findViewById(R.id.convertBtn);
        withdrawButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);

        // The spinners must exist before setupHistoryList, refresh or a swipe calls setSelection
        // on them.
        setupMonthSpinner(rootView);
        setupStateSpinner(rootView);

        historyRecyclerView = rootView.findViewById(R.id.historyRecyclerView);
        sortSpinner = rootView.findViewById(R.id.sortSpinner);

        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.refreshColor);
        // Resets both filters, reloads the history and the sub-menu, and records a page view for
        // profile_cashback.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator stops at once. Loading progress is shown by progressBar
                // inside fetchCashbackHistory instead.
                swipeRefresh.setRefreshing(false);
                AppUtils.displayUnreadDetailInNavIcon(context);
                selectedMonth = "";
                selectedState = "";
                monthSpinner.setSelection(0);
                stateSpinner.setSelection(0);
                setupHistoryList();
                fetchSubMenu();
                // The page view is tracked before previousPageName is updated, so the call
                // receives the page that was shown before this one.
                MainActivity.trackPageView("profile_cashback", MainActivity.previousPageName,
                        "profile_cashback", "Section Page", preferences);
                MainActivity.previousPageName = "profile_cashback";
            }
        });

        // Starts the first load. fragmentManager is only assigned two lines later, and the volley
        // callbacks that use it run asynchronously on the main thread afterwards.
        setupHistoryList();
        context = getActivity();
        fragmentManager = getFragmentManager();
        applyFont();
        fetchSubMenu();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupHistoryList();
    }

    /**
     * Builds a new single-column list and adapter over an empty list, then fetches the history
     * when there is a network and a stored access token. If either is missing, the list stays
     * empty and no request is sent.
     */
    public void setupHistoryList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        historyRecyclerView = rootView.findViewById(R.id.historyRecyclerView);
        historyRecyclerView.setNestedScrollingEnabled(true);
        historyRecyclerView.setLayoutManager(gridLayoutManager);

        // A fresh list each time drops any rows from an earlier reply before the new one arrives.
        historyList = new ArrayList<>();
        historyAdapter = new CashBackAdapter(context, (ArrayList<CashBackLists>) historyList);
        historyRecyclerView.setLayoutManager(gridLayoutManager);
        historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        historyRecyclerView.setAdapter(historyAdapter);

        // The check uses the access token here, while the reload after a conversion checks the SSO
        // id instead.
        if (AppUtils.isNetworkAvailable(context)
                && !preferences.getString(Links.ACCESS_TOKEN).equals("")) {
            fetchCashbackHistory();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            AppUtils.displayUnreadDetailInNavIcon(context);
        }
    }

    /**
     * Loads the account sub-menu and hides the points section when the "Points" entry is switched
     * off for mobile or in its status. Errors are ignored, and nothing in this method makes the
     * section visible again.
     */
    public void fetchSubMenu() {
        JSONObject body = new JSONObject();
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                AppGlobalUrl.BASE_URL + "get_sub_menu",
                body,
                response -> {
                    // Gson maps the whole reply onto AccountSubMenuApiModel, and each level is
                    // null-checked before the array is read.
                    AccountSubMenuApiModel model = new Gson().fromJson(response.toString(), AccountSubMenuApiModel.class);
                    if (model != null && model.getData() != null) {
                        Sub_menu[] subMenuArray = model.getData().getSub_menu();
                        if (subMenuArray != null && subMenuArray.length > 0) {
                            List<Sub_menu> subMenuList = new ArrayList<>(Arrays.asList(subMenuArray));
                            if (subMenuList.size() > 0) {
                                for (int i = 0; i < subMenuList.size(); i++) {
                                    // The first "Points" entry, matched ignoring case, that is
                                    // disabled hides the section and ends the scan. An enabled
                                    // entry leaves the section as inflated.
                                    if (subMenuList.get(i).getItem_name().equalsIgnoreCase("Points")) {
                                        if (!subMenuList.get(i).getFor_mobile()) {
                                            pointsLayout.setVisibility(View.GONE);
                                            return;
                                        } else if (!subMenuList.get(i).getStatus()) {
                                            pointsLayout.setVisibility(View.GONE);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                error -> {}
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("accesstoken", preferences.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Uses a 90 second timeout with one retry, which is longer than the 15 seconds the history
        // calls use.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        getRequestQueue().add(request);
    }

    /**
     * Clears the shared list, then for each summary object in the reply sets the balance fields,
     * the summary texts and the history rows. Any parse error is logged and leaves the rows added
     * so far.
     */
    public void parseCashbackHistory(String response) {
        historyList.clear();
        progressBar.setVisibility(View.GONE);

        try {
            // A single object is wrapped so it parses as an array too
            if (!response.substring(0, 1).equals("[")) {
                response = "[" + response + "]";
            }

            JSONArray historyArray = new JSONArray(response);

            for (int j = 0; j < historyArray.length(); j++) {
                JSONObject obj = historyArray.getJSONObject(j);

                obj.getDouble("available_balance");
                // Each getDouble or getBoolean throws JSONException when its key is missing, which
                // jumps to the catch and skips the rest of the parse.
                double pendingAmount = obj.getDouble("pending");
                availableBalance = obj.getDouble("redeemable");
                Double payout = obj.getDouble("payout");
                Double totalEarnings = obj.getDouble("total_earnings");
                payoutLimitReached = obj.getBoolean("isWithdrawn");

                // %.2f gives two decimals, so a pending amount of 2.5 becomes "2.50" before
                // convertToSDollar is applied.
                pendingText.setText(AppUtils.convertToSDollar(String.format("%.2f", pendingAmount)));
                redeemableText.setText(AppUtils.convertToSDollar(String.format("%.2f", availableBalance)));
                // totalEarningsText is the row labelled "Paid out", payoutText the one labelled
                // "Total earnings" (cashback_total_earnings and cashback_payout in values/account.xml).
                totalEarningsText.setText(AppUtils.convertToSDollar(String.format("%.2f", payout)));
                payoutText.setText(AppUtils.convertToSDollar(String.format("%.2f", totalEarnings)));
                // These two texts use Double's own string form, not %.2f. For example, a balance
                // of 12.5 is passed as "12.5" and 10.0 as "10.0".
                balanceText.setText(AppUtils.convertToSDollar("" + availableBalance));
                summaryText.setText("You have " + AppUtils.convertToSDollar("" + availableBalance));

                // The ##.## pattern keeps at most two decimals and drops trailing zeros. For
                // example, 12.50 is posted as "12.5" and 7.0 as "7".
                EventBus.getDefault().post(new Events.SurveyUpdateEvent(new DecimalFormat("##.##").format(totalEarnings)));
                EventBus.getDefault().post(new MainActivity());
                EventBus.getDefault().post(new MyAccountFragment());

                // The history value is read as text and parsed again into an array.
                JSONArray historyJsonArray = new JSONArray(obj.getString("history"));

                for (int i = 0; i < historyJsonArray.length(); i++) {
                    JSONObject historyObj = historyJsonArray.getJSONObject(i);
                    String date = historyObj.getString("activity_date");
                    String activityName = historyObj.getString("activity_name");
                    String amount = historyObj.getString("amount");

                    // org.json returns the text "null" for a JSON null, and that text is kept as
                    // the amount. Other values are reformatted, so "5" becomes "5.00" and "3.456"
                    // becomes "3.46".
                    if (!amount.equalsIgnoreCase("null")) {
                        Double amountValue = Double.parseDouble(amount);
                        amount = "" + new DecimalFormat("0.00").format(amountValue);
                    }

                    String status = historyObj.getString("status");
                    CashBackLists history = new CashBackLists(date, activityName, amount, status, false);
                    historyList.add(history);
                }

                // Rows collect across all summary objects, so the empty view reflects every row
                // added so far, not just this object's rows.
                if (historyList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                // The adapter holds the same list instance, so this notification is enough to
                // redraw the rows.
                historyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("Error----", "" + e.toString());
        }
    }
}
