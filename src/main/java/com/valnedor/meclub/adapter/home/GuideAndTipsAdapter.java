/*
 * Lays out a flat list of cards as pages of three, each RecyclerView item holding up to three card
 * slots. getItemCount rounds the card count up to whole pages, getSplitedList cuts one page's
 * slice from the list, and onBindViewHolder fills the slots from that slice and hides any slot
 * past its end. A tap goes the other way: getActualPosition turns page and slot back into an index
 * in the full list, and that index goes to the listener given through setListener.
 */
package com.valnedor.meclub.adapter.home;

import android.content.Context;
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
import app.ui2.AppUtils;
import com.valnedor.meclub.model.modelNew.Card;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import java.util.Objects;

public class GuideAndTipsAdapter extends RecyclerView.Adapter<GuideAndTipsAdapter.MyViewHolder> {

    private Context mContext;

    private List<Card> listGuideAndTips;
    private GuideAndTipsAdapterListener listener;

    /**
     * Page size shared by the item count, the slice bounds and the click index, so all three
     * agree: 7 cards make 3 pages, and the last page holds only card 6.
     */
    private final int displayItemNumber = 3;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvDesc,tvDesc2,tvDesc3;
        public ImageView ivImage,ivImage2,ivImage3;
        public CardView cardViewImage,cardViewImage2,cardViewImage3;

        public MyViewHolder(View view) {
            super(view);
            cardViewImage = view.findViewById(R.id.card_view);
            cardViewImage2 = view.findViewById(R.id.card_view2);
            cardViewImage3 = view.findViewById(R.id.card_view3);
            ivImage = view.findViewById(R.id.ivImage);
            ivImage2 = view.findViewById(R.id.ivImage2);
            ivImage3 = view.findViewById(R.id.ivImage3);
            tvDesc = view.findViewById(R.id.tvDesc);
            tvDesc2 = view.findViewById(R.id.tvDesc2);
            tvDesc3 = view.findViewById(R.id.tvDesc3);

            cardViewImage.setOnClickListener(this);
            cardViewImage2.setOnClickListener(this);
            cardViewImage3.setOnClickListener(this);

        }

        /**
         * Each slot reports its index in the full list; for example, card_view2 on page 1 gives 1
         * * 3 + 1 = 4. setListener must be called before the first tap.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.card_view:
                    listener.onItemClick(getActualPosition(getAdapterPosition(),0));
                    break;
                case R.id.card_view2:
                    listener.onItemClick(getActualPosition(getAdapterPosition(),1));
                    break;
                case R.id.card_view3:
                    listener.onItemClick(getActualPosition(getAdapterPosition(),2));
                    break;
            }
        }
    }

    public GuideAndTipsAdapter(Context mContext, List<Card> listGuideAndTips) {
        this.mContext = mContext;
        this.listGuideAndTips = listGuideAndTips;
    }

    public void setListener(GuideAndTipsAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guide_and_tips, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        List<Card> list = getSplitedList(position);

        if (list != null && list.size() > 0) {

            // The default branch fills slot 0. One card hides slots 1 and 2, two cards hide only
            // slot 2, and three fill every slot. Each slot that gets a card is made VISIBLE again,
            // because a recycled holder may have hidden it.
            for (int i=0;i<list.size();i++) {
                switch (i) {
                    case 1:
                        holder.cardViewImage2.setVisibility(View.VISIBLE);
                        setupGuideAndTips(list.get(i), holder.ivImage2,holder.tvDesc2);
                        if(list.size() == 2) {
                            holder.cardViewImage3.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        holder.cardViewImage3.setVisibility(View.VISIBLE);
                        setupGuideAndTips(list.get(i), holder.ivImage3,holder.tvDesc3);
                        break;
                    default:
                        holder.cardViewImage.setVisibility(View.VISIBLE);
                        setupGuideAndTips(list.get(i), holder.ivImage,holder.tvDesc);
                        if(list.size() == 1) {
                            holder.cardViewImage2.setVisibility(View.INVISIBLE);
                            holder.cardViewImage3.setVisibility(View.INVISIBLE);
                        }
                        break;

                }
            }

        } else {
            // An empty page hides all three cards; a slot is made VISIBLE again when it is bound
            // to a card.
            holder.cardViewImage.setVisibility(View.INVISIBLE);
            holder.cardViewImage2.setVisibility(View.INVISIBLE);
            holder.cardViewImage3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Rounds up: 7 cards / 3 = 2.33, so 3 pages, and an empty list gives 0 items.
        return (int) Math.ceil(listGuideAndTips.size() / (double)displayItemNumber);
    }

    private List<Card> getSplitedList(int pagePosition) {
        int startIndex = pagePosition * displayItemNumber;
        // The end is capped at the list size, so the last page can be short: with 7 cards, page 2
        // spans [6, 7). The subList returned is a view backed by listGuideAndTips, not a copy.
        int endIndex = startIndex + displayItemNumber > listGuideAndTips.size() ? listGuideAndTips.size() : startIndex + displayItemNumber;

        return listGuideAndTips.subList(startIndex, endIndex);
    }

    /**
     * A null card leaves the slot as it was, and a null title leaves the previous text in place;
     * the title is turned from HTML into spanned lines.
     */
    private void setupGuideAndTips(Card card,ImageView ivGuideAndTips,TextView tvGuideAndTips){
        if (card != null){

            if (card.getTitle()!=null){
                tvGuideAndTips.setText(AppUtils.htmlToSpannedLines(card.getTitle()));
            }
            
            if(card.getImgUrl() != null) {
                Glide.with(Objects.requireNonNull(mContext))
                        .load(card.getImgUrl().replace(" ", "%20").trim())
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop())
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(ivGuideAndTips);
            }else {
                // Clearing first cancels any Glide load still pending for this view, so it cannot
                // replace the no-image drawable.
                Glide.with(mContext).clear(ivGuideAndTips);
                ivGuideAndTips.setImageResource(R.drawable.common_no_image1);
            }


        }
    }

    /**
     * Turns a page and a slot back into a flat list index, the reverse of getSplitedList.
     */
    private int getActualPosition(int pagerPosition, int pos){
        return pagerPosition * displayItemNumber + pos;
    }

    /**
     * Receives the card's index in the full list, not the page position.
     */
    public interface GuideAndTipsAdapterListener {
        void onItemClick(int position);
    }
}
