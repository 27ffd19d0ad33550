/*
 * Collects bank withdrawal details for cashback and sends them to the server after a multi-factor
 * login. bindViews wires the form and the bank spinner, loadBankNames fills the spinner from the
 * server, and the submit button validates the fields before showConfirmDialog shows them for
 * review. Confirming starts a web login whose CredentialsCallback calls fetchIpThenSubmit, which
 * looks up the device's public IP and hands it to submitWithdrawal for the POST. A successful
 * response opens a result dialog whose button refreshes the parent through the Refreshable
 * callback and pops this fragment off the back stack.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;
import app.util.CryptoUtils;

import com.google.gson.Gson;

import androidx.core.content.ContextCompat;


import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.auth0.android.provider.WebAuthProvider;
import com.google.android.material.textfield.TextInputLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SingletonMaps;
import com.valnedor.meclub.model.BankNameModel;
import com.valnedor.meclub.model.WithdrawModel;
import com.valnedor.meclub.model.WithdrawRequest;

import com.valnedor.meclub.webservices.Links;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class CashbackBankFragment extends Fragment {
    TextInputLayout usernameLayout;
    TextInputLayout accountNumberLayout;
    TextInputLayout firstExtraLayout;
    TextInputLayout secondExtraLayout;
    TextInputLayout bankLayout;
    ProgressBar progressBar;
    Button submitButton;
    View rootView;
    /**
     * Kept as a field so the click lambdas created in showConfirmDialog can dismiss the dialog
     * they belong to.
     */
    private Dialog confirmDialog;
    /**
     * Set through setCallback or setRefreshListener; the result dialog's close button calls
     * refresh on it, so it must be set before a withdrawal completes.
     */
    private Refreshable parentCallback;
    /**
     * Backing list of bankAdapter; position 0 always holds the "Bank name" hint entry, which
     * setupBankSpinner adds first and loadBankNames re-inserts after clearing.
     */
    private ArrayList<String> bankNames = new ArrayList<>();
    Spinner bankSpinner;
    ArrayAdapter bankAdapter;
    /**
     * Assigned to the host activity inside bindViews, so it is null until bindViews has run.
     */
    Context context;
    EditText usernameInput;
    EditText accountNumberInput;
    SharedPreferencesHelper prefs;
    private LinearLayout bankContainer;
    private RadioButton firstRadioButton;
    private RadioButton secondRadioButton;
    private int bankIndex = 0;
    private TextView headerText;

    private int accountType = 0;

    public final int typeOne = 1, typeTwo = 2, typeThree = 3;
    /**
     * Builds the withdrawal request from the form, MainActivity.requestedAmount and the given IP,
     * then POSTs it as JSON with the stored access token. The IP, bank name, username and account
     * number are each passed through CryptoUtils.decrypt before being set. A progress dialog stays
     * up until either listener cancels it.
     */
    private void submitWithdrawal(String ipAddress) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.show();
        WithdrawModel withdrawModel = new WithdrawModel();
        withdrawModel.withdraw_request = new WithdrawRequest();
        withdrawModel.withdraw_request.setIp_address(CryptoUtils.decrypt(context,ipAddress));
        withdrawModel.withdraw_request.setAmount_requested(MainActivity.requestedAmount);
        withdrawModel.withdraw_request.setBank_name(CryptoUtils.decrypt(context, bankSpinner.getSelectedItem().toString()));
        withdrawModel.withdraw_request.setUsername(CryptoUtils.decrypt(context, usernameInput.getText().toString()));
        withdrawModel.withdraw_request.setAccount_number(CryptoUtils.decrypt(context, accountNumberInput.getText().toString()));

        Gson parser = new Gson();
        // Gson serialises the model, so the body's keys follow the field names of WithdrawModel
        // and WithdrawRequest.
        String json = parser.toJson(withdrawModel);

        String url = AppGlobalUrl.BASE_URL + "withdraw_cashback";


        JSONObject bankObject = null;
        // If parsing fails, bankObject stays null and the POST is sent without a body.
        try {
            bankObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, url, bankObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObject) {

                        progress.cancel();

                        // Maps the reply onto ApiResponse; only responseMessage is read and shown,
                        // whatever else the reply holds.
                        ApiResponse response = new Gson().fromJson(responseObject.toString(), ApiResponse.class);
                        Log.e("PATH","bank 1");
                        if (response != null) {
                            Log.e("PATH","bank 2");
                            Log.e("PATH","bank 3: " + response.responseMessage);
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // Being cancelable, the dialog can be dismissed with back, which skips
                            // the refresh and the back-stack pop that only the result button
                            // performs.
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.cashbackDialogLayout);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            Button closeButton = (Button) dialog.findViewById(R.id.resultButton);
                            // Refreshes the parent first, then removes this fragment;
                            // parentCallback must be non-null here.
                            closeButton.setOnClickListener((View v) -> {
                                dialog.cancel();
                                parentCallback.refresh();
                                getFragmentManager().popBackStack();
                            });


                            TextView responseMessage = dialog.findViewById(R.id.resultMessage);
                            responseMessage.setText(response.responseMessage);


                            dialog.show();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.cancel();
                        // A failed withdrawal is only reported in a toast; the form stays open and
                        // can be submitted again.
                        String error_message = AppUtils.volleyErrorMessage(error);
                        Log.e("Error--", "" + error_message);
                        Toast.makeText(context, error_message, Toast.LENGTH_LONG).show();

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        String access_token = prefs.getString(Links.ACCESS_TOKEN);
                        if (access_token == null) {
                            access_token = "";
                        } else {
                            access_token = access_token.trim();
                            access_token = access_token.replace("\n", "");
                        }
                        params.put("accesstoken", access_token);
                        params.put("Content-Type", "application/json; charset=utf-8");


                        return params;
                    }

                };
        // Timeout of 15000 ms with zero retries, so Volley does not resend a timed-out POST and
        // this request cannot submit the same withdrawal twice.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call creates a fresh request queue rather than sharing one.
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Fetches the list of bank names and rebuilds the spinner's data with the hint kept at
     * position 0. The progress bar shows until either listener hides it. On failure the fragment
     * leaves the screen and the error text is stored in MainActivity.infoMessage.
     */
    private void loadBankNames() {
        progressBar.setVisibility(View.VISIBLE);

        // Define the URL for the GET request
        String url = AppGlobalUrl.BASE_URL + "bank_name_list";

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObject) {

                        progressBar.setVisibility(View.GONE);
                        // Clearing before re-adding the hint keeps exactly one hint entry at index
                        // 0 even if this runs more than once.
                        bankNames.clear();
                        bankNames.add(0, "Bank name");
                        BankNameModel bankNameModel = new BankNameModel();
                        Gson parser = new Gson();
                        bankNameModel = parser.fromJson(responseObject.toString(), BankNameModel.class);
                        // A null or empty bank_name list leaves only the hint, so validateBankName
                        // will then reject every selection.
                        if (bankNameModel.bank_name != null && bankNameModel.bank_name.size() > 0) {
                            bankNames.addAll(bankNameModel.bank_name);
                        }
                        // bankAdapter wraps bankNames directly, so the new entries appear once the
                        // adapter is notified; setupBankSpinner must have run first.
                        bankAdapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String error_message = AppUtils.volleyErrorMessage(error);
                        Log.e("Error--", AppUtils.volleyErrorMessage(error));
                        progressBar.setVisibility(View.GONE);
                        if (error.getMessage() != null) {
                            Log.e("Error--", "" + error.getMessage());
                        }
                        try {
                            // Closes the page and leaves the message for MainActivity to show; if
                            // the fragment is detached, getActivity returns null, the call throws,
                            // and the catch leaves infoMessage unset.
                            getActivity().onBackPressed();
                            MainActivity.infoMessage = error_message;
                        } catch (Exception ex) {

                        }

                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();
                        String access_token = prefs.getString(Links.ACCESS_TOKEN);
                        if (access_token == null) {
                            access_token = "";
                        } else {
                            access_token = access_token.trim();
                            access_token = access_token.replace("\n", "");
                        }
                        params.put("accesstoken", access_token);
                        params.put("Content-Type", "application/json; charset=utf-8");


                        return params;
                    }

                };
        // One retry with a 15000 ms timeout, where the withdrawal POST allows none.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);


    }

    /**
     * Installs an adapter over bankNames whose first entry acts as a hint: it is disabled in the
     * drop-down and drawn in the hint color, while every other row uses the item color; all rows
     * use the Open Sans typeface.
     */
    private void setupBankSpinner() {

        // The hint text must match the string loadBankNames inserts and validateBankName compares
        // against.
        bankNames.add("Bank name");
        bankAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, bankNames) {
            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 stops the user from picking the hint in the drop-down; it
                // is still the initial selection.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                AppUtils.getTypefaceFromFonts(context, textView, AppUtils.FontStyle.OPEN_SANS);

                if (position == 0) {
                    // Hint entry gets the hint text color
                    textView.setTextColor(ContextCompat.getColor(context,R.color.spinnerHintColor));

                } else {
                    textView.setTextColor(ContextCompat.getColor(context,R.color.spinnerItemColor));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                // Only the closed spinner view gets the 14sp size; drop-down rows keep the
                // layout's size.
                textView.setTextSize(14);
                AppUtils.getTypefaceFromFonts(context, textView, AppUtils.FontStyle.OPEN_SANS);

                if (position == 0) {
                    // Hint entry gets the hint text color
                    textView.setTextColor(ContextCompat.getColor(context,R.color.spinnerHintColor));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context,R.color.spinnerItemColor));
                }
                return view;
            }

        };

        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(bankAdapter);
    }

    /**
     * Looks up the device's public IP from AppGlobalUrl.IP_LOOKUP_URL and then calls
     * submitWithdrawal in every outcome. Called by CredentialsCallback after a multi-factor login.
     * No access token header is sent to the lookup service.
     */
    final void fetchIpThenSubmit() {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("Please wait...");
        progress.setIndeterminate(true);
        progress.show();
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, AppGlobalUrl.IP_LOOKUP_URL, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progress.cancel();
                        // Stays empty if the "ip" key is missing, so the withdrawal is then sent
                        // with an empty address.
                        String ip = "";
                        try {
                            // Keep the last address of a comma-separated list
                            String[] spIps = response.getString("ip").toString().split((","));
                            // split drops trailing empty strings, so a value of "," gives an empty
                            // array and ip stays empty; for "x,y" the last part "y" is kept, and
                            // the parts are not trimmed.
                            if (spIps.length > 0) {
                                ip = spIps[spIps.length - 1];
                            }
                        } catch (JSONException ex) {
                            Log.e("Error--", "" + ex.getMessage());
                        }


                        submitWithdrawal(ip);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.cancel();
                        // A failed lookup does not block the withdrawal; it goes ahead with an
                        // empty IP.
                        submitWithdrawal("");
                        if (error.getMessage() != null) {
                            Log.e("Error--", "" + error.getMessage());
                        }


                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("Content-Type", "application/json; charset=utf-8");


                        return params;
                    }

                };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Shows the entered amount, username, account number and bank for review before anything is
     * sent. Close and Cancel only dismiss, Cancel also logs an event; Confirm starts the
     * multi-factor web login, and the withdrawal continues only from
     * CredentialsCallback.onSuccess.
     */
    private void showConfirmDialog() {

        confirmDialog = new Dialog(context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCancelable(true);
        confirmDialog.setContentView(R.layout.confirmDialogLayout);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView amount = confirmDialog.findViewById(R.id.confirmAmount);
        TextView username = confirmDialog.findViewById(R.id.confirmUsername);
        TextView accountNumber = confirmDialog.findViewById(R.id.confirmAccountNumber);
        TextView bankName = confirmDialog.findViewById(R.id.confirmBankName);

        ImageButton closeButton = confirmDialog.findViewById(R.id.confirmClose);
        Button cancelButton = confirmDialog.findViewById(R.id.confirmCancel);
        Button confirmButton = confirmDialog.findViewById(R.id.confirmSubmit);


        // The amount comes from MainActivity.requestedAmount, not from this form, so it must be
        // set before this fragment is used.
        amount.setText(AppUtils.convertToSDollar(MainActivity.requestedAmount));
        username.setText(usernameInput.getText().toString());
        accountNumber.setText(accountNumberInput.getText().toString());
        bankName.setText(bankSpinner.getSelectedItem().toString());

        closeButton.setOnClickListener((View v) -> {
            confirmDialog.dismiss();
        });


        cancelButton.setOnClickListener((View v) -> {
            MainActivity.trackSimpleEvent("account:cashback-history:bank-details", "NA", "Cancel", prefs);
            confirmDialog.dismiss();
        });

        confirmButton.setOnClickListener((View v) -> {
            MainActivity.trackSimpleEvent("account:cashback-history:bank-details", "NA", "Confirm", prefs);

            // Ask for a multi-factor login before the withdrawal is sent
            WebAuthProvider.login(MainActivity.authClient)
                    .withScheme("com.example.app")
                    .withParameters(SingletonMaps.singletonMap("acr_values", "http://schemas.openid.net/pape/policies/2007/06/multi-factor"))
                    .start(requireContext(), new CredentialsCallback(CashbackBankFragment.this));

            // Dismissed right after the login starts; the login result arrives later through the
            // callback, which holds a reference to this fragment.
            confirmDialog.dismiss();
        });

        confirmDialog.show();

    }

    /**
     * The selected item is compared with the hint string, so the check fails while the hint at
     * position 0 is selected.
     */
    private boolean validateBankName() {

        if (bankSpinner.getSelectedItem().equals("Bank name")) {
            bankLayout.setError(getString(R.string.bankNameRequired));
            // The error also switches the container background; the else branch restores the
            // normal one.
            bankContainer.setBackground(getResources().getDrawable(R.drawable.errorBackground));
            return false;
        } else {
            bankLayout.setErrorEnabled(false);
            bankContainer.setBackground(getResources().getDrawable(R.drawable.normalBackground));
        }
        return true;
    }

    /**
     * Input of only spaces counts as empty because of trim; the text itself is not trimmed when
     * submitted.
     */
    private boolean validateAccountNumber() {

        if (accountNumberInput.getText().toString().trim().isEmpty()) {
            accountNumberLayout.setError("This field is required");
            return false;
        } else {
            accountNumberLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same check as validateAccountNumber, applied to the username field.
     */
    private boolean validateUsername() {

        if (usernameInput.getText().toString().trim().isEmpty()) {
            usernameLayout.setError("This field is required");
            return false;
        } else {
            usernameLayout.setErrorEnabled(false);
        }

        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: bindViews must run before loadBankNames because it sets context and creates
     * bankAdapter, both of which the request and its listener use. Bank names are only requested
     * when the network check passes; otherwise the spinner holds just the hint.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.cashbackBankLayout, container, false);
        prefs = new SharedPreferencesHelper(getActivity());
        MainActivity.trackPageView("profile_cashback:bank-details", "profile_cashback", "profile_cashback", "Detail page", prefs);

        bindViews();

        if (AppUtils.isNetworkAvailable(context)) {
            loadBankNames();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Looks up the form views, shows rowTwo and hides rowOne, sets context to the host activity
     * and builds the spinner adapter before wiring the submit button.
     */
    public void bindViews() {
        bankSpinner = rootView.findViewById(R.id.bankSpinner);
        usernameLayout = rootView.findViewById(R.id.usernameLayout);
        accountNumberLayout = rootView.findViewById(R.id.accountNumberLayout);
        firstExtraLayout = rootView.findViewById(R.id.extraLayoutOne);
        secondExtraLayout = rootView.findViewById(R.id.extraLayoutTwo);
        bankLayout = rootView.findViewById(R.id.bankLayout);
        progressBar = rootView.findViewById(R.id.progressBar);

        RelativeLayout rowOne = rootView.findViewById(R.id.rowOne);
        RelativeLayout rowTwo = rootView.findViewById(R.id.rowTwo);
        secondRadioButton = rootView.findViewById(R.id.secondRadio);
        firstRadioButton = rootView.findViewById(R.id.firstRadio);
        rowTwo.setVisibility(View.VISIBLE);
        rowOne.setVisibility(View.GONE);


        usernameInput = rootView.findViewById(R.id.usernameInput);
        bankContainer = rootView.findViewById(R.id.bankContainer);
        accountNumberInput = rootView.findViewById(R.id.accountNumberInput);
        headerText = rootView.findViewById(R.id.headerText);
        context = getActivity();
        setupBankSpinner();


        submitButton = rootView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener((View v) -> {

            MainActivity.trackFormAnalytics("account:cashback-history:bank-details", "Bank details", "Submit", prefs);

            // These calls run every validator so each invalid field shows its error; the condition
            // below short-circuits and would stop at the first failure.
            validateUsername();
            validateAccountNumber();
            validateBankName();
            // Revalidates and also requires a network connection; when offline nothing happens and
            // no message is shown.
            if (validateUsername() && validateAccountNumber() && validateBankName() && AppUtils.isNetworkAvailable(context)) {
                showConfirmDialog();
            }


        });
    }

    public void setCallback(Refreshable parentCallback) {
        this.parentCallback = parentCallback;
    }

    /**
     * Alias of setCallback.
     */
    public void setRefreshListener(Refreshable parentCallback) {
        setCallback(parentCallback);
    }


}
