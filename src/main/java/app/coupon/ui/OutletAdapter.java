/*
 * Lists coupon outlets as buttons labeled with their names and narrows them by text through
 * Android's Filter. The filter, made on the first getFilter call, copies the list then; each run
 * matches against that copy and refills the adapter's list, which is the caller's own list, before
 * refreshing.
 */
package app.coupon.ui;


import com.melvadex.oneflexi.android.member.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelCoupon.CouponOutlet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OutletAdapter extends RecyclerView.Adapter<OutletAdapter.OutletViewHolder> implements Filterable {

    private Context context;
    private List<CouponOutlet> outlets;
    private OutletClickListener clickListener;
    private OutletFilter filter;

    public interface OutletClickListener {
        void onOutletClick(int position);
    }

    public OutletAdapter(List<CouponOutlet> outlets, Context context) {
        this.context = context;
        this.outlets = outlets;
    }

    @Override
    public int getItemCount() {
        return outlets.size();
    }

    @Override
    public void onBindViewHolder(OutletViewHolder holder, int position) {
        CouponOutlet outlet = outlets.get(position);
        holder.button.setText(outlet.getName() != null ? outlet.getName() : "");
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once, so outlets added to the list after this first call are not in the
            // filter's copy and never come back after filtering.
            filter = new OutletFilter(this, outlets);
        }
        return filter;
    }

    @Override
    public OutletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_outlet, parent, false);
        // The listener is passed here, so setClickListener must run before holders are created;
        // earlier holders keep the old, possibly null, listener.
        return new OutletViewHolder(itemView, clickListener);
    }

    public void setClickListener(OutletClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    class OutletViewHolder extends RecyclerView.ViewHolder {
        Button button;

        public OutletViewHolder(View itemView, OutletClickListener listener) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.button);
            button.setOnClickListener(v -> {
                // Read at tap time, so it is the index in the currently filtered list; it can be
                // RecyclerView.NO_POSITION and is passed on unchecked.
                int position = getAdapterPosition();
                listener.onOutletClick(position);
            });
        }
    }

    private static class OutletFilter extends Filter {

        private final OutletAdapter adapter;
        private final List<CouponOutlet> original;
        private final List<CouponOutlet> filtered;


        private OutletFilter(OutletAdapter adapter, List<CouponOutlet> outlets) {
            super();

            this.adapter = adapter;
            this.original = new LinkedList<>(outlets);
            this.filtered = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Each run fills a new list, so results.values is never changed by a later filter run.
            final ArrayList<CouponOutlet> filtered = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // A query of only spaces has non-zero length, so it takes the other branch, trims to
            // "" and matches every outlet whose name is non-null.
            if (charSequence.length() == 0) {
                filtered.addAll(original);
            } else {
                // Case-insensitive substring match: " Mall" becomes "mall" and matches "City
                // Mall"; a null name never matches.
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (final CouponOutlet outlet : original) {
                    if (outlet.getName() != null && outlet.getName().toLowerCase().contains(filterPattern)) {
                        filtered.add(outlet);
                    }
                }
            }

            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after the worker-thread filtering pass; the list is refilled
            // in place, so the caller's list changes too.
            adapter.outlets.clear();
            adapter.outlets.addAll((ArrayList<CouponOutlet>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
