/*
 * Shows a contact form and posts it to the server. onCreateView inflates the binding, then
 * setUpListeners stores the context and preferences and attaches a watcher to each input, which
 * re-validates that field as the user types. On submit, all five fields are validated and an
 * analytics event is sent. The trimmed values are then serialised with the stored sso_id and
 * posted with Volley under an access-token header. When the response parses, the fields are
 * cleared and a success dialog appears; its OK button pops this screen off the back stack.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import com.valnedor.meclub.webservices.Links;

import app.binding.FormBindingBase;

import app.ui2.AppUtils;
import app.util.StringUtils;

import com.google.gson.Gson;


import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.RequestModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class ContactFragment extends Fragment {

    /**
     * Layout binding created in onCreateView; every other method reads the inputs and their
     * layouts through it, so none of them can run before onCreateView.
     */
    private FormBindingBase binding;
    /**
     * Assigned in setUpListeners; the fonts, dialogs, toast and request queue all read it from
     * here rather than calling getContext again.
     */
    private Context context;
    /**
     * Source of the sso_id, the access token and the analytics context; also assigned in
     * setUpListeners.
     */
    private SharedPreferencesHelper preferences;
    /**
     * Replaced with a new instance on each submission; both the success and error callbacks
     * dismiss whichever instance is current.
     */
    private ProgressDialog progressDialog;
    private Dialog successDialog;

    /**
     * Must run before applyFonts or any submission, because it is where context and preferences
     * are first set.
     */
    private void setUpListeners() {
        context = getContext();
        preferences = new SharedPreferencesHelper(context);
        binding.submitButton.setOnClickListener(view -> onSubmitClicked());

        // Each watcher keeps its own input view, so afterTextChanged can tell by view id which
        // single field to re-validate.
        binding.nameInput.addTextChangedListener(new FieldValidationWatcher(binding.nameInput));
        binding.phoneInput.addTextChangedListener(new FieldValidationWatcher(binding.phoneInput));
        binding.emailInput.addTextChangedListener(new FieldValidationWatcher(binding.emailInput));
        binding.subjectInput.addTextChangedListener(new FieldValidationWatcher(binding.subjectInput));
        binding.messageInput.addTextChangedListener(new FieldValidationWatcher(binding.messageInput));
    }

    /**
     * Validates all form fields and returns true if the form is valid, false otherwise.
     */
    private boolean validateForm() {
        // Every field is validated so that all errors are shown at once
        boolean nameValid = validateName();
        boolean emailValid = validateEmail();
        boolean phoneValid = validatePhone();
        boolean subjectValid = validateSubject();
        boolean messageValid = validateMessage();
        return nameValid &&
                emailValid &&
                phoneValid &&
                subjectValid &&
                messageValid
                ;
    }

    /**
     * Builds the request body from the already-trimmed values, sends it asynchronously, and
     * reports the outcome only through the two callbacks below.
     */
    private void submitContactForm(String name, String email, String mobile, String subject, String message) {
        showProgressDialog();

        RequestModel requestModel = new RequestModel();
        // The email is read again from the input and trimmed here rather than taken from the
        // parameter; from onSubmitClicked both hold the same trimmed text.
        requestModel.email = binding.emailInput.getText().toString().trim();
        requestModel.mobile = mobile;
        requestModel.message = message;
        requestModel.subject = subject;
        requestModel.name = name;

        // Gson turns the model into a JSON string, which is re-parsed into a JSONObject so that an
        // extra sso_id key can be added next to the model's fields.
        String json = new Gson().toJson(requestModel);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            jsonObject.put("sso_id", preferences.getString(Links.SSO_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The success dialog is shown and the fields are cleared only when the response parses to a
        // non-null ApiResponse.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST,
                AppGlobalUrl.BASE_URL + "app_contact_u", jsonObject,
                response -> {
                    progressDialog.dismiss();
                    ApiResponse apiResponse;
                    if (response != null) {
                        // Any response body that Gson maps to a non-null ApiResponse counts as
                        // success; none of the ApiResponse fields are examined.
                        apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);

                        if (apiResponse != null) {
                            binding.nameInput.setText("");
                            binding.emailInput.setText("");
                            binding.phoneInput.setText("");
                            binding.subjectInput.setText("");
                            binding.messageInput.setText("");
                            showSuccessDialog();
                        }
                    }
                },
                error -> {
                    // Failures are logged and shown to the user; the fields keep their text.
                    progressDialog.dismiss();
                    // The same Volley error text is written to the log and shown to the user as a
                    // long toast.
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    Toast.makeText(context, AppUtils.volleyErrorMessage(error), Toast.LENGTH_LONG).show();
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<>();
                // The stored access token goes in an "accesstoken" header alongside the JSON
                // content type.
                headers.put("accesstoken", preferences.getString(Links.ACCESS_TOKEN));
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };

        // Arguments are a 15000 ms timeout, one retry and a backoff multiplier of 1.0. Volley adds
        // timeout × multiplier before the retry, so the second attempt waits up to 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        // A new request queue is built from the context on every submission, rather than sharing
        // one queue.
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * Sets the footer in bold Open Sans and the inputs and header in regular Open Sans; it depends
     * on context already being set.
     */
    private void applyFonts() {
        AppUtils.getTypefaceFromFonts(context, binding.footerText, AppUtils.FontStyle.OPEN_SANS_BOLD);

        AppUtils.getTypefaceFromFonts(context, binding.nameInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.emailInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.phoneInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.subjectInput, AppUtils.FontStyle.OPEN_SANS);
        AppUtils.getTypefaceFromFonts(context, binding.messageInput, AppUtils.FontStyle.OPEN_SANS);

        AppUtils.getTypefaceFromFonts(context, binding.headerText, AppUtils.FontStyle.OPEN_SANS);
    }

    /**
     * Builds and configures an indeterminate spinner dialog with a fixed message, and stores it in
     * progressDialog so the response callbacks can dismiss it. Touching outside it does not cancel
     * it.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState ) {

        // attachToParent is false because the fragment returns the root view itself and the
        // container attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact, container, false);
        AppUtils.displayUnreadDetailInNavIcon(getContext());
        // Runs before applyFonts, since that method uses the context this call stores.
        setUpListeners();
        // Reports the view with the previously recorded page name, then records "contact" so the
        // next screen reports this page as its predecessor.
        MainActivity.trackPageView("contact", MainActivity.previousPageName, "contact", "Section Page", new SharedPreferencesHelper(getContext()));
        MainActivity.previousPageName = "contact";
        applyFonts();
        return binding.getRoot();
    }

    private void trackSubmitClick() {
        // Sends the "Contact Us" / "Submit" form event with the stored preferences; it is called
        // only after the whole form has validated.
        MainActivity.trackFormAnalytics("contact", "Contact Us", "Submit", preferences);
    }

    /**
     * An empty value gets the required-field error and anything failing isValidEmail gets the
     * format message. Otherwise the error is cleared and true is returned.
     */
    private boolean validateEmail() {
        String email = binding.emailInput.getText().toString().trim();

        try {
            if (email.isEmpty()) {
                binding.emailLayout.setError(getString(R.string.required_field));
                return false;
            } else if (!isValidEmail(email)) {
                binding.emailLayout.setError("Please enter a valid email address.");
                return false;
            } else {
                binding.emailLayout.setErrorEnabled(false); // Clear error
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean validateMessage() {
        if (binding.messageInput.getText().toString().trim().isEmpty()) {
            binding.messageLayout.setError(getString(R.string.required_field));
            return false;
        } else {
            // Letters, digits, punctuation, symbols and whitespace are allowed.
            if (!binding.messageInput.getText().toString().trim().matches("[\\p{L}\\p{M}\\p{N}\\p{P}\\p{S}\\s]+")) {
                binding.messageLayout.setError(getString(R.string.letters_only));
                return false;
            }
            binding.messageLayout.setErrorEnabled(false); // Clear error
        }
        return true;
    }

    private boolean validatePhone() {
        if (binding.phoneInput.getText().toString().trim().isEmpty()) {
            binding.phoneLayout.setError(getString(R.string.required_field));
            return false;
        } else {

            // Only the character count is checked, with 8 to 15 inclusive allowed: a 7-character
            // entry fails and a 15-character one passes.
            int length = binding.phoneInput.getText().length();
            if (!(length >= 8 && length <= 15 )) {
                binding.phoneLayout.setError("Phone numbers should be between 8 to 15 numeric digits.");
                return false;
            }

            binding.phoneLayout.setErrorEnabled(false); // Clear error
        }
        return true;
    }

    private boolean validateName() {
        if (binding.nameInput.getText().toString().trim().isEmpty()) {
            binding.nameLayout.setError(getString(R.string.required_field));
            return false;
        } else {
            // Only ASCII letters and spaces pass: "Ana Maria" is accepted, while "José" or "Ana2"
            // gets the letters-only error.
            if (!binding.nameInput.getText().toString().trim().matches("[a-zA-Z ]+")) {
                binding.nameLayout.setError(getString(R.string.letters_only));
                return false;
            }
            binding.nameLayout.setErrorEnabled(false); // Clear error
        }
        return true;
    }

    private boolean validateSubject() {
        if (binding.subjectInput.getText().toString().trim().isEmpty()) {
            binding.subjectLayout.setError(getString(R.string.required_field));
            return false;
        } else {
            // Same rule as the name: "Billing question" passes, while "Order 12" fails because of
            // its digits.
            if (!binding.subjectInput.getText().toString().trim().matches("[a-zA-Z ]+")) {
                binding.subjectLayout.setError(getString(R.string.letters_only));
                return false;
            }
            binding.subjectLayout.setErrorEnabled(false); // Clear error
        }
        return true;
    }

    /**
     * The dialog can be cancelled with back, which only closes it. The OK button closes it and
     * also pops the back stack, leaving the contact screen.
     */
    public void showSuccessDialog() {
        successDialog = new Dialog(context);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setCancelable(true);
        successDialog.setContentView(R.layout.dialog_success);

        Button okButton = successDialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(v -> {
            successDialog.dismiss();
            getFragmentManager().popBackStack();
        });
        successDialog.show();
    }

    /**
     * Returns false for null or empty input; otherwise the whole string must match Android's
     * EMAIL_ADDRESS pattern.
     */
    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Does nothing beyond showing field errors when validation fails. Otherwise it tracks the
     * click, then submits each field's trimmed text.
     */
    public void onSubmitClicked() {
        if (validateForm()) {
            trackSubmitClick();

            String name = !StringUtils.isBlank(binding.nameInput.getText().toString().trim()) ? binding.nameInput.getText().toString().trim() :
                    "";
            String email = !StringUtils.isBlank(binding.emailInput.getText().toString().trim()) ?
                    binding.emailInput.getText().toString().trim() : "";
            String phone = !StringUtils.isBlank(binding.phoneInput.getText().toString().trim()) ?
                    binding.phoneInput.getText().toString().trim() : "";
            String subject = !StringUtils.isBlank(binding.subjectInput.getText().toString().trim()) ?
                    binding.subjectInput.getText().toString().trim() : "";
            String message = !StringUtils.isBlank(binding.messageInput.getText().toString().trim()) ?
                    binding.messageInput.getText().toString().trim() : "";

            submitContactForm(name, email, phone, subject, message);

        }
    }

    /**
     * Re-validates one input on every edit, so errors update live rather than only on submit.
     */
    private class FieldValidationWatcher implements TextWatcher {

        private View view;

        private FieldValidationWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Matches the stored view's id against the five input ids; a view with any other id
            // triggers no validation.
            int id = view.getId();
            if (id == R.id.name_input) {
                validateName();
            } else if (id == R.id.phone_input) {
                validatePhone();
            } else if (id == R.id.email_input) {
                validateEmail();
            } else if (id == R.id.subject_input) {
                validateSubject();
            } else if (id == R.id.message_input) {
                validateMessage();
            }
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // All five error states are cleared first; afterTextChanged then re-validates only the
            // edited field, so while typing at most that field shows an error.
            binding.nameLayout.setErrorEnabled(false);
            binding.phoneLayout.setErrorEnabled(false);
            binding.emailLayout.setErrorEnabled(false);
            binding.subjectLayout.setErrorEnabled(false);
            binding.messageLayout.setErrorEnabled(false);
        }
    }
}
