package app.adapter;

import app.res.ResourceIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class SurveyViewHolder extends RecyclerView.ViewHolder {
    public TextView hiddenText;
    public ImageView image;
    public TextView titleText;
    public TextView pointsText;
    public TextView dateText;
    public CardView card;
    public RelativeLayout container;

    /**
     * Looks up the views of one survey card once, when the holder is created.
     */
    public SurveyViewHolder(View v) {
        super(v);
        hiddenText = v.findViewById(ResourceIds.surveyHiddenText);
        // The hidden text is hidden here, at creation, and is never shown by SurveysAdapter.
        hiddenText.setVisibility(View.GONE);
        image = v.findViewById(ResourceIds.surveyImage);
        titleText = v.findViewById (ResourceIds.surveyTitle);
        pointsText = v.findViewById (ResourceIds.surveyPoints);
        dateText = v.findViewById (ResourceIds.surveyDate);
        card = v.findViewById(ResourceIds.surveyCard);
        container = v.findViewById(ResourceIds.surveyContainer);
    }
}
