/*
 * Lists stories in a caller-supplied item layout, with a null entry rendered as a load-more row
 * whose label calls LoadMoreListener.onLoadMore. The adapter remembers the most recently bound
 * load-more holder, so showLoadingMore and hideLoadingMore can toggle its spinner and label. Those
 * two methods need a load-more row to have been bound first. Tapping a story adds a
 * StoryDetailFragment to the hosting activity's main container with a back-stack entry.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;


import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.model.modelStory.Story;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids that getItemViewType and onCreateViewHolder must agree on.
     */
    private final int typeLoading = 1;
    private final int typeStory = 0;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Inflated for every story row; the load-more row always uses list_item_load_more.
     */
    private int itemLayout;
    private LoadMoreListener listener;
    private StoryDetailFragment detailFragment;
    /**
     * Replaced on each bind of a load-more row and null until the first one is bound.
     */
    private ProgressViewHolder progressHolder;
    /**
     * Public and may be null; getItemCount reports 0 for null.
     */
    public List<Story> stories;
    private FragmentTransaction transaction;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ProgressBar spinner;

        public ProgressViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.load_more_label);
            this.spinner = view.findViewById(R.id.load_more_progress_bar);
        }
    }

    private class StoryViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView highlight;
        public ImageView image;
        public TextView title;

        public StoryViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.tv_story_title);
            this.highlight = view.findViewById(R.id.tv_story_subtitle);
            this.image = view.findViewById(R.id.iv_image);
            this.card = view.findViewById(R.id.cv_card);
        }
    }

    public StoryAdapter(LoadMoreListener loadMoreListener, List<Story> list, Context context, int itemLayout) {
        this.context = context;
        this.stories = list;
        this.listener = loadMoreListener;
        this.itemLayout = itemLayout;
    }

    private void bindStory(StoryViewHolder storyViewHolder, int position) {
        final Story story = this.stories.get(position);
        storyViewHolder.title.setText(story.title);
        try {
            // A null imageUrl throws on replace and ends in the catch, which only prints the
            // trace, so no load starts; spaces become %20, e.g. "a b.jpg" becomes "a%20b.jpg".
            Glide.with(this.context).load(story.imageUrl.replace(" ", "%20").trim()).apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)).into(storyViewHolder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        storyViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoryAdapter.this.detailFragment = new StoryDetailFragment();
                Bundle bundle = new Bundle();
                // The id is turned into a string by concatenation, and a story without a category
                // opens under "All".
                bundle.putString("story_details_id", story.id + "");
                String str = "story_details_category";
                if (story.category == null) {
                    bundle.putString(str, "All");
                } else {
                    bundle.putString(str, story.category);
                }
                StoryAdapter.this.detailFragment.setArguments(bundle);
                StoryAdapter storyAdapter = StoryAdapter.this;
                // Requires context to be an AppCompatActivity; any other Context fails this cast.
                storyAdapter.fragmentManager = ((AppCompatActivity) storyAdapter.context).getSupportFragmentManager();
                // show the story details in the main navigation container
                StoryAdapter.this.transaction = StoryAdapter.this.fragmentManager.beginTransaction();
                StoryAdapter.this.transaction.addToBackStack(null);
                // add rather than replace keeps the current fragment under the detail, and the
                // back-stack entry lets back remove the detail again.
                StoryAdapter.this.transaction.add(R.id.main_fragment_container, StoryAdapter.this.detailFragment);
                StoryAdapter.this.transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        List<Story> list = this.stories;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry is shown as the load-more row
        return this.stories.get(position) != null ? typeStory : typeLoading;
    }

    public void hideLoadingMore() {
        // Swaps the spinner for the tappable label, so the user can request the next page again.
        this.progressHolder.spinner.setVisibility(View.GONE);
        this.progressHolder.label.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof StoryViewHolder) {
            bindStory((StoryViewHolder) viewHolder, position);
        } else if (viewHolder instanceof ProgressViewHolder) {
            this.progressHolder = (ProgressViewHolder) viewHolder;
            // Set on every bind because holders are reused.
            this.progressHolder.label.setOnClickListener(view -> this.listener.onLoadMore());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than typeStory gets the load-more layout.
        if (viewType == typeStory) {
            return new StoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.itemLayout, viewGroup, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_load_more, viewGroup, false));
    }

    public void showLoadingMore() {
        // Shows the spinner and hides the label, so the row cannot be tapped while a page loads.
        this.progressHolder.spinner.setVisibility(View.VISIBLE);
        this.progressHolder.label.setVisibility(View.GONE);
    }
}
