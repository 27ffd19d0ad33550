/*
 * Binds a list of Card objects one per row into a RecyclerView, choosing which card fields fill
 * the shared text views according to the card's category id. Categories "2", "3", "4" (split
 * further by sub-category) and "5" each have their own mapping, and any other or null category
 * uses a default offer/brand layout. Categories "5" and the default also show a status badge
 * chosen from the card's highlight style. Each item view is sized in its view holder to a share of
 * the screen width stored in shared preferences. A tap on an item hands the card's id, category,
 * sub-category and feast type to the HomeFragment's openDetail.
 */
package app.cards;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.Html;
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
import com.valnedor.meclub.model.modelNew.Card;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.valnedor.meclub.webservices.Links;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private HomeFragment fragment;
  /**
   * Read in each view holder's constructor to get the stored screen width.
   */
  SharedPreferencesHelper preferences;

  private List<Card> cards;

  /**
   * The helper is built from the same context that is used later for resources and Glide.
   */
  public CardListAdapter(HomeFragment fragment, Context context, List<Card> cards) {
    this.context = context;
    this.fragment = fragment;
    this.cards = cards;
    this.preferences = new SharedPreferencesHelper(context); }

  @Override
  public int getItemCount() {
    // One row per list entry, null entries included.
    return cards.size(); }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    final Card cardItem = cards.get(i);

    // A null entry returns before anything is set, so its row keeps whatever a previous bind put
    // there.
    if (cardItem == null) {
      return; }

    final CardViewHolder viewHolder;
    // onCreateViewHolder only ever creates CardViewHolder, so this cast holds for every holder
    // this adapter receives.
    viewHolder = (CardViewHolder) holder;

    // INVISIBLE keeps the label's space, so promoted and plain cards lay out the same.
    if (cardItem.getPromoted()) {
      viewHolder.promotedLabel.setVisibility(View.VISIBLE); }
    else {
      // The tag, the subtitle and the badge are hidden on every bind first; only the category "5"
      // and default branches can show the badge again.
      viewHolder.promotedLabel.setVisibility(View.INVISIBLE); } viewHolder.tag.setVisibility(View.GONE);
    viewHolder.subtitle.setVisibility(View.GONE);
    viewHolder.highlightBadge.setVisibility(View.GONE);

    // Category ids are compared as strings, and a null id fails each check and falls through to
    // the default branch.
    if (cardItem.getCategoryID() != null && cardItem.getCategoryID().equals("2")) {
      viewHolder.title.setText(
              cardItem.getOfferName() != null ? cardItem.getOfferName() : "");

      // Category "2" renders the offer highlight as HTML and the brand highlight as plain text;
      // category "3" does the reverse.
      if (cardItem.getOfferHighlight().isEmpty()) {
        viewHolder.offerHighlight.setVisibility(View.GONE);
      } else {
        viewHolder.offerHighlight.setVisibility(View.VISIBLE);
        viewHolder.offerHighlight.setText(Html.fromHtml(cardItem.getOfferHighlight()));
      }

      viewHolder.brandName.setText(cardItem.getBrandName());

      if (cardItem.getBrandHighlight().isEmpty()) {
        viewHolder.brandHighlight.setVisibility(View.GONE);
      } else {
        viewHolder.brandHighlight.setVisibility(View.VISIBLE);
        viewHolder.brandHighlight.setText(cardItem.getBrandHighlight());
      }

      viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.categoryTwoIcon));
      // An empty textIcon falls back to the card's category name.
      viewHolder.textIcon.setText(
              cardItem.getTextIcon().isEmpty() ? cardItem.getCategoryName() : cardItem.getTextIcon());
    } else if (cardItem.getCategoryID() != null && cardItem.getCategoryID().equals("3")) {
      viewHolder.title.setText(
              cardItem.getOfferName() != null ? cardItem.getOfferName() : "");

      if (cardItem.getOfferHighlight().isEmpty()) {
        viewHolder.offerHighlight.setVisibility(View.GONE);
      } else {
        viewHolder.offerHighlight.setVisibility(View.VISIBLE);
        viewHolder.offerHighlight.setText(cardItem.getOfferHighlight());
      }

      viewHolder.brandName.setText(cardItem.getBrandName());

      if (cardItem.getBrandHighlight().isEmpty()) {
        viewHolder.brandHighlight.setVisibility(View.GONE);
      } else {
        viewHolder.brandHighlight.setVisibility(View.VISIBLE);
        viewHolder.brandHighlight.setText(Html.fromHtml(cardItem.getBrandHighlight()));
      }
      viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.categoryThreeIcon));
      // Category "3" falls back to a fixed string resource, not to the category name.
      viewHolder.textIcon.setText(
              cardItem.getTextIcon().isEmpty()
                      ? context.getResources().getString(R.string.categoryThreeLabel)
                      : cardItem.getTextIcon());
    } else if (cardItem.getCategoryID() != null && cardItem.getCategoryID().equals("4")) {
      // Category "4" is split by sub-category: "8" fills the views from flight fields and "7" from
      // hotel fields. Any other sub-category sets none of the text views or the icon.
      if (cardItem.getSubCategory().equals("8")) {
        viewHolder.title.setText(cardItem.getFlightToCity());

        // For flights the highlight line is always shown and the brand highlight is always hidden,
        // whatever the values are.
        viewHolder.offerHighlight.setVisibility(View.VISIBLE);
        viewHolder.offerHighlight.setText(cardItem.getFlightHighlight());

        viewHolder.brandName.setText(cardItem.getFlightToCountry());
        viewHolder.brandHighlight.setVisibility(View.GONE);
        viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.flightIcon));
        viewHolder.textIcon.setText(
                cardItem.getTextIcon().isEmpty()
                        ? context.getResources().getString(R.string.flightLabel)
                        : cardItem.getTextIcon());
      } else if (cardItem.getSubCategory().equals("7")) {
        // Hotel name, city and country take the title, brand and brand-highlight slots, and both
        // highlight lines are shown unconditionally.
        viewHolder.title.setText(cardItem.getHotelName());
        viewHolder.offerHighlight.setVisibility(View.VISIBLE);
        viewHolder.offerHighlight.setText(cardItem.getHotelHighlight());

        viewHolder.brandName.setText(cardItem.getHotelCity());
        viewHolder.brandHighlight.setVisibility(View.VISIBLE);
        viewHolder.brandHighlight.setText(cardItem.getHotelCountry());

        viewHolder.textIcon.setText(
                cardItem.getTextIcon().isEmpty()
                        ? context.getResources().getString(R.string.hotelLabel)
                        : cardItem.getTextIcon());
        viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotelIcon));
      }
    } else if (cardItem.getCategoryID() != null && cardItem.getCategoryID().equals("5")) {
      // A show card puts its date in the highlight line and the offer name in the brand line.
      viewHolder.title.setText( cardItem.getShowName());

      if (cardItem.getShowDate().isEmpty()) {
        viewHolder.offerHighlight.setVisibility(View.GONE);
      } else {
        viewHolder.offerHighlight.setVisibility(View.VISIBLE);
        viewHolder.offerHighlight.setText(cardItem.getShowDate());
      }

      viewHolder.brandName.setText(cardItem.getOfferName());

      viewHolder.brandHighlight.setVisibility(View.GONE);

      viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.categoryFiveIcon));
      viewHolder.textIcon.setText(
              cardItem.getTextIcon().isEmpty() ? cardItem.getCategoryName() : cardItem.getTextIcon());

      // Starts empty so highlightText is cleared when the card has no highlight style.
      String tempString = "";
      if (cardItem.getHighlightStyle() != null && !cardItem.getHighlightStyle().isEmpty()) {
        // Styles map to badge backgrounds: "new" uses the new background, the three finished
        // states use the inactive one, "ending-soon" and "going-fast" use the urgent one with
        // their own icons, and any other value hides the badge.
        switch (cardItem.getHighlightStyle()) {
          case "new":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.newBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.GONE);

            break;
          case "fully-redeemed":
          case "redeemed":
          case "expired":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.inactiveBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.GONE);

            break;
          case "ending-soon":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.urgentBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.VISIBLE);
            viewHolder.highlightIcon.setImageResource(R.drawable.endingSoonIcon);

            break;
          case "going-fast":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.urgentBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.VISIBLE);
            viewHolder.highlightIcon.setImageResource(R.drawable.goingFastIcon);

            break;
          default:
            viewHolder.highlightBadge.setVisibility(View.GONE);

            break; }

        // The highlight text is taken only when a style is present, and it is still set when the
        // style is unrecognised and the badge is hidden.
        if (cardItem.getHighlightText() != null) {
          tempString = cardItem.getHighlightText(); } }

      viewHolder.highlightText.setText(tempString);
    } else {
      // The default branch mirrors category "2" except for its icon, and it adds the same badge
      // handling as category "5".
      viewHolder.title.setText(
              cardItem.getOfferName() != null ? cardItem.getOfferName() : "");

      if (cardItem.getOfferHighlight().isEmpty()) {
        viewHolder.offerHighlight.setVisibility(View.GONE);
      } else {
        viewHolder.offerHighlight.setVisibility(View.VISIBLE);
        viewHolder.offerHighlight.setText(Html.fromHtml(cardItem.getOfferHighlight()));
      }

      viewHolder.brandName.setText(cardItem.getBrandName());

      if (cardItem.getBrandHighlight().isEmpty()) {
        viewHolder.brandHighlight.setVisibility(View.GONE);
      } else {
        viewHolder.brandHighlight.setVisibility(View.VISIBLE);
        viewHolder.brandHighlight.setText(cardItem.getBrandHighlight());
      }

      viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.defaultCategoryIcon));
      viewHolder.textIcon.setText(
              cardItem.getTextIcon().isEmpty() ? cardItem.getCategoryName() : cardItem.getTextIcon());

      String tempString = "";

      if (cardItem.getHighlightStyle() != null && !cardItem.getHighlightStyle().isEmpty()) {
        switch (cardItem.getHighlightStyle()) {
          case "new":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.newBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.GONE);

            break;
          case "fully-redeemed":
          case "redeemed":
          case "expired":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.inactiveBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.GONE);

            break;
          case "ending-soon":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.urgentBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.VISIBLE);
            viewHolder.highlightIcon.setImageResource(R.drawable.endingSoonIcon);

            break;
          case "going-fast":
            viewHolder.highlightBadge.setVisibility(View.VISIBLE);
            viewHolder.highlightBadge.setBackgroundResource(R.drawable.urgentBadgeBackground);
            viewHolder.highlightIcon.setVisibility(View.VISIBLE);
            viewHolder.highlightIcon.setImageResource(R.drawable.goingFastIcon);

            break;
          default:
            viewHolder.highlightBadge.setVisibility(View.GONE);

            break; }

        if (cardItem.getHighlightText() != null) {
          tempString = cardItem.getHighlightText(); } }

      viewHolder.highlightText.setText(tempString); }

    // This runs for every category after the text is bound, and the image load works as in the
    // grid adapter.
    if (cardItem.getImgUrl() != null) {
      Glide.with(context)
              .load(cardItem.getImgUrl().replace(" ", "%20").trim())
              .apply(
                      new RequestOptions()
                              .transform(new CircleCrop())
                              .placeholder(R.drawable.placeholder)
                              .error(R.drawable.placeholder))
              .into(viewHolder.image);
    } else {
      // Clearing stops a pending load for this recycled view from replacing the placeholder.
      Glide.with(context).clear(viewHolder.image);
      viewHolder.image.setImageResource(R.drawable.placeholder); }

    // The lambda captures this bind's card, and each rebind replaces the listener, so a tap always
    // opens the card now shown.
    viewHolder.container.setOnClickListener(
            view ->
                    fragment.openDetail(
                            cardItem.getId(),
                            cardItem.getCategoryID(),
                            cardItem.getSubCategory(),
                            cardItem.getFeastType())); }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // There is a single view type, so every row inflates the same item layout.
    int layout = R.layout.cardItem;
    View myViewHolder =
            LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    return new CardViewHolder(myViewHolder); }

  /**
   * Looks up every view of the item layout once and sets the item's width when the holder is
   * created.
   */
  public class CardViewHolder extends RecyclerView.ViewHolder {


    public TextView title;
    public TextView offerHighlight;
    public TextView subtitle;
    public TextView brandName;
    public TextView brandHighlight;
    public TextView textIcon;
    public TextView tag;
    public ImageView image;
    public ImageView icon;
    public CardView cardView;
    public ConstraintLayout container;
    LinearLayout highlightBadge;
    ImageView highlightIcon;
    TextView highlightText;
    public FrameLayout promotedLabel;

    public CardViewHolder(View v) {
      super(v);

      // Width is the stored screen width times a device-dependent fraction; for example, if 1080
      // were stored and the fraction were 0.8, the width would be (int) 864.0 = 864.
      float widthPercentage = AppUtils.getHorizontalCardDimenForDevice(context);

      int width = (int) (preferences.getInt(Links.SCREEN_WIDTH) * widthPercentage);

      // The new layout params replace those from inflation, so the item gets the computed width
      // and wraps its content in height.
      v.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

      title = v.findViewById(R.id.title);
      offerHighlight = v.findViewById(R.id.offerHighlight);
      subtitle = v.findViewById(R.id.subtitle);
      brandName = v.findViewById(R.id.brandName);
      brandHighlight = v.findViewById(R.id.brandHighlight);
      textIcon = v.findViewById(R.id.textIcon);
      tag = v.findViewById(R.id.tag);
      image = v.findViewById(R.id.image);
      icon = v.findViewById(R.id.icon);
      // The card view is looked up by the id firstCard.
      cardView = v.findViewById(R.id.firstCard);
      promotedLabel = v.findViewById(R.id.promotedLabel);
      container = v.findViewById(R.id.container);
      // itemView is the same view as v after the super call.
      highlightBadge = itemView.findViewById(R.id.highlightBadge);
      highlightIcon = itemView.findViewById(R.id.highlightIcon);
      highlightText = itemView.findViewById(R.id.highlightText); } } }
