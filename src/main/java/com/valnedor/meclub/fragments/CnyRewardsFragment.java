/*
 * Fetches the reward list and the landing data (energy and pineapple balance) through
 * GameRepository, then shows the rewards in a two-column grid. The grid is rebuilt whenever the
 * category spinner or the affordable checkbox changes which rewards are shown. The two filters
 * compose: the category filter always starts from the full server list, and the affordability
 * check then compares each cost with landingData's balance. onViewCreated runs initViews before
 * loadRewards because the loading dialog, the checkbox and the other views must exist first. A
 * GameLandingCallback holding this fragment writes into its header text fields while the
 * application energy timer runs, and onDestroy stops that timer.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.ResultCallback;
import app.util.ToastUtils;
import app.coupon.CouponDetailFragment;
import app.coupon.ScreenTracker;
import com.valnedor.meclub.utils.GameSound;

import adapters.RewardAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.CnyRewardCategoryResponse;
import com.valnedor.meclub.model.CnyRewardResponse;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the CNY reward list with a category spinner and an "affordable" checkbox, and keeps the
 * energy and pineapple header in step with the application energy timer. initViews reads the landing
 * data passed to the constructor; when it is absent, as after re-creation by the system, it is loaded.
 */
public class CnyRewardsFragment extends Fragment {
    /**
     * The back button passes this name to ScreenTracker.popBackStackTo; it is the simple name of
     * GameCnyFragment.
     */
    public static final String TAG = GameCnyFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; when true, onResume reloads the landing data.
     * This class only reads it.
     */
    public static boolean refreshOnResume = false;

    private ImageView headerImage;
    /**
     * Package-private so that GameLandingCallback can write the header and timer text directly.
     */
    TextView energyText, pineappleText, remainTimeText;
    private RecyclerView rewardList;
    private RewardAdapter rewardAdapter;
    private ArrayAdapter<String> categoryAdapter;
    private AppCompatSpinner categorySpinner;
    private List<String> categories;
    private CheckBox affordableCheck;
    /**
     * Set once a loading row has been appended, so that further scroll events do not append more.
     */
    private boolean loadingMore = false;
    /**
     * Upper bound for the scroll listener: a loading row is appended only while the shown list is
     * shorter than this.
     */
    private final List<CnyRewardResponse> allRewards = new ArrayList<>();
    /**
     * Full reward list from the server; filterByCategory always starts from this, never from an
     * earlier filtered result.
     */
    private List<CnyRewardResponse> rewards = new ArrayList<>();
    private List<CnyRewardResponse> filteredRewards = new ArrayList<>();
    /**
     * Empty until the spinner reports a selection; until then filterByCategory keeps only rewards
     * whose category is the empty string.
     */
    private String selectedCategory = "";
    public AlertDialog loadingDialog;
    private GameCnyLandingPageResponse landingData;

    /**
     * The framework re-creates fragments through a public no-argument constructor.
     */
    public CnyRewardsFragment() {
    }

    /**
     * The data is held only in a field, not in the arguments Bundle, so it does not survive
     * re-creation.
     */
    public CnyRewardsFragment(GameCnyLandingPageResponse gameData) {
        this.landingData = gameData;

    }

    private void loadRewards() {
        showLoading();
        new GameRepository(getContext()).getRewardList(new ResultCallback<CnyRewardCategoryResponse>() {
            @Override
            public void onSuccess(CnyRewardCategoryResponse response) {
                hideLoading();
                rewards = response.getReward();
                categories = response.getCategories();
                // Index 0 becomes the sentinel that filterByCategory treats as "all categories";
                // the insert changes the list object returned by the response.
                categories.add(0, "Category");
                showRewards(rewards);
                setupCategorySpinner(categories);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the error arrives.
                ToastUtils.showLongToast(requireContext(), error);
            }
        });
        // Registered as soon as the request starts, not after it succeeds. Each toggle reapplies
        // both filters from scratch; e.g. unchecking with "Food" selected shows every Food reward
        // again.
        affordableCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GameSound.playClickSound(requireContext());
            if (isChecked) {
                showRewards(filterAffordable(filterByCategory(selectedCategory)));
            } else {
                showRewards(filterByCategory(selectedCategory));
            }
        });
    }

    private void setupCategorySpinner(List<String> categories) {
        categoryAdapter = new ArrayAdapter<>(requireContext(), R.layout.spinner_item_categories_cny, categories);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                // The position indexes categories, where position 0 is the "Category" sentinel
                // added in loadRewards.
                selectedCategory = categories.get(position);
                // filteredRewards keeps the last spinner result; the checkbox listener recomputes
                // its own list instead of reading this field.
                filteredRewards = filterByCategory(selectedCategory);
                if (affordableCheck.isChecked()) {
                    filteredRewards = filterAffordable(filteredRewards);
                }
                showRewards(filteredRewards);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Each call builds a fresh adapter and layout manager over the given list and attaches a
     * scroll listener that refers to that same list.
     */
    private void showRewards(List<CnyRewardResponse> list) {
        int homePageId = R.layout.reward_cell_cny;
        rewardAdapter = new RewardAdapter(new RewardAdapter.OnRewardClickListener() {
            @Override
            public void onRewardClick(int position) {
                // Passes the tapped position and the landing data to the detail screen.
                CouponDetailFragment nextFragment = new CouponDetailFragment(landingData, position);
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                // Adding the transaction to the back stack lets the back key return here after
                // replace swaps the container's content.
                transaction.addToBackStack(CouponDetailFragment.FRAGMENT_TAG);
                transaction.replace(R.id.fragment_container_id, nextFragment);
                transaction.commit();
            }

            @Override
            public void onEmptyClick() {

            }
        }, list, getActivity(), homePageId);

        GridLayoutManager layoutManager = new GridLayoutManager(rewardList.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // item cells take one column, the loading row spans the whole width
                switch (rewardAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return layoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });

        rewardList.setLayoutManager(layoutManager);
        rewardList.setItemAnimator(new DefaultItemAnimator());
        rewardList.setAdapter(rewardAdapter);
        rewardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (!loadingMore) {
                    // Fires when the last row is fully visible, e.g. position 9 in a list of 10.
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        //bottom of list!
                        if (list.size() < allRewards.size()) {
                            // Appends a null entry to the shown list and tells the adapter one row
                            // was inserted at the end; loadingMore then blocks repeats.
                            list.add(null);
                            rewardAdapter.notifyItemInserted(list.size() - 1);
                            loadingMore = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog, then stores the new landing data, refreshes the header and
     * restarts the energy timer.
     */
    private void loadLandingData() {
        showLoading();
        new GameRepository(getContext()).getGameLandingData(new ResultCallback<GameCnyLandingPageResponse>() {
            @Override
            public void onSuccess(GameCnyLandingPageResponse response) {
                hideLoading();
                landingData = response;
                updateHeader();
                startEnergyTimer();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtils.showLongToast(getContext(), error);
            }
        });
    }

    /**
     * Skips rewards that are redeemed, fully redeemed or expired. A reward qualifies when the
     * balance covers its cost.
     */
    private List<CnyRewardResponse> filterAffordable(List<CnyRewardResponse> list) {
        List<CnyRewardResponse> filteredList = new ArrayList<>();
        for (CnyRewardResponse game : list) {
            if (game.isRedeemed() || game.isFullyRedeemed() || game.isExpired()) {
                continue;
            } else if (landingData.getPineapples() >= game.getPineapples()) {
                filteredList.add(game);
            }
        }
        return filteredList;
    }

    private List<CnyRewardResponse> filterByCategory(String selectedCategory) {
        if (selectedCategory.equals("Category")) {
            // Returns the rewards list itself, not a copy, so any change made by a caller to the
            // result also changes rewards.
            return rewards;
        } else {
            List<CnyRewardResponse> filteredList = new ArrayList<>();
            for (CnyRewardResponse game : rewards) {
                // Exact, case-sensitive comparison with the selected spinner text.
                if (game.getCategory().equals(selectedCategory)) {
                    filteredList.add(game);
                }
            }
            return filteredList;
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, with a transparent window. showLoading does
     * nothing while loadingDialog is null, so this must run before any load starts.
     */
    private void setupLoadingDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setCancelable(false);
        alertDialog.setView(R.layout.progress_layout);
        loadingDialog = alertDialog.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews() {
        headerImage = requireView().findViewById(R.id.header_mask);
        energyText = requireView().findViewById(R.id.FixedBottomBar_energyText);
        pineappleText = requireView().findViewById(R.id.FixedBottomBar_ananasText);
        remainTimeText = requireView().findViewById(R.id.FixedBottomBar_energyTimer);
        rewardList = requireView().findViewById(R.id.reward_list);
        categorySpinner = requireView().findViewById(R.id.category_spinner);
        affordableCheck = requireView().findViewById(R.id.affordable_checkbox);

        requireView().findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameSound.playClickSound(requireContext());
                ScreenTracker.popBackStackTo(requireActivity(), TAG);
            }
        });
        remainTimeText.setVisibility(View.GONE);
        // Placed before loadLandingData so that its showLoading call finds the dialog.
        setupLoadingDialog();
        if (landingData == null) {
            loadLandingData();
        } else {
            updateHeader();
            startEnergyTimer();
        }
    }

    private void updateHeader() {
        energyText.setText(String.valueOf(landingData.getEnergy()));
        pineappleText.setText(String.valueOf(landingData.getPineapples()));
    }

    public void startEnergyTimer() {
        final Activity a = getActivity();
        if (a != null) {
            MeclubApplication app = (MeclubApplication) a.getApplication();
            // Passes the remaining energy time and the refill time from landingData, plus a
            // callback that updates this fragment's views.
            app.startEnergyTimer(true, this.landingData.getEnergyRemainTime(), this.landingData.getTimeToRefill(), new GameLandingCallback(CnyRewardsFragment.this, a));
        }
    }

    public void hideLoading() {
        // The dismissal is posted 200 ms later to the looper of the calling thread.
        new Handler().postDelayed(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }, 200);
    }

    public void showLoading() {
        if (loadingDialog != null) {
            // Posted to the UI thread because the call may come from a thread other than the main
            // one.
            requireActivity().runOnUiThread(() -> {
                loadingDialog.show();
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_reward_list_cny, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity a = this.getActivity();
        if (a != null) {
            MeclubApplication app = (MeclubApplication) a.getApplication();
            // Stops the application-level timer so that it no longer calls back into this
            // fragment's views.
            app.stopEnergyTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshOnResume) {
            loadLandingData();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: loadRewards uses the checkbox and the loading dialog that it
        // sets up.
        initViews();
        loadRewards();
    }

}
