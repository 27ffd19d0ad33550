/*
 * Binds user reviews into a RecyclerView in which a null list entry stands for a "load more"
 * footer row rather than a review. Review rows show the name, text, relative date, a capitalised
 * status label, an avatar and a score out of 6. Long text collapses to three lines behind a
 * toggle. The footer's button calls back to the host through OnClickListener. The host then drives
 * the footer's state through onLoadingData, finishedLoading and clearData, which act on the footer
 * holder stored at bind time.
 */
package com.valnedor.meclub.adapter.common;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.util.TimeAgoFormatter;
import app.ui2.AppUtils;
import com.valnedor.meclub.modelCommon.UserReview;
import com.valnedor.meclub.utils.CommonUtils;
import com.melvadex.oneflexi.android.member.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommentDetailFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<UserReview> userReviewList;
    /**
     * View type values returned by getItemViewType: 0 is a review row and 1 is the footer.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnClickListener onClickListener;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Context mContext;
    private LoadingViewHolder loadingViewHolder;

    public CommentDetailFragmentAdapter(OnClickListener onClickListener, List<UserReview> userReviewList, Context mContext) {
        this.onClickListener = onClickListener;
        this.userReviewList = userReviewList;
        this.mContext = mContext;
    }

    public List<UserReview> getUserReviewList() {
        return userReviewList;
    }

    /**
     * Only the reference is replaced and no notify call is made here, so RecyclerView sees the new
     * list only after the caller notifies it.
     */
    public void setUserReviewList(List<UserReview> userReviewList) {
        this.userReviewList = userReviewList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Review rows and the footer use different layouts, and any view type other than
        // VIEW_TYPE_ITEM gets the footer.
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hotel_review_comment_item_row, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_show_more_comment, parent, false);
            return new LoadingViewHolder(itemView);
        }
    }

    private void populateItemRows(ViewHolder viewHolder, int position) {
        final UserReview model = userReviewList.get(position);
        viewHolder.tvProfileName.setText(String.format("%s %s", model.firstName, model.lastName));
        viewHolder.tvContent.setText(model.description);
        viewHolder.tvDate.setText(TimeAgoFormatter.timeAgo(model.date));
        // Ratings of one character or less are skipped, and the status view is cleared.
        if (model.statusRating != null && model.statusRating.length() > 1) {
            viewHolder.tvEvaluationStatus.setText(AppUtils.capitalize(model.statusRating));
        } else {
            viewHolder.tvEvaluationStatus.setText("");
        }
        final String profileUrl = model.profileImageUrl;
        // With no URL the recycled image view is cleared back to the placeholder colour.
        if (!CommonUtils.isNullOrEmpty(profileUrl)) {
            Glide.with(mContext).load(profileUrl)
                    .apply(new RequestOptions().transforms(new CenterCrop()).placeholder(R.color.light_black))
                    .into(viewHolder.profileImage);

        } else {
            Glide.with(mContext).clear(viewHolder.profileImage);
            viewHolder.profileImage.setImageResource(R.color.light_black);
        }
        // The rating is shown as a float, so 4.7 shows as "4.7/6"; a null rating shows as 0.
        viewHolder.tvPoint.setText(String.format(Locale.ENGLISH, "%s/6", model.rating != null ? model.rating.floatValue() : 0f));

        // A listener is attached on every bind, replacing the previous one; the box is then reset
        // so a recycled row does not keep its old checked state and label.
        viewHolder.cbShowmore.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                buttonView.setText("Show less");

            } else {
                buttonView.setText("Show more");
            }
            // Collapses or expands the text to match the box, so the label and the line limit
            // always change together.
            expandTextView(buttonView.isChecked(), viewHolder.tvContent);
        });
        // Because the listener is set first, a reset from checked runs it, which collapses the
        // text to three lines and restores "Show more".
        viewHolder.cbShowmore.setChecked(false);
        // Line count is only known after layout, so the check is posted to run once the text view
        // has been measured; more than three lines shows the toggle.
        viewHolder.tvContent.post(() -> {
            if (viewHolder.tvContent.getLineCount() > 3) {
                viewHolder.cbShowmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cbShowmore.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            populateItemRows((ViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            // Kept so the loading-state methods below can reach the footer; it always holds the
            // footer bound most recently.
            loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.btnLoadMore.setOnClickListener(v -> {
                onClickListener.onClickLoadMore();
            });
            // The size also counts the null footer entry, so 25 reviews plus the footer gives 26
            // and keeps the button visible, while 24 reviews plus the footer gives 25 and hides
            // it.
            if (userReviewList.size() <= 25) {
                loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the spinner in place of the button while the host fetches more reviews;
     * finishedLoading swaps them back and clearData hides both.
     */
    public void onLoadingData() {
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    public void finishedLoading() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

    public void clearData() {
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return userReviewList == null ? 0 : userReviewList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return userReviewList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProfileName;
        TextView tvEvaluationStatus;
        TextView tvContent;
        TextView tvDate;
        TextView tvPoint;
        CheckBox cbShowmore;
        CircleImageView profileImage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProfileName = itemView.findViewById(R.id.tvProfileName);
            tvEvaluationStatus = itemView.findViewById(R.id.tv_evaluation_status);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvPoint = itemView.findViewById(R.id.tvPoint);
            cbShowmore = itemView.findViewById(R.id.cbShowmore);
            profileImage = itemView.findViewById(R.id.profile_image);
            // Every new holder starts unchecked, which matches the collapsed three-line state.
            cbShowmore.setChecked(false);


        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView btnLoadMore;
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            btnLoadMore = itemView.findViewById(R.id.btnLoadMore);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public interface OnClickListener {
        void onClickLoadMore();
    }

    /**
     * Integer.MAX_VALUE removes the line limit, and the collapsed limit of 3 matches the threshold
     * used when deciding whether the toggle is shown.
     */
    private void expandTextView(boolean expandTextView, TextView tvContent) {
        if (expandTextView) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
        } else {

            tvContent.setMaxLines(3);
        }
    }
}
