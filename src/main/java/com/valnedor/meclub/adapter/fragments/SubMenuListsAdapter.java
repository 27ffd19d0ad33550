/*
 * Lays out account sub-menu entries two per row, so adapter position p covers list entry 2p in the
 * left cell and 2p+1 in the right cell. The constructor fixes the row count once from the list
 * size. onBindViewHolder hands every row to populateItemRows, which fills icons and names, hides
 * the ends of the divider lines, shows coupon or survey count badges read from shared preferences,
 * and forwards taps to MyAccountFragment.subMenuItemClick with the entry's name. Because itemCount
 * is computed only in the constructor, later changes to the list's size are not reflected in
 * getItemCount.
 */
package com.valnedor.meclub.adapter.fragments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.MyAccountFragment;
import com.valnedor.meclub.modelAccount.Sub_menu;
import com.valnedor.meclub.webservices.Links;
import com.melvadex.oneflexi.android.member.R;

import java.util.ArrayList;

public class SubMenuListsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Fragment fragmentCashback, fragmentValnedorStore;
    FragmentTransaction fragmentTransaction;
    FragmentManager mFragmentManager;

    private ArrayList<Sub_menu> list;
    /**
     * Number of rows, not number of menu entries.
     */
    private int itemCount;
    MyAccountFragment fragment;
    private Context mContext;
    /**
     * Source of the stored coupon and survey counts shown as badges.
     */
    SharedPreferencesHelper sp;

    /**
     * Holds both cells of one row together with their column divider segments and their badge
     * views.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconL;
        public ImageView iconR;
        public TextView textL;
        public TextView textR;
        public LinearLayout llItemLContain;
        public LinearLayout llItemRContain;
        public LinearLayout itemL;
        public LinearLayout itemR;
        public View lineColumnTop;
        public View lineColumnCenter;
        public View lineColumnBottom;
        public View bottomLine;
        public RelativeLayout rlNotificationL;
        public TextView tvNotificationL;
        public RelativeLayout rlNotificationR;
        public TextView tvNotificationR;
        public ItemViewHolder(View view) {
            super(view);
            iconL = view.findViewById(R.id.iconL);
            iconR = view.findViewById(R.id.iconR);
            textL = view.findViewById(R.id.textL);
            textR = view.findViewById(R.id.textR);
            llItemLContain = view.findViewById(R.id.llItemLContain);
            llItemRContain = view.findViewById(R.id.llItemRContain);
            itemL = view.findViewById(R.id.itemL);
            itemR = view.findViewById(R.id.itemR);
            lineColumnTop = view.findViewById(R.id.lineColumnTop);
            lineColumnCenter = view.findViewById(R.id.lineColumnCenter);
            lineColumnBottom = view.findViewById(R.id.lineColumnBottom);
            bottomLine = view.findViewById(R.id.bottomLine);
            rlNotificationL = view.findViewById(R.id.rlNotificationL);
            rlNotificationR = view.findViewById(R.id.rlNotificationR);
            tvNotificationL = view.findViewById(R.id.tvNotificationL);
            tvNotificationR = view.findViewById(R.id.tvNotificationR);
        }
    }

    public SubMenuListsAdapter(MyAccountFragment fragment, Context mContext, ArrayList<Sub_menu> list) {
        this.fragment = fragment;
        this.mContext = mContext;
        sp = new SharedPreferencesHelper(mContext);
        this.list = list;
        // each row shows two menu entries
        if ((list.size()%2) == 0){
            // For example, 6 entries give 3 rows and 5 entries give 2 + 1 = 3 rows, the last
            // holding only a left entry; an empty list gives 0 rows.
            itemCount = list.size()/2;
        } else {
            itemCount = (list.size()/2) + 1;
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_menu_list_item, parent, false);

            return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        populateItemRows((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private void populateItemRows(ItemViewHolder holder, int position) {
        // The first row hides the top segment of the vertical divider and the last row hides its
        // bottom segment and the bottom line, so the divider stops at both ends; with 3 rows,
        // position 2 is the last.
        if ( position == 0) {
            holder.lineColumnTop.setVisibility(View.INVISIBLE);
        }
        if (position == itemCount-1) {
            holder.lineColumnBottom.setVisibility(View.INVISIBLE);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
        // This guard skips a left entry that does not exist. The right-side guard below clears the
        // right cell of the last odd row, which has no entry.
        if (position*2 <= list.size()-1) {
            // For example, position 1 reads entry 2 for the left cell and entry 3 for the right
            // cell.
            final Sub_menu item = list.get(position*2);
            if (item == null) return;
            // getIcon() has to be non-null here; a null URL starts no load.
            if (item.getIcon().getUrl() != null) {
                Glide.with(mContext).load(item.getIcon().getUrl().replace(" ", "%20").trim()).
                        apply(new RequestOptions()
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(holder.iconL);
            }
            holder.textL.setText(item.getItem_name());
            // The badge is chosen by the entry's displayed name, not by its position.
            updateNotificationItemL(item.getItem_name(), holder);
            holder.itemL.setOnClickListener(v -> {
                // The fragment receives the item name, not its index.
                fragment.subMenuItemClick(item.getItem_name());
            });
        }
        // With 5 entries, row 2 checks 5 <= 4, which fails, so the else branch clears the right
        // cell.
        if (position*2+1 <= list.size()-1) {
            final Sub_menu item = list.get(position*2+1);
            if (item == null) return;
            if (item.getIcon().getUrl() != null) {
                Glide.with(mContext).load(item.getIcon().getUrl().replace(" ", "%20").trim()).
                        apply(new RequestOptions()
                                .placeholder(R.drawable.common_no_image1)
                                .error(R.drawable.common_no_image1))
                        .into(holder.iconR);
            }
            holder.textR.setText(item.getItem_name());
            updateNotificationItemR(item.getItem_name(), holder);
            holder.itemR.setOnClickListener(v -> {
                fragment.subMenuItemClick(item.getItem_name());
            });
        } else {
            // Clearing cancels any pending Glide load on the recycled view, so an image started
            // for an earlier row cannot land in this empty cell; the text, badge and listener are
            // reset for the same reason.
            Glide.with(mContext).clear(holder.iconR);
            holder.iconR.setImageDrawable(null);
            holder.textR.setText("");
            holder.rlNotificationR.setVisibility(View.GONE);
            holder.itemR.setOnClickListener(null);
        }
    }

    /**
     * The badge is hidden first so that a recycled holder keeps no badge for names other than
     * "Coupons" and "Surveys", which are matched case-sensitively. A null or empty stored count
     * falls back to "0". A stored "3" shows a badge reading 3, while "0" or a negative value keeps
     * it hidden.
     */
    private void updateNotificationItemL(String _name, ItemViewHolder holder) {
        holder.rlNotificationL.setVisibility(View.GONE);
        if (_name.equals("Coupons")) {
            String countStr = sp.getString(Links.COUPON_COUNT) != null && !sp.getString(Links.COUPON_COUNT).isEmpty() ? sp.getString(Links.COUPON_COUNT) : "0";
            int couponCount = Integer.parseInt(countStr);
            if (couponCount > 0) {
                holder.rlNotificationL.setVisibility(View.VISIBLE);
                holder.tvNotificationL.setText(String.valueOf(couponCount));
            } else {
                holder.rlNotificationL.setVisibility(View.GONE);
            }
        } else if (_name.equals("Surveys")) {
            String countStr = sp.getString(Links.SURVEY_COUNT) != null && !sp.getString(Links.SURVEY_COUNT).isEmpty() ? sp.getString(Links.SURVEY_COUNT) : "0";
            int surveyCount = Integer.parseInt(countStr);
            if (surveyCount > 0) {
                holder.rlNotificationL.setVisibility(View.VISIBLE);
                holder.tvNotificationL.setText(String.valueOf(surveyCount));
            } else {
                holder.rlNotificationL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors updateNotificationItemL, with the same name matching and count rules, but for the
     * right cell's badge views.
     */
    private void updateNotificationItemR(String _name, ItemViewHolder holder) {
        holder.rlNotificationR.setVisibility(View.GONE);
        if (_name.equals("Coupons")) {
            String countStr = sp.getString(Links.COUPON_COUNT) != null && !sp.getString(Links.COUPON_COUNT).isEmpty() ? sp.getString(Links.COUPON_COUNT) : "0";
            int couponCount = Integer.parseInt(countStr);
            if (couponCount > 0) {
                holder.rlNotificationR.setVisibility(View.VISIBLE);
                holder.tvNotificationR.setText(String.valueOf(couponCount));
            } else {
                holder.rlNotificationR.setVisibility(View.GONE);
            }
        } else if (_name.equals("Surveys")) {
            String countStr = sp.getString(Links.SURVEY_COUNT) != null && !sp.getString(Links.SURVEY_COUNT).isEmpty() ? sp.getString(Links.SURVEY_COUNT) : "0";
            int surveyCount = Integer.parseInt(countStr);
            if (surveyCount > 0) {
                holder.rlNotificationR.setVisibility(View.VISIBLE);
                holder.tvNotificationR.setText(String.valueOf(surveyCount));
            } else {
                holder.rlNotificationR.setVisibility(View.GONE);
            }
        }
    }
}
