/*
 * A screen with three ways to earn rewards: typing a passcode, scanning a QR code, or opening the
 * survey screen. Each button first checks for a stored SSO id and, when it is empty, launches
 * LoginActivity for a result with request code 113, 120 or 121. onActivityResult resumes the
 * survey (120) or scan (121) flow when those codes come back as RESULT_OK, and otherwise hands the
 * result to the ZXing parser. Typed or scanned passcodes go through passCodeApi into
 * promoCodeMobileAPI, which POSTs JSON with Volley and shows the server's message in a dialog that
 * can switch to the coupons tab or open surveys. A transaction form builds a different body for
 * the same endpoint and shares dialogTransactionInputPopup, myCalendar and isSelectedDateTime with
 * the response handler and the pickers.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.ServiceResponse.GameRepositoty;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.modelGame.ScanPromoteModel;
import com.valnedor.meclub.utils.ApiCallBack;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class EarnFragment extends Fragment implements View.OnClickListener {

    /**
     * ZXing integrator created with forSupportFragment, so the scan result is delivered to this
     * fragment's onActivityResult rather than only to the activity.
     */
    private IntentIntegrator qrScan;
    private ViewPager viewPager;
    private Button btnSubmit, btnScanQRCode;
    private Button btnTakeSurveys;
    private EditText etPromocode;
    private String passcode = "";
    /**
     * Created by showTransactionInputFormPopup and cancelled from the success dialog in
     * promoCodeMobileAPI when isTransaction is true; submitTransactionForm, the only caller
     * passing true, is reached from that popup's submit button, so the popup exists by then.
     */
    private Dialog dialogTransactionInputPopup;
    private ProgressBar loadingProgressBar;
    /**
     * Holds the date and time being picked in the transaction form; replaced with the current time
     * on each date-field tap until a full date and time has been chosen.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Becomes true once a time is picked and false on Discard; decides whether myCalendar is reset
     * to now when the date field is tapped.
     */
    private boolean isSelectedDateTime = false;
    View rootView;
     Context context;
    /**
     * Built in onCreateView from the host activity; it is null before that.
     */
    SharedPreferencesHelper sp;
    Fragment fragment;
    FragmentManager mFragmentManager;
    FragmentTransaction fragmentTransaction;
    NestedScrollView myScrollingContent;

    /**
     * Reports a page view for "earn" with the previous page name as referrer, then stores "earn"
     * so the next section's page view names this one; the order matters because previousPageName
     * is read before it is overwritten.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            MainActivity.trackPageView("earn", MainActivity.previousPageName, "earn", "Section Page", sp);
            MainActivity.previousPageName = "earn";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.earn_fragment, container, false);
        context = getActivity();

        sp = new SharedPreferencesHelper(context);
        CommonUtils.configNotifyNumber(context);

        // Used later to add AccountSurveyFragment on top of this screen.
        mFragmentManager = getFragmentManager();

        // Must run after rootView is inflated, since initialise looks up every view from it.
        initialise();

        return rootView;
    }

    /**
     * Sends a Passcode/Submit form event; onClick calls it before the blank check, so empty
     * submissions are counted too.
     */
    private void trackAnalyticsFormTracking() {
        MainActivity.trackFormAnalytics("earn", "Passcode", "Submit", sp);
    }

    /**
     * Looks up views, hides the progress bar until a request starts, and sets the scanner to QR
     * codes only, no beep, free orientation and a saved barcode image.
     */
    private void initialise() {
        myScrollingContent = (NestedScrollView) rootView.findViewById(R.id.myScrollingContent);
        loadingProgressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setVisibility(View.GONE);
        qrScan = IntentIntegrator.forSupportFragment(EarnFragment.this);
        qrScan.setPrompt("Scan QR Code");
        qrScan.setBeepEnabled(false);
        qrScan.setDesiredBarcodeFormats("QR_CODE");
        qrScan.setOrientationLocked(false);
        qrScan.setBarcodeImageEnabled(true);

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnScanQRCode = rootView.findViewById(R.id.btnScanQRCode);
        btnTakeSurveys = (Button) rootView.findViewById(R.id.btnTakeSurveys);
        etPromocode = rootView.findViewById(R.id.etPromocode);

        // All three buttons share onClick, which dispatches on the view id.
        btnSubmit.setOnClickListener(this);
        btnScanQRCode.setOnClickListener(this);
        btnTakeSurveys.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                trackAnalyticsFormTracking();
                // Trimmed input is checked, so whitespace-only text such as "   " shows the prompt
                // dialog and returns before the login check or any request.
                if (TextUtils.isBlank(etPromocode.getText().toString().trim())) {
                    // Reuses dialog_sign_up_rules as a one-button message box, built the same way
                    // as in showMessageDialog.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_sign_up_rules);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                        }
                    });
                    ((TextView) dialog.findViewById(R.id.tv_content_term)).setText("Please enter passcode");
                    dialog.show();
                    return;
                }

                // An empty SSO id means no logged-in user; login starts with code 113, which
                // onActivityResult has no branch for, so the passcode is not sent and the user
                // taps Submit again after logging in.
                if (sp.getString(Links.SSO_ID).equals("")) {
                    getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 113);
                } else {
                    // Without a network connection the tap does nothing further and shows no
                    // message.
                    if (AppUtils.isNetworkAvailable(context) && !TextUtils.isEmpty(etPromocode.getText().toString().trim()))
                        passCodeApi(etPromocode.getText().toString().trim());
                }

                break;
            case R.id.btnScanQRCode:
                MainActivity.trackSimpleEvent("earn", "NA", "Scan", sp);
                // Login for scanning uses code 121 so that a RESULT_OK from login starts the
                // scanner straight away in onActivityResult.
                if (sp.getString(Links.SSO_ID).equals("")) {
                    Intent intent = new Intent(context, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivityForResult(intent, 121);

                } else {
                    qrScan.initiateScan();
                }
                break;

            case R.id.btnTakeSurveys:
                // Login for surveys uses code 120, matched in onActivityResult to open the survey
                // screen after login.
                if (sp.getString(Links.SSO_ID).equals("")) {
                    Intent intent = new Intent(context, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivityForResult(intent, 120);
                } else {
                    // navigationSource is set to "BackMenu" before the survey screen is shown,
                    // here and in the post-login path.
                    MainActivity.navigationSource = "BackMenu";
                    fragment = new AccountSurveyFragment();
                    fragmentTransaction = mFragmentManager.beginTransaction();
                    fragmentTransaction.addToBackStack(null);
                    // add rather than replace keeps this fragment under the survey screen, and the
                    // back-stack entry lets Back remove the survey screen again.
                    fragmentTransaction.add(R.id.main_fragment_container, fragment);
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            MainActivity.navigationSource = "BackMenu";
            fragment = new AccountSurveyFragment();
            fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragment);
            fragmentTransaction.commit();
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            qrScan.initiateScan();
        } else {
            // parseActivityResult returns null for results that did not come from the scanner,
            // which are then passed to super.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() != null) {
                    try {


                        if (AppUtils.isNetworkAvailable(getContext())) {
                            String code = result.getContents();
                            // Only scans that are valid URLs containing BASE_URL +
                            // "promo_code_mobile" are accepted; any other scanned content is
                            // ignored without a message.
                            if(URLUtil.isValidUrl(code) && code.contains(AppGlobalUrl.BASE_URL + "promo_code_mobile")){
                                // The extracted value is sent as a passcode only when it no longer
                                // contains the endpoint prefix.
                                String codeText = StringUtils.extractQueryValue(code);
                                if(!codeText.contains(AppGlobalUrl.BASE_URL + "promo_code_mobile")){
                                    passCodeApi(codeText);
                                }
                            }
                        } else {
                            ToastUtils.showLongToast(getContext(), getString(R.string.game_network_connection_failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), result.getContents(), Toast.LENGTH_LONG).show();

                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void scanQRPromote(String promoteCode) {
        // Returns early unless hosted by MainActivity, because progress is shown and hidden
        // through that activity.
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        // The activity is captured once so both callbacks hide the progress bar on the same
        // instance.
        MainActivity activity = (MainActivity) getActivity();
        activity.showProgress(loadingProgressBar);
        GameRepositoty gameRepositoty = new GameRepositoty(getContext());
        gameRepositoty.scanPromoteCode(promoteCode, new ApiCallBack<ScanPromoteModel>() {
            @Override
            public void onSucceed(ScanPromoteModel model) {
                activity.hideProgress(loadingProgressBar);
                CommonUtils.showGamePassCodeDialog(getContext(), model.message);
            }

            @Override
            public void onFailure(String message) {
                Log.e("EarnFragment", message);
                activity.hideProgress(loadingProgressBar);
                CommonUtils.showGamePassCodeDialog(getContext(), message);

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a transaction claim body (SSO id, transaction_flag true, transaction id, date,
     * merchant name, amount) and sends it with isTransaction true so a successful response also
     * closes the form popup.
     */
    private void submitTransactionForm(final String sponsor,
                                       final String transactionID, final String date,
                                       final String amount) {

        final SharedPreferencesHelper sp = new SharedPreferencesHelper(context);
        String url = AppGlobalUrl.BASE_URL + "promo_code_mobile";
        final JSONObject jsonInput = new JSONObject();
        try {
            jsonInput.put("sso_id", sp.getString(Links.SSO_ID));
            jsonInput.put("transaction_flag", true);
            jsonInput.put("transaction_id", transactionID);
            jsonInput.put("date_upload", date);
            jsonInput.put("merchant_name", sponsor);
            jsonInput.put("cashback_amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        promoCodeMobileAPI(true, jsonInput);
    }

    /**
     * Builds the passcode body from the SSO id stored at call time and the given code, then sends
     * it as a non-transaction request.
     */
    private void passCodeApi(String passcode) {
        final SharedPreferencesHelper sp = new SharedPreferencesHelper(context);
        final JSONObject jsonInput = new JSONObject();
        try {
            jsonInput.put("sso_id", sp.getString(Links.SSO_ID));
            jsonInput.put("promo_code", passcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        promoCodeMobileAPI(false, jsonInput);
    }

    /**
     * Shared sender for passcode and transaction bodies; the host must be MainActivity because the
     * progress calls cast getActivity() to it.
     */
    private void promoCodeMobileAPI(boolean isTransaction, JSONObject jsonObject) {
        String url = AppGlobalUrl.BASE_URL + "promo_code_mobile";
        ((MainActivity) getActivity()).showProgress(loadingProgressBar);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                response -> {
                    // The response can arrive after the fragment is detached; then getActivity()
                    // is null and nothing on screen is touched, including the progress bar.
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    try {
                        // The input is cleared before Data is read, so it is emptied even when
                        // parsing fails below.
                        etPromocode.setText("");
                        // Data must carry status_complete, type and mss; a missing key throws
                        // JSONException and falls to the responseMessage fallback.
                        JSONObject jsonData = response.getJSONObject("Data");

                        boolean isShow = jsonData.getBoolean("status_complete");
                        String type = jsonData.getString("type");
                        String mss = jsonData.getString("mss");
                        // status_complete true gives a dialog whose OK may navigate by type; false
                        // gives a plain message dialog with the same text field.
                        if (isShow) {
                            Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.dialog_sign_up_rules);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                            btnOk.setOnClickListener(v -> {
                                dialog.cancel();
                                // For transaction requests the form popup is closed together with
                                // the message dialog.
                                if (isTransaction) {
                                    dialogTransactionInputPopup.cancel();
                                }
                                if (type != null) {
                                    // type is trimmed and lower-cased, so " Coupon " matches
                                    // "coupon"; any value other than coupon or survey only closes
                                    // the dialogs.
                                    switch (type.trim().toLowerCase()) {
                                        case "coupon":
                                            // Flags the coupons screen to reload before switching
                                            // to its tab.
                                            CouponFragment.needsReload = true;
                                            ((MainActivity) Objects.requireNonNull(getActivity())).selectTab(MainActivity.TAB_COUPONS);
                                            break;
                                        case "survey":
                                            fragment = new AccountSurveyFragment();
                                            fragmentTransaction = mFragmentManager.beginTransaction();
                                            fragmentTransaction.addToBackStack(null);
                                            fragmentTransaction.add(R.id.main_fragment_container, fragment);
                                            fragmentTransaction.commit();
                                            break;
                                    }
                                }
                            });
                            ((TextView) dialog.findViewById(R.id.tv_content_term)).setText(mss);
                            dialog.show();
                        } else {
                            Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.dialog_sign_up_rules);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();

                                }
                            });
                            ((TextView) dialog.findViewById(R.id.tv_content_term)).setText(mss);
                            dialog.show();
                        }
                    } catch (JSONException e) {
                        // Fallback for a body without a usable Data object: a non-empty top-level
                        // responseMessage is shown as a short toast; if that key is also missing,
                        // the error is only printed.
                        try {
                            if (response.getString("responseMessage") != null && !response.getString("responseMessage").equalsIgnoreCase(""))
                                ToastUtils.showShortToastIfNotEmpty(context, response.getString("responseMessage"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                },
                error -> {
                    // Same detach guard as the success path; otherwise the progress bar is hidden,
                    // the error logged and a snackbar anchored on the passcode field.
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).hideProgress(loadingProgressBar);
                    Log.e("Error--", AppUtils.volleyErrorMessage(error));
                    AppUtils.showSnackbar("Failed to get response", etPromocode);
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String accessTokenString = sp.getString(Links.ACCESS_TOKEN);
                params.put("accesstoken", accessTokenString != null ? accessTokenString.trim().replace("\n", "") : "");
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // 15000 ms timeout with one retry; Volley grows the timeout by the 1.0 multiplier, so the
        // retry waits 30000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));
        // A new request queue is created for each call, using the context stored in onCreateView.
        Volley.newRequestQueue(context).add(jsonObjReq);
    }

    /**
     * Not cancelable, so the popup closes only through Discard or a successful transaction
     * response.
     */
    private void showTransactionInputFormPopup(Activity activity) {
        dialogTransactionInputPopup = new Dialog(activity);
        dialogTransactionInputPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTransactionInputPopup.setCancelable(false);
        dialogTransactionInputPopup.setContentView(R.layout.dialog_transaction_input_form);
        dialogTransactionInputPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnSubmit = (Button) dialogTransactionInputPopup.findViewById(R.id.btnSubmit);
        Button btnDiscard = (Button) dialogTransactionInputPopup.findViewById(R.id.btnDiscard);
        final EditText etSponsor = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_sponsor);
        final EditText etTransactionID = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_transaction_id);
        final EditText txtDate = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_date);
        final EditText etAmount = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_amount);
        // Stores the picked date, then opens a 24-hour time picker seeded with the calendar's
        // current hour and minute; the date text is filled only after the time is set.
        DatePickerDialog.OnDateSetListener dateListener = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            int mHour = myCalendar.get(Calendar.HOUR_OF_DAY);
            int mMinute = myCalendar.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    myCalendar.set(Calendar.MINUTE, minute);
                    isSelectedDateTime = true;
                    // DatePicker months are zero-based like Calendar.MONTH, and MM prints them
                    // one-based and zero-padded; HH uses the 0-23 clock. No locale is passed, so
                    // the default locale applies.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                    txtDate.setText(sdf.format(myCalendar.getTime()));
                }
            }, mHour, mMinute, true);//Yes 24 hour time
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        };

        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any pick the dialog opens on today; after a completed pick it reopens on
                // the chosen date and time.
                if (!isSelectedDateTime)
                    myCalendar = Calendar.getInstance();

                txtDate.clearFocus();
                DatePickerDialog mDatePickerDialog = new DatePickerDialog(context, dateListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The max date is now, so future dates cannot be picked.
                mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePickerDialog.show();
            }
        });

        //set on Discard Click Listener
        btnDiscard.setOnClickListener(view -> {
            // Resetting the flag makes the next date tap start again from the current time.
            isSelectedDateTime = false;
            dialogTransactionInputPopup.cancel();
        });

        //set on Submit Click Redirect
        btnSubmit.setOnClickListener(view -> {
            String sponsor = etSponsor.getText().toString();
            String transactionID = etTransactionID.getText().toString();
            String date = txtDate.getText().toString();
            String amount = etAmount.getText().toString();
            // All four fields are required; any empty one shows the invalid-format message.
            if (sponsor.isEmpty() || transactionID.isEmpty() || date.isEmpty() || amount.isEmpty()) {
                showMessageDialog(getString(R.string.invalid_transaction_form_format));
                return;
            }

            // The amount must pass StringUtils.isNumeric before submission; it is still sent as
            // the entered string.
            if (StringUtils.isNumeric(amount)) {
                submitTransactionForm(sponsor, transactionID, date, amount);
            } else {
                showMessageDialog(getString(R.string.invalid_transaction_form_format));
            }
        });

        dialogTransactionInputPopup.show();
    }

    /**
     * Cancelable one-button message box; OK only closes it.
     */
    private void showMessageDialog(String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_sign_up_rules);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view -> dialog.cancel());
        ((TextView) dialog.findViewById(R.id.tv_content_term)).setText(message);
        dialog.show();
    }

}
