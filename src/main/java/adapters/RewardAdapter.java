/*
 * Turns a list of rewards into grid cells, where a null slot stands for the loading row instead of
 * a reward. getItemViewType reads the slot to pick the type, and onCreateViewHolder inflates
 * either the loading layout or the caller's cell layout. onBindViewHolder fills only real reward
 * cells, formatting text through the activity and loading images with Glide.
 */
package adapters;

import com.melvadex.oneflexi.android.member.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valnedor.meclub.model.CnyRewardResponse;

import java.util.List;

/**
 * The reward grid of the game: one cell per reward (type 0); a null entry is the loading row
 * (type 1). A tap on a cell passes that reward's id to the listener.
 */
public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRewardClickListener {
        void onRewardClick(int rewardId);

        void onEmptyClick();
    }

    private final OnRewardClickListener listener;
    private final List<CnyRewardResponse> rewards;
    private final Activity activity;
    /**
     * Layout resource for reward cells, chosen by the caller so one adapter can serve different
     * grids; it must contain the four ids RewardHolder looks up.
     */
    private final int cellLayoutId;

    public RewardAdapter(OnRewardClickListener listener, List<CnyRewardResponse> rewards, Activity activity, int cellLayoutId) {
        this.listener = listener;
        this.rewards = rewards;
        this.activity = activity;
        this.cellLayoutId = cellLayoutId;
    }

    static class RewardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView pineapples;
        final TextView status;

        RewardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.rewardImage);
            title = view.findViewById(R.id.rewardTitle);
            pineapples = view.findViewById(R.id.rewardPineapples);
            status = view.findViewById(R.id.rewardStatus);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the list [r1, r2, null] gives the types 0, 0, 1, so the last position shows the
        // loading row.
        return rewards.get(position) == null ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // The loading row binds no fields, so an anonymous ViewHolder is enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.reward_loading_row, parent, false)) { };
        }
        return new RewardHolder(inflater.inflate(cellLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CnyRewardResponse reward = rewards.get(position);
        // Loading rows bind nothing, and the instanceof check keeps the cast below from throwing.
        if (reward == null || !(holder instanceof RewardHolder)) {
            return;
        }
        RewardHolder cell = (RewardHolder) holder;
        cell.title.setText(reward.getTitle());
        cell.pineapples.setText(activity.getString(R.string.reward_pineapples, reward.getPineapples()));
        // Status precedence is redeemed, then fully redeemed, then expired. The empty text in the
        // last branch clears whatever a recycled cell showed for an earlier reward.
        if (reward.isRedeemed()) {
            cell.status.setText(R.string.reward_redeemed);
        } else if (reward.isFullyRedeemed()) {
            cell.status.setText(R.string.reward_fully_redeemed);
        } else if (reward.isExpired()) {
            cell.status.setText(R.string.reward_expired);
        } else {
            cell.status.setText("");
        }
        Glide.with(activity).load(reward.getImgUrl()).into(cell.image);
        // The listener is replaced on every bind, so a recycled cell reports the id of the reward
        // it shows now.
        cell.itemView.setOnClickListener(v -> listener.onRewardClick(reward.getId()));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, and null entries still count, as loading rows.
        return rewards.size();
    }
}
