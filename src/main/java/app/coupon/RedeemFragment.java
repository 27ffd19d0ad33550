/*
 * Shows the player's energy and pineapple counts from landing data passed in at construction, with
 * actions to upload a receipt, browse merchants or cancel back through the back stack.
 * onViewCreated binds views and wires actions only when data is present. setupActions also starts
 * the application's energy timer with a RewardsDataCallback that writes updates into these views.
 * onDestroy asks the application to stop its energy timer.
 */
package app.coupon;


import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.utils.GameSound;

import dialog.MerchantListDialog;
import dialog.UploadReceiptDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

public class RedeemFragment extends Fragment {
    /**
     * Cancel pops the back stack down to and including the entry with this name. The transaction
     * that shows this fragment must therefore use this name for cancel to leave the screen.
     */
    public static final String BACK_STACK_NAME = "N";
    /**
     * These are package-private so RewardsDataCallback can write to them. They stay null when the
     * view is created without data.
     */
    TextView energyText;
    TextView pineappleText;
    TextView remainingTimeText;
    private ImageView receiptImage;
    private final GameCnyLandingPageResponse landingData;


    /**
     * For the framework's re-creation, which has no data: the view binds nothing, as GameActivity
     * shows a new game screen in its place.
     */
    public RedeemFragment() {
        this(null);
    }

    public RedeemFragment(GameCnyLandingPageResponse landingData) {
        this.landingData = landingData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.REDEEM_LAYOUT, container, false);
    }

    @Override
    public void onViewCreated(
            View view, @Nullable Bundle state) {

        super.onViewCreated(view, state);
        if (landingData == null) return;
        bindViews();
        setupActions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            ((MeclubApplication) getActivity().getApplication()).stopEnergyTimer();
        }
    }

    private void bindViews() {
        energyText = requireView().findViewById(R.id.energyText2025);
        pineappleText = requireView().findViewById(R.id.pineappleText2025);
        remainingTimeText = requireView().findViewById(R.id.remainingTimeText);
        receiptImage = requireView().findViewById(R.id.receiptImage2025);
        // The countdown text starts hidden, so timer ticks update it without showing it unless
        // something else makes it visible.
        remainingTimeText.setVisibility(View.GONE);
    }

    private void setupActions() {
        energyText.setText(String.valueOf(landingData.getEnergy()));
        pineappleText.setText(String.valueOf(landingData.getPineapples()));

        requireView().findViewById(R.id.uploadReceiptButton).setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            new UploadReceiptDialog().show(requireActivity().getSupportFragmentManager(), "UploadReceiptDialog");
        });
        requireView().findViewById(R.id.cancelButton).setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            ScreenTracker.popBackStackTo(requireActivity(), BACK_STACK_NAME);
        });
        startRefillTimer();
        requireView().findViewById(R.id.shopMoreButton).setOnClickListener(v -> {
            GameSound.playClickSound(requireContext());
            new MerchantListDialog(requireContext()).show();
        });
    }

    /**
     * Start the refill timer for energy.
     * It uses MeclubApplication to start the timer.
     */
    public void startRefillTimer() {

        // Unlike RewardsFragment, this starts the timer with false and zero times instead of
        // values from the landing data. With no attached activity, nothing starts.
        Activity activity = getActivity();
        if (activity != null) {
            ((MeclubApplication) activity.getApplication()).startEnergyTimer(false, 0, 0, new RewardsDataCallback(this, activity)
            );

        }

    }


}
