/*
 * Shows a list of FacilityName entries as rows, each with a facility name next to a circle-cropped
 * image. The RecyclerView inflates one facilityItem row per holder, and the holder looks up the
 * two child views once. onBindViewHolder then fills those views from the entry at that position.
 * The list and context are kept by reference, so the caller must notify the adapter before changes
 * to the list appear.
 */
package app.feast.adapters;

import com.melvadex.oneflexi.android.member.R;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.valnedor.meclub.model.modelFeast.FacilityName;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.FacilityViewHolder> {
    /**
     * Backing list. getItemCount and onBindViewHolder index into it directly, so it must not be
     * null.
     */
    private List<FacilityName> facilities;
    private Context context;

    public FacilityAdapter(List<FacilityName> dataSet, Context context) {
        this.facilities = dataSet;
        this.context = context;
    }


    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facilityItem, parent, false);
        FacilityViewHolder vh = new FacilityViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final FacilityViewHolder holder, int position) {
        FacilityName facility = facilities.get(position);

        holder.nameText.setText(facility.facilityNames);
        // Glide loads the facility image URL into the row and crops it to a circle. The
        // placeholder shows while the load runs and also when it fails.
        Glide.with(context).load(facility.facilityImgs)
                .apply(new RequestOptions().transform(new CircleCrop())
                        .placeholder(R.drawable.facilityPlaceholder).error(R.drawable.facilityPlaceholder)).into(holder.facilityImage);
    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    /**
     * Holds the two child views so each bind can skip findViewById.
     */
    static class FacilityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView facilityImage;

        public FacilityViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.facilityNameText);
            facilityImage = v.findViewById(R.id.facilityImage);
        }
    }
}
