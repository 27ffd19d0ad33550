/*
 * Shows surveys as cards, reusing the shop_top_products_item layout. The highlight line carries
 * the survey name, the title carries the points, and the category line carries the validity range,
 * while the offer label stays hidden. Each bind reads the model at its position from
 * surveysListModels and loads its image with Glide, center-cropped.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.model.SurveysListModel;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class SurveysListsAdapter extends RecyclerView.Adapter<SurveysListsAdapter.MyViewHolder> {
    private List<SurveysListModel> surveysListModels;
    private Context mContext;

    public SurveysListsAdapter(Context mContext, List<SurveysListModel>surveysListModels) {
        this.mContext = mContext;
        this.surveysListModels = surveysListModels;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOffer;
        public TextView tvHighlight;
        public TextView tvTitle;
        public TextView tvCategory;
        public ImageView thumbnail;
        public CardView card_view;
        public RelativeLayout rlRelay1;

        public MyViewHolder(View view) {
            super(view);
            tvOffer = view.findViewById(R.id.tvOffer);
            // Hidden once when the holder is created; no bind shows it again.
            tvOffer.setVisibility(View.GONE);
            tvHighlight = view.findViewById(R.id.tvHighlight);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvCategory = view.findViewById(R.id.tvCategory);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view = view.findViewById(R.id.card_view);
            rlRelay1 = view.findViewById(R.id.rlRelay1);
        }
    }


    @Override
    public SurveysListsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_top_products_item, parent, false);

        return new SurveysListsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both lines are set visible on every bind so they show whatever visibility the layout
        // starts with.
        holder.tvCategory.setVisibility(View.VISIBLE);
        holder.tvHighlight.setVisibility(View.VISIBLE);

        holder.tvHighlight.setText(surveysListModels.get(position).survey_name);
        // For example, survey_point 50 gives "50 Points".
        holder.tvTitle.setText(surveysListModels.get(position).survey_point + " Points");
        // The two dates are joined as stored, with no formatting, for example "A to B".
        holder.tvCategory.setText(surveysListModels.get(position).valid_from + " to " + surveysListModels.get(position).valid_upto);

        // When image is null, no load is started, and the thumbnail is reset to the no-image
        // drawable.
        if (surveysListModels.get(position).image != null) {
            // The no-image drawable stands in while loading and after a failed load.
            Glide.with(mContext).load(surveysListModels.get(position).image).
                    apply(new RequestOptions().transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // Each view's id is set to the adapter position at bind time, so the id changes whenever
        // the holder is rebound.
        holder.card_view.setId(position);
        holder.card_view.setOnClickListener(v->{

        });

        holder.rlRelay1.setId(position);
        holder.rlRelay1.setOnClickListener(v->{

        });
    }

    @Override
    public int getItemCount() {
        // The count always follows the current size of surveysListModels.
        return surveysListModels.size();
    }
}
