/*
 * Shows the member's game activity history with totals, and keeps energy and pineapple counts
 * updated. onViewCreated binds the views, shows a modal loading dialog and asks GameRepository for
 * the history. On success it fills the list and the summary figures. It also starts the
 * application's energy timer with a callback that writes the header text and the same two
 * counters. The history reply and the landing data both set energyView and pineappleView, so the
 * one that arrives last decides what they show. onDestroy stops the timer.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.coupon.ScreenTracker;
import app.ui2.ResultCallback;
import app.util.ToastUtils;

import history.GameHistoryAdapter;

import androidx.core.content.ContextCompat;

import com.valnedor.meclub.utils.GameSound;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.modelCny.ActivityHistoryListResponse;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

import java.util.Objects;

public class RewardHistoryFragment extends Fragment {

    private RecyclerView recyclerView;
    public GameRepository gameRepository;
    TextView energyView,pineappleView,headerView;
    private TextView earnedView, exchangedView,balanceView,contributionView;
    private GameHistoryAdapter adapter;
    private ActivityHistoryListResponse history;
    public static final String TAG = "M3";
    public AlertDialog loadingDialog;

    /**
     * Builds a dialog the user cannot dismiss by back press or an outside tap, with a transparent
     * window so only the loading layout shows.
     */
    private void buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        builder.setView(R.layout.dialog_loading);
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Does nothing when the fragment has no activity, so no timer starts after detaching.
     */
    public void loadHistory() {
        Activity activity = getActivity();
        if (activity != null) {
            MeclubApplication app = (MeclubApplication) activity.getApplication();
            app.startEnergyTimer(false, 0, 0, new LandingPageCallback(activity));
        }
    }

    class LandingPageCallback implements MeclubApplication.EnergyTimerListener {
        final Activity activity;

        LandingPageCallback(Activity activity) {
            this.activity = activity;
        }

        /**
         * headerView is hidden in onViewCreated, so this text is written to a view that stays gone
         * on this screen.
         */
        @Override
        public void onTimerTick(long hour, long min, long sec, String text) {
            headerView.setText(text);
        }

        @Override
        public void onLandingDataLoaded(GameCnyLandingPageResponse landingResponse) {
            // The counters are changed on the activity's UI thread.
            activity.runOnUiThread(() -> {
                energyView.setText(String.valueOf(landingResponse.getEnergy()));
                pineappleView.setText(String.valueOf(landingResponse.getPineapples()));
            });
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_history, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null) {
            MeclubApplication app = (MeclubApplication) activity.getApplication();
            // Stops the application-wide timer that loadHistory started.
            app.stopEnergyTimer();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = requireView().findViewById(R.id.rvFullHistory);
        energyView = requireView().findViewById(R.id.PointCounter);
        headerView = requireView().findViewById(R.id.headerCounter);
        pineappleView = requireView().findViewById(R.id.PoolPineapples);
        earnedView = requireView().findViewById(R.id.tvTotalEarned);
        exchangedView = requireView().findViewById(R.id.tvTotalExchanged);
        balanceView = requireView().findViewById(R.id.tvBalance);
        contributionView = requireView().findViewById(R.id.tvContribution);
        // The dialog must be built before showLoading, which skips showing it when loadingDialog
        // is still null.
        buildLoadingDialog();
        requireView().findViewById(R.id.backbutton).setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            // The back button returns to the back-stack entry tagged "M3", not just the previous
            // entry.
            ScreenTracker.popBackStackTo(requireActivity(), TAG);
        });
        headerView.setVisibility(View.GONE);
        gameRepository = new GameRepository(getContext());
        showLoading();

        gameRepository.getGameHistory2(new ResultCallback<ActivityHistoryListResponse>() {
            @Override
            public void onSuccess(ActivityHistoryListResponse response) {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has already detached.
                dismissLoading();
                if (!isAdded()) return;
                history = response;
                adapter = new GameHistoryAdapter(history.getActivities());
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                final DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL);
                // requireNonNull throws if the divider drawable cannot be loaded.
                itemDecoration.setDrawable(
                        Objects.requireNonNull(
                                ContextCompat.getDrawable(requireContext(), R.drawable.divider)
                        )
                );
                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.setAdapter(adapter);
                earnedView.setText(String.valueOf(history.getEarned()));
                exchangedView.setText(String.valueOf(history.getExchanged()));
                balanceView.setText(String.valueOf(history.getBalance()));
                contributionView.setText(String.valueOf(history.getContribution()));
                energyView.setText(String.valueOf(history.getEnergy()));
                pineappleView.setText(String.valueOf(history.getPineapples()));
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                if (!isAdded()) return;
                ToastUtils.showLongToast(getContext(), message);
            }
        });

        loadHistory();
    }

    public void dismissLoading() {
        // Closes the dialog after a 200 ms delay, through a Handler on the calling thread's
        // looper.
        new Handler().postDelayed(() -> {
            Dialog dialog = RewardHistoryFragment.this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }, 200);
    }

    public void showLoading() {
        if (RewardHistoryFragment.this.loadingDialog != null) {
            // The show call is moved to the UI thread, so it can also be made from a background
            // thread.
            requireActivity().runOnUiThread(() -> RewardHistoryFragment.this.loadingDialog.show());
        }
    }
}
