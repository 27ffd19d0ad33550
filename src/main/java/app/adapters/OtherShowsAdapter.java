/*
 * Turns SendALoveAdapter's single click callback into a listener that tells the two layouts apart.
 * The constructor builds an anonymous handler that routes a card tap to onOtherShowClick for the
 * horizontal row or to onItemClick for the grid, and it passes load-more taps on. It then reports
 * an empty horizontal row at once.
 */
package app.adapters;

import android.content.Context;

import com.valnedor.meclub.adapter.sendalove.SendALoveAdapter;
import com.valnedor.meclub.model.modelSendALove.ItemSendALove;

import java.util.List;

/**
 * The send-a-love shows: a grid with an ad row and a load-more row (listing), or a horizontal row of
 * cards (a show's other shows). The rows are SendALoveAdapter's; this class speaks to the screens.
 */
public class OtherShowsAdapter extends SendALoveAdapter {

    /** What the screens hear from the list; each screen overrides the calls its list makes. */
    public interface OtherShowListener {
        /** A card of the listing grid was tapped. */
        default void onItemClick(int position, int id) {
        }

        /** The listing's load-more row was tapped. */
        default void onLoadMore() {
        }

        /** A card of the horizontal other-shows row was tapped. */
        default void onOtherShowClick(int position, int id) {
        }

        /** The horizontal other-shows row has nothing to show. */
        default void onOtherShowsEmpty() {
        }
    }

    public OtherShowsAdapter(boolean isHorizontal, int screenWidth, OtherShowListener listener, List<ItemSendALove> shows, Context context) {
        super(isHorizontal, screenWidth, new OnItemSendALoveClickLisenter() {
            @Override
            public void onItemClick(int position, int id) {
                // isHorizontal and listener are captured from the constructor parameters, so this
                // routing is fixed for the adapter's lifetime.
                if (isHorizontal) {
                    listener.onOtherShowClick(position, id);
                } else {
                    listener.onItemClick(position, id);
                }
            }

            @Override
            public void onClickLoadMore() {
                listener.onLoadMore();
            }
        }, shows, context);
        // This runs inside the constructor, before the caller holds the adapter, so the listener
        // must be able to act without it. A grid never gets this call.
        if (isHorizontal && (shows == null || shows.isEmpty())) {
            listener.onOtherShowsEmpty();
        }
    }

    public void showLoading() {
        onLoadingData();
    }

    public void hideLoading() {
        finishedLoading();
    }
}
