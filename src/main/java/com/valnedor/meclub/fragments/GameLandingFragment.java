/*
 * Shows the game landing screen with energy and pineapple counters, an energy countdown and three
 * game buttons. Every onResume fetches landing data through GameRepository behind a non-cancelable
 * loading dialog. A successful result is stored and written to the counters; it also starts the
 * application-wide energy timer and sets whether the buttons are dimmed. A game button tap opens
 * the full-screen web activity with a game id only when the stored data shows at least 10 energy,
 * and onDestroy stops the shared timer.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.coupon.ScreenTracker;
import com.valnedor.meclub.utils.GameSound;
import app.ui2.ResultCallback;
import app.util.ToastUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.activity.WebViewFullScreenActivity;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

public class GameLandingFragment extends Fragment {

    /**
     * Back stack name passed to ScreenTracker.popBackStackTo when the info button is tapped.
     */
    public static final String TAG = "l6";

    private AppCompatImageView game1Button;
    private AppCompatImageView game2Button;
    private AppCompatImageView game3Button;
    /**
     * Last successful landing response; read by the button gates, updateCounters and
     * startEnergyTimer, and replaced on every successful reload.
     */
    private GameCnyLandingPageResponse landingData;

    public AlertDialog loadingDialog;
    /**
     * Package-visible so GameEnergyCallback can write to them from timer callbacks.
     */
    TextView energyText , pineappleText , remainTimeText ;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gameLanding, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first: setupButtons attaches listeners to the button fields it
        // assigns, which are still null before it.
        bindViews();
        setupButtons();
    }

    private void bindViews() {

        energyText = requireView().findViewById(R.id.energyCounter);
        pineappleText = requireView().findViewById(R.id.pineappleCounter);
        remainTimeText = requireView().findViewById(R.id.remainingTime);

        game1Button = requireView().findViewById(R.id.btnGame1);
        game2Button = requireView().findViewById(R.id.btnGame2);
        game3Button = requireView().findViewById(R.id.btnGame3);

        AppCompatImageView infoButton = requireView().findViewById(R.id.btnInfo);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            ScreenTracker.popBackStackTo(requireActivity(),TAG);
        });

        View btnNav = requireView().findViewById(R.id.btnNav);
        btnNav.setVisibility(View.GONE);

        // Built once per view creation so showLoading and dismissLoading have a dialog to act on.
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Neither back nor an outside touch closes the dialog; only dismissLoading removes it.
        builder.setCancelable(false);
        builder.setView(R.layout.loading_dialog);
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        // Transparent window background so only the loading_dialog layout is visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void showLoading() {
        if (loadingDialog != null) {
            requireActivity().runOnUiThread(() -> loadingDialog.show());
        }
    }

    private void dismissLoading() {
        // Dismissal is posted 200 ms later on a Handler bound to the calling thread's looper, so
        // the dialog stays up at least that long after a result arrives.
        new Handler().postDelayed(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }, 200);
    }

    private void setupButtons() {

        // landingData is null until the first successful load, so a tap before then is ignored. The
        // button order does not match the game ids: button 1 opens game 3, button 2 opens game 1,
        // and button 3 opens game 2.
        game1Button.setOnClickListener(v -> {
            // Energy of 10 or more is required: at 9 the tap is silently ignored, with no click
            // sound and no launch.
            if (landingData != null && landingData.getEnergy() >= 10) {
                GameSound.playClickSound(requireContext());
                openGame(3);
            }
        });

        game2Button.setOnClickListener(v -> {
            if (landingData != null && landingData.getEnergy() >= 10) {
                GameSound.playClickSound(requireContext());
                openGame(1);
            }
        });

        game3Button.setOnClickListener(v -> {
            if (landingData != null && landingData.getEnergy() >= 10) {
                GameSound.playClickSound(requireContext());
                openGame(2);
            }
        });
    }

    /**
     * Assumes landingData is non-null; it is only called from onSuccess after the assignment.
     */
    private void updateCounters() {
        energyText.setText(String.valueOf(landingData.getEnergy()));
        pineappleText.setText(String.valueOf(landingData.getPineapples()));
    }

    private void openGame(int gameId) {
        Intent intent = new Intent(requireActivity(), WebViewFullScreenActivity.class);
        Bundle bundle = new Bundle();
        // WebViewFullScreenActivity receives the chosen game id under the GAME_ID_SELECTED extra.
        bundle.putInt("GAME_ID_SELECTED",gameId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void loadLandingData() {
        showLoading();
        GameRepository gameRepository = new GameRepository(requireContext());
        gameRepository.getGameLandingData(new ResultCallback<GameCnyLandingPageResponse>() {
            @Override
            public void onError(final String message) {
                dismissLoading();
                // Skips the toast once the fragment is detached, since requireContext would throw.
                if (!isAdded()) return;
                ToastUtils.showLongToast(requireContext(), message);
            }

            @Override
            public void onSuccess(GameCnyLandingPageResponse response) {
                dismissLoading();
                // Must be stored before updateCounters and startEnergyTimer, both of which read
                // landingData.
                landingData = response;
                updateCounters();
                startEnergyTimer();

                // Dimming uses the same threshold of 10 as the click gates, so the
                // half-transparent buttons are exactly the ones that ignore taps.
                if(landingData.getEnergy() < 10) {
                    game1Button.setAlpha(0.5f);
                    game2Button.setAlpha(0.5f);
                    game3Button.setAlpha(0.5f);
                } else {
                    game1Button.setAlpha(1f);
                    game2Button.setAlpha(1f);
                    game3Button.setAlpha(1f);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a game refreshes energy and restarts the
        // timer with fresh values.
        loadLandingData();
    }

    public void startEnergyTimer() {
        Activity activity = getActivity();
        if (activity != null) {
            final MeclubApplication app = (MeclubApplication) activity.getApplication();
            // Hands the remaining-energy time and refill time from the latest response to the
            // application, together with a fresh GameEnergyCallback bound to this fragment and
            // activity.
            app.startEnergyTimer(true, landingData.getEnergyRemainTime(),landingData.getTimeToRefill(), new GameEnergyCallback(this, activity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null) {
            final MeclubApplication app = (MeclubApplication) activity.getApplication();
            // Stops the application-level timer so it no longer writes into this fragment's views
            // after it is destroyed.
            app.stopEnergyTimer();
        }
    }
}
