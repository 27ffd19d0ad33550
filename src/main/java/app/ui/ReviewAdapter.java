/*
 * Lists user reviews in a RecyclerView, with a load-more footer that is a null entry in the same
 * reviews list. Each review row shows the full name, the relative date, a capitalized status, an
 * avatar, a rating out of 6 and a description collapsed to three lines with a show more toggle.
 * Binding the footer stores its holder. hideFooter, showLoadMore and showLoading then switch
 * between the progress bar and the button, so the footer must be bound before they are called. A
 * tap on the button calls OnLoadMoreListener.
 */
package app.ui;

import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import app.util.TimeAgoFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelCommon.UserReview;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Review entries, where a null entry is the footer position.
     */
    List<UserReview> reviews;
    Context context;
    /**
     * Null until a footer row is bound. The three footer methods dereference it.
     */
    private LoadMoreViewHolder footerHolder;
    private OnLoadMoreListener listener;
    /**
     * getItemViewType and onCreateViewHolder use these two values to tell reviews from the footer.
     */
    private final int reviewViewType = 0;
    private final int footerViewType = 1;

    public ReviewAdapter(OnLoadMoreListener listener, List<UserReview> reviews, Context context) {
        this.listener = listener;
        this.reviews = reviews;
        this.context = context;
    }

    /**
     * Expanded shows every line. Collapsed shows at most three, matching the threshold used for
     * the toggle.
     */
    private void setDescriptionExpanded(boolean isChecked, TextView tvDescription) {
        if (isChecked) {
            tvDescription.setMaxLines(Integer.MAX_VALUE);
        } else {
            tvDescription.setMaxLines(3);
        }
    }

    private void bindReview(ReviewViewHolder holder, int position) {
        UserReview r = reviews.get(position);
        holder.nameText.setText(String.format("%s %s", r.firstName, r.lastName));
        holder.descriptionView.setText(r.description);
        holder.dateView.setText(TimeAgoFormatter.timeAgo(r.date));
        // Ratings of one character or less are skipped, and the status view is cleared.
        if (r.statusRating != null && r.statusRating.length() > 1) {
            holder.statusView.setText(AppUtils.capitalize(r.statusRating));
        } else {
            holder.statusView.setText("");
        }
        String profileImageUrl = r.profileImageUrl;
        // No error drawable is set, so a failed load leaves only the colour placeholder.
        if (!AppUtils.isEmptyOrNullString(profileImageUrl)) {
            Glide.with(context)
                    .load(profileImageUrl)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop())
                            .placeholder(R.color.avatar_placeholder))
                    .into(holder.avatarView);
        } else {
            // Cancels any avatar load left from a previous review on this recycled holder.
            Glide.with(context).clear(holder.avatarView);
        }
        // The rating is printed as a float; a null rating shows as 0.
        holder.ratingView.setText(String.format(Locale.ENGLISH, "%s/6", r.rating != null ? r.rating.floatValue() : 0f));
        // The listener is attached before the reset below. If a recycled box was checked,
        // unchecking it fires this listener, which collapses the text and sets "Show more".
        holder.expandCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()) {
                compoundButton.setText("Show less");
            } else {
                compoundButton.setText("Show more");
            }
            setDescriptionExpanded(compoundButton.isChecked(), holder.descriptionView);
        });
        holder.expandCheckBox.setChecked(false);
        // Runs after layout so getLineCount reflects the wrapped text. The toggle is shown only
        // for more than three lines.
        holder.descriptionView.post(() -> {
            if (holder.descriptionView.getLineCount() > 3) {
                holder.expandCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.expandCheckBox.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (reviews == null) return 0;
        return reviews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the load-more footer
        UserReview r = reviews.get(position);
        return (r == null) ? footerViewType : reviewViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewViewHolder) {
            bindReview((ReviewViewHolder) holder, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            // Stored so the footer methods can change this holder later.
            footerHolder = (LoadMoreViewHolder) holder;
            (footerHolder).loadMoreView.setOnClickListener((view -> listener.onLoadMore()));
            // The count includes the footer entry. With 20 reviews plus the footer (21 entries)
            // the button is hidden. It is never set visible here.
            if (reviews.size() <= 25) {
                footerHolder.loadMoreView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than reviewViewType gets the footer layout.
        if (viewType == reviewViewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_review, viewGroup, false);
            return new ReviewViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_load_more, viewGroup, false);
            return new LoadMoreViewHolder(view);
        }
    }

    /**
     * These three methods require footerHolder to be set.
     */
    public void hideFooter() {
        footerHolder.progressBar.setVisibility(View.GONE);
        footerHolder.loadMoreView.setVisibility(View.GONE);
    }

    public void showLoadMore() {
        footerHolder.progressBar.setVisibility(View.GONE);
        footerHolder.loadMoreView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        footerHolder.progressBar.setVisibility(View.VISIBLE);
        footerHolder.loadMoreView.setVisibility(View.GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Static, holding only the row's views. The adapter fills them in bindReview.
     */
    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView statusView, ratingView, nameText, dateView, descriptionView;
        CheckBox expandCheckBox;
        CircleImageView avatarView;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            statusView = itemView.findViewById(R.id.txt_status_rating);
            descriptionView = itemView.findViewById(R.id.txt_description);
            dateView = itemView.findViewById(R.id.txt_date);
            ratingView = itemView.findViewById(R.id.rating);
            expandCheckBox = itemView.findViewById(R.id.expand_checkbox);
            avatarView = itemView.findViewById(R.id.cimg_avatar);
            // Rows start collapsed.
            expandCheckBox.setChecked(false);
        }
    }

    /**
     * The footer row: a load-more button and a progress bar, switched by the adapter's footer
     * methods.
     */
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView loadMoreView;
        ProgressBar progressBar;

        public LoadMoreViewHolder(View view) {
            super(view);
            loadMoreView = view.findViewById(R.id.btn_load_more);
            progressBar = view.findViewById(R.id.loading);
        }
    }
}
