/*
 * Shows a list of surveys in a RecyclerView, one SurveyViewHolder per entry, filled from the
 * SurveysListModel at the same position. Each bind writes the survey name, its points, its
 * validity range and a circle-cropped image loaded with Glide.
 */
package app.adapter;


import com.melvadex.oneflexi.android.member.R;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.SurveysListModel;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SurveysAdapter extends RecyclerView.Adapter<SurveyViewHolder>{

    /**
     * Held as passed, not copied; the item count and each bind read it directly, so any change to
     * it needs a notify call on the adapter.
     */
    private List<SurveysListModel> surveys;

    private Context context;

    public SurveysAdapter(Context context, List<SurveysListModel> surveys) {
        this.context=context;
        this.surveys = surveys;
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    @Override
    public void onBindViewHolder(SurveyViewHolder surveyViewHolder, final int i) {
        surveyViewHolder.dateText.setVisibility(View.VISIBLE);
        surveyViewHolder.titleText.setVisibility(View.VISIBLE);
        surveyViewHolder.titleText.setText(surveys.get(i).survey_name);
        // The points value is joined as text, so a value of 50 shows as 50 Points.
        surveyViewHolder.pointsText.setText(surveys.get(i).survey_point+" Points");

        // The two dates are joined with " to " exactly as stored, with no parsing or reformatting.
        String dateFormat = surveys.get(i).valid_from + " to " + surveys.get(i).valid_upto;
        surveyViewHolder.dateText.setText(dateFormat);

        // With no image URL no load starts, so the view is reset to the placeholder.
        if (surveys.get(i).image!=null) {
            Glide.with(context).load(surveys.get(i).image)
                    .apply(new RequestOptions().transform(new CircleCrop()).placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage))
                    .into(surveyViewHolder.image);
        } else {
            Glide.with(context).clear(surveyViewHolder.image);
            surveyViewHolder.image.setImageResource(R.drawable.placeholderImage);
        }
        // Both card and container take the row position as their view id, which is overwritten
        // each time a recycled holder is bound.
        surveyViewHolder.card.setId(i);
        surveyViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        surveyViewHolder.container.setId (i);
        surveyViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public SurveyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.surveyItem,viewGroup,false);
        return new SurveyViewHolder(v);
    }
}
