/*
 * Shows a list of strings as rows, each with the string as its name and the same fixed price text.
 * Rows are inflated from pricedTextItem and filled by position from the items list.
 */
package app.feast.adapters;

import com.melvadex.oneflexi.android.member.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.List;

public class PricedTextAdapter extends RecyclerView.Adapter<PricedTextAdapter.PricedTextViewHolder> {
    private List<String> items;

    public PricedTextAdapter(List<String> dataSet) {
        this.items = dataSet;
    }

    @Override
    public PricedTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pricedTextItem, parent, false);
        PricedTextViewHolder vh = new PricedTextViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final PricedTextViewHolder holder, int position) {
        String foodOption = items.get(position);

        holder.nameText.setText(foodOption.toString());

        // Price is a fixed text
        holder.priceText.setText("$20");
    }

    @Override
    public int getItemCount() {
        // The items list must not be null, since size is called on it directly.
        return items.size();
    }

    /**
     * Only the list reference is swapped; no change notification is sent here. The RecyclerView
     * keeps its old rows until it is notified.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * Caches the name and price views of one pricedTextItem row.
     */
    public static class PricedTextViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView priceText;

        public PricedTextViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.optionNameText);
            priceText = v.findViewById(R.id.priceText);
        }
    }
}
