/*
 * Shows featured sections, each with a title, a horizontal nested list of its coupons, a header
 * card filled from one picked coupon and a banner loaded with Glide. For each section,
 * onBindViewHolder hides every view when the coupon list is empty. Otherwise it attaches a new
 * CouponListAdapter, picks a representative coupon for the header card sized from the stored
 * screen width, measures the header, and uses that height for the banner request.
 */
package app.coupon.ui;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.modelCoupon.Coupon;
import com.valnedor.meclub.model.modelCoupon.Featured;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.Glide;
import com.valnedor.meclub.webservices.Links;

import java.util.List;

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder> {
    /**
     * Must be non-null; getItemCount calls size on it directly.
     */
    private List<Featured> featuredList;
    private Context context;
    private CouponClickListener listener;
    /**
     * Must hold Links.SCREEN_WIDTH, which sets both the card width and the header measure.
     */
    SharedPreferencesHelper preferences;

    public FeaturedAdapter(Context context, List<Featured> list, CouponClickListener listener, SharedPreferencesHelper preferences) {
        this.context = context;
        this.featuredList = list;
        this.listener = listener;
        this.preferences = preferences;
    }

    class FeaturedViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerView;
        TextView titleView;
        RecyclerView couponsList;
        RelativeLayout headerView;
        CardView cardView;
        ConstraintLayout container;

        public FeaturedViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.bannerImage);
            titleView = itemView.findViewById(R.id.featureTitle);
            couponsList = itemView.findViewById(R.id.featureList);
            headerView = itemView.findViewById(R.id.featureHeader);
            cardView = itemView.findViewById(R.id.featuredCard);

            container = itemView.findViewById(R.id.featureContainer);
        }
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException for a null list, unlike CouponAdapter.
        return featuredList.size();
    }

    @Override
    public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featuredLayout, parent, false);
        FeaturedViewHolder vh = new FeaturedViewHolder(view);
        return vh;
    }

    // Prefers the coupon with the most texts longer than 30 characters; flights, hotels, tickets and
    // coupons without an offer type are only used as the last fallback.
    private Coupon pickRepresentativeCoupon(List<Coupon> coupons) {
        // Empty placeholders; a slot counts as filled only when its offer name is non-null, so a
        // chosen coupon with a null offer name is passed over below.
        Coupon coupon1 = new Coupon(),
                coupon2 = new Coupon(),
                coupon3 = new Coupon(),
                coupon4 = new Coupon();

        // Slots 2 to 4 keep the last coupon that matched them; a slot-1 match stops the scan at
        // once. Example: lengths 40, 40, 10 go to slot 2; 40, 10, 10 go to slot 3.
        for (int i = 0; i < coupons.size(); i++) {
            // The null check comes first so the string comparisons below never see a null type.
            if (coupons.get(i).getOfferType() == null) {
                coupon4 = coupons.get(i);
            } else if (coupons.get(i).getOfferType().equals("flight")
                    || coupons.get(i).getOfferType().equals("hotel")
                    || coupons.get(i).getOfferType().equals("ticket")) {
                coupon4 = coupons.get(i);
            } else if (coupons.get(i).getOfferHighlight().length() > 30
                    && coupons.get(i).getBrandName().length() > 30
                    && coupons.get(i).getBrandHighlight().length() > 30) {
                // The first coupon with all three texts longer than 30 characters wins outright.
                coupon1 = coupons.get(i);
                break;
            } else if ((coupons.get(i).getOfferHighlight().length() > 30 && coupons.get(i).getBrandName().length() > 30)
                    || (coupons.get(i).getOfferHighlight().length() > 30 && coupons.get(i).getBrandHighlight().length() > 30)
                    || (coupons.get(i).getBrandName().length() > 30 && coupons.get(i).getBrandHighlight().length() > 30)) {
                coupon2 = coupons.get(i);
            } else if (coupons.get(i).getOfferHighlight().length() > 30
                    || coupons.get(i).getBrandName().length() > 30
                    || coupons.get(i).getBrandHighlight().length() > 30) {
                coupon3 = coupons.get(i);
            } else {
                coupon4 = coupons.get(i);
            }
        }

        if (coupon1.getOfferName() != null) {
            return coupon1;
        }

        if (coupon2.getOfferName() != null) {
            return coupon2;
        }

        if (coupon3.getOfferName() != null) {
            return coupon3;
        }

        // Can still be an empty Coupon when nothing was assigned to the fallback slot.
        return coupon4;
    }

    private void bindCoupon(FeaturedViewHolder holder, Coupon coupon) {
        // Card width is the screen width times a device-dependent factor, truncated by the cast;
        // e.g. 1080 and 0.8 give 864.
        int screenWidth = preferences.getInt(Links.SCREEN_WIDTH);
        final var dim = AppUtils.getHorizontalCardDimenForDevice(context);
        int width = (int) (screenWidth * dim);
        // New ConstraintLayout params replace the card's old ones, so the card's parent must be a
        // ConstraintLayout.
        holder.cardView.setLayoutParams(new ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These views are looked up inside the card on each bind instead of being cached in the
        // holder.
        ShapeableImageView logo = holder.cardView.findViewById(R.id.logoImage);
        TextView title = holder.cardView.findViewById(R.id.titleText);
        TextView subtitle = holder.cardView.findViewById(R.id.subtitleText);
        TextView brand = holder.cardView.findViewById(R.id.brandText);
        TextView brandHighlight = holder.cardView.findViewById(R.id.brandHighlightText);

        // The logo always stays the placeholder; no remote image is loaded for the header card.
        logo.setImageResource(R.drawable.imagePlaceholder);
        // Null coupons, null offer types and flight, hotel or ticket offers get fixed text instead
        // of their own fields.
        if (coupon == null
                || coupon.getOfferType() == null
                || coupon.getOfferType().equals("flight")
                || coupon.getOfferType().equals("hotel")
                || coupon.getOfferType().equals("ticket")) {
            title.setText("aaa");
            subtitle.setText("");
            brand.setText("");
            brandHighlight.setText("");
        } else {
            title.setText(coupon.getOfferName());
            // Offer and brand highlights must be non-null; empty ones are removed from layout.
            if (coupon.getOfferHighlight().isEmpty()) {
                subtitle.setVisibility(View.GONE);
            } else {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(coupon.getOfferHighlight());
            }
            brand.setText(coupon.getBrandName());
            if (coupon.getBrandHighlight().isEmpty()) {
                brandHighlight.setVisibility(View.GONE);
            } else {
                brandHighlight.setVisibility(View.VISIBLE);
                brandHighlight.setText(coupon.getBrandHighlight());
            }
        }
    }

    @Override
    public void onBindViewHolder(final FeaturedViewHolder holder, int position) {
        Featured featured = featuredList.get(position);
        String featureName = featured.getFeatureName();
        List<Coupon> featuredCouponList = featured.getListFeature();

        // An empty section collapses all its views and skips setup; the next non-empty bind of a
        // reused holder makes them visible again.
        if (featuredCouponList.size() == 0) {
            holder.headerView.setVisibility(View.GONE);
            holder.couponsList.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
            return;
        }

        holder.headerView.setVisibility(View.VISIBLE);
        holder.couponsList.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.container.setVisibility(View.VISIBLE);
        // Everything is made visible first, undoing an empty section bound earlier to this holder.
        holder.titleView.setText(featureName);

        // Each bind makes a new nested adapter over this section's coupons.
        CouponListAdapter adapter = new CouponListAdapter(context, featuredCouponList, listener);
        holder.couponsList.setHasFixedSize(true);
        holder.couponsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.couponsList.setAdapter(adapter);
        // Turns off nested scrolling for the inner horizontal list.
        holder.couponsList.setNestedScrollingEnabled(false);

        Coupon coupon = pickRepresentativeCoupon(featuredCouponList);
        bindCoupon(holder, coupon);

        // Measures the header at exactly screen width with unbounded height, so getMeasuredHeight
        // gives its natural height before layout.
        holder.headerView.measure(View.MeasureSpec.makeMeasureSpec(preferences.getInt(Links.SCREEN_WIDTH), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int width = preferences.getInt(Links.SCREEN_WIDTH);
        int height = holder.headerView.getMeasuredHeight();
        String bannerUrl = featured.getBanner();
        try {
            // Spaces are percent-encoded before loading; a null banner URL throws
            // NullPointerException, which the catch prints, and no new image is requested.
            Glide.with(context)
                    .load(bannerUrl.replace(" ", "%20").trim())
                    .apply(new RequestOptions().transform(new CircleCrop())
                            .override(width, height)
                            .placeholder(R.drawable.bannerPlaceholder)
                            .error(R.drawable.bannerPlaceholder))
                    .into(holder.bannerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
