/*
 * Feeds a RecyclerView of survey cards that also holds one ad slot and a load-more row.
 * getItemViewType picks the row kind from the list contents: a null entry becomes the load-more
 * row, one fixed index becomes the ad, and the rest are survey cards. onCreateViewHolder inflates
 * the matching layout and onBindViewHolder fills it. The adapter keeps a reference to the caller's
 * list rather than a copy. Load-more taps go to the OnClickListener. onLoadingData and
 * finishedLoading toggle the spinner on the load-more holder that was last bound, so that row must
 * have been bound before they are called.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.valnedor.meclub.model.modelSurvey.Survey;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;
import java.util.List;
import com.valnedor.meclub.webservices.Links;

class SurveyVerticalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder; any value
     * other than the first two gets the loading layout.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_ADS = 1;
    public static final int VIEW_TYPE_LOADING = 2;
    /**
     * The constructor replaces this initial empty list with the caller's list, which may be null,
     * in which case getItemCount reports zero rows.
     */
    public List<Survey> mItemList = new ArrayList<>();
    private final AccountSurveyFragment accountSurveyFragment;
    private OnClickListener onClickListener;
    Context mContext;
    /**
     * The load-more row's holder, captured during binding so the two loading methods can reach it
     * outside the bind cycle.
     */
    private LoadingViewHolder loadingViewHolder;

    public SurveyVerticalAdapter(AccountSurveyFragment accountSurveyFragment, List<Survey> mItemList, Context mContext, OnClickListener onClickListener) {
        this.mContext = mContext;
        this.mItemList = mItemList;
        this.accountSurveyFragment = accountSurveyFragment;
        this.onClickListener = onClickListener;
    }

    /**
     * Shows the spinner and hides the load-more button while the next page is fetched;
     * finishedLoading does the reverse.
     */
    public void onLoadingData() {
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    public void finishedLoading() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The final else branch covers VIEW_TYPE_LOADING and any unknown type.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey_horizontal, parent, false);

            viewHolder = new ItemViewHolder(view);
        }else if (viewType == VIEW_TYPE_ADS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_advertisement, parent, false);

            // The ad holder builds and requests its ad in its constructor, so each created ad
            // holder sends one ad request, and binding adds nothing for it.
            viewHolder = new AdsViewHolder(view, mContext);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_loading, parent, false);

            viewHolder = new LoadingViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Branches on the holder's class rather than on the position, so the type chosen in
        // getItemViewType decides how the row is filled.
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof AdsViewHolder) {
            AdsViewHolder viewHolder = ((AdsViewHolder) holder);

        } else if (holder instanceof LoadingViewHolder) {
            // Remembers this holder for onLoadingData and finishedLoading; if several loading rows
            // are bound, the last one bound wins.
            loadingViewHolder = (LoadingViewHolder) holder;

            loadingViewHolder.btnLoadMore.setOnClickListener(view -> {
                onClickListener.onClickLoadMore();
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // This check runs first, so a null entry becomes the loading row even when it sits at the
        // ad index.
        if (mItemList.get(position) == null)
            return VIEW_TYPE_LOADING;

        // With five or more entries the ad takes index 4, the fifth slot. With four or fewer it
        // takes the last index, for example index 2 of 3. AccountSurveyFragment puts a blank
        // Survey at that place, so no survey is covered.
        if (mItemList.size() > 4)
            return (position == 4) ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;
        else
            return (position == mItemList.size() - 1) ? VIEW_TYPE_ADS : VIEW_TYPE_ITEM;
    }

    private void populateItemRows(ItemViewHolder viewHolder, int position) {
        // A null entry returns early and leaves the holder showing whatever it held before.
        Survey data = mItemList.get(position);
        if (data == null)
            return;

        // The name, description and points strings are HTML and are rendered to Spanned text
        // through AppUtils.
        viewHolder.tvName.setText(AppUtils.htmlToSpannedLines(data.getSurveyName()));
        viewHolder.tvHighLight.setText(AppUtils.htmlToSpannedLines(data.getSurveyDes()));
        viewHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(data.getSurveyPoint()));
        viewHolder.tvCategory.setText(mContext.getString(R.string.surveys));

        viewHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_survey));

        // The status, when present, replaces the points text
        if (!CommonUtils.isNullOrEmpty(data.getStatus())) {
            // Only these three values set their own text; "New" blanks the points, and any other
            // non-empty status leaves the points text set above.
            switch (data.getStatus()) {
                case "New":
                    viewHolder.tvVoucher.setText("");
                    break;
                case "In-progress":
                    viewHolder.tvVoucher.setText(mContext.getString(R.string.in_progress));
                    break;
                case "Completed":
                    viewHolder.tvVoucher.setText(mContext.getString(R.string.completed));
                    break;
            }
        } else {
            // With no status the points are blanked too, so points stay visible only for a status
            // outside the three listed.
            viewHolder.tvVoucher.setText("");
        }


        // With no image URL any earlier load is cleared and the thumbnail is reset to the default image.
        if (!CommonUtils.isNullOrEmpty(data.getImgUrl()))
            Glide.with(mContext)
                    .load(data.getImgUrl())
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1)).into(viewHolder.thumbnail);
        else {
            // Clearing first cancels any pending load left from the recycled holder's previous
            // survey, which could otherwise finish later and overwrite the default image.
            Glide.with(mContext).clear(viewHolder.thumbnail);
            viewHolder.thumbnail.setImageResource(R.drawable.img_survey);
        }

        // A null deadline clears the date text.
        if (data.getDeadline() != null) {
            // The deadline is parsed with the pattern yyyy-MM-dd and shown in medium date form
            // after a fixed prefix.
            viewHolder.tvTitle.setText("Valid till " + AppUtils.formatDateMedium(data.getDeadline(), "yyyy-MM-dd"));
        } else {
            viewHolder.tvTitle.setText("");
        }

        // Tapping a survey with no status does nothing. Otherwise the fragment validates the
        // survey and the tap is logged as a "Submit" form event under the survey name.
        viewHolder.card_view.setOnClickListener(v -> {
            if (!CommonUtils.isNullOrEmpty(data.getStatus())) {
                accountSurveyFragment.validateSurvey(data);

                MainActivity.trackFormAnalytics("survey", data.getSurveyName(), "Submit", new SharedPreferencesHelper(mContext));
            }
        });

    }

    /**
     * Looks up the card's views once per inflation; the thumbnail starts on the default survey
     * image until a bind replaces it.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView tvName;
        public TextView tvTitle;
        public TextView tvVoucher;
        public TextView tvHighLight;
        public TextView tvCategory;
        public ImageView icon;
        public CardView card_view;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvHighLight = itemView.findViewById(R.id.tvHighlight);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvVoucher = itemView.findViewById(R.id.tvVoucher);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            icon = itemView.findViewById(R.id.icon);
            card_view = itemView.findViewById(R.id.card_view);

            thumbnail.setImageResource(R.drawable.img_survey);
        }
    }

    /**
     * Adds a medium-rectangle ad view into the layout's frame and loads it at once, with targeting
     * values read from shared preferences and from MainActivity static fields.
     */
    private class AdsViewHolder extends RecyclerView.ViewHolder {
       FrameLayout adView;

        public AdsViewHolder(@NonNull View itemView, Context mContext) {
            super(itemView);

            adView = itemView.findViewById(R.id.adView);
            PublisherAdView publisherAdView = new PublisherAdView(mContext);
            publisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            publisherAdView.setAdUnitId("YOUR_AD_UNIT_ID");
            adView.addView(publisherAdView);

            SharedPreferencesHelper shared = new SharedPreferencesHelper(mContext);
            publisherAdView.loadAd(new PublisherAdRequest.Builder()
                    .addCustomTargeting(Links.meId,shared.getString(Links.meId))
                    .addCustomTargeting(Links.meSegments,MainActivity.meSegments)
                    .addCustomTargeting("uid",shared.getString(Links.LotameID)!=null && !shared.getString(Links.LotameID).equalsIgnoreCase("")?shared.getString(Links.LotameID):"")
                    .addCustomTargeting("lotameid", MainActivity.lotameSegments)
                    .build());
        }


    }

    /**
     * Holds the load-more button and the progress spinner that replaces it while loading.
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
     * The owner implements this to fetch the next page when the load-more button is tapped.
     */
    public interface OnClickListener {
        void onClickLoadMore();
    }
}
