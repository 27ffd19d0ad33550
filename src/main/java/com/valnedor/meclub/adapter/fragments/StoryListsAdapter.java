/*
 * Binds a list of Story items into cards that show a title and a thumbnail, and opens a
 * StoryDetailFragment when a card is tapped. RecyclerView calls onCreateViewHolder to inflate
 * story_list_item and onBindViewHolder to fill that view from itemlist at the given position. The
 * tap handler builds the detail fragment's arguments from the bound story and adds the fragment on
 * top of main_fragment_container through the host activity's fragment manager. The item count
 * always follows itemlist; setItemlist only swaps the reference and sends no change notification
 * from here.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.fragments.StoryDetailFragment;
import com.valnedor.meclub.modelStory.Story;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;

public class StoryListsAdapter extends RecyclerView.Adapter<StoryListsAdapter.MyViewHolder> {
    /**
     * Overwritten on every card tap; each tap builds a fresh detail fragment and transaction.
     */
    Fragment fragmentStoryDetail;
    FragmentTransaction fragmentTransaction;
    FragmentManager mFragmentManager;

    private List<Story> itemlist;

    private Context mContext;
    private FragmentActivity activity;
    public StoryListItemClick onClickListener;

    /**
     * mContext serves both as the Glide context and, in the click handler, as the host activity,
     * so it has to be an AppCompatActivity or a tap fails on the cast.
     */
    public StoryListsAdapter(Context mContext, List<Story>itemlist, StoryListItemClick onClickListener) {
        this.mContext = mContext;
        this.itemlist = itemlist;
        this.activity = activity;
        this.onClickListener = onClickListener;

    }

    public List<Story> getItemlist() {
        return itemlist;
    }

    public void setItemlist(List<Story> itemlist) {
        this.itemlist = itemlist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvDesc;
        public ImageView thumbnail;
        public CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view = view.findViewById(R.id.card_view);

            FragmentActivity context = (FragmentActivity)view.getContext();


        }
    }


    @Override
    public StoryListsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.story_list_item, parent, false);

        return new StoryListsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StoryListsAdapter.MyViewHolder holder, final int position) {
        final Story story = itemlist.get(position);
        holder.tvTitle.setText(story.title);
        try {
            // Spaces in the URL are encoded as %20 before loading, so "a b.jpg" becomes
            // "a%20b.jpg". A null imageUrl throws from replace, and the catch below swallows it,
            // leaving the thumbnail untouched.
            Glide.with(mContext).load(story.imageUrl.replace(" ","%20").trim()).
                    apply(new RequestOptions().transforms(new CenterCrop())
                    .placeholder(R.drawable.common_no_image1)
                    .error(R.drawable.common_no_image1))
                   .into(holder.thumbnail);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on every bind, capturing the story for this position, so a
        // recycled card opens the story it now shows.
        holder.card_view.setOnClickListener((View v)-> {
            Log.e("PATH", "click --- " + story.category);
            fragmentStoryDetail = new StoryDetailFragment();
            Bundle bundle = new Bundle();
            // The numeric id is turned into a string by concatenation, for example 42 becomes
            // "42"; a null category is sent as "All".
            bundle.putString("story_details_id", ""+story.id);
            bundle.putString("story_details_category", story.category != null ? story.category : "All");
            fragmentStoryDetail.setArguments(bundle);
            // The cast requires the adapter's context to be an AppCompatActivity.
            mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
            fragmentTransaction = mFragmentManager.beginTransaction();
            // Putting the transaction on the back stack lets Back pop the detail fragment; add,
            // rather than replace, leaves the list fragment underneath it.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.add(R.id.main_fragment_container, fragmentStoryDetail);
            fragmentTransaction.commit();
        });

    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    public interface StoryListItemClick {
        void onStoryDetaiClick(int position);

    }
}
