/*
 * Binds a list of send-a-love entries to a RecyclerView as three kinds of rows: content cards, one
 * ad slot and a load-more footer. getItemViewType picks the kind for each position from the list
 * contents. A null entry is the footer, and in vertical mode one index becomes the ad.
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills cards through
 * populateItemRows, forwards taps to the OnItemSendALoveClickLisenter, and keeps the footer holder
 * so onLoadingData and finishedLoading can swap its button and spinner. The host should call those
 * two only after the footer has been bound.
 */
package com.valnedor.meclub.adapter.sendalove;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelSendALove.ItemSendALove;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class SendALoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * other than ITEM or ADS inflates the loading footer.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_ADS = 1;
    public static final int VIEW_TYPE_LOADING = 2;

    /**
     * Held by reference from the constructor and read by index on every bind and type lookup; a
     * null element stands for the load-more footer.
     */
    private List<ItemSendALove> itemSendALoveList;

    private Context mContext;
    /**
     * Fixed at construction: true makes every row a fixed-width card with no ad or footer, and
     * false enables the ad slot and the footer.
     */
    private final boolean isHorizontal;
    /**
     * Received as an int but kept as a float, so the card-width multiplication in ItemViewHolder
     * keeps its fraction until the final cast.
     */
    private final float screenWidth;
    private OnItemSendALoveClickLisenter onItemSendALoveClickLisenter;
    /**
     * The footer holder most recently passed through onBindViewHolder; it stays null until then,
     * and onLoadingData and finishedLoading read it directly.
     */
    private LoadingViewHolder loadingViewHolder;

    public SendALoveAdapter(boolean isHorizontal, int screenWidth,OnItemSendALoveClickLisenter onItemSendALoveClickLisenter, List<ItemSendALove> itemSendALoveList, Context mContext) {
        this.mContext = mContext;
        this.isHorizontal = isHorizontal;
        this.onItemSendALoveClickLisenter = onItemSendALoveClickLisenter;
        this.itemSendALoveList = itemSendALoveList;
        this.screenWidth = screenWidth;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every branch inflates with attachToRoot false so RecyclerView can attach the view
        // itself.
        if (viewType == VIEW_TYPE_ITEM) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_loadmore, parent, false);
            return new ItemViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_ADS) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_advertisement, parent, false);
            // The ad holder gets the adapter's own context, not the parent's, to build the ad view
            // and read preferences.
            return new AdsViewHolder(itemView, mContext);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_button_loading, parent, false);
            return new LoadingViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            populateItemRows(viewHolder, position);

            // The listener receives the holder's current adapter position, but the id is read from
            // the list at the position captured when this bind ran.
            viewHolder.itemView.setOnClickListener(view -> onItemSendALoveClickLisenter.onItemClick(viewHolder.getAdapterPosition(),itemSendALoveList.get(position).getId()));

        } else if (holder instanceof AdsViewHolder) {

        } else if (holder instanceof LoadingViewHolder) {

            // Kept in a field so the host can later toggle this footer's spinner and button.
            loadingViewHolder = (LoadingViewHolder) holder;

            loadingViewHolder.btnLoadMore.setOnClickListener(view -> onItemSendALoveClickLisenter.onClickLoadMore());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In horizontal mode every position is a card row, so there is never an ad slot or a
        // footer.
        if (isHorizontal) {
            return VIEW_TYPE_ITEM;
        }

        // The null check runs before the ad rule, so a null entry shows the footer even at the ad
        // index.
        if(itemSendALoveList.get(position) == null)
            return VIEW_TYPE_LOADING;

        // With more than four entries, index 4 is the ad; a list of 10 gives an ad at index 4 and
        // cards elsewhere. With four or fewer, the last index is the ad; a list of 3 puts the ad
        // at index 2. The ad takes the place of the entry at that index rather than being
        // inserted.
        if(itemSendALoveList.size() > 4)
            return position == 4 ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;

        return position == itemSendALoveList.size() - 1 ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows.
        return (itemSendALoveList == null) ? 0 : itemSendALoveList.size();
    }

    /**
     * Shows the spinner and hides the button while more data loads. GONE removes the button from
     * the layout. Needs loadingViewHolder to have been bound first.
     */
    public void onLoadingData(){
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    /**
     * Reverses onLoadingData once loading ends, bringing the button back and hiding the spinner.
     */
    public void finishedLoading() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

    private void populateItemRows(ItemViewHolder viewHolder, int position) {

        // The title is forced to one line. A null radio name and null start or end times fall back
        // to empty strings before any formatting.
        ItemSendALove listItem = itemSendALoveList.get(position);

        viewHolder.tvTitle.setText(listItem.getTitle());
        viewHolder.tvTitle.setLines(1);

        viewHolder.tvRadioFm.setText(listItem.getRadioFm() == null ? "" : listItem.getRadioFm());
        viewHolder.imgIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_send_love));

        String startDateTime = listItem.getStartTime() != null ? listItem.getStartTime() : "";
        String endDateTime = listItem.getEndTime() != null ? listItem.getEndTime() : "";

        // Start and end each go through AppUtils.formatTo12HFormat and are joined with a hyphen,
        // giving text of the form start-end.
        String stringTime = String.format("%s-%s", AppUtils.formatTo12HFormat(startDateTime), AppUtils.formatTo12HFormat(endDateTime));

        viewHolder.tvTime.setText(stringTime);
        // TextUtils.isEmpty treats null and empty alike, so either case shows the send_a_love
        // string instead.
        viewHolder.tvType.setText(TextUtils.isEmpty(listItem.getType()) ? mContext.getString(R.string.send_a_love) : listItem.getType());
        viewHolder.tvPoint.setText(listItem.getFreeText());

        // The same drawable is the placeholder while loading and the error image if the load
        // fails; the picture is center-cropped into the thumbnail.
        Glide.with(mContext)
                .load(listItem.getImageUrl())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop())
                        .placeholder(R.drawable.common_no_image1)
                        .error(R.drawable.common_no_image1))
                .into(viewHolder.imgThumbnail);
    }

    /**
     * Card row holder: its views are looked up once here and refilled by populateItemRows on each
     * bind.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvRadioFm;
        TextView tvTime;
        TextView tvType;
        TextView tvPoint;
        ImageView imgThumbnail;
        ImageView imgIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // Horizontal cards get an explicit width: screenWidth times the device factor from
            // AppUtils, truncated to int. With a width of 1080 and a factor of 0.8 that gives 864
            // px. Height wraps the content.
            if (isHorizontal) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams((int) (screenWidth * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));
            }

            imgThumbnail = itemView.findViewById(R.id.thumbnail);
            tvTitle = itemView.findViewById(R.id.tvName);
            tvRadioFm = itemView.findViewById(R.id.tvInfo1);
            tvTime = itemView.findViewById(R.id.tvInfo2);
            imgIcon = itemView.findViewById(R.id.icon);
            tvType = itemView.findViewById(R.id.tvCategory);
            tvPoint = itemView.findViewById(R.id.tvVoucher);
        }
    }

    /**
     * Ad row holder. The ad is created and requested here, once per holder, because
     * onBindViewHolder does nothing for ad rows.
     */
    private class AdsViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adView;

        public AdsViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);

            RelativeLayout frameLayout = (RelativeLayout) itemView.findViewById(R.id.llAds);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Adds 20 px above and below the ad container; setMargins takes pixels, not dp.
            layoutParams.setMargins(0,20,0,20);
            frameLayout.setLayoutParams(layoutParams);

            adView = itemView.findViewById(R.id.adView);

            // A medium-rectangle ad view is built in code and placed inside the layout's adView
            // frame.
            PublisherAdView mPublisherAdView = new PublisherAdView(mContext);
            mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            mPublisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");
            adView.addView(mPublisherAdView);

            SharedPreferencesHelper sp = new SharedPreferencesHelper(mContext);

            // Targeting values are the member id from preferences and the segment strings held
            // statically on MainActivity. The uid falls back to an empty string when the stored
            // LotameID is null or empty.
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addCustomTargeting(Links.meId,sp.getString(Links.meId))
                    .addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                    .addCustomTargeting("uid",sp.getString(Links.LotameID) != null && !sp.getString(Links.LotameID).equalsIgnoreCase("") ? sp.getString(Links.LotameID) : "")
                    .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                    .build();

            mPublisherAdView.loadAd(adRequest);
        }
    }

    /**
     * Footer holder with the load-more button and its progress spinner, toggled by onLoadingData
     * and finishedLoading.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        TextView btnLoadMore;
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);

            btnLoadMore = itemView.findViewById(R.id.btnLoadMore);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Callbacks for the host: onItemClick receives the tapped position and the item's id, and
     * onClickLoadMore receives the footer button tap.
     */
    public interface OnItemSendALoveClickLisenter {

        void onItemClick(int position, int id);

        void onClickLoadMore();
    }
}
