/*
 * Lays a flat list of sub-menu entries out two per row in a RecyclerView, under a header row that
 * carries the given title. The constructor fixes the row count from the list size.
 * onBindViewHolder maps each row position to item indices, loads icons with Glide and sets badge
 * counts read from shared preferences. A click on either slot passes the item name to the hosting
 * MyAccountFragment through handleMenuItemClick. The list is held as passed, not copied, and the
 * row count is never recomputed, so the list's size should not change while the adapter is in use.
 */
package app.adapter;


import com.melvadex.oneflexi.android.member.R;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.MyAccountFragment;
import com.valnedor.meclub.model.modelAccount.Sub_menu;

import com.valnedor.meclub.webservices.Links;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SubMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Sub_menu> items;
    private Context context;
    private Resources resources;
    private String title;
    /**
     * Source of the coupon and survey counts shown in the badges, read again on every bind.
     */
    SharedPreferencesHelper prefs;
    /**
     * Number of grid rows, which is the item count halved and rounded up, set once in the
     * constructor.
     */
    private int rowCount;

    MyAccountFragment host;

    public SubMenuAdapter(MyAccountFragment host, Context context, ArrayList<Sub_menu> items, String title, Resources resources) {
        this.context = context;
        this.host = host;
        this.prefs = new SharedPreferencesHelper(context);
        this.items = items;
        this.title = title;
        this.resources = resources;
        // Rounds up so an odd last item still gets a row: 4 items give 2 rows, 5 items give 3, and
        // an empty list gives 0.
        if (items.size() % 2 == 0) {
            rowCount = items.size()/2;
        }
        else {
            rowCount = items.size()/2 + 1;
        }
    }
    @Override
    public int getItemCount() {
        return rowCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBasic, int i) {
        SubMenuViewHolder holder = (SubMenuViewHolder) holderBasic;

        // The top divider is hidden on the first row, and the two lower dividers on the last row;
        // a one-row list hides all three.
        if (i == 0) {
            holder.divider1.setVisibility(View.INVISIBLE);
        }
        if (i == rowCount-1) {
            holder.divider3.setVisibility(View.INVISIBLE);
            holder.divider4.setVisibility(View.INVISIBLE);
        }

        if (i == 0) {
            // first row: header title plus the item at index 1
            holder.headerRow.setVisibility(View.VISIBLE);

            // For row 0 this checks that index 1 exists, so with a single item nothing past the
            // header row is bound.
            if (i*2+1 <= items.size()-1) {
                final Sub_menu row = items.get(i*2+1);
                // A null entry ends the bind early, leaving the rest of the holder's views as they
                // were.
                if (row == null)
                    return;

                // Spaces in the URL become %20 before loading, and the placeholder image shows
                // while loading and on error; with a null URL no load is started.
                if(row.getIcon().getUrl() != null) {
                    Glide.with(context).load(row.getIcon().getUrl().replace(" ", "%20").trim())
                            .apply(new RequestOptions().placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage))
                            .into(holder.iconLeft);
                }

                holder.headerText.setText(title);
                holder.headerText.setTextColor(resources.getColor(R.color.headerTextColor));
                // The header row hides the extra panel and enlarges the header text to 20sp; rows
                // after the first make the panel visible again.
                holder.extraPanel.setVisibility(View.GONE);
                holder.headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

                holder.nameLeft.setText(row.getItem_name());
                holder.subtitle.setText(R.string.subMenuSubtitleText);

                // The left slot always drives the coupon badge views, whether the item is Coupons,
                // Surveys or anything else.
                updateCouponBadge(row.getItem_name(), holder);
                holder.leftRow.setOnClickListener(v -> {
                    host.handleMenuItemClick(row.getItem_name());
                });
            }

        }
        else {
            // Rows after the first show item 2i on the left and item 2i+1 on the right; with 5
            // items, row 1 shows items 2 and 3, and row 2 shows item 4 with an empty right slot.
            holder.extraPanel.setVisibility(View.VISIBLE);
            //left icon row
            if (i*2 <= items.size()-1) {
                final Sub_menu row = items.get(i*2);
                if (row == null)
                    return;

                if(row.getIcon().getUrl() != null) {
                    Glide.with(context).load(row.getIcon().getUrl().replace(" ", "%20").trim())
                            .apply(new RequestOptions().placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage))
                            .into(holder.iconLeft);
                }
                holder.nameLeft.setText(row.getItem_name());

                updateCouponBadge(row.getItem_name(), holder);
                holder.leftRow.setOnClickListener(v -> {
                    host.handleMenuItemClick(row.getItem_name());
                });
            }

            //right icon row
            if (i*2+1 <= items.size()-1) {
                final Sub_menu row = items.get(i * 2 + 1);
                if (row == null)
                    return;

                if (row.getIcon().getUrl() != null) {
                    Glide.with(context).load(row.getIcon().getUrl().replace(" ", "%20").trim())
                            .apply(new RequestOptions().placeholder(R.drawable.placeholderImage).error(R.drawable.placeholderImage))
                            .into(holder.iconRight);
                }

                // The right slot's name goes into headerText, the same view that carries the title
                // on row 0.
                holder.headerText.setText(row.getItem_name());

                // The right slot always drives the survey badge views, for a Coupons item as well
                // as a Surveys one.
                updateSurveyBadge(row.getItem_name(), holder);
                holder.rightRow.setOnClickListener(v -> {
                    host.handleMenuItemClick(row.getItem_name());
                });
            }
            else {
                // With no item for the right slot, every right-side view is cleared, so a recycled
                // holder keeps no icon, name, badge or click target from an earlier bind.
                Glide.with(context).clear(holder.iconRight);
                holder.iconRight.setImageDrawable(null);
                holder.headerText.setText("");
                holder.surveyBadge.setVisibility(View.GONE);
                holder.rightRow.setOnClickListener(null);
            }
        }

    }

    /**
     * Hides surveyBadge, then shows it with the stored count for an item named Coupons or Surveys
     * when that count is above 0. Coupons reads Links.COUPON_COUNT and Surveys reads
     * Links.SURVEY_COUNT, and a missing or empty value counts as 0.
     */
    private void updateSurveyBadge(String name, SubMenuViewHolder holder) {
        holder.surveyBadge.setVisibility(View.GONE);
        if (name.equals("Coupons")) {
            String s;
            int count;

            s =  "0";

            if (prefs.getString(Links.COUPON_COUNT) != null && !prefs.getString(Links.COUPON_COUNT).isEmpty()) {
                s = prefs.getString(Links.COUPON_COUNT);
            }

            // A stored value such as 3 shows the badge with the text 3, while a value that is not
            // a whole number makes parseInt throw NumberFormatException.
            count = Integer.parseInt(s);

            if (count > 0) {
                holder.surveyBadge.setVisibility(View.VISIBLE);
                holder.surveyCount.setText(String.valueOf(count));
            }
            else {
                holder.surveyBadge.setVisibility(View.GONE);
            }
        }
        else if (name.equals("Surveys")) {
            String s;
            int count;

            s =  "0";

            if (prefs.getString(Links.SURVEY_COUNT) != null && !prefs.getString(Links.SURVEY_COUNT).isEmpty()) {
                s = prefs.getString(Links.SURVEY_COUNT);
            }

            count = Integer.parseInt(s);
            if (count > 0) {
                holder.surveyBadge.setVisibility(View.VISIBLE);
                holder.surveyCount.setText(String.valueOf(count));
            }
            else {
                holder.surveyBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as updateSurveyBadge, but it drives couponBadge and couponCount, the views that
     * the left slot uses.
     */
    private void updateCouponBadge(String name, SubMenuViewHolder holder) {
        holder.couponBadge.setVisibility(View.GONE);
        if (name.equals("Coupons")) {
            String s;
            int count;

            s =  "0";

            if (prefs.getString(Links.COUPON_COUNT) != null && !prefs.getString(Links.COUPON_COUNT).isEmpty()) {
                s = prefs.getString(Links.COUPON_COUNT);
            }

            count = Integer.parseInt(s);
            if (count > 0) {
                holder.couponBadge.setVisibility(View.VISIBLE);
                holder.couponCount.setText(String.valueOf(count));
            }
            else {
                holder.couponBadge.setVisibility(View.GONE);
            }
        }
        else if (name.equals("Surveys")) {
            String s;
            int count;

            s =  "0";

            if (prefs.getString(Links.SURVEY_COUNT) != null && !prefs.getString(Links.SURVEY_COUNT).isEmpty()) {
                s = prefs.getString(Links.SURVEY_COUNT);
            }

            count = Integer.parseInt(s);

            if (count > 0) {
                holder.couponBadge.setVisibility(View.VISIBLE);
                holder.couponCount.setText(String.valueOf(count));
            }
            else {
                holder.couponBadge.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row, header row included, uses this one layout; the parts a row does not need are
        // shown or hidden at bind time.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.subMenuItem, viewGroup, false);
        return new SubMenuViewHolder(v);
    }

    /**
     * Looks up all the views of a sub-menu row once, so binding does not repeat findViewById
     * calls.
     */
    public class SubMenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconLeft;
        public ImageView iconRight;
        public TextView nameLeft;
        public TextView headerText;
        public TextView subtitle;
        public LinearLayout leftBox;
        public LinearLayout rightBox;
        public LinearLayout leftRow;
        public LinearLayout rightRow;
        public LinearLayout headerRow;
        public View divider1;
        public View divider2;
        public View divider3;
        public View divider4;
        public RelativeLayout extraPanel;
        public RelativeLayout couponBadge;
        public RelativeLayout surveyBadge;

        public TextView couponCount;
        public TextView surveyCount;
        public SubMenuViewHolder(View v) {
            super(v);
            iconLeft = v.findViewById(R.id.subMenuLeftIcon);
            iconRight = v.findViewById(R.id.subMenuRightIcon);
            nameLeft = v.findViewById(R.id.subMenuLeftName);
            headerText = v.findViewById(R.id.subMenuHeaderText);
            subtitle = v.findViewById(R.id.subMenuSubtitle);
            leftBox = v.findViewById(R.id.subMenuLeftBox);
            rightBox = v.findViewById(R.id.subMenuRightBox);
            leftRow = v.findViewById(R.id.subMenuLeftRow);
            rightRow = v.findViewById(R.id.subMenuRightRow);
            headerRow = v.findViewById(R.id.subMenuHeaderRow);
            divider1 = v.findViewById(R.id.subMenuDivider1);
            divider2 = v.findViewById(R.id.subMenuDivider2);
            divider3 = v.findViewById(R.id.subMenuDivider3);
            divider4 = v.findViewById(R.id.subMenuDivider4);
            extraPanel = v.findViewById(R.id.subMenuExtraPanel);
            couponBadge = v.findViewById(R.id.subMenuCouponBadge);
            surveyBadge = v.findViewById(R.id.subMenuSurveyBadge);

            couponCount = v.findViewById(R.id.subMenuCouponCount);
            surveyCount = v.findViewById(R.id.subMenuSurveyCount);

        }
    }
}
