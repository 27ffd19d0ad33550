/*
 * Binds a list of Feature objects to rows that show each feature's name and description, inflating
 * one row layout per holder. The list is held by reference and can be replaced through
 * setFeatures.
 */
package app.carousel;


import com.melvadex.oneflexi.android.member.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelHotels.Feature;

import java.util.List;

public class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder> {
    private List<Feature> features;
    public FeaturesAdapter(List<Feature> features) {
        this.features = features;
    }
    @Override
    public void onBindViewHolder(@NonNull FeaturesAdapter.FeatureViewHolder holder, int i) {
        // Row i shows the i-th feature. Both text views are set on every bind, so a recycled row
        // never keeps the previous feature's text.
        Feature feature = features.get(i);
        holder.nameView.setText(feature.getName());
        holder.descriptionView.setText(feature.getDescription());
    }
    @NonNull
    @Override
    public FeaturesAdapter.FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater;
        FeatureViewHolder viewHolder;
        inflater = LayoutInflater.from(viewGroup.getContext());
        View rootView = inflater.inflate(R.layout.featureItemLayout,viewGroup, false);
        viewHolder = new FeatureViewHolder(rootView);
        return viewHolder;
    }
    @Override
    public int getItemCount() {
        return features.size();
    }

    /**
     * Replaces the reference only and makes no notify call here, so the visible rows refresh only
     * once the adapter is notified.
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
    public static class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, descriptionView;
        public FeatureViewHolder(View view) {
            super(view);
            descriptionView = view.findViewById(R.id.descriptionText);
            nameView = view.findViewById(R.id.nameText);
        }
    }
}
