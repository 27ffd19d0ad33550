/*
 * Shows recommended shops as fixed-width horizontal cards and opens a detail screen when one is
 * tapped. Every row uses the same layout and HorizontalViewHolder, whose width comes from the
 * screen width stored in preferences. onBindViewHolder fills each card from a Recommend entry. The
 * click handler asks the owning ShopFragment whether it is in cashback mode and picks the cashback
 * detail or the store detail fragment. setList swaps the backing list.
 */
package com.valnedor.meclub.adapter.shop;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import app.ui2.AppUtils;
import com.valnedor.meclub.fragments.ShopCashbackDetailFragment;
import com.valnedor.meclub.fragments.ShopFragment;
import com.valnedor.meclub.fragments.ShopValneDorStoreDetailFragment;
import com.valnedor.meclub.model.modelFood.Recommend;
import com.melvadex.oneflexi.android.member.R;

import java.util.List;
import com.valnedor.meclub.webservices.Links;

public class RecommendShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by index; getItemCount calls size() on it directly, so it must not be null.
     */
    private List<Recommend> list;
    private Context mContext;
    /**
     * Reassigned on every card tap, so these three fields only hold the most recent navigation.
     */
    private FragmentManager mFragmentManager;
    private Fragment fragmentDetail;
    private FragmentTransaction fragmentTransaction;
    /**
     * Consulted when a card is tapped, not when it is bound, so a mode change also applies to
     * cards already on screen.
     */
    ShopFragment fragment;
    /**
     * Created in the constructor and read in each HorizontalViewHolder constructor for the saved
     * screen width.
     */
    SharedPreferencesHelper sp;

    public RecommendShopAdapter(ShopFragment fragment, Context mContext, List<Recommend> itemList) {
        this.mContext = mContext;
        this.list = itemList;
        this.fragment = fragment;
        sp = new SharedPreferencesHelper(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // There is only one layout, so the view-type argument is not used.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_item_sort_horizontal, parent, false);

        return new HorizontalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        Recommend item = list.get(i);

        // A null entry returns early, leaving the recycled holder showing whatever it was last
        // bound to.
        if (item == null)
            return;

        HorizontalViewHolder horizontalHolder = (HorizontalViewHolder) holder;

        // Every text field goes through AppUtils.htmlToSpannedLines before display.
        horizontalHolder.tvName.setText(AppUtils.htmlToSpannedLines(item.getName()));
        horizontalHolder.tvVoucher.setText(AppUtils.htmlToSpannedLines(item.getOfferHightlight()));
        horizontalHolder.tvInfo1.setText(AppUtils.htmlToSpannedLines(item.getTitle()));
        horizontalHolder.tvInfo2.setText(AppUtils.htmlToSpannedLines(item.getDescription()));
        horizontalHolder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_card_shop));
        horizontalHolder.tvCategory.setText(AppUtils.htmlToSpannedLines(item.getCategoryName()));

        // Non-promoted cards use INVISIBLE rather than GONE, so the border frame still takes up
        // its space.
        if (item.getPromoted()) {
            horizontalHolder.cardBorder.setVisibility(View.VISIBLE);
        } else {
            horizontalHolder.cardBorder.setVisibility(View.INVISIBLE);
        }

        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop()).placeholder(R.drawable.common_no_image1).error(R.drawable.common_no_image1);

        // Spaces in the URL are encoded as %20 before loading, and the result is then trimmed. A
        // null URL clears any earlier load and shows the placeholder.
        if (item.getImgUrl() != null) {
            Glide.with(mContext).load(item.getImgUrl().replace(" ", "%20").trim()).apply(requestOptions).into(horizontalHolder.thumbnail);
        } else {
            Glide.with(mContext).clear(horizontalHolder.thumbnail);
            horizontalHolder.thumbnail.setImageResource(R.drawable.common_no_image1);
        }

        // The item id is passed as a string under a key that depends on the mode. The detail
        // fragment is added over main_fragment_container with a back-stack entry, so Back removes
        // it and returns here. mContext must be an AppCompatActivity for the cast to succeed.
        horizontalHolder.card_view.setOnClickListener(view -> {
            if (fragment.isCashback()) {
                fragmentDetail = new ShopCashbackDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cashBackCardID", "" + item.getId());
                fragmentDetail.setArguments(bundle);

                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentDetail);
                fragmentTransaction.commit();
            } else {
                fragmentDetail = new ShopValneDorStoreDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("valneDorID", "" + item.getId());
                fragmentDetail.setArguments(bundle);

                mFragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
                fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.main_fragment_container, fragmentDetail);
                fragmentTransaction.commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HorizontalViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvInfo1, tvInfo2, tvCategory, tvVoucher;
        public ImageView thumbnail;
        public ImageView icon;
        public FrameLayout cardBorder;
        public CardView card_view;
        public ConstraintLayout layout;

        public HorizontalViewHolder(View itemView) {
            super(itemView);

            // Width is the stored SCREEN_WIDTH times the device factor from AppUtils, truncated; a
            // stored width of 720 with a factor of 0.5 gives 360 px. Height wraps the content.
            itemView.setLayoutParams(new RecyclerView.LayoutParams((int) (sp.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(mContext)), RecyclerView.LayoutParams.WRAP_CONTENT));

            tvName = itemView.findViewById(R.id.tvName);
            tvInfo1 = itemView.findViewById(R.id.tvInfo1);
            tvInfo2 = itemView.findViewById(R.id.tvInfo2);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvVoucher = itemView.findViewById(R.id.tvVoucher);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            icon = itemView.findViewById(R.id.icon);
            cardBorder = itemView.findViewById(R.id.card_border);
            card_view = itemView.findViewById(R.id.card_view);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Replaces the reference only and does not notify the RecyclerView, so the caller has to
     * trigger the refresh.
     */
    public void setList(List<Recommend> list) {
        this.list = list;
    }
}
