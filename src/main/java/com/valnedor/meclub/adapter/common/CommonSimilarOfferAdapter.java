/*
 * Binds each SimilarOffer in the list to a card row whose width is a device-dependent fraction of
 * the screen width given to the constructor. onCreateViewHolder stores the parent's Context in
 * mContext, which the view holder constructor and onBindViewHolder both read for sizing, image
 * loading and resources, so a holder has to be created before any bind. Binding fills the text
 * fields, loads the thumbnail through Glide, shows a border for promoted offers, and picks the
 * category icon and label from the category and subcategory codes. A tap on a card reports the
 * bound position to the CommonSimilarOfferItemClick callback.
 */
package com.valnedor.meclub.adapter.common;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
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
import com.valnedor.meclub.modelCommon.SimilarOffer;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class CommonSimilarOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference: getItemCount and onBindViewHolder read whatever list this field points to
     * at the moment.
     */
    private List<SimilarOffer> list;
    private Context mContext;
    /**
     * Receives the adapter position of a tapped card.
     */
    public CommonSimilarOfferItemClick onClickListener;
    /**
     * Multiplied by the device-dependent fraction in the view holder constructor to get each
     * card's width.
     */
    int screenWidth;

    SharedPreferencesHelper sp;

    public CommonSimilarOfferAdapter(int screenWidth, List<SimilarOffer> list, CommonSimilarOfferItemClick onClickListener) {
        this.list = list;
        this.onClickListener = onClickListener;
        this.screenWidth = screenWidth;
    }

    /**
     * Only the reference is swapped and no notify method is called, so rows change on screen only
     * after the caller triggers a notify.
     */
    public void setList(List<SimilarOffer> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Has to be set before the holder below is constructed, because the holder constructor
        // reads mContext to size the card.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.common_similar_offer_item_row, viewGroup, false);
        return new CommonSimilarOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        CommonSimilarOfferViewHolder itemRowHolder
                = (CommonSimilarOfferViewHolder) holder;
        SimilarOffer item = list.get(i);

        // Only non-empty URLs start a load; the same no-image drawable is shown while loading and
        // on error.
        if (!CommonUtils.isNullOrEmpty(item.imgUrl)) {
            Glide.with(mContext)
                    .load(item.imgUrl)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(itemRowHolder.thumbnail);
        }

        // INVISIBLE rather than GONE keeps the border's space, so promoted and plain cards take up
        // the same size.
        if (item.promoted) {
            itemRowHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            itemRowHolder.cardBorder.setVisibility(View.INVISIBLE);
        }

        itemRowHolder.tvTitle.setText(item.name != null ? item.name : "");

        // categoryID is parsed as a number here; a non-numeric value counts as no match, while the
        // later checks compare it as a string.
        if (item.categoryID != null && isNumericId(item.categoryID, 3)) {
            // For example, a categoryID of "03" parses to 3 and shows the address here, but it
            // fails the string test against "3" further down and falls into the coupon branch.
            itemRowHolder.tvName.setText(Html.fromHtml(item.address != null ? item.address : ""));
        } else {
            itemRowHolder.tvName.setText(Html.fromHtml(item.title != null ? item.title : ""));
        }

        itemRowHolder.tvAddress.setText(Html.fromHtml(item.lightText != null ? item.lightText : ""));
        itemRowHolder.tvVoucher.setText(Html.fromHtml(item.offerHightlight != null ? item.offerHightlight : ""));
        // This plain textIcon label is the default; the category branches below may overwrite it.
        itemRowHolder.tvCategory.setText(item.textIcon != null ? item.textIcon : "");

        String mainCategory = item.categoryID;
        // subCategoryID is preferred, and subCategory is used only when the ID is null.
        String subCategory = (item.subCategoryID == null ? item.subCategory : item.subCategoryID);
        // If either code is null or empty, the icon is not set here and tvCategory keeps the
        // textIcon text from above.
        if (!CommonUtils.isNullOrEmpty(mainCategory) && !CommonUtils.isNullOrEmpty(subCategory)) {
            if (mainCategory.equals("2")) {
                // card shop
                itemRowHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_shop));
                // Any other card shop subcategory keeps the textIcon label.
                if (subCategory.equals("1")) {
                    itemRowHolder.tvCategory.setText(mContext.getResources().getString(R.string.gift_cards));
                } else if (subCategory.equals("2")) {
                    itemRowHolder.tvCategory.setText(mContext.getResources().getString(R.string.cashback));
                } else if (subCategory.equals("3")) {
                    itemRowHolder.tvCategory.setText(mContext.getResources().getString(R.string.valnedor_store));
                }
            } else if (mainCategory.equals("3")) {
                // dining
                itemRowHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_food));
                if (subCategory.equals("3")) {
                    // The match ignores case, but the label is always written as "Book A Table".
                    if (item.type != null && item.type.equalsIgnoreCase("Book A Table")) {
                        itemRowHolder.tvCategory.setText("Book A Table");
                    } else {
                        itemRowHolder.tvCategory.setText(mContext.getResources().getString(R.string._1_for_1_dining));
                    }
                }
            } else if (mainCategory.equals("4")) {
                // holiday
                if (subCategory.equals("8")) {
                    // flights
                    itemRowHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_flights));
                    // Holiday subcategories other than 8 and 7 leave both the icon and the label
                    // unchanged.
                    itemRowHolder.tvCategory.setText(mContext.getResources().getString(R.string.flights));
                } else if (subCategory.equals("7")) {
                    // hotels
                    itemRowHolder.tvCategory.setText(mContext.getResources().getString(R.string.hotels));
                    itemRowHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_hotel));
                }
            } else {
                // coupon
                itemRowHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_coupon));
                // Any main category other than 2, 3 or 4 is treated as a coupon, and here textIcon
                // is rendered as HTML lines, replacing the plain text set earlier.
                itemRowHolder.tvCategory.setText(AppUtils.htmlToSpannedLines(item.textIcon));
            }
        }

        // The lambda captures i, the position at bind time, and passes it to the callback.
        itemRowHolder.card_view.setOnClickListener(v -> onClickListener.onSimilarOfferClick(i));
    }

    /**
     * Returns true only when id parses as an int equal to value; a non-numeric, blank or
     * out-of-int-range id throws NumberFormatException and yields false, so "3" and "+3" match 3
     * but "3.0" does not.
     */
    private static boolean isNumericId(String id, int value) {
        try {
            return Integer.parseInt(id) == value;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since size() is called on it directly.
        return list.size();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the screen that hosts the list, to react to a tapped card by its position.
     */
    public interface CommonSimilarOfferItemClick {
        void onSimilarOfferClick(int position);
    }

    /**
     * An inner (non-static) class, because its constructor reads the adapter's screenWidth and
     * mContext.
     */
    public class CommonSimilarOfferViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cardBorder;
        public TextView tvName, tvTitle, tvFrom, tvCategory, tvVoucher, tvAddress;
        public CardView card_view;
        public ImageView thumbnail, icon;
        TextView btnStatus;

        public CommonSimilarOfferViewHolder(View view) {
            super(view);
            // card width is a device-dependent fraction of the screen width
            view.setLayoutParams(new RecyclerView.LayoutParams((int) (screenWidth * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));
            // Each view is looked up once per holder and reused on every bind.
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvFrom = (TextView) view.findViewById(R.id.tvFrom);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
            card_view = (CardView) view.findViewById(R.id.card_view);
            cardBorder = (FrameLayout) view.findViewById(R.id.card_border);
            btnStatus = (TextView) view.findViewById(R.id.btnStatus);
        }
    }
}
