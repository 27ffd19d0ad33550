/*
 * Shows the prize from an opened ang bao and lets the user go to it. GameBaseFragment inflates the
 * layout and passes the binding to setViewBinding, which wires the toolbar and button clicks and
 * then reads an AngBaoPrizeModel from the arguments under ANGBAO_PRIZE. loadCouponImage fills the
 * image, button label and message from that model. The stored voucherId and isLuckyDraw are read
 * later by openCoupon when the button is tapped, and it launches MainActivity on its coupon tab.
 * The home button swaps in GameIntroductionFragment on the back stack.
 */
package com.valnedor.meclub.fragments.game;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.StringUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.modelGame.AngBaoPrizeModel;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameAngbaoResultBinding;

public class GameAngbaoOpenFragment extends GameBaseFragment<FragmentGameAngbaoResultBinding>{

    /**
     * Set in setViewBinding; holds the same object the base class keeps in gameBinding, typed for
     * this layout.
     */
    private FragmentGameAngbaoResultBinding binding;
    private final static String TAG = "GameAngbaoOpenFragment";
    private String prizeName;
    private String voucherId;
    /**
     * Stays false unless a prize model in the arguments sets it; when true, openCoupon sends no
     * coupon id.
     */
    private boolean isLuckyDraw = false;
    /**
     * Argument key under which callers must put the Parcelable AngBaoPrizeModel.
     */
    public static final String ANGBAO_PRIZE = "ang_bao_prize";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called by the base onCreateView every time the view is created, so listeners and prize data
     * are applied again each time.
     */
    @Override
    public void setViewBinding(FragmentGameAngbaoResultBinding binding) {
        this.binding = binding;
        // INVISIBLE hides the question button but keeps its space in the toolbar layout.
        this.binding.gameToolbar.questionBtn.setVisibility(View.INVISIBLE);
        this.binding.gameToolbar.homeBtn.setVisibility(View.VISIBLE);

        binding.gameToolbar.backBtn.setOnClickListener(view -> {
            setAlplaView(view);
            getActivity().onBackPressed();
        });

        binding.gameToolbar.homeBtn.setOnClickListener(view -> {
            setAlplaView(view);
            showGameIntroduction();
        });

        binding.useNowBtn.setOnClickListener(view -> {
            setAlplaView(view);
            openCoupon();
        });

        // With no arguments or no model, the fields keep their defaults and the image and message
        // stay as the layout defines them; openCoupon then opens the coupon tab without an id.
        if (getArguments() != null) {
            AngBaoPrizeModel angBaoPrizeModel = getArguments().getParcelable(ANGBAO_PRIZE);
            if (angBaoPrizeModel != null) {
                this.voucherId = angBaoPrizeModel.voucherId;
                this.prizeName = angBaoPrizeModel.prizeName;
                this.isLuckyDraw = angBaoPrizeModel.isLuckyDraw;
                loadCouponImage(angBaoPrizeModel);
            }
        }
    }

    /**
     * Replaces the content of angbaoResultContainer with the introduction, passing true under
     * game_introduction_terms; the back stack entry lets Back return to this result screen.
     */
    private void showGameIntroduction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("game_introduction_terms", true);
        Fragment introduction = new GameIntroductionFragment();
        introduction.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(binding.angbaoResultContainer.getId(), introduction);
        transaction.commit();
    }

    private void openCoupon() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("intent_coupon_page_tab_action");
        // voucherId must be a decimal integer string here, e.g. "1234" becomes 1234;
        // Integer.valueOf throws NumberFormatException otherwise.
        if (!isLuckyDraw && !StringUtils.isBlank(voucherId)) {
            intent.putExtra("intent_coupon_id", Integer.valueOf(voucherId));
        }
        // Tab 1 is requested for every prize type.
        intent.putExtra("intent_data_tab", 1);
        // If MainActivity is already in the task, the activities above it are finished and it
        // comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * The lucky box drawable is the placeholder while an image loads; a lucky draw loads that same
     * drawable directly and labels the button game_goto_ewallet, other prizes load the model's
     * image URL and use game_use_now.
     */
    private void loadCouponImage(AngBaoPrizeModel prizeModel) {
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.game_lucky_box);
        if (prizeModel.isLuckyDraw) {
            Glide.with(this).load(R.drawable.game_lucky_box).apply(requestOptions).into(binding.imgCoupon);
            binding.useNowBtn.setText(getString(R.string.game_goto_ewallet));

        } else {
            Glide.with(this).load(prizeModel.getImageUrl()).apply(requestOptions).into(binding.imgCoupon);
            binding.useNowBtn.setText(getString(R.string.game_use_now));
        }

        // The prize message is set in both branches.
        binding.tvPrizeMsg.setText(prizeModel.message);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Layout the base class inflates through DataBindingUtil.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_angbao_result;
    }
}
