/*
 * Binds OfferLists items to rows inflated from home_offers_list_item, each showing a title, a
 * subtitle and a thumbnail. The thumbnail value goes through Integer.valueOf and is handed to
 * Glide, which treats an Integer as a drawable resource ID. A holder looks up its views once per
 * inflated row, and onBindViewHolder fills them for each position from the list given to the
 * constructor.
 */
package com.valnedor.meclub.adapter.home;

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
import com.valnedor.meclub.model.OfferLists;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class OffersListsAdapter extends RecyclerView.Adapter<OffersListsAdapter.MyViewHolder> {

    private Context mContext;
    private List<OfferLists> itemlist;

    /**
     * Holds the looked-up views. The field named count receives the subtitle text, not a number.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CardView card_view;
        public RelativeLayout rlRelay1;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            count = view.findViewById(R.id.tvSubTitle);
            thumbnail = view.findViewById(R.id.thumbnail);
            card_view = view.findViewById(R.id.card_view);
            rlRelay1 = view.findViewById(R.id.rlRelay1);
        }
    }

    public OffersListsAdapter(Context mContext, List<OfferLists> itemlist) {
        this.mContext = mContext;
        this.itemlist = itemlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_offers_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The local named list is the single OfferLists item for this position.
        OfferLists list = itemlist.get(position);
        holder.title.setText(list.getTitle());
        holder.count.setText(list.getSub_title());

        // Any exception raised while setting up the load is printed, and the ImageView keeps what
        // it showed before. That includes a thumbnail value Integer.valueOf cannot convert.
        // Failures during the load itself show the error image instead.
        try {
            Glide.with(mContext).load(Integer.valueOf(list.getThumbnail()))
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.card_view.setOnClickListener((View v) -> {

        });
        holder.rlRelay1.setOnClickListener((View v) -> {

        });
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }
}
