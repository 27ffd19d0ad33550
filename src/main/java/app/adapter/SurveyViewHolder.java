/*
 * Holds the views of one survey list row, looked up once when the row is created so that
 * SurveysAdapter can fill them on each bind.
 */
package app.adapter;


import com.melvadex.oneflexi.android.member.R;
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

    public SurveyViewHolder(View v) {
        super(v);
        hiddenText = v.findViewById(R.id.surveyHiddenText);
        // Hidden once at creation, and SurveysAdapter never makes it visible.
        hiddenText.setVisibility(View.GONE);
        image = v.findViewById(R.id.surveyImage);
        titleText = v.findViewById (R.id.surveyTitle);
        pointsText = v.findViewById (R.id.surveyPoints);
        dateText = v.findViewById (R.id.surveyDate);
        card = v.findViewById(R.id.surveyCard);
        container = v.findViewById(R.id.surveyContainer);
    }
}
