/*
 * Gate screen for a promotion: the user must tick a terms checkbox before continuing into
 * CnyLandingFragment. Without a stored SSO id, continuing launches LoginActivity for request 130.
 * A successful return records the first-page visit, shows a loading dialog, fetches landing data
 * and then opens the main fragment. With an SSO id, continuing records the visit and opens the
 * main fragment at once with whatever data setLandingData supplied.
 */
package app.coupon;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.ResultCallback;

import app.ui2.AppUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.WebViewTermAndConditionActivity;
import com.valnedor.meclub.fragments.CnyLandingFragment;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.webservices.AppGlobalUrl;

public class LandingPageFragment extends Fragment {

    /**
     * Passed to CnyLandingFragment as is. It stays null unless setLandingData ran or the fetch
     * after login succeeded.
     */
    private GameCnyLandingPageResponse landingData;
    private Button continueButton;
    private TextView termsText;
    private SharedPreferencesHelper prefsHelper;
    public AlertDialog loadingDialog;
    private boolean accepted = false;

    /* ===========================
        LIFECYCLE
       =========================== */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.LANDING_LAYOUT, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView loadingImage = requireView().findViewById(R.id.loadingImage2025);
        continueButton = requireView().findViewById(R.id.continueButton2025);
        termsText = requireView().findViewById(R.id.termsLink2025);
        CheckBox termsCheckbox = requireView().findViewById(R.id.termsCheckbox2025);

        requireView().findViewById(R.id.closeButton).setOnClickListener(v -> {
            requireActivity().finish();
        });

        createLoadingDialog();
        setupTermsLink();

        prefsHelper = new SharedPreferencesHelper(requireContext());

        continueButton.setOnClickListener(v -> {
            if (termsCheckbox.isChecked()) {
                // accepted is true here exactly when AppUtils reports an empty SSO id, which is
                // the case that sends the user to log in.
                accepted = AppUtils.getSsoId().equals("");
                if (accepted) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 130 is matched in onActivityResult, which continues the flow
                    // after login.
                    startActivityForResult(loginIntent, 130);
                } else {
                    // updateFirstPage is fire-and-forget, so the main fragment opens without
                    // waiting for it or learning whether it failed.
                    updateFirstPage();
                    openMainFragment();
                }
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setMessage("Please accept Terms & Conditions to access the Promotion.");
                dialog.setPositiveButton(R.string.DISMISS_BUTTON, (d, which) -> d.dismiss());
                dialog.create().show();
            }
        });

        termsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTermsCheckedChanged(isChecked);
        });

        termsText.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), WebViewTermAndConditionActivity.class);
            startActivity(intent);
        });

    }

    private void loadLandingData() {
        GameRepository repository = new GameRepository(getContext());

        // Both callbacks schedule hideLoading, which dismisses the dialog 200 ms later. Success
        // stores the response and opens the main fragment; an error leaves this screen in place
        // and shows a toast.
        repository.getGameLandingData(new ResultCallback<GameCnyLandingPageResponse>() {

            @Override
            public void onSuccess(GameCnyLandingPageResponse response) {
                hideLoading();

                landingData = response;
                openMainFragment();
            }

            @Override
            public void onError(String error) {
                hideLoading();

                ToastUtils.showLongToast(LandingPageFragment.this.getContext(), error);
            }
        });
    }

    /* ===========================
        UI SETUP
       =========================== */

    private void createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Neither back nor an outside touch dismisses the dialog, so only hideLoading closes it.
        // The transparent window background leaves just the inflated layout visible.
        builder.setCancelable(false);
        builder.setView(R.layout.LOADING_DIALOG);
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    private void setupTermsLink() {
        // The phrase is inserted as the format argument and then located with indexOf, which finds
        // its first occurrence. If the format text contained the phrase earlier, the link would
        // land there instead. If the phrase were absent, indexOf would give -1 and setSpan would
        // throw.
        String termsTextStr = getResources()
                .getString(R.string.TERMS_FORMAT, "Terms and Conditions");

        SpannableStringBuilder ssb = new SpannableStringBuilder(termsTextStr);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AppGlobalUrl.BASE_URL + "event_termsofuse"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getContext()
                        .getResources()
                        .getColor(R.color.LINK_COLOR));
                ds.setUnderlineText(true);
            }
        };

        ssb.setSpan(
                clickableSpan,
                termsTextStr.indexOf("Terms and Conditions"),
                termsTextStr.indexOf("Terms and Conditions")
                        + "Terms and Conditions".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // LinkMovementMethod is what routes taps on the span to onClick. Without it the span is
        // drawn but not clickable.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /* ===========================
        STATE HELPERS
       =========================== */
    public void setLandingData(GameCnyLandingPageResponse landingData) {
        this.landingData = landingData;
    }

    private void openMainFragment() {
        CnyLandingFragment mainFragment = new CnyLandingFragment(landingData);

        FragmentTransaction ft =
                requireActivity()
                        .getSupportFragmentManager()
                        .beginTransaction();

        // The new fragment is added on top of this one rather than replacing it. The unnamed
        // back-stack entry lets back remove it and reveal this screen again.
        ft.addToBackStack(null);
        ft.add(R.id.landingFragmentContainer, mainFragment);
        ft.commit();
    }

    private void updateFirstPage() {
        new GameRepository(getContext()).updateFirstPage(new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean response) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void onTermsCheckedChanged(boolean isChecked) {
    }

    public void showLoading() {
        if (loadingDialog != null) {
            requireActivity().runOnUiThread(() -> loadingDialog.show());
        }
    }

    public void hideLoading() {
        // The no-argument Handler binds to the calling thread's looper, so hideLoading must run on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 130 continues. The loading dialog stays up until
        // loadLandingData's callback schedules hideLoading, and the main fragment opens only if
        // the fetch succeeds.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            accepted = true;
            updateFirstPage();
            showLoading();
            loadLandingData();
        }
    }
}
