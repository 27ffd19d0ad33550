/*
 * Shows a list of facilities in a RecyclerView, each row pairing a facility name with an image.
 * onCreateViewHolder inflates facility_item, and FacilityHolder looks up the two views once.
 * onBindViewHolder then fills them from the FacilityName at that position, and getItemCount reads
 * the size of the same list.
 */
package com.valnedor.meclub.adapter.feast;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.modelFeast.FacilityName;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.FacilityHolder> {
    /**
     * Held by reference, not copied, so rows change only after the list is altered and the adapter
     * is notified; it must be non-null because getItemCount calls size on it directly.
     */
    private List<FacilityName> listFacilityName;
    /**
     * Used only to start Glide requests while binding.
     */
    private Context context;
    public FacilityAdapter(List<FacilityName> listFacilityName, Context context) {
        this.listFacilityName = listFacilityName;
        this.context = context;
    }


    @Override
    public FacilityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FacilityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.facility_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FacilityHolder holder, int position) {
        final FacilityName name = listFacilityName.get(position);

        holder.tvFacility.setText(name.facilityNames);

        // The image is center-cropped, and the default facility icon shows both while loading and
        // when the load fails. Calling into() on a recycled ImageView replaces its earlier
        // request, so a reused row does not show the previous facility's image.
        Glide.with(context)
                .load(name.facilityImgs)
                .apply(new RequestOptions()
                .transforms(new CenterCrop())
                .placeholder(R.drawable.icon_facility_default)
                .error(R.drawable.icon_facility_default))
                .into(holder.ivFaci);
    }
    @Override
    public int getItemCount() {
        return listFacilityName.size();
    }

    static class FacilityHolder extends RecyclerView.ViewHolder {
        public TextView tvFacility;
        public ImageView ivFaci;
        public FacilityHolder(View view) {
            super(view);
            tvFacility = view.findViewById(R.id.tv_facility_name);
            ivFaci = view.findViewById(R.id.iv_facility);


        }
    }
}
