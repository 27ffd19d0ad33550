/*
 * Binds Survey objects to horizontal cards and shows each survey's name, description, status
 * label, image and deadline. Each card's width is a device-dependent fraction of the screen width
 * stored in SharedPreferencesHelper. Tapping a card hands the survey back to the owning
 * AccountSurveyFragment for validation and logs an analytics event.
 */
package com.valnedor.meclub.fragments;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.model.modelSurvey.Survey;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

class JustForYouAdapter extends RecyclerView.Adapter<JustForYouAdapter.JustForYouViewHolder> {

    private Context mContext;
    private List<Survey> list;
    /**
     * The owning fragment receives card clicks through validateSurvey.
     */
    private final AccountSurveyFragment accountSurveyFragment;
    SharedPreferencesHelper sp;

    public JustForYouAdapter(AccountSurveyFragment accountSurveyFragment, List<Survey> surveys, Context mContext) {
        this.mContext = mContext;
        this.list = surveys;
        this.accountSurveyFragment = accountSurveyFragment;
        // The helper is created here before any view holder exists, because the holder constructor
        // reads the stored screen width from it.
        sp = new SharedPreferencesHelper(mContext);
    }

    @NonNull
    @Override
    public JustForYouViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_survey_horizontal, parent, false);

        return new JustForYouViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull JustForYouViewHolder holder, int position) {

        final Survey survey = list.get(position);
        // A null entry returns early, so the recycled views keep whatever an earlier bind put in
        // them.
        if (survey == null) {
            return;
        }

        holder.tvName.setText(AppUtils.htmlToSpannedLines(survey.getSurveyName()));
        holder.tvHighLight.setText(AppUtils.htmlToSpannedLines(survey.getSurveyDes()));
        holder.tvCategory.setText(mContext.getString(R.string.surveys));
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_survey));
        // Only the three listed status strings set the label, and the comparison is exact and
        // case-sensitive. "New" gives an empty label, and any other non-empty status matches no
        // case and sets no text.
        if (!CommonUtils.isNullOrEmpty(survey.getStatus())) {
            switch (survey.getStatus()) {
                case "In-progress":
                    holder.tvVoucher.setText(mContext.getString(R.string.in_progress));
                    break;
                case "New":
                    holder.tvVoucher.setText("");
                    break;
                case "Completed":
                    holder.tvVoucher.setText(mContext.getString(R.string.completed));
                    break;

            }
        } else holder.tvVoucher.setText("");

        // The image is requested only for a non-empty URL. It is cropped to fill the thumbnail,
        // with the placeholder shown while loading and the error drawable shown on failure.
        if (!CommonUtils.isNullOrEmpty(survey.getImgUrl())) {
            Glide.with(mContext)
                    .load(survey.getImgUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1))
                    .into(holder.thumbnail);
        }
        // A null deadline clears the date text.
        if (survey.getDeadline() != null)
            holder.tvTitle.setText("Valid till " + AppUtils.formatDateMedium(survey.getDeadline(), "yyyy-MM-dd"));
        else holder.tvTitle.setText("");

        // Clicks on surveys with no status do nothing. Otherwise the survey goes to the fragment
        // and an analytics event is tracked with the action "Submit".
        holder.card_view.setOnClickListener(v -> {
            if (!CommonUtils.isNullOrEmpty(survey.getStatus())) {
                accountSurveyFragment.validateSurvey(survey);
                MainActivity.trackFormAnalytics("survey", survey.getSurveyName(), "Submit", new SharedPreferencesHelper(mContext));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class JustForYouViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvHighLight, tvTitle, tvCategory, tvVoucher;
        public ImageView thumbnail, icon;
        public CardView card_view;


        public JustForYouViewHolder(View view) {
            super(view);
            // The width is the stored screen width times a per-device factor. For example, 1080 ×
            // 0.8 gives 864 pixels, cast down to an int, while the height wraps the content.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    (int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)),
                    RecyclerView.LayoutParams.WRAP_CONTENT));

            tvName = view.findViewById(R.id.tvName);
            tvHighLight = view.findViewById(R.id.tvHighlight);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvVoucher = view.findViewById(R.id.tvVoucher);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(com.facebook.R.id.icon);
            card_view = view.findViewById(R.id.card_view);
        }
    }


}
