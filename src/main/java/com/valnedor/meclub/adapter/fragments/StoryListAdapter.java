/*
 * Shows stories with a load-more row. A null entry in mItemList becomes a loading row with a
 * button and progress bar, and any other entry becomes a story card inflated from the layout id
 * passed in. The button calls back onClickLoadMore, and the caller then uses onLoadingData and
 * finishedLoading to switch between the spinner and the button. Tapping a card adds
 * StoryDetailFragment over main_fragment_container and puts it on the back stack.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.modelStory.Story;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class StoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * This field is public, so the caller can append or remove the null loading entry directly and
     * then notify the adapter.
     */
    public List<Story> mItemList;
    private Context context;
    /**
     * The most recently bound loading holder. It is null until a loading row has been bound, so
     * onLoadingData and finishedLoading need one to exist first.
     */
    private LoadingViewHolder loadingViewHolder;
    /**
     * Layout id used for every story row.
     */
    private int resourceItem;
    private StoryDetailFragment fragmentStoryDetail;
    private FragmentManager mFragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * getItemViewType returns 0 for a story and 1 for a null entry; onCreateViewHolder treats any
     * type other than 0 as the loading row.
     */
    private final int VIEW_TYPE_ITEM =0;
    private final int VIEW_TYPE_LOADING=1;
    private OnClickListener onClickListener;

    public interface OnClickListener{
        void onClickLoadMore();
    }
    public StoryListAdapter(OnClickListener onClickListener,List<Story> itemList, Context context, int resource){
        this.context=context;
        this.mItemList=itemList;
        this.onClickListener=onClickListener;
        this.resourceItem=resource;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if(viewType== VIEW_TYPE_ITEM){
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(resourceItem, viewGroup, false);
            return new ItemViewHolder(itemView);
        }else { // VIEW_TYPE_LOADING
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_button_loading, viewGroup, false);
            return new LoadingViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof ItemViewHolder){
            populateItemRows((ItemViewHolder)viewHolder,i);
        }else if(viewHolder instanceof LoadingViewHolder){
            loadingViewHolder=(LoadingViewHolder) viewHolder;
            loadingViewHolder.btnLoadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClickLoadMore();
                }
            });
        }
    }

    /**
     * Shows the progress bar in place of the button while the caller loads more.
     */
    public void onLoadingData(){
        loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
        loadingViewHolder.btnLoadMore.setVisibility(View.GONE);
    }

    /**
     * Restores the button and hides the progress bar once loading ends.
     */
    public void finishedLoading(){
        loadingViewHolder.progressBar.setVisibility(View.GONE);
        loadingViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mItemList==null ? 0:mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position) !=null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle,tvDesc;
        public ImageView thumbnail;
        public CardView card_view;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    private void populateItemRows(ItemViewHolder viewHolder, final int i){


        final Story item=mItemList.get(i);
        viewHolder.tvTitle.setText(item.title);

        try {
            // Spaces become %20 and the URL is trimmed before loading. Any exception, including
            // one from a null imageUrl, is printed and leaves the thumbnail as it was.
            Glide.with(context).load(item.imageUrl.replace(" ", "%20").trim())
                    .apply(new RequestOptions().transforms(new CenterCrop())
                            .placeholder(R.drawable.common_no_image1)
                            .error(R.drawable.common_no_image1)).into(viewHolder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }


        viewHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                fragmentStoryDetail =new StoryDetailFragment();
                Bundle bundle=new Bundle();
                // The id is sent as a string. A missing category is sent as "All".
                bundle.putString("story_details_id",""+item.id);
                bundle.putString("story_details_category",item.category!=null ? item.category : "All");
                fragmentStoryDetail.setArguments(bundle);
                // context must be an AppCompatActivity for this cast to succeed.
                mFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                // Adding the fragment, rather than replacing, keeps the list underneath; with the
                // back stack entry, pressing back removes only the detail view.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentStoryDetail);
                fragmentTransaction.commit();

            }
        });
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder{
        ProgressBar progressBar;
        TextView btnLoadMore;
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            btnLoadMore=(TextView) itemView.findViewById(R.id.btnLoadMore);
            progressBar=(ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
