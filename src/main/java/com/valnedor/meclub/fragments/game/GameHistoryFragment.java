/*
 * Shows the user's coin history and totals. The base onCreateView calls setViewBinding, which sets
 * up the RecyclerView and adapter; onViewCreated then requests the history from gameRepositoty and
 * wires the buttons. A successful response fills the adapter and the exchanged, earned and balance
 * fields, while a failure shows its message as a toast. The buttons open a web page, the coupon
 * tab of MainActivity, or GameIntroductionFragment on the back stack.
 */
package com.valnedor.meclub.fragments.game;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import app.util.ToastUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.adapter.game.GameHistoryAdapter;
import com.valnedor.meclub.custom.DividerItemDecorator;
import com.valnedor.meclub.modelGame.CoinHistoryResponse;
import com.valnedor.meclub.utils.ApiCallBack;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.FragmentGameHistoryBinding;

import java.util.List;

public class GameHistoryFragment extends GameBaseFragment<FragmentGameHistoryBinding>{
    /**
     * Same object the base keeps in gameBinding, typed for this layout.
     */
    FragmentGameHistoryBinding binding;
    /**
     * Created in setup; it must exist before the history callback calls setList on it.
     */
    GameHistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * setup runs here, during onCreateView, so the adapter exists before onViewCreated starts the
     * request.
     */
    @Override
    public void setViewBinding(FragmentGameHistoryBinding binding) {
        this.binding = binding;
        setup();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Shows the loading dialog and starts a request each time the view is created, including
        // on return from the back stack.
        getCoinHistory();
        binding.earnMoreCoinBtn.setOnClickListener(v -> {
            // The URL is BASE_URL plus event_earncoins; ACTION_VIEW hands it to whichever app
            // handles that URL.
            String url = AppGlobalUrl.BASE_URL + "event_earncoins";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        binding.couponsBtn.setOnClickListener(v -> {
            setAlplaView(v);
            showCouponPage();
        });

        binding.gameToolbar.backBtn.setOnClickListener(v -> {
            setAlplaView(v);
            getActivity().onBackPressed();
        });
        // GONE removes the question button from the toolbar layout, unlike INVISIBLE, which keeps
        // its space.
        binding.gameToolbar.questionBtn.setVisibility(View.GONE);
        binding.gameToolbar.homeBtn.setVisibility(View.VISIBLE);
        binding.gameToolbar.homeBtn.setOnClickListener(v -> {
            setAlplaView(v);
            showGameIntroduction();
        });

        // On API 21 and above, the header's children are clipped to the outline of its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.header.setClipToOutline(true);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Same as the result screen's introduction, but placed in historyContainer; Back returns here.
     */
    private void showGameIntroduction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("game_introduction_terms", true);
        Fragment introduction = new GameIntroductionFragment();
        introduction.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(binding.historyContainer.getId(), introduction);
        transaction.commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private void setup() {
        RecyclerView rv = binding.rvHistoryCoin;
        // Nested scrolling is off so the list scrolls with its parent; fixed size tells
        // RecyclerView that adapter changes do not change its own size.
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rv.setClipToOutline(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        adapter = new GameHistoryAdapter(getContext());
        // Draws the game_history_divider drawable between rows.
        rv.addItemDecoration(new DividerItemDecorator(ContextCompat.getDrawable(getContext(), R.drawable.game_history_divider)));
        rv.setAdapter(adapter);


    }

    private void getCoinHistory() {
        // The loading dialog is hidden in both callbacks.
        showLoading();
        gameRepositoty.getGameHistory(new ApiCallBack<CoinHistoryResponse>() {
            @Override
            public void onSucceed(CoinHistoryResponse response) {
                hideLoading();
                List<CoinHistoryResponse.CoinHistory> listHistories = response.getListHistory();
                // A null list leaves the rows and all three totals unchanged, since the totals are
                // set only with a list; each number is shown through String.valueOf, e.g. 150
                // becomes "150".
                if (listHistories != null) {
                    adapter.setList(listHistories);
                    // Redraws every row after the list is replaced.
                    adapter.notifyDataSetChanged();

                    binding.tvExchanged.setText(String.valueOf(response.exchangedCoin));
                    binding.tvEarn.setText(String.valueOf(response.earnedCoin));
                    binding.tvBalance.setText(String.valueOf(response.remainedCoin));

                }
            }

            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.showLongToast(getContext(), message);
            }
        });
    }

    /**
     * Cancelable with Back; the close button plays the tap animation and then dismisses.
     */
    private void showEarnMorePopup() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_game_earn_more);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button close = dialog.findViewById(R.id.close_btn);
        close.setOnClickListener(view -> {
            setAlplaView(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Builds the same intent as the result screen's openCoupon on tab 1, but never adds a coupon
     * id.
     */
    private void showCouponPage() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setAction("intent_coupon_page_tab_action");
        intent.putExtra("intent_data_tab", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base class through DataBindingUtil.
        return R.layout.fragment_game_history;
    }
}
