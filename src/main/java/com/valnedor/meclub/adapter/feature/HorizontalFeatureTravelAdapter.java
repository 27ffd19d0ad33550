/*
 * Shows a horizontal row of travel cards and opens a hotel or flight detail screen when a card is
 * tapped. The owning WebDetailedTravelFragment decides both the look and the target. At bind time,
 * isHotels() picks the hotel or flight icon and category label. At click time, it picks
 * HotelDetailFragment or FlightDetailFragment, which is added over the main container with a back
 * stack entry. Item width comes from the screen width stored in SharedPreferencesHelper, and
 * thumbnails load through Glide. The constructor's Context must be an AppCompatActivity for taps
 * to work.
 */
package com.valnedor.meclub.adapter.feature;

import android.content.Context;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.FlightDetailFragment;
import com.valnedor.meclub.fragments.HotelDetailFragment;
import com.valnedor.meclub.fragments.WebDetailedTravelFragment;
import com.valnedor.meclub.model.modelNew.Card;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HorizontalFeatureTravelAdapter extends RecyclerView.Adapter<HorizontalFeatureTravelAdapter.HorizontalViewHolder> {
    /**
     * These fields keep the manager, transaction and fragments from the latest tap; every click
     * replaces them.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager mFragmentManager;
    private Fragment fragmentError, fragmentFlightDetail;
    private HotelDetailFragment fragmentHotel;

    /**
     * isHotels() is read at bind time for the icon and label and again at click time for the
     * target. If the mode changes in between, a shown card can open the other kind of detail
     * screen.
     */
    WebDetailedTravelFragment fragment;
    /**
     * The empty list is always replaced by the constructor argument, which is stored by reference.
     */
    private List<Card> horizontalList = new ArrayList<>();

    /**
     * This is an inner class so the constructor can use the adapter's sp and mContext, which are
     * set before any holder exists.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;
        public FrameLayout cardBorder;
        public ConstraintLayout layout;

        /**
         * Each item is as wide as the stored screen width times the device factor, truncated to
         * int; for example, 1440 × 0.4 gives 576 pixels. Height wraps the content.
         */
        public HorizontalViewHolder(View view) {
            super(view);
            // For horizontal list items

            view.setLayoutParams(new RecyclerView.LayoutParams(
                    (int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInfo1 = (TextView) view.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            cardBorder = (FrameLayout) view.findViewById(R.id.card_border);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);
        }
    }

    SharedPreferencesHelper sp;
    /**
     * sp is created here because every view holder needs the stored screen width.
     */
    public HorizontalFeatureTravelAdapter(WebDetailedTravelFragment fragment, Context context, List<Card> horizontalList) {
        this.mContext = context;
        this.horizontalList = horizontalList;
        this.fragment = fragment;
        sp = new SharedPreferencesHelper(context);
    }

    private Context mContext;

    @Override
    public HorizontalViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view is inflated without attaching it; RecyclerView adds it to the parent itself.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_item_sort_horizontal, parent, false);
        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HorizontalViewHolder holder, final int position) {
        final Card card = horizontalList.get(position);
        // Returning on null leaves a recycled holder with the texts, image and listener of its
        // previous card.
        if (card == null) {
            return;
        }

        // INVISIBLE keeps the border's layout space when the card is not promoted.
        if(card.getPromoted()){
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else{
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }

        holder.tvName.setText(AppUtils.htmlToSpannedLines(card.getName()));
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(card.getTitle()));
        // The second info line shows the travel category instead of a description.
        holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(card.getTravelCategory()));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(card.getOfferHightlight()));

        // The category label comes from string resources chosen by mode, not from the card.
        if(fragment.isHotels()){
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_hotel));
            holder.tvCategory.setText(mContext.getResources().getString(R.string.hotels));
        } else{
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_flights));
            holder.tvCategory.setText(mContext.getResources().getString(R.string.flights));
        }

        // Spaces become %20 before Glide loads the URL; the no-image drawable covers both the
        // loading state and a failed load.
        if (card.getImgUrl() != null) {
            Glide.with(mContext).load(card.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // This cancels a pending load left by a previous binding so it cannot overwrite the
            // fallback set on the next line.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The click handler closes over this binding's card.
        holder.card_view.setOnClickListener(view -> {
            if(fragment.isHotels()){
                Bundle bundle = new Bundle();
                // The hotel id goes in as a String built by concatenation, such as 7 becoming "7".
                bundle.putString("hotelCardId", "" + card.getId());
                fragmentHotel = new HotelDetailFragment();
                fragmentHotel.setArguments(bundle);

                // The cast throws ClassCastException if the Context is not an AppCompatActivity.
                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // The detail fragment is added on top of, not in place of, the current screen, and
                // Back pops it off.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentHotel);
                fragmentTransaction.commit();
            } else{
                fragmentFlightDetail = new FlightDetailFragment();
                Bundle bundle = new Bundle();
                // The flight id is passed as a String in the same way under its own key.
                bundle.putString("flightCardId", "" + card.getId());
                fragmentFlightDetail.setArguments(bundle);

                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentFlightDetail);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reflects the shared list directly.
        return horizontalList.size();
    }
}
