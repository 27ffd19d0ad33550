/*
 * Shows each merchant as one row holding its name and a multiplier line built from a string
 * resource. The adapter keeps the caller's list itself, so later changes to that list show only
 * after the caller notifies the adapter. A null list shows no rows.
 */
package adapter;

import com.melvadex.oneflexi.android.member.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelCny.MerchantResponse;

import java.util.List;

/**
 * The participating merchants: name and pineapples per dollar spent.
 */
public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.Row> {

    /**
     * Stored as given, not copied, and may be null.
     */
    private final List<MerchantResponse> merchants;

    public MerchantListAdapter(List<MerchantResponse> merchants) {
        this.merchants = merchants;
    }

    static class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView multiplier;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.merchantName);
            multiplier = view.findViewById(R.id.merchantMultiplier);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_merchant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        MerchantResponse merchant = merchants.get(position);
        row.name.setText(merchant.getName());
        // The multiplier is passed as the format argument of merchant_multiplier, so the resource
        // decides how the number is written.
        row.multiplier.setText(row.itemView.getContext().getString(R.string.merchant_multiplier, merchant.getMultiplier()));
    }

    @Override
    public int getItemCount() {
        return merchants == null ? 0 : merchants.size();
    }
}
