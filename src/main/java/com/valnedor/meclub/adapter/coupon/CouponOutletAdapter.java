/*
 * Lists coupon outlets as buttons and filters them by name. getFilter creates a single
 * OutletFilter the first time it is called, and that filter copies the outlet list as it is at
 * that moment; each filtering run matches against that copy, and publishResults rewrites the
 * adapter's own list in place and refreshes. A button tap reports the holder's adapter position to
 * the listener from setOnItemClickListener, which each holder keeps from the moment it is created.
 */
package com.valnedor.meclub.adapter.coupon;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;

import com.valnedor.meclub.model.modelCoupon.CouponOutlet;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CouponOutletAdapter extends RecyclerView.Adapter<CouponOutletAdapter.CouponOutletViewHolder> implements Filterable {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<CouponOutlet> outletList;
    private OutletFilter outletFilter;


    /**
     * Holders get the listener when they are created, so a listener set later reaches only holders
     * created afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CouponOutletAdapter(List<CouponOutlet> outletList, Context context) {
        this.context = context;
        this.outletList = outletList;
    }

    @NonNull
    @Override
    public CouponOutletViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon_outlet, viewGroup, false);
        return new CouponOutletViewHolder(v, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponOutletViewHolder couponOutletViewHolder, int position) {
        CouponOutlet outlet = outletList.get(position);
        couponOutletViewHolder.btnOutlet.setText(outlet.getName() != null ? outlet.getName() : "");
    }

    @Override
    public int getItemCount() {
        return outletList.size();
    }

    @Override
    public Filter getFilter() {
        if (outletFilter == null) {
            // The copy is made only on the first call, so outlets added to the adapter's list
            // after that are never matched.
            outletFilter = new OutletFilter(this, outletList);
        }
        return outletFilter;
    }

    private static class OutletFilter extends Filter {
        private final CouponOutletAdapter adapter;
        private final List<CouponOutlet> originalList;
        private final List<CouponOutlet> filteredList;


        private OutletFilter(CouponOutletAdapter adapter, List<CouponOutlet> originalList) {
            super();
            this.adapter = adapter;
            // A separate copy is needed because publishResults clears and refills the adapter's
            // list; without it, filtering would empty its own source.
            this.originalList = new LinkedList<>(originalList);
            this.filteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Each run fills a new list, so a later filter run never changes an unpublished result.
            final ArrayList<CouponOutlet> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty query restores every outlet from the copy.
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // Matching is a case-insensitive substring test: a query of " caf" becomes "caf"
                // and matches an outlet named "Cafe Central".
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (final CouponOutlet outlet : originalList) {
                    // Outlets with a null name never match a non-empty query, but they are kept
                    // when the query is empty.
                    if (outlet.getName() != null) {
                        if (outlet.getName().toLowerCase().contains(filterPattern)) {
                            filteredList.add(outlet);
                        }
                    }

                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter delivers this call on the main thread; the adapter's list is changed in
            // place, so it must be mutable.
            adapter.outletList.clear();
            adapter.outletList.addAll((ArrayList<CouponOutlet>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }


    class CouponOutletViewHolder extends RecyclerView.ViewHolder {
        Button btnOutlet;

        public CouponOutletViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            btnOutlet = itemView.findViewById(R.id.btnOutlet);
            btnOutlet.setOnClickListener(v -> {
                // Reports the holder's current adapter position at tap time, not the position it
                // had when it was bound.
                listener.onItemClick(getAdapterPosition());
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
