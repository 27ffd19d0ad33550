/*
 * Binds a list of OurPicks items into fixed-width horizontal cards. For each item it fills title,
 * highlight, brand, brand highlight, icon text, category logo and image according to the category
 * id and, within some categories, the sub-category or offer type. Each bind first resets the
 * shared card state (promoted badge, highlight bar) and then takes exactly one branch. Card width
 * is computed once per holder from the screen width stored through SharedPreferencesHelper. A tap
 * on a card hands the item's id, category, sub-category and feast type to HomeFragment.openDetail.
 */
package app.adapter;

import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.webservices.Links;

import app.ui2.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.fragments.HomeFragment;
import com.valnedor.meclub.model.modelNew.OurPicks;

import java.util.List;

public class PicksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list being shown; it is replaced wholesale by setPicks and read by index in getItemCount
     * and onBindViewHolder, so it must not be null.
     */
    private List<OurPicks> picks;
    private Context context;
    /**
     * Read by every PicksViewHolder constructor to size the card, so it is set in the adapter
     * constructor before any holder can be created.
     */
    SharedPreferencesHelper preferences;
    /**
     * Receives card taps through openDetail.
     */
    private HomeFragment fragment;

    public PicksAdapter(HomeFragment homeFragment, Context context, List<OurPicks> list) {
        this.context = context;
        this.fragment = homeFragment;
        this.picks = list;
        this.preferences = new SharedPreferencesHelper(context);
    }

    @Override
    public int getItemCount() {
        return this.picks.size();
    }

    /**
     * Swaps the list reference only and does not notify the adapter, so the caller has to trigger
     * a refresh for the RecyclerView to show the new items.
     */
    public void setPicks(List<OurPicks> list) {
        this.picks = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OurPicks ourPicks = this.picks.get(position);
        // A null entry returns before any view or click listener is set.
        if (ourPicks == null) {
            return;
        }
        PicksViewHolder picksViewHolder = (PicksViewHolder) viewHolder;
        // INVISIBLE, not GONE, so a non-promoted card keeps the badge's space and card
        // heights stay equal.
        if (ourPicks.getPromoted()) {
            picksViewHolder.promotedBadge.setVisibility(View.VISIBLE);
        } else {
            picksViewHolder.promotedBadge.setVisibility(View.INVISIBLE);
        }
        // iconText and logoRes start from these values and are overwritten by whichever branch
        // matches; a category "4" item whose sub-category is neither "7" nor "8" keeps both,
        // giving an empty icon text and the offer logo.
        String emptyText = "";
        String iconText = emptyText;
        int logoRes = R.drawable.ic_category_offer;
        // Hidden up front because holders are recycled; only the fallback branch (category not
        // "2", "3", "4" or "5", including null) with a recognised highlight style shows it again.
        picksViewHolder.highlightBar.setVisibility(View.GONE);
        // Category ids are compared as strings; a null id fails every equals check and ends in the
        // fallback branch.
        if (ourPicks.getCategoryID() == null || !ourPicks.getCategoryID().equals("3")) {
            String travelCategory = "4";
            if (ourPicks.getCategoryID() == null || !ourPicks.getCategoryID().equals(travelCategory)) {
                String showCategory = "5";
                if (ourPicks.getCategoryID() == null || !ourPicks.getCategoryID().equals(showCategory)) {
                    // Category "2" fills offer and brand fields like the fallback branch, but uses
                    // the category name as icon fallback and the show logo, and never shows the
                    // highlight bar.
                    if (ourPicks.getCategoryID() != null && ourPicks.getCategoryID().equals("2")) {
                        picksViewHolder.title.setText(ourPicks.getOfferName());
                        if (!ourPicks.getOfferHighlight().isEmpty()) {
                            picksViewHolder.highlight.setVisibility(View.VISIBLE);
                            picksViewHolder.highlight.setText(ourPicks.getOfferHighlight());
                        } else {
                            picksViewHolder.highlight.setVisibility(View.GONE);
                        }
                        // Every branch uses the item's own text icon when non-empty and otherwise
                        // a per-branch fallback: the category name here, the subtitle in the
                        // fallback branch, fixed labels for flights and hotels, and string
                        // resources for category "3".
                        iconText = !ourPicks.getTextIcon().isEmpty() ? ourPicks.getTextIcon() : ourPicks.getCategoryName();
                        logoRes = R.drawable.ic_category_show;
                        picksViewHolder.brand.setText(ourPicks.getBrandName());
                        if (!ourPicks.getBrandHighlight().isEmpty()) {
                            picksViewHolder.brandHighlight.setVisibility(View.VISIBLE);
                            picksViewHolder.brandHighlight.setText(ourPicks.getBrandHighlight());
                        } else {
                            picksViewHolder.brandHighlight.setVisibility(View.GONE);
                        }
                    } else {
                        // Fallback for every other category id, including null: offer and brand
                        // fields, the subtitle as icon fallback and an optional highlight bar.
                        picksViewHolder.title.setText(ourPicks.getOfferName());
                        if (!ourPicks.getOfferHighlight().isEmpty()) {
                            picksViewHolder.highlight.setVisibility(View.VISIBLE);
                            picksViewHolder.highlight.setText(ourPicks.getOfferHighlight());
                        } else {
                            picksViewHolder.highlight.setVisibility(View.GONE);
                        }
                        iconText = !ourPicks.getTextIcon().isEmpty() ? ourPicks.getTextIcon() : ourPicks.getSubTitle();
                        logoRes = R.drawable.ic_category_default;
                        picksViewHolder.brand.setText(ourPicks.getBrandName());
                        if (!ourPicks.getBrandHighlight().isEmpty()) {
                            picksViewHolder.brandHighlight.setVisibility(View.VISIBLE);
                            picksViewHolder.brandHighlight.setText(ourPicks.getBrandHighlight());
                        } else {
                            picksViewHolder.brandHighlight.setVisibility(View.GONE);
                        }
                        // Stays empty unless a non-empty style is present, and is always written
                        // to highlightText below, so in this branch an earlier card's label is
                        // always overwritten.
                        String highlightLabel = emptyText;
                        if (ourPicks.getHighlightStyle() != null && !ourPicks.getHighlightStyle().isEmpty()) {
                            // going-fast and ending-soon share the active background and differ
                            // only in icon; expired, redeemed and fully-redeemed share the
                            // inactive background with no icon; new has its own background and no
                            // icon; any other style hides the bar but still takes the highlight
                            // text.
                            switch (ourPicks.getHighlightStyle()) {
                                case "going-fast":
                                    picksViewHolder.highlightBar.setVisibility(View.VISIBLE);
                                    picksViewHolder.highlightBar.setBackgroundResource(R.drawable.bg_highlight_active);
                                    picksViewHolder.highlightIcon.setVisibility(View.VISIBLE);
                                    picksViewHolder.highlightIcon.setImageResource(R.drawable.ic_going_fast);
                                    break;
                                case "ending-soon":
                                    picksViewHolder.highlightBar.setVisibility(View.VISIBLE);
                                    picksViewHolder.highlightBar.setBackgroundResource(R.drawable.bg_highlight_active);
                                    picksViewHolder.highlightIcon.setVisibility(View.VISIBLE);
                                    picksViewHolder.highlightIcon.setImageResource(R.drawable.ic_ending_soon);
                                    break;
                                case "expired":
                                case "redeemed":
                                case "fully-redeemed":
                                    picksViewHolder.highlightBar.setVisibility(View.VISIBLE);
                                    picksViewHolder.highlightBar.setBackgroundResource(R.drawable.bg_highlight_inactive);
                                    picksViewHolder.highlightIcon.setVisibility(View.GONE);
                                    break;
                                case "new":
                                    picksViewHolder.highlightBar.setVisibility(View.VISIBLE);
                                    picksViewHolder.highlightBar.setBackgroundResource(R.drawable.bg_highlight_new);
                                    picksViewHolder.highlightIcon.setVisibility(View.GONE);
                                    break;
                                default:
                                    picksViewHolder.highlightBar.setVisibility(View.GONE);
                                    break;
                            }
                            // For example, style "new" with text "Just in" shows the bar on the
                            // new background with "Just in"; a null text leaves the label empty.
                            if (ourPicks.getHighlightText() != null) {
                                highlightLabel = ourPicks.getHighlightText();
                            }
                        }
                        picksViewHolder.highlightText.setText(highlightLabel);
                    }
                } else {
                    // Category "5" is laid out from show fields: show name as title, show date as
                    // highlight, offer name in the brand line, and the brand highlight text
                    // cleared.
                    iconText = !ourPicks.getTextIcon().isEmpty() ? ourPicks.getTextIcon() : ourPicks.getCategoryName();
                    picksViewHolder.title.setText(ourPicks.getShowName());
                    if (!ourPicks.getShowDate().isEmpty()) {
                        picksViewHolder.highlight.setVisibility(View.VISIBLE);
                        picksViewHolder.highlight.setText(ourPicks.getShowDate());
                    } else {
                        picksViewHolder.highlight.setVisibility(View.GONE);
                    }
                    picksViewHolder.brand.setText(ourPicks.getOfferName());
                    picksViewHolder.brandHighlight.setText(emptyText);
                    logoRes = R.drawable.ic_category_show;
                }
            } else if (ourPicks.getSubCategory() == null || !ourPicks.getSubCategory().equals("7")) {
                String flightSubCategory = "8";
                if (ourPicks.getSubCategory() == null || !ourPicks.getSubCategory().equals(flightSubCategory)) {
                    // neither hotels nor flights: the icon text stays empty
                } else {
                    iconText = !ourPicks.getTextIcon().isEmpty() ? ourPicks.getTextIcon() : "Flights";
                    // The flight layout always shows the highlight line and hides the brand
                    // highlight, whatever the flight highlight holds.
                    picksViewHolder.highlight.setVisibility(View.VISIBLE);
                    picksViewHolder.title.setText(ourPicks.getFlightToCity());
                    picksViewHolder.highlight.setText(ourPicks.getFlightHighlight());
                    picksViewHolder.brand.setText(ourPicks.getFlightToCountry());
                    picksViewHolder.brandHighlight.setVisibility(View.GONE);
                    logoRes = R.drawable.ic_category_flight;
                }
            } else {
                String hotelIcon;
                if (!ourPicks.getTextIcon().isEmpty()) {
                    hotelIcon = ourPicks.getTextIcon();
                } else {
                    hotelIcon = "Hotels";
                }
                iconText = hotelIcon;
                picksViewHolder.title.setText(ourPicks.getHotelName());
                // Hotel cards always show both highlight lines, filled from the hotel highlight
                // and the hotel country.
                picksViewHolder.highlight.setVisibility(View.VISIBLE);
                picksViewHolder.highlight.setText(ourPicks.getHotelHighlight());
                picksViewHolder.brand.setText(ourPicks.getHotelCity());
                picksViewHolder.brandHighlight.setVisibility(View.VISIBLE);
                picksViewHolder.brandHighlight.setText(ourPicks.getHotelCountry());
                logoRes = R.drawable.ic_category_hotel;
            }
        } else if (ourPicks.getOfferType().equals("1_for_1")) {
            if (!ourPicks.getTextIcon().isEmpty()) {
                iconText = ourPicks.getTextIcon();
            } else {
                iconText = this.context.getResources().getString(R.string.one_for_one_label);
            }
            logoRes = R.drawable.ic_category_offer;
            picksViewHolder.title.setText(ourPicks.getOfferName());
            if (!ourPicks.getOfferHighlight().isEmpty()) {
                picksViewHolder.highlight.setVisibility(View.VISIBLE);
                picksViewHolder.highlight.setText(ourPicks.getOfferHighlight());
            } else {
                picksViewHolder.highlight.setVisibility(View.GONE);
            }
            picksViewHolder.brand.setText(ourPicks.getBrandName());
            if (!ourPicks.getBrandHighlight().isEmpty()) {
                picksViewHolder.brandHighlight.setVisibility(View.VISIBLE);
                picksViewHolder.brandHighlight.setText(AppUtils.htmlToSpannedInline(ourPicks.getBrandHighlight()));
            } else {
                picksViewHolder.brandHighlight.setVisibility(View.GONE);
            }
        } else {
            if (!ourPicks.getTextIcon().isEmpty()) {
                iconText = ourPicks.getTextIcon();
            } else {
                iconText = this.context.getResources().getString(R.string.offer_label);
            }
            logoRes = R.drawable.ic_category_offer;
            picksViewHolder.title.setText(ourPicks.getOfferName());
            if (!ourPicks.getOfferHighlight().isEmpty()) {
                picksViewHolder.highlight.setVisibility(View.VISIBLE);
                picksViewHolder.highlight.setText(ourPicks.getOfferHighlight());
            } else {
                picksViewHolder.highlight.setVisibility(View.GONE);
            }
            picksViewHolder.brand.setText(ourPicks.getBrandName());
            if (!ourPicks.getBrandHighlight().isEmpty()) {
                picksViewHolder.brandHighlight.setVisibility(View.VISIBLE);
                picksViewHolder.brandHighlight.setText(AppUtils.htmlToSpannedInline(ourPicks.getBrandHighlight()));
            } else {
                picksViewHolder.brandHighlight.setVisibility(View.GONE);
            }
        }
        // logoRes is the value picked by the matched branch, or the offer logo if no branch set
        // it.
        picksViewHolder.logo.setImageDrawable(this.context.getResources().getDrawable(logoRes));
        // Unlike the title and highlights, the icon text is parsed by htmlToSpannedLines before
        // display.
        picksViewHolder.icon.setText(AppUtils.htmlToSpannedLines(iconText));
        if (ourPicks.getImgUrl() != null) {
            // Spaces in the URL are percent-encoded before loading, e.g. "img/a b.jpg" becomes
            // "img/a%20b.jpg"; the placeholder shows while loading and on failure.
            Glide.with(this.context).load(ourPicks.getImgUrl().replace(" ", "%20").trim()).apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)).into(picksViewHolder.image);
        } else {
            // Clearing cancels any Glide request still running on this recycled view, so an
            // earlier item's image cannot arrive after the placeholder is set.
            Glide.with(this.context).clear(picksViewHolder.image);
            picksViewHolder.image.setImageResource(R.drawable.image_placeholder);
        }
        // The lambda captures the item bound here, so a tap reports that item's values even if the
        // list is swapped later without a rebind.
        picksViewHolder.root.setOnClickListener(view -> this.fragment.openDetail(ourPicks.getId(), ourPicks.getCategoryID(), ourPicks.getSubCategory(), ourPicks.getFeastType()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One layout serves every position; getItemViewType is not overridden, so every holder is
        // a PicksViewHolder and the cast in onBindViewHolder holds.
        return new PicksViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_pick_card, viewGroup, false));
    }

    /**
     * Holds the card views, looked up once per inflated layout; as an inner class its constructor
     * can read the adapter's preferences and context.
     */
    public class PicksViewHolder extends RecyclerView.ViewHolder {
        public TextView brand;
        public TextView brandHighlight;
        public CardView card;
        public TextView highlight;
        private LinearLayout highlightBar;
        private ImageView highlightIcon;
        private TextView highlightText;
        public ImageView logo;
        public TextView icon;
        public ImageView image;
        public FrameLayout promotedBadge;
        public ConstraintLayout root;
        public TextView title;

        public PicksViewHolder(View view) {
            super(view);
            // Width is the stored screen width times the device factor, truncated to int, and
            // height -2 is WRAP_CONTENT; for example a stored width of 1080 and a factor of 0.45
            // give 486.
            view.setLayoutParams(new RecyclerView.LayoutParams((int) (PicksAdapter.this.preferences.getInt(Links.SCREEN_WIDTH) * AppUtils.getHorizontalCardDimenForDevice(PicksAdapter.this.context)), -2));
            this.title = view.findViewById(R.id.tv_title);
            this.highlight = view.findViewById(R.id.tv_highlight);
            this.brand = view.findViewById(R.id.tv_brand);
            this.brandHighlight = view.findViewById(R.id.tv_brand_highlight);
            this.icon = view.findViewById(R.id.tv_icon);
            this.image = view.findViewById(R.id.iv_image);
            this.logo = view.findViewById(R.id.iv_logo);
            this.card = view.findViewById(R.id.cv_card);
            this.promotedBadge = view.findViewById(R.id.promoted_badge);
            this.root = view.findViewById(R.id.pick_root);
            this.highlightBar = view.findViewById(R.id.highlight_bar);
            this.highlightIcon = view.findViewById(R.id.iv_highlight_icon);
            this.highlightText = view.findViewById(R.id.tv_highlight_text);
        }
    }

}
