/*
 * Shows up to sixteen travel cards in a horizontal RecyclerView list, each a fixed-width card with
 * name, title, travel category, offer highlight and image. The owning WebDetailedTravelFragment's
 * isHotels() flag decides, at bind time and again at tap time, whether a card is labelled as a
 * hotel or a flight and which detail screen a tap opens. A tap adds that detail fragment over
 * main_fragment_container on the hosting activity's back stack and passes the card id as a string
 * argument.
 */
package com.valnedor.meclub.adapter.fragments;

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

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class HorizontalSortTravelAdapter extends RecyclerView.Adapter<HorizontalSortTravelAdapter.HorizontalViewHolder> {

    /**
     * Asked for isHotels() on every bind and every tap, so the flag is read live rather than fixed
     * when the adapter is built.
     */
    WebDetailedTravelFragment fragment;
    private List<Card> horizontalList;
    private Context mContext;
    /**
     * Read by each view holder to get the stored screen width used for the card width.
     */
    SharedPreferencesHelper sp;
    /**
     * This and the three navigation fields below are overwritten on every tap and shared by all
     * rows; only the latest fragment and transaction are kept.
     */
    private Fragment fragmentFlightDetail;
    private HotelDetailFragment fragmentDetails;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;

    public HorizontalSortTravelAdapter(WebDetailedTravelFragment fragment, Context context, List<Card> horizontalList) {
        this.mContext = context;
        // Caps the list at 16: a list of 20 cards shows indexes 0 to 15, and a list of 5 shows all
        // 5. subList returns a view backed by the caller's list, so that list must not be
        // structurally changed while this adapter uses it.
        if (horizontalList.size() >= 16) {
            this.horizontalList = horizontalList.subList(0, 16);
        } else {
            this.horizontalList = horizontalList;
        }

        this.fragment = fragment;
        sp = new SharedPreferencesHelper(context);
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_sort_horizontal, parent, false);

        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {

        Card data = horizontalList.get(position);
        // A null card skips all binding.
        if (data == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the border's space in the layout, so promoted and plain
        // cards lay out alike.
        if (data.getPromoted()) {
            holder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            holder.cardBorder.setVisibility(View.INVISIBLE);
        }

        // All four text fields go through AppUtils.htmlToSpannedLines, so card text can carry HTML
        // markup.
        holder.tvName.setText(AppUtils.htmlToSpannedLines(data.getName()));
        holder.tvInfo1.setText(AppUtils.htmlToSpannedLines(data.getTitle()));
        holder.tvInfo2.setText(AppUtils.htmlToSpannedLines(data.getTravelCategory()));
        holder.tvVoucher.setText(AppUtils.htmlToSpannedLines(data.getOfferHightlight()));

        if (fragment.isHotels()) {
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_hotel));
            holder.tvCategory.setText(mContext.getResources().getString(R.string.hotels));
        } else {
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_flights));
            holder.tvCategory.setText(mContext.getResources().getString(R.string.flights));
        }


        // Spaces in the URL are percent-encoded before Glide loads it; the placeholder shows while
        // loading and also on failure.
        if (data.getImgUrl() != null) {
            Glide.with(mContext)
                    .load(data.getImgUrl().replace(" ", "%20").trim())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        } else {
            // Clearing cancels any Glide request still pending on this recycled ImageView, so an
            // earlier card's image cannot land after the placeholder is set.
            Glide.with(mContext).clear(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // isHotels() is read again when tapped, not captured at bind time; the card id goes into
        // the bundle as a string under hotelCardId or flightCardId.
        holder.card_view.setOnClickListener(v -> {

            if (fragment.isHotels()) {
                fragmentDetails = new HotelDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("hotelCardId", "" + data.getId());
                fragmentDetails.setArguments(bundle);
                // The context passed to the constructor must be an AppCompatActivity, or this cast
                // throws ClassCastException on tap.
                mFragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                // add keeps the current fragment underneath, and addToBackStack(null) lets Back
                // remove the detail screen again.
                fragmentTransaction.add(R.id.main_fragment_container, fragmentDetails);
                fragmentTransaction.commit();
            } else {
                fragmentFlightDetail = new FlightDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("flightCardId", "" + data.getId());
                fragmentFlightDetail.setArguments(bundle);
                mFragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentFlightDetail);
                fragmentTransaction.commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    /**
     * Non-static so its constructor can read the adapter's sp and mContext.
     */
    class HorizontalViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail,icon;
        public CardView card_view;
        public FrameLayout cardBorder;
        public ConstraintLayout layout;

        public HorizontalViewHolder(View view) {
            super(view);

            // Fixes the card width to the stored screen width times the device factor, truncated
            // to int: a width of 1080 with a factor of 0.45 gives 486; the height wraps content.
            view.setLayoutParams(new RecyclerView.LayoutParams((int) ((sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext))), RecyclerView.LayoutParams.WRAP_CONTENT));

            cardBorder = (FrameLayout) view.findViewById(R.id.card_border);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInfo1 = (TextView) view.findViewById(R.id.tvInfo1);
            tvInfo2 = (TextView) view.findViewById(R.id.tvInfo2);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            layout = (ConstraintLayout) view.findViewById(R.id.layout);

        }

    }

}
