/*
 * Drives the game landing screen: it takes an optional preloaded landing model and a first-call
 * flag from its arguments, wires the buttons, and on each resume either shows that model once or
 * fetches fresh landing data through the inherited repository. updateUI copies the coin total,
 * remaining chances and exchange cost into fields, and later choices read those fields: whether
 * the exchange button opens the confirm dialog or the insufficient-coins popup, and whether the
 * play button is enabled. Promo codes come from a QR scan, which needs a stored SSO id and may go
 * through login first, or from a transaction form. Both paths end in one POST to the
 * promo_code_mobile endpoint, and its result dialog can trigger a data refresh. History,
 * introduction and angbao result screens are placed in the binding's container with back-stack
 * entries, so Back returns to this screen.
 */
package com.valnedor.meclub.fragments.game;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.valnedor.meclub.activity.WebViewFullScreenActivity;
import com.valnedor.meclub.modelGame.AngBaoPrizeModel;
import com.valnedor.meclub.modelGame.GameLandingModel;
import com.valnedor.meclub.modelGame.ScanPromoteModel;
import com.valnedor.meclub.utils.ApiCallBack;
import com.valnedor.meclub.utils.CommonUtils;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.DialogExchangeCoinPopupBinding;
import com.melvadex.oneflexi.android.member.databinding.DialogGamePasscodePopupBinding;
import com.melvadex.oneflexi.android.member.databinding.DialogInsufficentCoinPopupBinding;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameLandingBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLandingFragment extends GameBaseFragment<FragmentGameLandingBinding> {

    /**
     * Argument key for a boolean. When it is true and a model was also passed, the first
     * getLandingPageData call shows that model instead of calling the repository.
     */
    public static final String GAME_LANDING_FIRSt_CAllED = "game_landing_1st_called";
    /**
     * Argument key for the parcelable GameLandingModel that a caller may pass, so the first render
     * needs no network round trip.
     */
    public static final String GAME_LANDING_MODEL_DATA = "game_landing_model_data";

    private static final String TAG = "GameLandingFragment";

    /**
     * Preloaded model from the arguments. It is only consulted while isFirstCalled is still true.
     */
    private GameLandingModel gameLandingModel;
    /**
     * Binding received through setViewBinding. Every view access in this class goes through it.
     */
    private FragmentGameLandingBinding binding;

    /**
     * Compared against numberOfCoinForExchange when the exchange button is pressed. Both start at
     * 0, so before any data arrives 0 >= 0 holds and the confirm dialog opens.
     */
    private int totalCoins = 0;
    private int playTimes = 0;
    private int videoTimes = 0;
    /**
     * A value of 0 disables the play button in updateUI. Any other value enables it.
     */
    private int remainingTimes = 0;
    private int numberOfCoinForExchange = 0;

    private static final int PLAY_GAME_TIMES_THRESHOLD = 3;
    /**
     * Kept as a field because onActivityResult calls initiateScan on it again after login returns
     * with request code 121.
     */
    private IntentIntegrator qrScan;
    /**
     * Cleared after the preloaded model has been shown once, so every later resume fetches from
     * the repository.
     */
    private boolean isFirstCalled = false;

    /**
     * Shared by the date and time pickers. It carries the chosen date-time across openings of the
     * picker while isSelectedDateTime is true.
     */
    private Calendar myCalendar = Calendar.getInstance();

    private boolean isSelectedDateTime = false;
    /**
     * Held as a field so the promo request's response handler can close the form after a
     * successful transaction submission.
     */
    private Dialog dialogTransactionInputPopup;

    public GameLandingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_landing;
    }

    @Override
    public void setViewBinding(FragmentGameLandingBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments and listeners are set up before the base class's onViewCreated runs.
        setup();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens the full-screen web view activity with no extras. The game itself is not handled by
     * this fragment.
     */
    private void startGame() {
        startActivity(new Intent(getContext(), WebViewFullScreenActivity.class));
    }

    /**
     * Set up.
     */
    private void setup() {
        // With no arguments, the model stays null and isFirstCalled stays false, so the first
        // resume goes straight to the repository.
        if (getArguments() != null) {
            gameLandingModel = getArguments().getParcelable(GAME_LANDING_MODEL_DATA);
            isFirstCalled = getArguments().getBoolean(GAME_LANDING_FIRSt_CAllED, false);
        }

        // play game clicked
        binding.playGameBtn.setOnClickListener(v -> {
            setAlplaView(v);
            startGame();
        });

        // history button clicked.
        binding.historyBtn.setOnClickListener(v -> {
            setAlplaView(v);
            showHistory();
        });

        // exchange button clicked.
        binding.exchangeBtn.setOnClickListener(v -> {
            setAlplaView(v);
            // Example: 12 coins with an exchange cost of 10 opens the confirm dialog. 5 coins with
            // a cost of 10 shows the insufficient popup, which quotes the 10.
            if (totalCoins >= numberOfCoinForExchange) {
                showAngbaoExchange();
            } else {
                showInsufficientPopup();
            }
        });

        // QR code clicked.
        binding.scanQrBtn.setOnClickListener(v -> {
            setAlplaView(v);
            showQR();
        });

        // key code button clicked.
        binding.keyCodeBtn.setOnClickListener(v -> {
            setAlplaView(v);
            // Index 2 is sent as the coupon tab that MainActivity should open.
            showPage(2);
        });

        // back button click action.
        binding.gameToolbar.backBtn.setOnClickListener(v -> {
            setAlplaView(v);
            // Back finishes the whole hosting activity rather than popping this fragment's back
            // stack.
            getActivity().finish();
        });

        // The toolbar's question button is hidden, and its home button is repurposed to open the
        // game introduction.
        binding.gameToolbar.questionBtn.setVisibility(View.GONE);
        binding.gameToolbar.homeBtn.setVisibility(View.VISIBLE);
        binding.gameToolbar.homeBtn.setOnClickListener(v -> {
            setAlplaView(v);
            showGameIntroduction();
        });

        // hyperlink find out here text view
        hyperlinkTextView();
        hyperlinkTextViewTransaction();
    }

    /**
     * Show game intro.
     */
    private void showGameIntroduction() {
        // The introduction fragment receives game_introduction_terms set to true. It replaces this
        // view in the container, and the back-stack entry lets Back restore it.
        Bundle args = new Bundle();
        args.putBoolean("game_introduction_terms", true);

        Fragment fragment = new GameIntroductionFragment();
        fragment.setArguments(args);

        // Uses this fragment's own fragment manager. History and the angbao result use the
        // activity's support fragment manager instead.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(binding.container.getId(), fragment);
        transaction.commit();
    }

    /**
     * Show QR.
     */
    private void showQR() {
        // The scanner is configured before the login check, so qrScan already exists when
        // onActivityResult starts the scan after login succeeds.
        final SharedPreferencesHelper sp = new SharedPreferencesHelper(getContext());
        qrScan = IntentIntegrator.forSupportFragment(this);
        qrScan.setPrompt("Scan QR Code");
        qrScan.setBeepEnabled(false);
        qrScan.setDesiredBarcodeFormats("QR_CODE");
        qrScan.setOrientationLocked(false);
        qrScan.setBarcodeImageEnabled(true);

        // An empty stored SSO id is treated as logged out. Login is launched from the activity
        // with request code 121, and onActivityResult checks for that code.
        if (sp.getString(Links.SSO_ID).equals("")) {
            Intent i = new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivityForResult(i, 121);
        } else {
            qrScan.initiateScan();
        }
    }

    /**
     * Show history.
     */
    private void showHistory() {
        GameHistoryFragment fragment = new GameHistoryFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        // Uses add rather than replace, so the landing view stays underneath the history fragment
        // in the same container.
        transaction.add(binding.container.getId(), fragment);
        transaction.commit();
    }

    /**
     * Receives the bundle built by exchangeAngbao, which holds the prize under "ang_bao_prize".
     * The result screen is stacked over the landing view with a back-stack entry.
     */
    private void showAngbaoResult(Bundle bundle) {
        GameAngbaoOpenFragment fragment = new GameAngbaoOpenFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(binding.container.getId(), fragment);
        transaction.commit();
    }

    /**
     * Show page.
     *
     * @param myCoupon the tab to open.
     */
    private void showPage(int myCoupon) {
        // CLEAR_TOP returns to an existing MainActivity and removes activities above it. The
        // intent's action and the "intent_data_tab" extra select the tab to show.
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.setAction("intent_coupon_page_tab_action");
        i.putExtra("intent_data_tab", myCoupon);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Show insufficient popup.
     */
    private void showInsufficientPopup() {
        // Inflated with no parent because the root becomes the dialog's content view.
        DialogInsufficentCoinPopupBinding bindingPopup = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_insufficent_coin_popup,
                null, false);

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(bindingPopup.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back can cancel the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);

        // The message is formatted with the coin cost of one exchange, as last set by updateUI.
        bindingPopup.tvSubConfirm.setText(getResources().getString(R.string.exchange_insufficient_sub_message, numberOfCoinForExchange));

        bindingPopup.btnYes.setOnClickListener(v -> {
            setAlplaView(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Show angbao exchange.
     */
    private void showAngbaoExchange() {
        DialogExchangeCoinPopupBinding bindingExchangePopup = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_exchange_coin_popup,
                null, false);

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(bindingExchangePopup.getRoot());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        bindingExchangePopup.tvConfirm.setText(getResources().getString(R.string.exchange_coin_message, numberOfCoinForExchange));

        bindingExchangePopup.btnYes.setOnClickListener(v -> {
            setAlplaView(v);
            // The dialog is dismissed before the request starts, so the loading indicator shows
            // over the landing screen.
            dialog.dismiss();

            // exchange an angbao api
            exchangeAngbao();
        });

        bindingExchangePopup.btnNo.setOnClickListener(v -> {
            setAlplaView(v);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Show pass code.
     */
    private void showPassCodePopup() {
        // Submitting dismisses this dialog whether or not the code passed validation and whether
        // or not a network was available.
        DialogGamePasscodePopupBinding passcodePopupBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_game_passcode_popup, null, false);

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(passcodePopupBinding.getRoot());

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the coin popups, this dialog also closes on a touch outside it.
        dialog.setCanceledOnTouchOutside(true);

        passcodePopupBinding.submitBtn.setOnClickListener(v -> {
            setAlplaView(v);
            final String passcode = passcodePopupBinding.etPasscode.getText().toString();
            // validatePassCode returns true for any input, so only the network check decides
            // whether the request is sent.
            if (validatePassCode(passcode)) {
                try {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        passCodeApi(passcode);
                    } else {
                        ToastUtils.showLongToast(getContext(), getString(R.string.game_network_connection_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    private void hyperlinkTextView() {
        // The resource must contain "HERE", because the span is placed on its last occurrence.
        // Example: for "Find out more HERE" (18 characters), startIndex is 14 and endIndex is 18.
        // Without "HERE", startIndex would be -1 and setSpan would reject the range.
        String text = getResources().getString(R.string.find_out_coin, "HERE");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int endIndex = text.lastIndexOf("HERE") + "HERE".length();
        int startIndex = text.lastIndexOf("HERE");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the earn-coins page under BASE_URL through an ACTION_VIEW intent, so the
                // system picks the app that displays it.
                String url = AppGlobalUrl.BASE_URL + "event_earncoins";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides the default link color with the skin color and keeps the underline.
                ds.setColor(getContext().getResources().getColor(R.color.skin));
                ds.setUnderlineText(true);
            }
        };

        ssb.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan. Without it,
        // onClick would never fire.
        binding.tvFindOut.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvFindOut.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    private void hyperlinkTextViewTransaction() {
        // Uses the same last-"HERE" span placement as hyperlinkTextView, but a tap opens the
        // transaction form instead of a web page.
        String text = getResources().getString(R.string.find_out_transaction, "HERE");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int endIndex = text.lastIndexOf("HERE") + "HERE".length();
        int startIndex = text.lastIndexOf("HERE");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showTransactionInputFormPopup(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getContext().getResources().getColor(R.color.skin));
                ds.setUnderlineText(true);
            }
        };

        ssb.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvFindOutTransaction.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvFindOutTransaction.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Reloading on every resume means that returning from the game, history, login or the
        // scanner refreshes the counters.
        getLandingPageData();
    }

    private void exchangeAngbao() {
        // When the repository is null, nothing happens: no loading indicator appears and no
        // request is made.
        if (gameRepositoty != null) {
            showLoading();
            gameRepositoty.exchangeAngbaoPrize(new ApiCallBack<AngBaoPrizeModel>() {
                @Override
                public void onSucceed(AngBaoPrizeModel model) {
                    Log.i(TAG, "Game ang bao prize data: " + model);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ang_bao_prize", model);
                    // The prize model is passed to the result fragment, which is stacked before
                    // the loading indicator is hidden.
                    showAngbaoResult(bundle);
                    hideLoading();
                }

                @Override
                public void onFailure(String message) {
                    hideLoading();
                    Log.e(TAG, message);
                    ToastUtils.showLongToast(getContext(), message);
                }
            });
        }
    }

    private void getLandingPageData() {
        // Example: the first resume after creation with a model and the flag set renders that
        // model and clears the flag. The second resume takes the else branch and fetches from the
        // repository.
        if (gameLandingModel != null && isFirstCalled) {
            updateUI(gameLandingModel);
            isFirstCalled = false;
        } else {
            showLoading();
            if (gameRepositoty != null) {
                gameRepositoty.getGameLandingData(new ApiCallBack<GameLandingModel>() {
                    @Override
                    public void onSucceed(GameLandingModel model) {
                        hideLoading();
                        updateUI(model);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                        ToastUtils.showLongToast(getContext(), message);
                        Log.e(TAG, "Failed to get game landing page data: " + message);
                    }
                });
            }
        }
    }

    /**
     * Every number the screen and the button handlers depend on is set here, from either the
     * preloaded model or a fetched one.
     */
    private void updateUI(GameLandingModel model) {
        Log.i(TAG, "Game landing page data: " + model);
        totalCoins = model.getTotalCoin();
        remainingTimes = model.getRemainTimes();
        numberOfCoinForExchange = model.getNumberOfCoinForExchange();
        // The exchange cost is also stored in the inherited preferences helper under
        // "number_of_coin_for_exchange".
        sp.putInt("number_of_coin_for_exchange", model.getNumberOfCoinForExchange());

        binding.totalCoins.setText(String.valueOf(totalCoins));

        // The lucky-draw count shows the model's final-entry count, not the remaining play
        // chances.
        binding.luckyDrawChances.setText(String.valueOf(model.getCountFinalEntry()));

        binding.remainingChances.setText(getResources().getString(R.string.remaining_chances, remainingTimes));

        playTimes = model.getPlayTimes();
        videoTimes = model.getWatchTimes();

        // disable the play game button when no chances remain.
        if (remainingTimes == 0) {
            disablePlayGame();
        } else {
            enablePlayGame();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful login that was started by showQR resumes the scan with the scanner already
        // configured. A cancelled login falls through to the else branch, where ZXing's
        // parseActivityResult returns null for a request code that is not its own, so the base
        // class handles it.
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            qrScan.initiateScan();
        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                // Null contents means the scan was cancelled, so nothing further happens.
                if (result.getContents() != null) {

                    try {
                        if (AppUtils.isNetworkAvailable(getContext())) {

                            String URL = result.getContents();
                            // Only valid URLs that contain the promo_code_mobile endpoint are
                            // handled. Any other QR content is ignored without a message.
                            if (URLUtil.isValidUrl(URL) && URL.contains(AppGlobalUrl.BASE_URL + "promo_code_mobile")) {
                                String passcode = StringUtils.extractQueryValue(URL);
                                // If the extracted value still contains the endpoint URL, the
                                // transaction form opens. Otherwise the value is sent as a promo
                                // code.
                                if (passcode.contains(AppGlobalUrl.BASE_URL + "promo_code_mobile")) {
                                    showTransactionInputFormPopup(getActivity());

                                } else {
                                    passCodeApi(passcode);
                                }
                            }
                        } else {
                            ToastUtils.showLongToast(getContext(), getString(R.string.game_network_connection_failed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If handling fails, the toast shows the raw scanned contents instead of
                        // an error message.
                        Toast.makeText(getActivity(), result.getContents(), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }

        }
    }

    /**
     * The form cannot be cancelled by Back. Only Discard closes it, or a successful transaction
     * response from promoCodeMobileAPI.
     */
    private void showTransactionInputFormPopup(Activity activity) {
        dialogTransactionInputPopup = new Dialog(activity);
        dialogTransactionInputPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTransactionInputPopup.setCancelable(false);
        dialogTransactionInputPopup.setContentView(R.layout.dialog_transaction_input_form);

        dialogTransactionInputPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnSubmit = (Button) dialogTransactionInputPopup.findViewById(R.id.btnSubmit);
        Button btnDiscard = (Button) dialogTransactionInputPopup.findViewById(R.id.btnDiscard);
        EditText txt_sponsor = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_sponsor);
        EditText txt_transaction_id = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_transaction_id);
        EditText txt_date = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_date);
        EditText txt_amount = (EditText) dialogTransactionInputPopup.findViewById(R.id.txt_amount);

        // The chosen date is written into myCalendar, and the time picker then opens at that
        // calendar's current hour and minute. The field is filled only after a time is set,
        // formatted month-day-year followed by 24-hour time.
        DatePickerDialog.OnDateSetListener datePickerListener = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            int mHour = myCalendar.get(Calendar.HOUR_OF_DAY);
            int mMinute = myCalendar.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    myCalendar.set(Calendar.MINUTE, minute);
                    // The flag makes the next tap on the field reopen the picker at this chosen
                    // date-time instead of now.
                    isSelectedDateTime = true;
                    String myFormat = "MM-dd-yyyy HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    txt_date.setText(sdf.format(myCalendar.getTime()));
                }
            }, mHour, mMinute, true);
            timePickerDialog.setTitle("Select Time");
            timePickerDialog.show();

        };

        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a date-time has been chosen, each opening starts from the current moment.
                if (!isSelectedDateTime) {
                    myCalendar = Calendar.getInstance();
                }
                txt_date.clearFocus();
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), datePickerListener, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Capping the date picker at the current time disables future days.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

                datePickerDialog.show();
            }
        });

        btnDiscard.setOnClickListener(v -> {
            // Clearing the flag makes the next form's picker start from now again. Fields typed
            // into this dialog are dropped with it.
            isSelectedDateTime = false;
            dialogTransactionInputPopup.cancel();
        });

        btnSubmit.setOnClickListener(v -> {
            String sponsorString = txt_sponsor.getText().toString();
            String transactionIdString = txt_transaction_id.getText().toString();
            String dateString = txt_date.getText().toString();
            String amountString = txt_amount.getText().toString();

            // All four fields are required, and the amount must also pass StringUtils.isNumeric.
            // Both failures show the same message while the form stays open for correction.
            if (sponsorString.isEmpty() || transactionIdString.isEmpty() || dateString.isEmpty() || amountString.isEmpty()) {
                showMessageDialog(false, getString(R.string.invalid_transaction_form_format));
            } else if (StringUtils.isNumeric(amountString)) {
                submitTransactionForm(sponsorString, transactionIdString, dateString, amountString);
            } else {
                showMessageDialog(false, getString(R.string.invalid_transaction_form_format));
            }
        });

        dialogTransactionInputPopup.show();
    }

    /**
     * Reuses the sign-up rules layout as a generic message box. Only the OK button can trigger the
     * refresh; cancelling with Back skips it.
     */
    private void showMessageDialog(boolean shouldRefresh, String message) {
        Dialog dialog;
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_sign_up_rules);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button buttonDefinition = (Button) dialog.findViewById(R.id.btnOk);
        buttonDefinition.setOnClickListener(v -> {
            dialog.cancel();
            if (shouldRefresh) {
                getLandingPageData();
            }
        });

        TextView textViewContent = (TextView) dialog.findViewById(R.id.tv_content_term);
        textViewContent.setText(message);

        dialog.show();
    }

    private void submitTransactionForm(String sponsorString, String transactionIdString, String dateString, String amountString) {
        // Builds the transaction request body; transaction_flag is true here and absent from the
        // pass-code body. If a put fails, the exception is printed and the request is still sent
        // with whatever fields were added.
        final SharedPreferencesHelper sp = new SharedPreferencesHelper(getContext());
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("sso_id", sp.getString(Links.SSO_ID));
            requestBody.put("transaction_flag", true);
            requestBody.put("transaction_id", transactionIdString);
            requestBody.put("date_upload", dateString);
            requestBody.put("merchant_name", sponsorString);
            requestBody.put("cashback_amount", amountString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isTransaction true lets a successful response close the open transaction form.
        promoCodeMobileAPI(true, requestBody);
    }

    /**
     * Sends only the SSO id and the code, with isTransaction false, so the transaction form is not
     * touched afterwards.
     */
    private void passCodeApi(String passCode) {
        final SharedPreferencesHelper sp = new SharedPreferencesHelper(getContext());
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("sso_id", sp.getString(Links.SSO_ID));
            requestBody.put("promo_code", passCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        promoCodeMobileAPI(false, requestBody);
    }

    /**
     * Expects a "Data" object holding status_complete, type and mss. status_complete is used both
     * as the refresh flag for the message dialog and as the signal to close the form.
     */
    private void promoCodeMobileAPI(boolean isTransaction, JSONObject requestBody) {
        String url = AppGlobalUrl.BASE_URL + "promo_code_mobile";
        showLoading();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
                url,
                requestBody,
                response -> {
                    hideLoading();
                    try {
                        JSONObject dataResponse = response.getJSONObject("Data");
                        boolean status_complete = dataResponse.getBoolean("status_complete");
                        // The value of "type" is discarded, but getString throws when the key is
                        // missing, so the response must contain it for the dialog to appear.
                        dataResponse.getString("type");

                        showMessageDialog(status_complete, dataResponse.getString("mss"));

                        if (isTransaction && status_complete) {
                            // Only a completed transaction closes the form. A rejected one leaves
                            // it open.
                            dialogTransactionInputPopup.cancel();
                        }
                    } catch (JSONException e) {
                        // When the "Data" parsing fails, a non-empty top-level responseMessage is
                        // shown as a short toast instead.
                        try {
                            if (response.getString("responseMessage") != null &&
                                    !(response.getString("responseMessage")).equalsIgnoreCase("")) {
                                ToastUtils.showShortToastIfNotEmpty(getContext(), response.getString("responseMessage"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                },
                error -> {
                    hideLoading();
                    // Network and HTTP failures are turned into text by
                    // AppUtils.volleyErrorMessage and shown as a long toast.
                    ToastUtils.showLongToast(getContext(), AppUtils.volleyErrorMessage(error));
                    if (error.getMessage() != null) {
                        Log.e("Error--", "" + error.getMessage());
                    }

                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String token = sp.getString(Links.ACCESS_TOKEN);
                if (token != null) {
                    headers.put("accesstoken", token.trim().replace("\n", ""));
                } else {
                    headers.put("accesstoken", "");
                }
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Sets a 15000 ms timeout with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call creates a new RequestQueue with the fragment's context.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Disable play game.
     */
    private void disablePlayGame() {
        // Turns off the play button and greys both the play label and the remaining-chances text,
        // so the disabled state is visible as well as enforced.
        binding.playGameBtn.setEnabled(false);
        binding.tvPlayMiniGame.setTextColor(getResources().getColor(R.color.dark_gray));
        binding.remainingChances.setTextColor(getResources().getColor(R.color.dark_gray));
    }

    /**
     * Enable play game.
     */
    private void enablePlayGame() {
        binding.playGameBtn.setEnabled(true);
        // Restores both labels to white, using the color resource from the flashbar library
        // package.
        binding.tvPlayMiniGame.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
        binding.remainingChances.setTextColor(getResources().getColor(com.andrognito.flashbar.R.color.white));
    }

    /**
     * Builds its own GameRepositoty from the context instead of using the inherited one. The
     * success message and the failure message both appear in the shared game pass-code dialog.
     */
    private void scanQRPromote(String promoteCode) {
        showLoading();
        GameRepositoty gameRepositoty = new GameRepositoty(getContext());
        gameRepositoty.scanPromoteCode(promoteCode, new ApiCallBack<ScanPromoteModel>() {
            @Override
            public void onSucceed(ScanPromoteModel scanPromoteModel) {
                hideLoading();
                CommonUtils.showGamePassCodeDialog(getContext(), scanPromoteModel.message);
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                Log.e(TAG, message);
                CommonUtils.showGamePassCodeDialog(getContext(), message);
            }
        });
    }


    /**
     * Returns true for every input, including an empty string.
     */
    private boolean validatePassCode(String passcode) {
        // handle for passcode format.
        return true;
    }

}
