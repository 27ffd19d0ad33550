/*
 * Shows coin history entries in a RecyclerView through data binding, one row per entry with its
 * activity name, coin text and creation date. setList fills the adapter's own list,
 * onBindViewHolder reads from that list, and the holder writes each entry's fields straight into
 * the generated binding's views.
 */
package com.valnedor.meclub.adapter.game;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valnedor.meclub.modelGame.CoinHistoryResponse;
import com.melvadex.oneflexi.android.member.R;
import com.melvadex.oneflexi.android.member.databinding.GameHistoryItemBinding;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryAdapter extends RecyclerView.Adapter<GameHistoryAdapter.GameHistoryHolder> {

    Context mContext;

    /**
     * Copies the entries, so later changes to the caller's list do not show here; it makes no
     * notify call, so rows refresh only when the adapter is notified. A null argument makes addAll
     * throw.
     */
    public void setList(List<CoinHistoryResponse.CoinHistory> list) {
        mCoinHistoryList.clear();
        mCoinHistoryList.addAll(list);
    }

    /**
     * Created together with the adapter and never reassigned, so it is never null.
     */
    List<CoinHistoryResponse.CoinHistory> mCoinHistoryList = new ArrayList<>();

    public GameHistoryAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public GameHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the adapter's stored context rather than the parent's.
        GameHistoryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.game_history_item, parent, false);

        return new GameHistoryHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull GameHistoryHolder holder, int position) {
        if (mCoinHistoryList != null && mCoinHistoryList.size() > 0) {
            holder.onBind(mCoinHistoryList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mCoinHistoryList.size();
    }

    static class GameHistoryHolder extends RecyclerView.ViewHolder {
        GameHistoryItemBinding binding;

        public GameHistoryHolder(GameHistoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void onBind(CoinHistoryResponse.CoinHistory coinHistory) {
            if (binding != null) {
                binding.activity.setText(coinHistory.activityName);
                binding.earnCoin.setText(coinHistory.getCoinString());
                binding.date.setText(coinHistory.getCreatedAt());
            }
        }
    }
}
