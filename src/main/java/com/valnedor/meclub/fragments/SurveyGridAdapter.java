/*
 * Turns a survey list into three kinds of RecyclerView row: a null entry becomes a load-more
 * footer, one chosen index an ad banner, and every other index a survey card. The constructor
 * keeps the caller's list object itself, so later changes to that list appear once the adapter is
 * notified. Binding the footer stores its holder, so that showLoading and hideLoading can switch
 * it between a progress bar and tappable text that calls onLoadMore. Tapping a survey card that
 * has a status calls SurveyListFragment.openSurvey and logs a form analytics event.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;


import com.bumptech.glide.Glide;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.google.android.gms.ads.AdSize;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelSurvey.Survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class SurveyGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SurveyListFragment actionListener;
    /**
     * This initial list is replaced by the constructor's argument.
     */
    public List<Survey> surveys = new ArrayList<>();
    Context context;
    private SurveyLoadMoreListener loadMoreListener;
    /**
     * Set when the footer is bound; showLoading and hideLoading act on the footer bound most
     * recently, so the footer must have been bound at least once before they are called.
     */
    private LoadingViewHolder loadingHolder;

    public SurveyGridAdapter(SurveyListFragment fragment, List<Survey> surveys, Context context, SurveyLoadMoreListener listener) {
        this.context = context;
        this.surveys = surveys;
        this.actionListener = fragment;
        this.loadMoreListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first, so a footer is never turned into an ad, even when it is the
        // last entry.
        if (surveys.get(position) == null) {
            return 2;
        }
        // The ad takes the place of the entry at that index rather than being inserted; showSurveys
        // puts a blank Survey there, so no survey is covered. Size includes the blank entry and the
        // footer: 3 surveys plus the blank give size 4, and index 3, the blank, becomes the ad.
        if (surveys.size() > 4) {
            // Example: with size 10, only index 4 is an ad, and a null at index 4 would already
            // have returned 2.
            return position == 4 ? 1 : 0; // Present Ad only for 4th position (5th item)
        } else {
            // Example: with size 3 and no nulls, index 2 is the ad and indexes 0 and 1 are survey
            // cards.
            return position == surveys.size() - 1 ? 1 : 0; // Present Ad only for last item
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types: 0 is a survey card, 1 is an ad, and any other value builds the footer.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemSurvey, parent, false);
            return new SurveyViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemAdBanner, parent, false);

            // The ad holder uses the adapter's context and requests its banner once, when the
            // holder is created; binding it later does nothing, so a recycled ad row keeps its
            // banner.
            return new AdViewHolder(view, context);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemLoadMore, parent, false);
            return new LoadingViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SurveyViewHolder) {
            bindSurveyHolder((SurveyViewHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            // Ad View - Do nothing
        } else if (holder instanceof LoadingViewHolder) {
            loadingHolder = (LoadingViewHolder) holder;
            ((LoadingViewHolder) holder).loadingText.setOnClickListener(view -> loadMoreListener.onLoadMore());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if (surveys == null) return 0;
        return surveys.size();
    }

    public void showLoading() {
        loadingHolder.progressBar.setVisibility(View.VISIBLE);
        loadingHolder.loadingText.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingHolder.progressBar.setVisibility(View.GONE);
        loadingHolder.loadingText.setVisibility(View.VISIBLE);
    }

    private void bindSurveyHolder(SurveyViewHolder holder, int position) {
        Survey s = surveys.get(position);
        if (s == null) return;
        holder.title.setText(AppUtils.htmlToSpannedLines(s.getSurveyName()));
        holder.description.setText(AppUtils.htmlToSpannedLines(s.getSurveyDes()));
        holder.pointsText.setText(AppUtils.htmlToSpannedLines(s.getSurveyPoint()));
        holder.actionLabel.setText(context.getString(R.string.surveyActionLabel));
        holder.iconImage.setImageDrawable(context.getResources().getDrawable(R.drawable.surveyIcon));
        // pointsText first gets the survey's points, then the status overrides it: "New" and an
        // empty or null status clear it, "Completed" and "In-progress" show fixed strings, and any
        // other status keeps the points.
        if (!AppUtils.isEmptyOrNullString(s.getStatus())) {
            switch (s.getStatus()) {
                case "New":
                    holder.pointsText.setText("");
                    break;
                case "Completed":
                    holder.pointsText.setText(context.getString(R.string.surveyCompleted));
                    break;
                case "In-progress":
                    holder.pointsText.setText(context.getString(R.string.surveyInProgress));
                    break;
            }
        } else {
            holder.pointsText.setText("");
        }
        // With an image URL, Glide loads it circle-cropped, using the placeholder both while
        // loading and on error. Without a URL, clear cancels any pending load on this recycled
        // view before the placeholder is set, so an earlier survey's image can't arrive on it
        // later.
        if (!AppUtils.isEmptyOrNullString(s.getImgUrl())) {
            Glide
                    .with(context)
                    .load(s.getImgUrl())
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.drawable.imagePlaceholder)
                            .error(R.drawable.imagePlaceholder))
                    .into(holder.bannerImage);
        } else {
            Glide.with(context).clear(holder.bannerImage);
            holder.bannerImage.setImageResource(R.drawable.bannerPlaceholder);
        }

        // The deadline and the "yyyy-MM-dd" pattern are passed together to
        // AppUtils.formatDateMedium; a null deadline empties the text so a recycled row doesn't
        // show an old date.
        if (s.getDeadline() != null)
            holder.deadlineText.setText("Valid till " + AppUtils.formatDateMedium(s.getDeadline(), "yyyy-MM-dd"));
        else holder.deadlineText.setText("");

        holder.cardView.setOnClickListener(v -> {
            // Cards with an empty or null status do nothing when tapped; any other card opens the
            // survey and then logs a "Submit" form event under the survey's name.
            if (!AppUtils.isEmptyOrNullString(s.getStatus())) {
                actionListener.openSurvey(s);
                MainActivity.trackFormAnalytics("survey", s.getSurveyName(), "Submit", new SharedPreferencesHelper(context));
            }
        });
    }

    public interface SurveyLoadMoreListener {
        void onLoadMore();
    }

    private class SurveyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, description, actionLabel, pointsText, deadlineText;
        public ImageView bannerImage, iconImage;
        public CardView cardView;

        public SurveyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.surveyTitle);
            description = itemView.findViewById(R.id.surveyDescription);
            deadlineText = itemView.findViewById(R.id.surveyDeadline);
            actionLabel = itemView.findViewById(R.id.surveyActionLabel);
            pointsText = itemView.findViewById(R.id.surveyPoints);
            bannerImage = itemView.findViewById(R.id.surveyBanner);
            iconImage = itemView.findViewById(R.id.surveyIcon);
            cardView = itemView.findViewById(R.id.surveyCard);

            // Every new holder starts with the banner placeholder before any survey is bound to
            // it.
            bannerImage.setImageResource(R.drawable.bannerPlaceholder);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdViewHolder(View itemView, Context context) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);

            // Each ad holder creates its own BANNER-size view, adds it to adContainer, and loads
            // it straight away with targeting values from stored preferences and MainActivity's
            // segment fields.
            AdManagerAdView bannerView = new AdManagerAdView(context);
            bannerView.setAdSizes(AdSize.BANNER);
            bannerView.setAdUnitId("YOUR_AD_UNIT_ID");
            adContainer.addView(bannerView);
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
            AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
            // The "uid" key gets the stored preference value when it is non-null and not empty,
            // and an empty string otherwise.
            bannerView.loadAd(adRequestBuilder.addCustomTargeting(Links.meId, sharedPreferencesHelper.getString(Links.meId)).addCustomTargeting(Links.meSegments, MainActivity.meSegments)
                    .addCustomTargeting(("uid"), sharedPreferencesHelper.getString(Links.LotameID) != null && !sharedPreferencesHelper.getString(Links.LotameID).equalsIgnoreCase("") ? sharedPreferencesHelper.getString(Links.LotameID) : "")
                    .addCustomTargeting(("lotameid"), MainActivity.lotameSegments).build());
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        TextView loadingText;
        ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            loadingText =view.findViewById(R.id.loadMoreText);
            progressBar = (ProgressBar) view.findViewById(R.id.loadMoreProgress);

        }
    }
}
