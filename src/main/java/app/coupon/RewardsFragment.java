/*
 * Rewards screen showing energy and pineapple counts, with actions to scan a QR promo code, type a
 * passcode, open an earn-more page or cancel back. With landing data present, onViewCreated binds
 * views and builds the loading dialog, prefs and repository. It then fills the counters and starts
 * the application's energy timer with a GameDataCallback. A scanned promo URL and a typed passcode
 * both go through redeemPasscode, whose success reloads landing data, which refreshes the counters
 * and restarts the timer. onDestroy asks the application to stop its energy timer.
 */
package app.coupon;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.ResultCallback;

import app.ui2.AppUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.valnedor.meclub.utils.GameSound;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dialog.PasscodeDialog;

import com.valnedor.meclub.webservices.Links;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.WebViewEarnMoreActivity;
import com.valnedor.meclub.model.RedeemPasscodeResponse;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class RewardsFragment extends Fragment {
    /**
     * Cancel pops the back stack inclusively down to the entry with this name, so the transaction
     * that shows this screen must be named with it.
     */
    public static final String BACK_STACK_NAME = "H";
    /**
     * These are package-private so GameDataCallback can write to them.
     */
    TextView energyText;
    TextView pineappleText;
    TextView remainingTimeText;

    private Button scanButton;
    private Button redeemButton;
    private Button earnMoreButton;

    private GameCnyLandingPageResponse landingData;
    private SharedPreferencesHelper prefsHelper;
    /**
     * Set only by startScan, and reused by onActivityResult for request code 121. That branch
     * therefore needs a scan to have been started earlier in this instance.
     */
    private IntentIntegrator barcodeScanner;
    private GameRepository gameRepository;
    public AlertDialog loadingDialog;

    /* ===========================
        LIFECYCLE
       =========================== */

    /**
     * For the framework's re-creation, which has no data: the view binds nothing, as GameActivity
     * shows a new game screen in its place.
     */
    public RewardsFragment() {
        this(null);
    }

    public RewardsFragment(GameCnyLandingPageResponse landingData) {
        this.landingData = landingData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.REWARDS_LAYOUT, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (landingData == null) return;
        // bindViews must run first, because it assigns the views, dialog, prefs and repository
        // that setupClickListeners and the scan and redeem paths use.
        bindViews();
        setupClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            ((MeclubApplication) getActivity().getApplication()).stopEnergyTimer();
        }
    }

    /* ===========================
        INIT HELPERS
       =========================== */

    private void bindViews() {
        energyText = requireView().findViewById(R.id.energyText2025);
        pineappleText = requireView().findViewById(R.id.pineappleText2025);
        remainingTimeText = requireView().findViewById(R.id.remainingTimeText);

        scanButton = requireView().findViewById(R.id.scanButton);
        redeemButton = requireView().findViewById(R.id.redeemButton);
        earnMoreButton = requireView().findViewById(R.id.earnMoreButton);

        // Hidden from the start, so timer ticks written by GameDataCallback update text that stays
        // out of sight unless something shows it.
        remainingTimeText.setVisibility(View.GONE);

        createLoadingDialog();

        prefsHelper = new SharedPreferencesHelper(requireContext());
        gameRepository = new GameRepository(requireContext());
    }

    /* ===========================
        CLICK HANDLERS
       =========================== */

    private void setupClickListeners() {
        updateCounters();
        startRefillTimer();

        requireView().findViewById(R.id.cancelButton).setOnClickListener(v ->
                ScreenTracker.popBackStackTo(requireActivity(), BACK_STACK_NAME));

        scanButton.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            startScan();
        });
        redeemButton.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            showPasscodeDialog();
        });
        requireView().findViewById(R.id.earnMoreButton).setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            Intent earnIntent = new Intent(requireActivity(), WebViewEarnMoreActivity.class);
            requireActivity().startActivity(earnIntent);
        });
    }

    /* ===========================
        API CALL
       =========================== */

    private void loadLandingData() {
        showLoading();

        // Runs after a successful redeem. On success the new response replaces landingData before
        // the counters and the timer are refreshed from it. On error the old values stay on
        // screen.
        new GameRepository(getContext()).getGameLandingData(new ResultCallback<GameCnyLandingPageResponse>() {

            @Override
            public void onSuccess(GameCnyLandingPageResponse response) {
                hideLoading();

                landingData = response;
                updateCounters();
                startRefillTimer();
            }

            @Override
            public void onError(String error) {
                hideLoading();

                ToastUtils.showLongToast(RewardsFragment.this.getContext(), error);
            }
        });
    }

    /* ===========================
        DIALOGS
       =========================== */

    private void createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(R.layout.LOADING_DIALOG);

        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void showPasscodeDialog() {
        new PasscodeDialog(requireContext(), passcode -> redeemPasscode(passcode)).show();
    }

    private void redeemPasscode(String passcode) {
        showLoading();

        gameRepository.redeemPasscode(passcode, new ResultCallback<RedeemPasscodeResponse>() {

            @Override
            public void onSuccess(RedeemPasscodeResponse response) {
                // A success message is shown, then loadLandingData brings in the updated counts. A
                // failure shows the error text in the same message dialog instead.
                hideLoading();

                showMessageDialog("Passcode successful.\nPlease check your Activity History for update.");
                loadLandingData();
            }

            @Override
            public void onError(String error) {
                hideLoading();

                showMessageDialog(error);
            }
        });
    }

    /* ===========================
        SCAN
       =========================== */

    private void startScan() {
        // Without a stored SSO id, the login flow starts instead and no scanner is configured,
        // leaving barcodeScanner as it was.
        if (prefsHelper.getString(Links.SSO_ID).equals("")) {
            MainActivity.launchLoginFlow(requireActivity(), prefsHelper, "", 0, 0);
            return;
        }
        barcodeScanner = IntentIntegrator.forSupportFragment(this);
        barcodeScanner.setPrompt("Scan QR Code");
        barcodeScanner.setBeepEnabled(false);
        // Only QR codes are accepted, and setBarcodeImageEnabled asks for the barcode image to be
        // included with the result.
        barcodeScanner.setDesiredBarcodeFormats("QR_CODE");
        barcodeScanner.setOrientationLocked(false);
        barcodeScanner.setBarcodeImageEnabled(true);
        barcodeScanner.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null intent skips both the scan restart and the result parsing and goes straight to
        // the default handling.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, null);
            return;
        }
        if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            barcodeScanner.initiateScan();
        } else {
            // parseActivityResult returns null for request codes that are not the scanner's, so
            // other results fall through with no action.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                try {
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        String url = scanResult.getContents();
                        // Only a valid URL containing BASE_URL followed by lny-promo-code is
                        // redeemed, using the query value StringUtils extracts. Any other
                        // contents, including null from a scan with no result, are ignored without
                        // feedback.
                        if (URLUtil.isValidUrl(url) && url.contains(AppGlobalUrl.BASE_URL + "lny-promo-code")) {
                            redeemPasscode(StringUtils.extractQueryValue(url));
                        }
                    } else {
                        ToastUtils.showLongToast(getContext(), getString(R.string.NO_NETWORK_MESSAGE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), scanResult.getContents(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /* ===========================
        UI UPDATES
       =========================== */

    private void updateCounters() {
        // This fails if called before bindViews or with null landingData. Both callers run only
        // after those are set.
        energyText.setText(String.valueOf(landingData.getEnergy()));
        pineappleText.setText(String.valueOf(landingData.getPineapples()));
    }

    /**
     * Start the refill timer for energy.
     * It uses MeclubApplication to start the timer.
     */
    public void startRefillTimer() {

        // The timer gets the remaining energy time and the refill time from the current
        // landingData, so a reload restarts it with fresh values. With no attached activity,
        // nothing starts.
        Activity activity = getActivity();
        if (activity != null) {
            ((MeclubApplication) activity.getApplication()).startEnergyTimer(true, landingData.getEnergyRemainTime(), landingData.getTimeToRefill(), new GameDataCallback(this, activity)
            );

        }

    }

    public void showLoading() {

        if (loadingDialog != null) {
            requireActivity().runOnUiThread(() -> loadingDialog.show());
        }
    }

    public void hideLoading() {
        // Dismissal waits 200 ms on a Handler bound to the calling thread's looper, so hideLoading
        // must be called from a looper thread such as the main thread.
        new Handler().postDelayed(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }, 200);
    }

    private void showMessageDialog(String message) {
        // A new dialog is built on each call from the passcode-dialog layout, with the message
        // placed in its overlay text view. Either the OK button or back closes it.
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.PASSCODE_DIALOG);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button positiveButton = dialog.findViewById(R.id.okButton);
        positiveButton.setOnClickListener(v -> {
            dialog.cancel();
        });

        ((TextView) dialog.findViewById(R.id.overlay)).setText(message);

        dialog.show();
    }

}
