/*
 * Lets a signed-in member change their password using two backend calls around an SSO password
 * change. The submit button validates the current, new and confirm fields, then POSTs
 * change_password with status "before". A 200 reply hands the three trimmed fields to the
 * MCMobileSSO singleton, and its status comes back through authListener. On ChangePasswordSuccess
 * the same endpoint is called again with status "after", and a 200 reply to that closes the screen
 * and posts events on the default EventBus. The progress bar, the views and the listener are
 * shared by these steps, and the listener is registered only from onCreateView until onDetach.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import com.valnedor.meclub.eventbus.Events;

import com.valnedor.meclub.webservices.Links;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOAuthStatus;
import com.valnedor.mobilesso.MCMobileSSOListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

/**
 * Registers itself as the TextWatcher of all three password fields, and only onTextChanged does
 * any work.
 */
public class ChangePasswordFragment extends Fragment implements TextWatcher {


    /**
     * Assigned from getActivity() in initViews, so applyFonts, the network checks and the request
     * queue all need initViews to have run first.
     */
    Context context;
    SharedPreferencesHelper prefsHelper;
    View rootView;
    TextInputLayout newPasswordLayout;
    TextInputLayout currentPasswordLayout;
    TextInputLayout confirmPasswordLayout;
    EditText newPasswordField;
    EditText currentPasswordField;
    EditText confirmPasswordField;
    Button submitButton;
    ProgressBar progressBar;
    private TextView titleText;

    /**
     * Handles the SSO result of the change started after the "before" reply. The progress bar is
     * hidden on every status because it stayed visible through the SSO step. Success starts the
     * "after" call, which shows the bar again, and an error shows a toast. Any other status only
     * hides the bar.
     */
    private MCMobileSSOListener authListener = new MCMobileSSOListener() {
        @Override
        public void onAuthChange(MCMobileSSOAuthStatus status, String message) {
            progressBar.setVisibility(View.GONE);
            switch (status) {
                case ChangePasswordSuccess:
                    changePassword2("after");
                    break;
                case ChangePasswordError:
                    Toast.makeText(context, "Change Password Error", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    // "before" runs ahead of the SSO password change, "after" once it succeeded
    private void changePassword2(final String status) {
        // Hidden again on a non-200 reply, on a Volley error or by authListener. After a
        // successful "before" reply it stays visible until the SSO status arrives.
        progressBar.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        try {
            // Field text is sent trimmed, as typed: the backend takes passwords in plain, as the
            // sign-in requests send them, and the SSO call below receives the same text.
            params.put("current_password", currentPasswordField.getText().toString().trim());
            params.put("new_password", newPasswordField.getText().toString().trim());
            // The backend tells the two phases apart only by this field, and both phases send the
            // same current and new passwords.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley delivers both listeners on the main thread, so they may touch views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppGlobalUrl.BASE_URL + "change_password", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Gson gson = new Gson();

                        // Only a responseCode of "200", ignoring case, counts as success. A null
                        // parse result falls through both branches and changes nothing.
                        ApiResponse apiResponse = gson.fromJson(response.toString(), ApiResponse.class);
                        if (apiResponse != null) {
                            if (apiResponse.responseCode != null && apiResponse.responseCode.equalsIgnoreCase("200")) {

                                if (status.equalsIgnoreCase("before")) {
                                    // Passes the current, new and confirm text, each trimmed.
                                    // authListener handles the ChangePasswordSuccess and
                                    // ChangePasswordError statuses that follow.
                                    MCMobileSSO.getInstance().changePassword(currentPasswordField.getText().toString().trim(), newPasswordField.getText().toString().trim(), confirmPasswordField.getText().toString().trim());
                                } else if (status.equalsIgnoreCase("after")) {
                                    // Leaves the screen first, then posts PasswordChangedEvent and
                                    // a new MainActivity object to EventBus subscribers.
                                    // getActivity() is null once the fragment is detached, and
                                    // then only the back press is skipped.
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                    EventBus.getDefault().post(new Events.PasswordChangedEvent());
                                    EventBus.getDefault().post(new MainActivity());
                                }
                            } else {
                                // Shows the server's responseMessage in a snackbar anchored to the
                                // new-password field.
                                progressBar.setVisibility(View.GONE);
                                AppUtils.showSnackbar(apiResponse.responseMessage, newPasswordField);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP failures only hide the progress bar, and no message is
                        // shown to the user here.
                        progressBar.setVisibility(View.GONE);

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerParams = new HashMap<>();
                String accessToken = prefsHelper.getString(Links.ACCESS_TOKEN);
                if (accessToken != null) {
                    accessToken = accessToken.trim().replace("\n", "");
                }
                headerParams.put("accesstoken", accessToken != null ? accessToken : "");
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }
        };
        // Times out after 15 seconds and allows one retry, with Volley's default backoff
        // multiplier lengthening the timeout for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built from the activity context on every call.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(request);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
         // Read later by getHeaders to supply the access token.
         prefsHelper = new SharedPreferencesHelper(getActivity());

        // Order matters here, because initViews sets context and the view fields that applyFonts
        // and the progress bar call read.
        initViews();
        applyFonts();
        progressBar.setVisibility(View.GONE);
        AppUtils.isNetworkAvailable(context);
        // The listener is registered on the SSO singleton here and removed in onDetach.
        MCMobileSSO.getInstance().addAuthListener(authListener);
        // Runs on every view creation, after the listener has been added.
        MCMobileSSO.getInstance().initialise(getActivity(), "YOUR_SSO_CLIENT_ID", "00000000-0000-0000-0000-000000000000", 86400L);
        return rootView;
    }

    /**
     * Asks the window to keep the soft keyboard visible only when the field actually took focus.
     */
    private void focusView(View v) {
        if (v.requestFocus()) {
            getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void applyFonts() {
        AppUtils.getTypefaceFromFonts(context, currentPasswordField, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, confirmPasswordField, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, newPasswordField, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, titleText, AppUtils.FontStyle.OPEN_SANS_BOLD);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * An edit in any of the three fields clears the error on all three layouts, not only on the
     * edited one.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentPasswordLayout.setErrorEnabled(false);
        newPasswordLayout.setErrorEnabled(false);
        confirmPasswordLayout.setErrorEnabled(false);
    }



    /**
     * Checks run in order and stop at the first failure: empty after trimming, shorter than 8
     * after trimming, then the pattern on the untrimmed text. The pattern needs an uppercase
     * letter, a lowercase letter, a digit, one of #?!@$%^&*- and at least 8 characters. For
     * example, "Abcdefg1" passes the length check but fails the pattern because it has no symbol,
     * while "Abcdef1!" passes all three.
     */
    private boolean validateNewPassword() {

        if (newPasswordField.getText().toString().trim().isEmpty()) {
            newPasswordLayout.setError("Please enter new Password.");
            focusView(newPasswordField);
            return false;
        } else if (newPasswordField.getText().toString().trim().length() < 8) {
            newPasswordLayout.setError("Password should be at least 8 characters");
            focusView(newPasswordField);
            return false;
        }  else if (!newPasswordField.getText().toString().matches("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$")) {

            newPasswordLayout.setError("Password must contain with at least one or more special characters, numbers, uppercase and lower case characters");
            focusView(newPasswordField);
            return false;
        } else {
            newPasswordLayout.setErrorEnabled(false);

        }

        return true;
    }

    /**
     * Emptiness is checked on trimmed text, but the match is done on raw text. So "Abcdef1!" and
     * "Abcdef1! " count as a mismatch.
     */
    private boolean validateConfirmPassword() {

        if (confirmPasswordField.getText().toString().trim().isEmpty()) {
            confirmPasswordLayout.setError("Please enter confirm password.");
            focusView(confirmPasswordField);
            return false;
        } else if (!confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
            confirmPasswordLayout.setError("Password mismatch");
            focusView(confirmPasswordField);
            return false;
        } else {
            confirmPasswordLayout.setErrorEnabled(false);

        }

        return true;
    }

    /**
     * Only checks that the current password is not blank, and no other rule is applied to it here.
     */
    private boolean validateCurrentPassword() {

        if (currentPasswordField.getText().toString().trim().isEmpty()) {
            currentPasswordLayout.setError("Please enter current password.");
            focusView(currentPasswordField);
            return false;
        } else {
            currentPasswordLayout.setErrorEnabled(false);

        }

        return true;
    }

    public void initViews() {
        currentPasswordLayout = rootView.findViewById(R.id.currentPasswordLayout);
        newPasswordLayout = rootView.findViewById(R.id.newPasswordLayout);
        confirmPasswordLayout = rootView.findViewById(R.id.confirmPasswordLayout);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The layout is reused for the password form: the profile details block is shown and the
        // FirstNameLayout1 block is hidden.
        RelativeLayout FirstNameLayout1 = rootView.findViewById(R.id.FirstNameLayout1);

        RelativeLayout profileDetailsLayout = rootView.findViewById(R.id.profileDetailsLayout);
        profileDetailsLayout.setVisibility(View.VISIBLE);
        FirstNameLayout1.setVisibility(View.GONE);

        currentPasswordField = rootView.findViewById(R.id.currentPasswordField);
        confirmPasswordField = rootView.findViewById(R.id.confirmPasswordField);
        newPasswordField = rootView.findViewById(R.id.newPasswordField);
        titleText = rootView.findViewById(R.id.titleText);
        currentPasswordField.addTextChangedListener(this);
        newPasswordField.addTextChangedListener(this);
        confirmPasswordField.addTextChangedListener(this);
        context = getActivity();
         submitButton = rootView.findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validators run in the order current, new, confirm, and && stops at the first
                // failure. So each tap shows one error and moves focus to one field. The request
                // starts only when a network connection is available.
                if (validateCurrentPassword() && validateNewPassword()) {
                    if (validateConfirmPassword()) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            changePassword2("before");
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with addAuthListener in onCreateView, so the SSO singleton stops calling into this
        // fragment once it leaves its activity.
        MCMobileSSO.getInstance().removeAuthListener(authListener);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
