/*
 * Shows the game's counters from landing data and opens every page only after fetching that data
 * again, so each page is built with the latest counters. openPage and openCelebChallenge both go
 * through loadLandingData, whose success callback stores the response, refreshes the counters and
 * then runs the next step. show then replaces fragment_container_id and pushes the page onto the
 * back stack. A back-stack listener, added with the view and removed with it, fetches again when
 * no page is left.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.coupon.RedeemFragment;
import app.coupon.RewardsFragment;
import app.ui2.ResultCallback;
import app.util.ToastUtils;

import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;
import com.valnedor.meclub.modelGame.CelebChallengeDetailsResponse;
import com.valnedor.meclub.utils.GameSound;

import dialog.InfoDialog;

/**
 * The game's home once the member has signed up (GameActivity, LandingPageFragment): the energy and
 * pineapple counters and the way into each game page. Pages open over it in fragment_container_id,
 * each on the back stack under its own tag (the name the page pops back to). Each page gets the
 * landing data fetched just before it opens; a null model (the signed-in path of
 * LandingPageFragment) is fetched when the view is created.
 */
public class CnyLandingFragment extends Fragment {

    /**
     * Null until passed in or fetched; replaced by every successful fetch, so readers always get
     * the most recent response.
     */
    private GameCnyLandingPageResponse landingData;
    private TextView energyText;
    private TextView pineappleText;
    private View progress;
    /** Back on the home (no page left over it): a page may have changed the counters, so they are fetched again. */
    private final FragmentManager.OnBackStackChangedListener onReturn = () -> {
        if (isAdded() && getParentFragmentManager().findFragmentById(R.id.fragment_container_id) == null) loadLandingData(null);
    };

    /**
     * Lets openPage delay building the page until fresh data has arrived; constructors that take
     * the data are passed as references, and the other lambdas ignore the argument.
     */
    private interface PageFactory {
        Fragment create(GameCnyLandingPageResponse landingData);
    }

    /**
     * The form the system uses when it recreates the fragment; landingData then stays null and
     * onViewCreated fetches it.
     */
    public CnyLandingFragment() {
    }

    public CnyLandingFragment(GameCnyLandingPageResponse landingData) {
        this.landingData = landingData;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cny_landing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        energyText = view.findViewById(R.id.cnyEnergyText);
        pineappleText = view.findViewById(R.id.cnyPineappleText);
        progress = view.findViewById(R.id.cnyProgress);

        view.findViewById(R.id.cnyCloseButton).setOnClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.cnySettingsButton).setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            new InfoDialog(requireContext()).show();
        });
        view.findViewById(R.id.cnyPlayButton).setOnClickListener(v ->
                openPage(data -> new GameLandingFragment(), GameLandingFragment.TAG));
        view.findViewById(R.id.cnyCelebButton).setOnClickListener(v -> openCelebChallenge());
        view.findViewById(R.id.cnyRewardsButton).setOnClickListener(v ->
                openPage(CnyRewardsFragment::new, CnyRewardsFragment.TAG));
        view.findViewById(R.id.cnyEarnButton).setOnClickListener(v ->
                openPage(RewardsFragment::new, RewardsFragment.BACK_STACK_NAME));
        view.findViewById(R.id.cnyReceiptButton).setOnClickListener(v ->
                openPage(RedeemFragment::new, RedeemFragment.BACK_STACK_NAME));
        view.findViewById(R.id.cnyHistoryButton).setOnClickListener(v ->
                openPage(data -> new RewardHistoryFragment(), RewardHistoryFragment.TAG));

        // Data given through the constructor is shown without a request; otherwise the first fetch
        // fills the counters.
        if (landingData != null) {
            showCounters();
        } else {
            loadLandingData(null);
        }
        // Added after the first load and removed in onDestroyView, so a recreated view does not
        // register the listener twice.
        getParentFragmentManager().addOnBackStackChangedListener(onReturn);
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(onReturn);
        super.onDestroyView();
    }

    private void showCounters() {
        energyText.setText(String.valueOf(landingData.getEnergy()));
        pineappleText.setText(String.valueOf(landingData.getPineapples()));
    }

    /** Fetches the landing data, shows its counters, then runs next (if any) with it. */
    private void loadLandingData(@Nullable Runnable next) {
        // Shown for every fetch, including those behind a page tap, so the member sees the wait
        // before the page opens.
        progress.setVisibility(View.VISIBLE);
        new GameRepository(requireContext()).getGameLandingData(new ResultCallback<GameCnyLandingPageResponse>() {
            @Override
            public void onSuccess(GameCnyLandingPageResponse response) {
                // The reply can arrive after the fragment has left its activity, when
                // requireContext would throw, so the result is dropped.
                if (!isAdded()) return;
                progress.setVisibility(View.GONE);
                landingData = response;
                showCounters();
                if (next != null) next.run();
            }

            @Override
            public void onError(String errorMessage) {
                if (!isAdded()) return;
                progress.setVisibility(View.GONE);
                // On failure next is never run, so the tapped page does not open and the old
                // counters stay.
                ToastUtils.showLongToast(requireContext(), errorMessage);
            }
        });
    }

    private void openPage(PageFactory factory, String backStackName) {
        GameSound.playClickSound(requireContext());
        // The factory runs inside the callback, so it reads landingData after the fetch has
        // replaced it.
        loadLandingData(() -> show(factory.create(landingData), backStackName));
    }

    private void show(Fragment page, String backStackName) {
        // commitAllowingStateLoss because this runs from a network callback that may come after
        // the activity has saved its state, where commit would throw IllegalStateException.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(backStackName)
                .replace(R.id.fragment_container_id, page)
                .commitAllowingStateLoss();
    }

    /** The two teams first (GameCnyFragment); picking a side opens that week's challenge. */
    private void openCelebChallenge() {
        GameSound.playClickSound(requireContext());
        loadLandingData(() -> {
            // loadLandingData hid the indicator on success, so it is shown again for the second
            // request.
            progress.setVisibility(View.VISIBLE);
            new GameRepository(requireContext()).getCelebChallengeDetails(new ResultCallback<CelebChallengeDetailsResponse>() {
                @Override
                public void onSuccess(CelebChallengeDetailsResponse details) {
                    if (!isAdded()) return;
                    progress.setVisibility(View.GONE);
                    // The lambda uses details from this reply and reads landingData when a side is
                    // picked; the chosen celebId is not used, so every side opens the same
                    // challenge screen.
                    show(new GameCnyFragment(
                            celebId -> show(new CelebChallengeFragment(details, landingData), CelebChallengeFragment.SCREEN_TAG),
                            details, landingData), GameCnyFragment.TAG);
                }

                @Override
                public void onError(String errorMessage) {
                    if (!isAdded()) return;
                    progress.setVisibility(View.GONE);
                    ToastUtils.showLongToast(requireContext(), errorMessage);
                }
            });
        });
    }
}
