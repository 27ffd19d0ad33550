/*
 * Shows the gamification welcome screen: device-specific images, coin amounts, a terms checkbox
 * with a clickable link, and a start button whose action depends on the fragment arguments.
 * onViewCreated reads the arguments and picks a mode. In sign-in mode the start button launches
 * LoginActivity. In terms mode, ticking the checkbox enables the button. setup, called from
 * onActivityCreated, wires the listeners. After a successful login, onActivityResult fetches
 * landing data and either opens GameLandingFragment or switches the button to its post-login
 * state. Otherwise start sets the hide-introduction flag, reports the visit, then goes back or
 * shows the landing fragment.
 */
package com.valnedor.meclub.fragments.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import app.util.ToastUtils;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.modelGame.GameLandingModel;
import com.valnedor.meclub.utils.ApiCallBack;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameIntroductionBinding;

public class GameIntroductionFragment extends GameBaseFragment<FragmentGameIntroductionBinding> {


    /**
     * Argument key; when true, updateStartNowLayout(false) hides the terms, enables start with the
     * two-line sign-in label, and start launches login until one succeeds.
     */
    public static final String SHOW_WELCOME_WITHOUT_LOGIN = "introduction_without_login";
    /**
     * Argument key, read only when sign-in mode is off; true hides the terms, enables start at
     * once, and makes start go back instead of opening the landing page.
     */
    public static final String HIDE_GAME_INTRODUCTION_TERMS = "game_introduction_terms";
    public static final String NUMBER_OF_COIN_FOR_EXCHANGE = "number_of_coin_for_exchange";

    /**
     * Assigned in setViewBinding; every other method reaches its views through this field.
     */
    private FragmentGameIntroductionBinding binding;
    private static final String TAG = "GameIntroductionFragment";
    /**
     * Mirrors the checkbox; its value is also what enables or disables start.
     */
    private boolean isAcceptedTerms = false;
    /**
     * Also decides in checkShowLandingPage whether start pops back or opens the landing page.
     */
    private boolean shouldHideTerms = false;
    private boolean isShowWithoutLogin = false;
    /**
     * Set only when login returns RESULT_OK, after which start takes the normal path even in
     * sign-in mode.
     */
    private boolean isLoggedIn = false;
    /**
     * Formatted into the redeem description at creation, so with 68 the text shows 68 coins.
     */
    private int coinForExchange = 68;
    private int coinLoginRewards = 28;


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_introduction;
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden buttons' space in the toolbar layout.
     */
    @Override
    public void setViewBinding(FragmentGameIntroductionBinding mViewDataBinding) {
        binding = mViewDataBinding;
        binding.gameToolbar.questionBtn.setVisibility(View.VISIBLE);
        binding.gameToolbar.backBtn.setVisibility(View.INVISIBLE);
        binding.gameToolbar.closeBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // With no arguments, start stays disabled until the terms checkbox is ticked.
        binding.startNowLayout.setEnabled(false);

        hyperlinkTextView();
        int introBackgroundId = R.drawable.gamification_introduction_background;
        int welcomeFirstId = R.drawable.gamification_welcome_first, welcomeThirdId = R.drawable.gamification_welcome_third;
        // The boolean resource swaps in pad drawables for the background and the first and third
        // images; the second image is the same on both.
        boolean isTablet = getContext().getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            welcomeFirstId = R.drawable.gamification_welcome_first_pad;
            introBackgroundId = R.drawable.gamification_introduction_background_pad;
            welcomeThirdId = R.drawable.gamification_welcome_third_pad;
        }
        // The background is center-cropped to fill the view; the welcome images are fit-centered
        // so each shows whole, using the same drawable as placeholder and error image.
        Glide.with(getContext()).load(introBackgroundId).apply(new RequestOptions().transforms(new CenterCrop())
                .error(introBackgroundId)).into(binding.imageBackground);
        Glide.with(getContext()).load(welcomeFirstId).apply(new RequestOptions().transforms(new FitCenter())
                .placeholder(welcomeFirstId).error(welcomeFirstId)).into(binding.welcomeFirst);
        Glide.with(getContext()).load(R.drawable.gamification_welcome_second).apply(new RequestOptions().transforms(new FitCenter())
                .placeholder(R.drawable.gamification_welcome_second).error(R.drawable.gamification_welcome_second)).into(binding.welcomeSecond);
        Glide.with(getContext()).load(welcomeThirdId).apply(new RequestOptions().transforms(new FitCenter())
                .placeholder(welcomeThirdId).error(welcomeThirdId)).into(binding.welcomeThird);
        binding.tvGameRedeemIntro.setText(getString(R.string.game_unlock_rewards_description_pad, coinForExchange));
        binding.tvHowToEarn.setText(getString(R.string.game_how_earn_coin_description, coinLoginRewards));
        if (getArguments() != null) {
            isShowWithoutLogin = getArguments().getBoolean(SHOW_WELCOME_WITHOUT_LOGIN, false);
            if (isShowWithoutLogin) {
                binding.termsLayout.setVisibility(View.INVISIBLE);
                updateStartNowLayout(false);
            } else {
                shouldHideTerms = getArguments().getBoolean(HIDE_GAME_INTRODUCTION_TERMS);
                binding.termsLayout.setVisibility(shouldHideTerms ? View.INVISIBLE : View.VISIBLE);
                // Anchors the scroll view's bottom to whichever view sits below it, start when
                // terms are hidden or terms otherwise; requestLayout applies the changed params.
                final ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) binding.scrollIntroduction.getLayoutParams();
                params.bottomToTop = shouldHideTerms ? binding.startNowLayout.getId() : binding.termsLayout.getId();
                binding.scrollIntroduction.requestLayout();
                // Hidden terms enable start immediately; visible terms leave it disabled until the
                // checkbox is ticked.
                updateStartNowButton(shouldHideTerms);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached after onViewCreated has set the initial enabled state of start.
        setup();
    }

    private void setup() {
        binding.startNowLayout.setOnClickListener(v -> {
            setAlplaView(v);
            if (isShowWithoutLogin && !isLoggedIn) {
                // 130 is the login request code checked in onActivityResult
                startActivityForResult(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                        130);
            } else {
                // Sets the hide flag before the remote report and navigation, which do not wait
                // for the report to finish.
                AppUtils.setShouldHideGameIntroduction(getContext(), true);
                updateVisitedWelcome();
                checkShowLandingPage();
            }
        });

        binding.gameToolbar.questionBtn.setOnClickListener(view -> {
            // Opens the FAQ page at BASE_URL plus "event_faqs" in whatever app handles
            // ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.BASE_URL + "event_faqs")));

        });

        // Unticking disables start again, so the button always follows the checkbox.
        binding.termsCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAcceptedTerms = isChecked;
            updateStartNowButton(isAcceptedTerms);
        });

        binding.scrollIntroduction.setScrollbarFadingEnabled(false);
    }

    /**
     * Enabled start gets a white label, disabled a dark gray one.
     */
    private void updateStartNowButton(boolean isEnable) {
        binding.startNowLayout.setEnabled(isEnable);
        binding.tvStartNow.setTextColor(isEnable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.dark_gray));

    }

    private void checkShowLandingPage() {
        // Hidden terms means start returns to the previous screen; otherwise the landing fragment
        // replaces this one.
        if (shouldHideTerms) {
            getActivity().onBackPressed();
        } else {
            openLandingPage();
        }
    }

    private void openLandingPage() {
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every back-stack entry before the
        // landing fragment is added.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        GameLandingFragment landingFragment = new GameLandingFragment();
        final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Replaces the view with introductionContainer's id through the activity's support
        // fragment manager; commit runs asynchronously.
        ft.replace(binding.introductionContainer.getId(), landingFragment);
        ft.commit();
    }

    private void hyperlinkTextView() {
        final String text = getResources().getString(R.string.game_terms_policy, "Terms and Conditions");
        final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppGlobalUrl.BASE_URL + "event_termsofuse"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link is drawn in the skin color with an underline.
                ds.setColor(getContext().getResources().getColor(R.color.skin));
                ds.setUnderlineText(true);
            }
        };

        spannableString.setSpan(clickableSpan, text.indexOf("Terms and Conditions"),
                text.indexOf("Terms and Conditions") + "Terms and Conditions".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the span receive taps.
        binding.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPolicy.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private void updateVisitedWelcome() {
        gameRepositoty.updateFirstPage(new ApiCallBack<Boolean>() {
            @Override
            public void onSucceed(Boolean result) {
                // The result is only logged; a failure is ignored and the screen does not react to
                // it.
                Log.i(TAG, "Welcome page visited: " + result);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login leaves isLoggedIn false, so the next tap on start launches login
        // again.
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            Log.i(TAG, "onActivityResult" + requestCode);
            isLoggedIn = true;
            checkFirstPageShowing(true);
        }
    }

    /**
     * false gives the sign-in look: start enabled, terms hidden, two lines, heavy font. true gives
     * the post-login look: start disabled, terms shown, one line, regular font.
     */
    private void updateStartNowLayout(boolean isVisited) {
        updateStartNowButton(!isVisited);
        binding.termsLayout.setVisibility(isVisited ? View.VISIBLE : View.INVISIBLE);
        binding.tvStartNow.setText(isVisited ? getString(R.string.game_let_moving) : getString(R.string.game_sign_in_to_get_coin));
        binding.tvStartNow.setLines(!isVisited ? 2 : 1);
        binding.tvStartNow.setTypeface(ResourcesCompat.getFont(getContext(), isVisited ? R.font.zeitgeist_regular : R.font.futurastd_heavy));
    }

    /**
     * Shows loading and fetches landing data. A visited welcome opens the landing page, an
     * unvisited one needs the terms ticked, a null result changes nothing, and failure shows the
     * error as a toast.
     */
    private void checkFirstPageShowing(boolean showLoading) {
        showLoading();
        gameRepositoty.getGameLandingData(new ApiCallBack<GameLandingModel>() {
            @Override
            public void onSucceed(GameLandingModel result) {
                hideLoading();
                if (result != null) {
                    if (result.isVisitedWelcome()) {
                        openLandingPage();
                    } else {
                        updateStartNowLayout(true);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showLongToast(getContext(), error);
            }
        });
    }
}
