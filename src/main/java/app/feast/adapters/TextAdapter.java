/*
 * Shows a list of strings, one per textItem row, with each string placed in the row's single text
 * view.
 */
package app.feast.adapters;

import com.melvadex.oneflexi.android.member.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {

    /**
     * The list is held by reference and read by position. It must not be null, since getItemCount
     * calls size on it.
     */
    private List<String> items;

    public TextAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.textItem, parent, false);
        TextViewHolder vh = new TextViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, int position) {
        // A null entry would make toString throw, so the list must hold only non-null strings.
        String foodOption = items.get(position);

        holder.text.setText(foodOption.toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public TextViewHolder(View v) {
            super(v);
            text = v.findViewById(R.id.itemText);
        }
    }
}
