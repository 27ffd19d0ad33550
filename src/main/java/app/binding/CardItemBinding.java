package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.res.ResourceIds;

/**
 * CardBinding2 whose root is the CardView.
 */
public class CardItemBinding extends CardBinding2 {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so that o() reports pending changes until g() clears it.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // These slots are cast in the constructor. For example, cardTitle at 6 fills titleText.
    sViewsWithIds.put(ResourceIds.cardContent, 1);
    sViewsWithIds.put(ResourceIds.cardImage, 2);
    sViewsWithIds.put(ResourceIds.cardCaption, 3);
    sViewsWithIds.put(ResourceIds.cardSubtitle, 4);
    sViewsWithIds.put(ResourceIds.cardFooter, 5);
    sViewsWithIds.put(ResourceIds.cardTitle, 6);
  }


  public CardItemBinding(e_2 bindingComponent, View root) {
    // The 7 is the root CardView plus six ids.
    this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void g() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean o() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void p() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    v();
  }

  private CardItemBinding(e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // cardView is bindings[0], the root.
    cardView.setTag(null);
    x(root);
    p();
  }
}
