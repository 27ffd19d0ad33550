package com.valnedor.meclub.fragments;

import app.res.BoolIds;
import app.res.DrawableIds;
import app.res.IdIds;
import app.res.StringIds;
import res.ViewIds;

import util.AppUtils;

import images.ImageLoader;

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

import transforms.CircleCropTransform;

import constants.PrefKeys;

import options.RequestOptions;

import ui.UiUtils;

import java.util.List;

class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder> {

    private final SurveyListFragment listener;
    private List<Survey> surveys;
    SharedPreferencesHelper prefs;
    private Context context;

    public class SurveyViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView,descriptionView,deadlineView,typeView,statusView;
        public ImageView imageView,iconView;
        public CardView cardView;

        public SurveyViewHolder(View view) {
            super(view);
            // Card height depends on whether the device is a tablet
            if(context.getResources().getBoolean(BoolIds.isTablet)){
                view.setLayoutParams(new RecyclerView.LayoutParams((int)(prefs.getInt(PrefKeys.cardWidth)* AppUtils.getDimAlpha(context)), 700));
            }else {
                view.setLayoutParams(new RecyclerView.LayoutParams((int)(prefs.getInt(PrefKeys.cardWidth)*AppUtils.getDimAlpha(context)), 950));
            }

            titleView = view.findViewById(ViewIds.surveyTitle);
            descriptionView = view.findViewById(ViewIds.surveyDescription);
            deadlineView = view.findViewById(ViewIds.surveyDeadline);
            typeView = view.findViewById(ViewIds.surveyType);
            statusView = view.findViewById(ViewIds.surveyStatus);
            imageView = view.findViewById(ViewIds.surveyImage);
            iconView = view.findViewById(ViewIds.surveyIcon);
            cardView = view.findViewById(ViewIds.surveyCard);
        }
    }

    public SurveyAdapter(SurveyListFragment adapterCallback, List<Survey> surveys, Context context) {
        this.context = context;
        this.surveys = surveys;
        this.listener = adapterCallback;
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
        holder.typeView.setText(context.getString(StringIds.surveyType));
        holder.iconView.setImageDrawable(context.getResources().getDrawable(DrawableIds.surveyIcon));

        if(UiUtils.isNullOrEmpty(survey.getStatus())){
            holder.statusView.setText("");
        }else{
            switch (survey.getStatus()) {
                case "Completed":
                    holder.statusView.setText(context.getString(StringIds.completedStatus));
                    break;
                case "In-progress":
                    holder.statusView.setText(context.getString(StringIds.inProgressStatus));
                    break;
                case "New":
                    holder.statusView.setText("");
                    break;
            }
        }


        if(!UiUtils.isNullOrEmpty(survey.getImgUrl())){
            ImageLoader.with(context).load(survey.getImgUrl()).apply(new RequestOptions().transform(new CircleCropTransform()).placeholder(DrawableIds.imagePlaceholder).error(DrawableIds.imagePlaceholder)).into(holder.imageView);
        }

        if(survey.getDeadline()!=null){
            holder.deadlineView.setText("Valid till " + AppUtils.formatDateMedium(survey.getDeadline(),"yyyy-MM-dd"));
        }

        holder.cardView.setOnClickListener(v -> {
            if(!UiUtils.isNullOrEmpty(survey.getStatus()) ){
                listener.openSurvey(survey);
                MainActivity.trackFormAnalytics("survey", survey.getSurveyName(), "Submit", new SharedPreferencesHelper(context));
            }
        });
    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(IdIds.surveyItem, parent, false);
        return new SurveyViewHolder(view);
    }
}
