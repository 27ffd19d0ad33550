/*
 * Collects an account holder name, account number and bank choice for a cashback withdrawal, then
 * runs a chain of dialogs and network requests: summary, OTP, IP lookup and withdrawal.
 * onCreateView inflates the layout, binds views in initialize and loads the bank list into a
 * spinner whose index 0 is a disabled "Bank name" hint. Save validates the three inputs and opens
 * a summary dialog, and Confirm opens an OTP dialog that requests a code and runs a 3-minute
 * countdown. Wrong codes are capped at 5 per resend and resends at 4. A valid code triggers an IP
 * lookup, and its result or an empty string is encrypted with the form values and posted with
 * MainActivity.requestedAmount.
 */
package com.valnedor.meclub.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.util.CryptoUtils;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.ApiResponse;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.BankNameModel;
import com.valnedor.meclub.model.WithdrawModel;
import com.valnedor.meclub.model.WithdrawRequest;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankFragment extends Fragment {

    /**
     * Called directly by the No and Close buttons, by the OTP lockout and by OK after a withdrawal
     * response, so it is expected to be set before the OTP dialog opens.
     */
    private BankFragmentListener bankFragmentListener;
    public void setBankFragmentListener(BankFragmentListener bankFragmentListener) {
        this.bankFragmentListener = bankFragmentListener;
    }

    Spinner spBank;
    TextInputLayout tilFirstName, tilCardNo;

    private RadioButton radioMale, radioFemale;
    private Dialog dialogBankDetail;
    EditText etName, etCardNo;

    Button btnSave;

    private Button btnYes, btnResendOtp;
    private CountDownTimer countDownTimer;
    private EditText etPartnerCodeOne;
    private TextView tvError, tvTimer;

    Context context;
    private TextView tvUserName;
    private ViewPager viewPager;
    TextInputLayout tilEmail, tilDob;
    private File imageFile;
    private LinearLayout linear_choose_bank;
    TextInputLayout til_choose_bank;

    private boolean isEditProfile;

    private String imageName, imageUriName;

    public final int TAKE_PICTURE = 1;
    public final int PICK_GALLERY = 2;
    public final int CROP_FROM_CAMERA = 3;

    /**
     * Wrong OTP submissions since the last resend. At 5 the Yes button stays disabled, because
     * onTextChanged stops re-enabling it until a resend resets this count to 0.
     */
    private int countOtpError = 0;
    /**
     * Resends made in this fragment instance. At 4 the resend button is disabled and both
     * re-enable paths, the timer finish and the OTP request error, leave it off.
     */
    private int countResendOtp = 0;

    /**
     * Backing list shared with dataAdapter. Index 0 holds the "Bank name" hint, which
     * validateBankName matches by string to detect that no bank is chosen.
     */
    private ArrayList<String> bankName = new ArrayList<>();
    SharedPreferencesHelper sp;
    ArrayAdapter dataAdapter;
    ProgressBar loadingProgressBar;
    NestedScrollView myScrollingContent;

    public BankFragment() {
        // Required empty public constructor
    }

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_bank_detail, container, false);
        // sp is created before initialize because the save handler and every request header read
        // it.
        sp = new SharedPreferencesHelper(getActivity());
        MainActivity.trackPageView("account:cashback-history:bank-details", "account:cashback-history", "account:cashback-history", "Detail page", sp);
        // initialize assigns context from getActivity, so it must run before the network check and
        // the bank list request, which both use context.
        initialize();
        // Without a connection only the hint stays in the spinner, so validateBankName fails on
        // every save.
        if (AppUtils.isNetworkAvailable(context)) {
            cashBackFilterRequest();
        }
        return rootView;
    }
    /**
     * GETs bank_name_list with the access token header and rebuilds bankName from the parsed
     * BankNameModel. On failure it backs out of the fragment and leaves the error text in
     * MainActivity.infoMessage for the previous screen.
     */
    private void cashBackFilterRequest() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        String url = AppGlobalUrl.BASE_URL + "bank_name_list";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingProgressBar.setVisibility(View.GONE);
                // The list is cleared first so a repeated load does not append duplicates; the
                // hint is re-added at index 0 straight away.
                bankName.clear();
                bankName.add(0,"Bank name");
                BankNameModel bankNameModel = new BankNameModel();
                    // Gson maps the JSON response onto BankNameModel, whose bank_name field is
                    // read below as a list of strings.
                    bankNameModel = new Gson().fromJson(response.toString(), BankNameModel.class);
                // An empty or missing list leaves only the hint in the spinner.
                if (bankNameModel.bank_name != null && bankNameModel.bank_name.size()>0){
                    bankName.addAll(bankNameModel.bank_name);
                }
                // The adapter wraps bankName itself, so notifying it is enough to show the new
                // entries.
                dataAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final String errorMessage = AppUtils.volleyErrorMessage(error);
                Log.e("Error--", AppUtils.volleyErrorMessage(error));
                loadingProgressBar.setVisibility(View.GONE);
                if (error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                }
                // The try catches the NullPointerException thrown if getActivity returns null
                // because the fragment is already detached when the error arrives.
                try {
                    getActivity().onBackPressed();
                    MainActivity.infoMessage = errorMessage;
                } catch (Exception ignored) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                // The token is trimmed and stripped of newlines, because HTTP header values cannot
                // contain line breaks. A missing token is sent as an empty header.
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // 15 s timeout with one retry. Volley raises the timeout by timeout times multiplier on a
        // retry, so the second attempt waits 30 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // A new request queue is created for this request, the same way every request in this
        // class is sent.
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }


    /**
     * Binds the form views from rootView, so it must run after inflation. It also sets context,
     * which every later adapter, dialog and request uses.
     */
    public void initialize() {
        spBank = rootView.findViewById(R.id.spBank);
        tilFirstName = rootView.findViewById(R.id.tilFirstName);
        tilCardNo = rootView.findViewById(R.id.tilCardNo);
        tilEmail = rootView.findViewById(R.id.tilEmail);
        tilDob = rootView.findViewById(R.id.tilDob);
        til_choose_bank = rootView.findViewById(R.id.til_choose_bank);
        loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);

        RelativeLayout rlToggle = rootView.findViewById(R.id.rlToggle);
        RelativeLayout rlBack = rootView.findViewById(R.id.rlBack);
        radioFemale = rootView.findViewById(R.id.radioFemale);
        radioMale = rootView.findViewById(R.id.radioMale);

        rlBack.setVisibility(View.VISIBLE);
        rlToggle.setVisibility(View.GONE);
        etName = rootView.findViewById(R.id.etName);
        linear_choose_bank = rootView.findViewById(R.id.linear_choose_bank);
        etCardNo = rootView.findViewById(R.id.etCardNo);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        // context must be set before configBankName, because the adapter and its font and colour
        // lookups use it.
        context = getActivity();
        configBankName();


        btnSave = rootView.findViewById(R.id.btnSave);

        // The three validators run once on their own so that all empty fields show their errors
        // together. The && chain below stops at the first failure and would leave later fields
        // unmarked.
        btnSave.setOnClickListener(view -> {
            MainActivity.trackFormAnalytics("account:cashback-history:bank-details", "Bank details", "Submit", sp);
            validateName();
            validateCardNo();
            validateBankName();

            if (validateName() && validateCardNo() && validateBankName()) {
                if (AppUtils.isNetworkAvailable(context)) {
                    showBankDetailPopup();
                }
            }

        });
    }

    /**
     * Adds the hint and wraps bankName in an adapter that greys the hint and sets the font on
     * every row, then attaches it to the spinner.
     */
    private void configBankName() {


        bankName.add("Bank name");
        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, bankName) {

            // Disable the first item from Spinner
            // First item will be use for hint
            @Override
            public boolean isEnabled(int position) {
                // A disabled position cannot be picked from the dropdown, but it is still the
                // spinner's initial selection, so the hint shows until the user picks a bank.
                if (position == 0) {  //sets the first position
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                // Styles each dropdown row, giving the hint at 0 a grey colour and every bank a
                // dark colour.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                CommonUtils.setFont(context, tv, CommonUtils.FONT_TYPE.OPEN_SANS);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(ContextCompat.getColor(context, R.color.light_grey2));
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.light_black1));
                }
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // setTextSize with a single float uses sp units, so the closed spinner shows 14sp
                // text.
                tv.setTextSize(14);
                CommonUtils.setFont(context, tv, CommonUtils.FONT_TYPE.OPEN_SANS);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(ContextCompat.getColor(context, R.color.light_grey2));
                } else {
                    tv.setTextColor(ContextCompat.getColor(context, R.color.light_black1));
                }


                return tv;
            }
        };
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner

        spBank.setAdapter(dataAdapter);
    }


    /**
     * Returns false and sets the error for empty or whitespace-only input. setErrorEnabled(false)
     * clears any message left from an earlier failed save.
     */
    private boolean validateName() {
        if (etName.getText().toString().trim().isEmpty()) {
            tilFirstName.setError("This field is required");
            return false;
        } else {
            tilFirstName.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateName, applied to the account number. Only emptiness is checked, not
     * length or digits.
     */
    private boolean validateCardNo() {
        if (etCardNo.getText().toString().trim().isEmpty()) {
            tilCardNo.setError("This field is required");
            return false;
        } else {
            tilCardNo.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateBankName() {
        // getSelectedItem is never null because the list always holds the hint. A real entry whose
        // text equals "Bank name" would also fail this check.
        if (spBank.getSelectedItem().equals("Bank name")) {
            til_choose_bank.setError(getString(R.string.required_field));
            // The Spinner has no error display of its own, so the wrapper border turns red
            // alongside the TextInputLayout message and goes back to grey once the check passes.
            linear_choose_bank.setBackground(getResources().getDrawable(R.drawable.spinner_red_border));
            return false;
        } else {
            til_choose_bank.setErrorEnabled(false);
            linear_choose_bank.setBackground(getResources().getDrawable(R.drawable.spinner_gray_border));
        }

        return true;
    }

    /**
     * Shows the amount and the entered details for review. Confirm opens the OTP dialog, while
     * Close and Cancel only dismiss this dialog and leave the form as it is.
     */
    private void showBankDetailPopup() {

        dialogBankDetail = new Dialog(context);
        dialogBankDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBankDetail.setCancelable(true);
        dialogBankDetail.setContentView(R.layout.dialog_bank_details_popup);
        dialogBankDetail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvCashbackAmount = dialogBankDetail.findViewById(R.id.tvCashbackAmount);
        TextView tvBankAccountName = dialogBankDetail.findViewById(R.id.tvBankAccountName);
        TextView tvBankAccountNumber = dialogBankDetail.findViewById(R.id.tvBankAccountNumber);
        TextView tvBankName = dialogBankDetail.findViewById(R.id.tvBankName);

        ImageButton btnClose = dialogBankDetail.findViewById(R.id.btnClose);
        Button btnCancel = dialogBankDetail.findViewById(R.id.btnCancel);
        Button btnConfirm = dialogBankDetail.findViewById(R.id.btnConfirm);

        // The amount comes from the static MainActivity.requestedAmount, the same value
        // callWithdrawCashback later posts.
        tvCashbackAmount.setText(AppUtils.convertToSDollar(MainActivity.requestedAmount));
        tvBankAccountName.setText(etName.getText().toString());
        tvBankAccountNumber.setText(etCardNo.getText().toString());
        tvBankName.setText(spBank.getSelectedItem().toString());

        btnClose.setOnClickListener(view -> {
            dialogBankDetail.dismiss();
        });

        btnCancel.setOnClickListener(view -> {
            MainActivity.trackSimpleEvent("account:cashback-history:bank-details", "NA", "Cancel", sp);
            dialogBankDetail.dismiss();
        });

        btnConfirm.setOnClickListener(view -> {
            MainActivity.trackSimpleEvent("account:cashback-history:bank-details", "NA", "Confirm", sp);
            showOTPPopup();
            dialogBankDetail.dismiss();
        });

        dialogBankDetail.show();

    }

    private Dialog dialogOtp;

    /**
     * Builds the OTP dialog and stores its controls in fields, because the timer and the request
     * callbacks update them later. requestOTP runs only after the dialog is shown and tvTimer and
     * btnResendOtp are bound.
     */
    private void showOTPPopup() {

        dialogOtp = new Dialog(context);
        dialogOtp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOtp.setCancelable(true);
        dialogOtp.setContentView(R.layout.dialog_otp_verification);
        dialogOtp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnYes = dialogOtp.findViewById(R.id.btnYes);
        Button btnNo = dialogOtp.findViewById(R.id.btnNo);
        ImageButton btnClose = dialogOtp.findViewById(R.id.btnClose);

        // Yes starts disabled until exactly six characters are typed.
        setDisableYesButton(true);

        TextView tvSubTitle = dialogOtp.findViewById(R.id.tvSubTitle);
        String text = tvSubTitle.getText().toString();
        // The layout text holds a %email% placeholder, which is replaced with the stored user
        // email.
        text = text.replace("%email%", sp.getString(Links.USER_EMAIL));
        tvSubTitle.setText(text);

        tvError = dialogOtp.findViewById(R.id.tvError);
        tvError.setVisibility(View.GONE);

        tvTimer = dialogOtp.findViewById(R.id.tvTimer);
        btnResendOtp = dialogOtp.findViewById(R.id.btnResendOtp);
        // Resend stays off until the 3-minute timer finishes or the OTP request fails.
        btnResendOtp.setEnabled(false);

        etPartnerCodeOne = dialogOtp.findViewById(R.id.etPartnerCodeOne);
        etPartnerCodeOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After 5 wrong codes typing no longer re-enables Yes. For example, a sixth code
                // typed after the fifth failure leaves the button grey until a resend resets the
                // count.
                if (countOtpError < 5)
                    setDisableYesButton(!isValidOtp());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A resend clears the error text and the typed code, resets the wrong-code count and asks
        // for a new code. A successful request restarts the countdown from 3:00.
        btnResendOtp.setOnClickListener(view -> {
            MainActivity.trackFormAnalytics("account:cashback-history:bank-details", "OTP", "Resend", sp);
            tvError.setVisibility(View.GONE);
            clearCode();
            countOtpError = 0;
            countResendOtp++;
            // The fourth resend click disables the button. Since both re-enable paths require
            // countResendOtp < 4, it stays disabled afterwards.
            if (countResendOtp >= 4)
                btnResendOtp.setEnabled(false);
            requestOTP();
        });

        btnYes.setOnClickListener(view -> {
            MainActivity.trackFormAnalytics("account:cashback-history:bank-details", "OTP", "Yes", sp);
            verifyOTP(etPartnerCodeOne.getText().toString());
        });

        // Declining ends the flow like a finished withdrawal: the listener is notified and the
        // fragment is popped, but nothing is submitted.
        btnNo.setOnClickListener(view -> {
            MainActivity.trackFormAnalytics("account:cashback-history:bank-details", "OTP", "No", sp);
            dialogOtp.dismiss();
            bankFragmentListener.onWithdrawSuccess();
            getFragmentManager().popBackStack();
        });

        btnClose.setOnClickListener(view -> {
            MainActivity.trackFormAnalytics("account:cashback-history:bank-details", "OTP", "No", sp);
            dialogOtp.dismiss();
            bankFragmentListener.onWithdrawSuccess();
            getFragmentManager().popBackStack();
        });

        dialogOtp.show();

        requestOTP();

    }

    private void clearCode() {
        etPartnerCodeOne.setText("");
    }

    /**
     * Cancels any running timer first so that repeated OTP requests never leave two timers writing
     * tvTimer. It counts 180000 ms down in 1000 ms ticks.
     */
    private void runTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long l) {
                // Formats the remaining time as minutes and zero-padded seconds. For example, l =
                // 125000 gives 125 s, 125 / 60 = 2 and 125 % 60 = 5, which shows "2:05".
                String time = l / 1000 % 3600 / 60 + ":" + String.format("%02d", l / 1000 % 3600 % 60);
                tvTimer.setText(time);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, resend is enabled only if fewer than 4 resends were
                // used.
                btnResendOtp.setEnabled(countResendOtp < 4);
                tvTimer.setText("0:00");
            }
        }.start();
    }

    private boolean isValidOtp() {
        // True only for exactly six characters. The characters themselves are not checked for
        // digits.
        return !etPartnerCodeOne.getText().toString().isEmpty() && etPartnerCodeOne.getText().length() == 6;
    }

    /**
     * true disables Yes and swaps in the grey background. false enables it with the blue
     * background.
     */
    private void setDisableYesButton(boolean isDisableButtonYes) {

        if (isDisableButtonYes) {
            btnYes.setEnabled(false);
            btnYes.setBackgroundResource(R.drawable.round_button_disble);
        } else {
            btnYes.setEnabled(true);
            btnYes.setBackgroundResource(R.drawable.home_button_blue);
        }

    }

    /**
     * POSTs the SSO token to request-OTP. Unlike the bank list and withdrawal requests, it sends
     * no access token header.
     */
    private void requestOTP() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_auth_token", sp.getString(Links.SSO_AUTH_TOKEN));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppGlobalUrl.BASE_URL + "request-OTP";
        // The response body is ignored, so any successful reply resets the timer label and starts
        // the countdown.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            progressDialog.cancel();
            tvTimer.setText("3:00");
            runTimer();
        }, error -> {
            progressDialog.cancel();
            // A failed request re-enables resend right away, under the same 4-resend cap, so the
            // user does not wait for a countdown that never started.
            btnResendOtp.setEnabled(countResendOtp < 4);
            Toast.makeText(context, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        Volley.newRequestQueue(context).add(jsonObjReq);

    }

    /**
     * POSTs the SSO token and the typed code to verify-OTP and branches on Data.isValidOtp. A
     * valid code moves on to the IP lookup and withdrawal, and an invalid one increments the
     * wrong-code count.
     */
    private void verifyOTP(String otpCode) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sso_auth_token", sp.getString(Links.SSO_AUTH_TOKEN));
            jsonObject.put("otp", otpCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppGlobalUrl.BASE_URL + "verify-OTP";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            progressDialog.cancel();
            try {
                JSONObject object = response.getJSONObject("Data");
                boolean isValidOtp = object.getBoolean("isValidOtp");
                tvError.setVisibility(isValidOtp ? View.GONE : View.VISIBLE);
                if (!isValidOtp) {
                    countOtpError++;
                    clearCode();
                    // Lockout: at the fifth wrong code Yes is disabled. If the 4 resends are also
                    // used up, the dialog closes and the fragment exits as with No, with no
                    // withdrawal made.
                    if (countOtpError >= 5) {
                        setDisableYesButton(true);
                        if (countResendOtp >= 4) {
                            dialogOtp.cancel();
                            bankFragmentListener.onWithdrawSuccess();
                            getFragmentManager().popBackStack();
                        }
                    }

                    // A status of 403 inside Data shows a fixed message, and any other status
                    // shows the server's text from the "mgs" field.
                    if (object.getInt("status") == 403)
                        tvError.setText("Invalid OTP received");
                    else
                        tvError.setText(object.getString("mgs"));
                } else {
                    // A valid code closes the dialog and starts the IP lookup, which then submits
                    // the withdrawal.
                    dialogOtp.cancel();
                    getIpAddress();
                }
            } catch (JSONException e) {
                Log.e("Error", e.getLocalizedMessage());
            }
        }, error -> {
            progressDialog.cancel();
            Toast.makeText(context, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        Volley.newRequestQueue(context).add(jsonObjReq);
    }

    /**
     * Gets the device's public IP address, then submits the withdrawal request.
     */
    private void getIpAddress() {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();


        // GETs AppGlobalUrl.IP_LOOKUP_URL and expects a JSON object with an "ip" field.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, AppGlobalUrl.IP_LOOKUP_URL, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.cancel();
                String ip = "";
                try {
                    String ipAddress = response.getString("ip");
                    // The value may be a comma-separated list, and the last entry is kept. For
                    // example, "x, y" gives " y" with its leading space, because nothing is
                    // trimmed.
                    String[] ipAddressList = ipAddress.split(",");

                    if (ipAddressList.length > 0) {
                        ip = ipAddressList[ipAddressList.length - 1];
                    }
                } catch (JSONException e) {
                    Log.e("Error--", "" + e.getMessage());
                }
                // A missing "ip" field leaves ip empty, and the withdrawal still goes ahead.
                callWithdrawCashback(ip);

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                // A failed lookup also submits with an empty address, so the withdrawal never
                // depends on this request succeeding.
                callWithdrawCashback("");
                if (error.getMessage() != null) {
                    Log.e("Error--", "" + error.getMessage());
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        Volley.newRequestQueue(context).add(jsonObjectRequest);
    }
    /**
     * Sends the encrypted bank details and cashback amount as a withdrawal request.
     *
     * @param ipAddress the device's public IP address, or empty if unknown
     */
    private void callWithdrawCashback(String ipAddress) {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // Gson serializes this model with the WithdrawRequest nested under withdraw_request.
        WithdrawModel withdrawModel = new WithdrawModel();
        withdrawModel.withdraw_request = new WithdrawRequest();

        // The IP, bank name, holder name and account number are each encrypted through CryptoUtils
        // with context, while the amount is sent unencrypted.
        String ipAddressEncrypt = CryptoUtils.encrypt(context, ipAddress);
        withdrawModel.withdraw_request.setIp_address(ipAddressEncrypt);
        withdrawModel.withdraw_request.setAmount_requested(MainActivity.requestedAmount);
        withdrawModel.withdraw_request.setBank_name(CryptoUtils.encrypt(context, spBank.getSelectedItem().toString()));
        withdrawModel.withdraw_request.setUsername(CryptoUtils.encrypt(context, etName.getText().toString()));
        withdrawModel.withdraw_request.setAccount_number(CryptoUtils.encrypt(context, etCardNo.getText().toString()));

        Gson gson = new Gson();
        // JsonObjectRequest needs a JSONObject, so the Gson string is parsed back into one. If
        // parsing fails, jsonBody stays null and the request is sent without a body.
        String jsonInString = gson.toJson(withdrawModel);
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject(jsonInString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppGlobalUrl.BASE_URL + "withdraw_cashback";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonBody, response -> {
            progressDialog.cancel();
            // Any successful reply is shown to the user in a dialog with the server's
            // responseMessage.
            ApiResponse apiResponse = new Gson().fromJson(response.toString(), ApiResponse.class);

            Log.e("PATH", "bank 1");
            if (apiResponse != null) {
                Log.e("PATH", "bank 2");
                if (apiResponse != null) {
                    Log.e("PATH", "bank 3: "+apiResponse.responseMessage);
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    // The dialog_sign_up_rules layout is reused here as a plain message dialog
                    // with a single OK button.
                    dialog.setContentView(R.layout.dialog_sign_up_rules);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button btnOk = dialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(view -> {
                        dialog.cancel();
                        // The listener is notified whatever message the server returns, and only
                        // once OK is tapped; an HTTP error hides the spinner and shows a toast.
                        bankFragmentListener.onWithdrawSuccess();
                        getFragmentManager().popBackStack();
                    });
                    TextView tvcontentTerm = dialog.findViewById(R.id.tv_content_term);
                    tvcontentTerm.setText(apiResponse.responseMessage);
                    dialog.show();
                }
            }
        }, error -> {
            progressDialog.cancel();
            Toast.makeText(context, AppUtils.volleyErrorMessage(error), Toast.LENGTH_LONG).show();
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String access_token = sp.getString(Links.ACCESS_TOKEN);
                headers.put("accesstoken", access_token != null ? access_token.trim().replace("\n", "") : "");
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Zero retries, so a withdrawal POST that times out is not sent a second time.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        Volley.newRequestQueue(context).add(jsonObjReq);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
