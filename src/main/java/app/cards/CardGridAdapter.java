/*
 * Lays a flat list of cards out as a RecyclerView grid with three cards per row, where each
 * adapter position is one row and not one card. getItemCount turns the card count into a row
 * count, onBindViewHolder slices that row's cards out of the shared list with getRowCards and
 * fills the three slots through bindCard, and surplus slots are hidden. A tap on a slot is turned
 * back into a flat card index with toCardIndex and passed to the listener registered through
 * setOnItemClickListener. The listener must be set before any card is tapped, because onClick
 * calls it directly.
 */
package app.cards;


import com.melvadex.oneflexi.android.member.R;
import app.ui2.AppUtils;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnedor.meclub.model.modelNew.Card;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Objects;

public class CardGridAdapter extends RecyclerView.Adapter<CardGridAdapter.CardGridViewHolder> {

  /**
   * Used for Glide image loads in bindCard.
   */
  private Context context;
  /**
   * Slots per row; getItemCount, getRowCards and toCardIndex all use it, and the view holder has
   * exactly three slots to match.
   */
  private final int columns = 3;

  /**
   * Held by reference, not copied, so later changes to the caller's list change what the grid
   * shows.
   */
  private List<Card> cards;

  public CardGridAdapter(Context context, List<Card> cards) {
    this.context = context;
    this.cards = cards; }

  /**
   * Maps a row and a slot within it back to the flat list, e.g. row 2, slot 1 gives 2 * 3 + 1 = 7.
   */
  private int toCardIndex(int position, int item) {
    return position * columns + item; }

  /**
   * Returns a view of the list from row * 3 up to three cards later, clamped to the list size;
   * with 7 cards, row 2 gives start 6 and end 9, which is clamped to 7, so only card 6 is
   * returned.
   */
  private List<Card> getRowCards(int row) {
    int startIndex = row * columns;
    int endIndex = ((row * columns) + columns);

    if (endIndex > cards.size()) {
      endIndex = cards.size(); } return cards.subList(startIndex, endIndex); }

  /**
   * Fills one slot; the title is set only when the card has one, and the image is either loaded or
   * reset to the placeholder.
   */
  private void bindCard(Card cardItem, ImageView image, TextView title) {
    if (cardItem != null) {
      if (cardItem.getTitle() != null) {
        title.setText(AppUtils.htmlToSpannedLines(cardItem.getTitle()));
      }

      if (cardItem.getImgUrl() != null) {
        // Spaces in the URL are encoded as %20 before loading, and the image is circle-cropped,
        // with the placeholder shown while it loads and also if it fails.
        Glide.with(Objects.requireNonNull(context))
                .load(cardItem.getImgUrl().replace(" ", "%20").trim())
                .apply(
                        new RequestOptions()
                                .transform(new CircleCrop())
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder))
                .into(image); } else {
        // Clearing cancels any Glide load still pending for this recycled ImageView, so an image
        // from an earlier bind cannot appear over the placeholder.
        Glide.with(context).clear(image);
        image.setImageResource(R.drawable.placeholder); } } }

  @Override
  public int getItemCount() {
    // Rounds up so a partial last row still gets a position, e.g. 7 cards give ceil(7 / 3.0) = 3
    // rows.
    return (int) Math.ceil(cards.size() / (double) columns);
  }

  @Override
  public void onBindViewHolder(CardGridViewHolder holder, int position) {
    // Each row position is bound from a fresh slice, so the number of filled slots can be 1, 2 or
    // 3.
    final List<Card> rowCards = getRowCards(position);

    holder.firstCard.setVisibility(View.VISIBLE);
    holder.secondCard.setVisibility(View.VISIBLE);
    holder.thirdCard.setVisibility(View.VISIBLE);

    if (rowCards != null && rowCards.size() > 0) {
      for (int x = 0; x < rowCards.size(); x++) {
        switch (x) {
          case 0:
            bindCard(rowCards.get(x), holder.firstImage, holder.firstTitle);

            // Only short rows hide cards here; every slot is set back to VISIBLE at the start of
            // each bind, so a recycled holder shows all slots of a full row.
            if (rowCards.size() == 1) {
              // INVISIBLE, not GONE, keeps the empty slots' space, so the card in a short row
              // stays the same width and in the same column as in full rows.
              holder.secondCard.setVisibility(View.INVISIBLE);
              holder.thirdCard.setVisibility(View.INVISIBLE);
            }

            break;
          case 1:
            bindCard(rowCards.get(x), holder.secondImage, holder.secondTitle);

            if (rowCards.size() == 2) {
              holder.thirdCard.setVisibility(View.INVISIBLE);
            }
            break;
          case 2:
            bindCard(rowCards.get(x), holder.thirdImage, holder.thirdTitle);
            break;
          default:
            break;
        }
      }
    } else {
      // An empty slice hides all three slots but keeps the row's height.
      holder.firstCard.setVisibility(View.INVISIBLE);
      holder.secondCard.setVisibility(View.INVISIBLE);
      holder.thirdCard.setVisibility(View.INVISIBLE); } }

  @Override
  public CardGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // There is a single view type, and every row uses the same three-slot layout.
    int layout = R.layout.cardGridRow;
    View myViewHolder =
            LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    return new CardGridViewHolder(myViewHolder);
  }

  /**
   * Holds the three slots of one row and acts as one shared click listener for all three cards.
   */
  public class CardGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public CardView firstCard;
    public CardView secondCard;
    public CardView thirdCard;

    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;

    public TextView firstTitle;
    public TextView secondTitle;
    public TextView thirdTitle;

    public CardGridViewHolder(View card) {
      super(card);

      firstCard = card.findViewById(R.id.firstCard);
      secondCard = card.findViewById(R.id.secondCard);
      thirdCard = card.findViewById(R.id.thirdCard);

      firstImage = card.findViewById(R.id.firstImage);
      secondImage = card.findViewById(R.id.secondImage);
      thirdImage = card.findViewById(R.id.thirdImage);

      firstTitle = card.findViewById(R.id.firstTitle);
      secondTitle = card.findViewById(R.id.secondTitle);
      thirdTitle = card.findViewById(R.id.thirdTitle);

      // All three cards share this holder as their listener, and onClick tells them apart by view
      // id.
      firstCard.setOnClickListener(this);
      secondCard.setOnClickListener(this);
      thirdCard.setOnClickListener(this); }

    @Override
    public void onClick(View view) {
      // The slot is found from the clicked view's id, and its flat index is toCardIndex of this
      // holder's current row.
      int id = view.getId();

      if (id == R.id.firstCard ) {
        CardGridAdapter.this.listener.onItemClick(toCardIndex(getAdapterPosition(), 0));
        return;
      }

      if (id == R.id.secondCard ) {
        CardGridAdapter.this.listener.onItemClick(toCardIndex(getAdapterPosition(), 1));
        return;
      }

      if (id == R.id.thirdCard) {
        CardGridAdapter.this.listener.onItemClick(toCardIndex(getAdapterPosition(), 2));
      } } }

  /**
   * Receives flat card indexes from taps; it is set through setOnItemClickListener.
   */
  private OnItemClickListener listener;

  /**
   * The callback gets the card's index in the flat list, not the row position.
   */
  public interface OnItemClickListener {
    void onItemClick(int position); }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener; } }
