/*
 * Renders user reviews in a RecyclerView, each row showing the review text, the reviewer's name, a
 * status, a score and a profile photo. Each text field goes through AppUtils.htmlToSpannedLines
 * before it is set. The photo is loaded by Glide with the stored Context, or reset to a default
 * when there is no URL. setListString swaps both the list and that Context without notifying the
 * adapter.
 */
package com.valnedor.meclub.adapter.feast;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.ui2.AppUtils;
import com.valnedor.meclub.modelCommon.UserReview;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class FoodReviewCommentAdapter extends RecyclerView.Adapter<FoodReviewCommentAdapter.ViewHolder> {
    /**
     * Holds the UserReview rows, which every bind reads by index.
     */
    private List<UserReview> listString;
    private Context context;

    public List<UserReview> getListString() {
        return listString;
    }

    /**
     * Also replaces the Context used for Glide, so a new screen can rebind with its own context;
     * the caller must notify the adapter afterwards.
     */
    public void setListString(List<UserReview> listString, Context context) {
        this.listString = listString;
        this.context = context;
    }

    public FoodReviewCommentAdapter(List<UserReview> listString, Context context) {
        this.listString = listString;
        this.context = context;
    }


    @Override
    public FoodReviewCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FoodReviewCommentAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.food_review_comment_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Every field of the row is read from the same list element, so binding assumes the list
        // has not changed since getItemCount was last read.
        holder.tvContent.setText(AppUtils.htmlToSpannedLines(listString.get(position).description));
        holder.tvProfileName.setText(AppUtils.htmlToSpannedLines(listString.get(position).firstName + listString.get(position).lastName));
        holder.tvReviewStatus.setText(AppUtils.htmlToSpannedLines(listString.get(position).statusRating));
        // A rating of 5 displays as "5/6"; a null rating as "0/6".
        holder.tvCommentScore.setText(AppUtils.htmlToSpannedLines((listString.get(position).rating != null ? listString.get(position).rating : 0) + "/6"));

        String urlImage = listString.get(position).profileImageUrl;
        // With no URL any pending load is cleared and the default photo is shown.
        if (urlImage != null && !urlImage.isEmpty()) {
            // Center-cropped, with the default profile photo shown while waiting and again if the
            // load fails.
            Glide.with(context)
                    .load(urlImage)
                    .apply(new RequestOptions()
                    .transforms(new CenterCrop())
                    .placeholder(R.drawable.common_no_profile_photo)
                    .error(R.drawable.common_no_profile_photo))
                    .into(holder.profile_image);
        } else {
            // Clearing first cancels any request still pending on this recycled view, so a late
            // response for an earlier row cannot overwrite the default photo set next.
            Glide.with(context).clear(holder.profile_image);
            holder.profile_image.setImageResource(R.drawable.common_no_profile_photo);
        }

    }

    @Override
    public int getItemCount() {
        return listString.size();
    }

    /**
     * Views are looked up once per inflated row and then reused on every rebind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvProfileName, tvReviewStatus, tvCommentScore, tvReviewDate;
        ImageView profile_image;


        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tvContent);
            tvProfileName = view.findViewById(R.id.tvProfileName);
            tvReviewStatus = view.findViewById(R.id.tvReviewStatus);
            tvCommentScore = view.findViewById(R.id.tvCommentScore);
            profile_image = view.findViewById(R.id.profile_image);
            tvReviewDate = view.findViewById(R.id.tvReviewDate);

        }
    }

    /**
     * Passing true lifts the line cap by setting it to Integer.MAX_VALUE; passing false limits the
     * view to three lines.
     */
    private void expandTextView(boolean expand, TextView tvProfileName) {
        if (expand) {
            tvProfileName.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvProfileName.setMaxLines(3);
        }
    }
}
