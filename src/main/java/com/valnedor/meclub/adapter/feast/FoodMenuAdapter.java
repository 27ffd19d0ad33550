/*
 * Lists menu entries in a RecyclerView, one row per string, inflating feast_menu_item_row and
 * setting each row's content text from the string at its position. The list can be swapped through
 * setListString, which does not notify the adapter itself.
 */
package com.valnedor.meclub.adapter.feast;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.ViewHolder> {
    private List<String> listString;

    public List<String> getListString() {
        return listString;
    }

    /**
     * Replaces only the reference; the RecyclerView keeps showing the old rows until the caller
     * notifies the adapter.
     */
    public void setListString(List<String> listString) {
        this.listString = listString;
    }

    public FoodMenuAdapter(List<String> listString) {
        this.listString = listString;
    }

    @Override
    public FoodMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoodMenuAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feast_menu_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // toString on a String returns the same text; a null entry throws here.
        holder.tvContent.setText(listString.get(position).toString());
        holder.tvPrice.setText("$20");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size bounds the positions passed to onBindViewHolder.
        return listString.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvPrice;


        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tvContent);
            tvPrice = view.findViewById(R.id.tvPrice);

        }
    }
}
