/*
 * Runs a contact form screen: it checks five input fields as the user types and again on submit,
 * then posts them as JSON to a contact endpoint with an access-token header. A reply that parses
 * clears the form and opens a confirmation dialog whose OK button pops the back stack. The fields
 * binding, context and sp are set during view creation and then read by the validators, the
 * request code and the text watchers. The progress dialog is held in a field so the request's
 * reply and error handlers can dismiss it.
 */
package com.valnedor.meclub.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.util.StringUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentContactUsBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends Fragment {
    public final static String TAG = "ContactUsFragment";
    private FragmentContactUsBinding binding;
    private Context context;
    private SharedPreferencesHelper sp;
    private ProgressDialog progressDialog;
    private Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the Fragment attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, container, false);
        // change notification number
        CommonUtils.configNotifyNumber(getContext());

        // Must run before setFont and any submit, because it assigns context and sp, which those
        // later steps read.
        initializedControl();

        // Passes the old previousPageName as the referrer before the next line overwrites it with
        // this page, so the two steps must stay in this order.
        MainActivity.trackPageView("contact", MainActivity.previousPageName, "contact", "Section Page", new SharedPreferencesHelper(getContext()));

        MainActivity.previousPageName = "contact";

        setFont();

        return binding.getRoot();
    }

    //form submit analytics tracking
    private void trackAnalyticsFormTracking() {
        MainActivity.trackFormAnalytics("contact", "Contact Us", "Submit", sp);
    }

    private void initializedControl() {
        context = getContext();
        sp = new SharedPreferencesHelper(context);

        binding.btnSubmit.setOnClickListener(view -> submit());

        // Each field gets its own watcher that holds that field, so afterTextChanged can pick the
        // matching validator by view id.
        binding.etName.addTextChangedListener(new MyTextWatcher(binding.etName));
        binding.etMobile.addTextChangedListener(new MyTextWatcher(binding.etMobile));
        binding.etEmail.addTextChangedListener(new MyTextWatcher(binding.etEmail));
        binding.etSubject.addTextChangedListener(new MyTextWatcher(binding.etSubject));
        binding.etMessage.addTextChangedListener(new MyTextWatcher(binding.etMessage));

    }

    private void showProgressDialog() {
        // A new dialog is built on every call and stored in the field, replacing the earlier
        // reference, so the handlers in sendEmail dismiss the most recent one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void setFont() {
        CommonUtils.setFont(context, binding.titleScreen, CommonUtils.FONT_TYPE.OPEN_SANS_BOLD);
        CommonUtils.setFont(context, binding.etName, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.etEmail, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.etMobile, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.etSubject, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.etMessage, CommonUtils.FONT_TYPE.OPEN_SANS);
        CommonUtils.setFont(context, binding.des2, CommonUtils.FONT_TYPE.OPEN_SANS);
    }

    public void submit() {
        if (isValid()) {
            trackAnalyticsFormTracking();

            // Each argument is the trimmed field text, or "" when StringUtils.isBlank reports it
            // blank; isValid has already required non-empty trimmed text.
            sendEmail(!StringUtils.isBlank(binding.etName.getText().toString().trim()) ? binding.etName.getText().toString().trim() : "",
                    !StringUtils.isBlank(binding.etEmail.getText().toString().trim()) ? binding.etEmail.getText().toString().trim() : "",
                    !StringUtils.isBlank(binding.etMobile.getText().toString().trim()) ? binding.etMobile.getText().toString().trim() : "",
                    !StringUtils.isBlank(binding.etSubject.getText().toString().trim()) ? binding.etSubject.getText().toString().trim() : "",
                    !StringUtils.isBlank(binding.etMessage.getText().toString().trim()) ? binding.etMessage.getText().toString().trim() : "");
            // The confirmation dialog opens from the reply handler in sendEmail.
        }

    }

    // Validations
    private boolean isValid() {
        // All five validators run into separate variables before combining them, so every invalid
        // field shows its error at once; a single && chain would stop at the first failure.
        boolean validateName, validateEmail, validateMobile, validateSubject, validateMessage;
        validateName = validateName();
        validateEmail = validateEmail();
        validateMobile = validateMobile();
        validateSubject = validateSubject();
        validateMessage = validateMessage();
        return validateName && validateEmail && validateMobile && validateSubject && validateMessage;
    }

    private boolean validateName() {
        if (binding.etName.getText().toString().trim().isEmpty()) {
            binding.tilName.setError(getString(R.string.required_field));
            return false;
        }

        // Only ASCII letters and spaces pass after trimming, so a hyphen, apostrophe, digit or
        // accented letter gives invalid_format.
        if (!binding.etName.getText().toString().trim().matches("[a-zA-Z ]+")) {
            binding.tilName.setError(getString(R.string.invalid_format));
            return false;
        } else {
            binding.tilName.setErrorEnabled(false);

        }
        return true;
    }

    /**
     * Empty or null input returns false before the platform email pattern is applied.
     */
    public boolean isValidEmail(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private boolean validateEmail() {
        // The trimmed text is checked for emptiness first so a blank field shows required_field
        // rather than the format message.
        String email = binding.etEmail.getText().toString().trim();
        try {
            if (email.isEmpty()) {
                binding.tilEmail.setError(getString(R.string.required_field));
                return false;
            }
            if (!isValidEmail(email)) {
                binding.tilEmail.setError("Please enter a valid email address.");
                return false;
            } else {
                binding.tilEmail.setErrorEnabled(false);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    private boolean validateMobile() {

        if (binding.etMobile.getText().toString().trim().isEmpty()) {
            binding.tilMobile.setError(getString(R.string.required_field));
            return false;
        }
        // Measures the untrimmed text, so every character counts, spaces included: 7 characters
        // fail, 8 to 15 pass and 16 fail.
        if (binding.etMobile.getText().length() < 8 || binding.etMobile.getText().length() > 15) {
            binding.tilMobile.setError("Phone numbers should be between 8 to 15 numeric digits.");
            return false;
        } else {
            binding.tilMobile.setErrorEnabled(false);
            return true;
        }
    }

    private boolean validateSubject() {
        if (binding.etSubject.getText().toString().trim().isEmpty()) {
            binding.tilSubject.setError(getString(R.string.required_field));
            return false;
        }
        // Uses the same letters-and-spaces rule as the name, so a subject such as "Order 12" is
        // rejected.
        if (!binding.etSubject.getText().toString().trim().matches("[a-zA-Z ]+")) {
            binding.tilSubject.setError(getString(R.string.invalid_format));
            return false;
        } else {
            binding.tilSubject.setErrorEnabled(false);

        }
        return true;
    }

    private boolean validateMessage() {
        if (binding.etMessage.getText().toString().trim().isEmpty()) {
            binding.tilMessage.setError(getString(R.string.required_field));
            return false;
        }

        // Letters, digits, punctuation, symbols and whitespace are allowed.
        if (!binding.etMessage.getText().toString().trim().matches("[\\p{L}\\p{M}\\p{N}\\p{P}\\p{S}\\s]+")) {
            // Reached when any character falls outside the letter, mark, number, punctuation,
            // symbol and whitespace classes, for example a control character other than
            // whitespace.
            binding.tilMessage.setError(getString(R.string.invalid_format));
            return false;
        } else {
            binding.tilMessage.setErrorEnabled(false);

        }
        return true;
    }

    private void sendEmail(String name, String email, String mobile, String subject, String message) {
        showProgressDialog();
        RequestModel model = new RequestModel();
        // The email is read again from the field and trimmed instead of being taken from the
        // parameter; the other four model fields take the passed values.
        model.email = binding.etEmail.getText().toString().trim();
        model.mobile = mobile;
        model.message = message;
        model.subject = subject;
        model.name = name;
        // The model is turned into JSON with Gson and parsed back into a JSONObject so that sso_id
        // from preferences can be added; if parsing throws, jSONBody stays null.
        String resp = new Gson().toJson(model);
        JSONObject jSONBody = null;
        try {
            jSONBody = new JSONObject(resp);
            jSONBody.put("sso_id", sp.getString(Links.SSO_ID));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = AppGlobalUrl.CONTACT_US;
        JsonObjectRequest sr = new JsonObjectRequest(Request.Method.POST, url, jSONBody,
                response -> {
                    // Both handlers dismiss the spinner first, so it closes whether the request
                    // succeeds or fails.
                    progressDialog.dismiss();
                    if (response != null) {
                        ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);
                        // Any reply that parses to a non-null ApiResponse counts as success; none
                        // of its fields are checked here.
                        if (apiResponse != null) {
                            // Each setText fires that field's watcher, so validation runs again on
                            // the now empty text.
                            binding.etName.setText("");
                            binding.etEmail.setText("");
                            binding.etMobile.setText("");
                            binding.etSubject.setText("");
                            binding.etMessage.setText("");
                            cofirmDialog();
                        }
                    }
                },
                error -> {
                    // The failure path only logs; the form keeps its text and no dialog is shown.
                    progressDialog.dismiss();
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", error.getMessage() + "");
                    }
                }
        ) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request sends the stored access token in an accesstoken header along with a
                // JSON content type.
                Map<String, String> params = new HashMap<>();
                params.put("accesstoken", sp.getString(Links.ACCESS_TOKEN));
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }

        };

        // Sets a 15-second timeout and keeps Volley's default retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(15 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every submission rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Adding the Request to the RequestQueue
        requestQueue.add(sr);
    }

    //Confirm Dialog
    public void cofirmDialog() {
        // Stored in a field so the OK button's listener can dismiss it; it can also be cancelled
        // with back.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_contact_us_confirm);
        Button btnOk = (Button) dialog.findViewById(R.id.btnYes);
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            // After dismissing, pops the back stack, leaving this screen once the message is
            // confirmed.
            getFragmentManager().popBackStack();
        });
        dialog.show();
    }

    /**
     * Inner class, so it reads the enclosing fragment's binding and calls its validators.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the error on all five layouts; afterTextChanged then re-checks only
            // the edited field, so errors on the other fields stay hidden until they are edited or
            // submitted again.
            binding.tilName.setErrorEnabled(false);
            binding.tilMobile.setErrorEnabled(false);
            binding.tilEmail.setErrorEnabled(false);
            binding.tilSubject.setErrorEnabled(false);
            binding.tilMessage.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Chooses the validator by the id of the watched view; an id not listed runs nothing.
            switch (view.getId()) {
                case R.id.etEmail:
                    validateEmail();
                    break;
                case R.id.etMessage:
                    validateMessage();
                    break;
                case R.id.etMobile:
                    validateMobile();
                    break;
                case R.id.etName:
                    validateName();
                    break;
                case R.id.etSubject:
                    validateSubject();
                    break;

            }
        }
    }

}
