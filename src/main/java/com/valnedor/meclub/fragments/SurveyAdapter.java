/*
 * Binds a list of surveys to fixed-size cards showing title, description, status, deadline and
 * image, and hands taps back to SurveyListFragment. The view holder is an inner class, so it reads
 * the adapter's context and prefs when sizing each card. Tapping a card opens the survey through
 * the fragment and logs a form event, but only for surveys with a status.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelSurvey.Survey;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;


import java.util.List;

class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder> {

    private final SurveyListFragment listener;
    private List<Survey> surveys;
    SharedPreferencesHelper prefs;
    private Context context;

    /**
     * Card width is the stored screen width times the device factor from AppUtils; height is fixed
     * at 700 pixels on tablets and 950 otherwise.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView,descriptionView,deadlineView,typeView,statusView;
        public ImageView imageView,iconView;
        public CardView cardView;

        public SurveyViewHolder(View view) {
            super(view);
            // Card height depends on whether the device is a tablet
            if(context.getResources().getBoolean(R.bool.isTablet)){
                view.setLayoutParams(new RecyclerView.LayoutParams((int)(prefs.getInt(Links.SCREEN_WIDTH)* AppUtils.getHorizontalCardDimenForDevice(context)), 700));
            }else {
                view.setLayoutParams(new RecyclerView.LayoutParams((int)(prefs.getInt(Links.SCREEN_WIDTH)*AppUtils.getHorizontalCardDimenForDevice(context)), 950));
            }

            titleView = view.findViewById(R.id.surveyTitle);
            descriptionView = view.findViewById(R.id.surveyDescription);
            deadlineView = view.findViewById(R.id.surveyDeadline);
            typeView = view.findViewById(R.id.surveyType);
            statusView = view.findViewById(R.id.surveyStatus);
            imageView = view.findViewById(R.id.surveyImage);
            iconView = view.findViewById(R.id.surveyIcon);
            cardView = view.findViewById(R.id.surveyCard);
        }
    }

    public SurveyAdapter(SurveyListFragment adapterCallback, List<Survey> surveys, Context context) {
        this.context = context;
        this.surveys = surveys;
        this.listener = adapterCallback;
        // The context must be non-null; the holders use it and prefs for resources and sizing.
        prefs = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SurveyViewHolder holder, final int position) {
        final Survey survey = surveys.get(position);
        if (survey == null) return;

        holder.titleView.setText(AppUtils.htmlToSpannedLines(survey.getSurveyName()));
        holder.descriptionView.setText(AppUtils.htmlToSpannedLines(survey.getSurveyDes()));
        holder.typeView.setText(context.getString(R.string.surveyType));
        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.surveyIcon));

        // An empty or null status shows nothing; "Completed" and "In-progress" map to string
        // resources and "New" clears the text.
        if(AppUtils.isEmptyOrNullString(survey.getStatus())){
            holder.statusView.setText("");
        }else{
            switch (survey.getStatus()) {
                case "Completed":
                    holder.statusView.setText(context.getString(R.string.completedStatus));
                    break;
                case "In-progress":
                    holder.statusView.setText(context.getString(R.string.inProgressStatus));
                    break;
                case "New":
                    holder.statusView.setText("");
                    break;
            }
        }


        // With a URL the image is loaded circle-cropped, with the placeholder shown while loading
        // and on error; without one, clear cancels any load left on a recycled view before the
        // placeholder is set, so an old image cannot arrive later.
        if(!AppUtils.isEmptyOrNullString(survey.getImgUrl())){
            Glide.with(context).load(survey.getImgUrl()).apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.imagePlaceholder).error(R.drawable.imagePlaceholder)).into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.imagePlaceholder);
        }

        if(survey.getDeadline()!=null){
            // The deadline and the pattern "yyyy-MM-dd" go to AppUtils.formatDateMedium; a null
            // deadline clears the text so a recycled card shows none.
            holder.deadlineView.setText("Valid till " + AppUtils.formatDateMedium(survey.getDeadline(),"yyyy-MM-dd"));
        }else{
            holder.deadlineView.setText("");
        }

        holder.cardView.setOnClickListener(v -> {
            // Surveys with no status cannot be opened from their card.
            if(!AppUtils.isEmptyOrNullString(survey.getStatus()) ){
                listener.openSurvey(survey);
                MainActivity.trackFormAnalytics("survey", survey.getSurveyName(), "Submit", new SharedPreferencesHelper(context));
            }
        });
    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surveyItem, parent, false);
        return new SurveyViewHolder(view);
    }
}
