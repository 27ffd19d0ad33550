/*
 * Concrete binding for a card item layout whose executeBindings writes nothing to its views. The
 * public constructor has mapBindings collect the root and six id-marked views into a seven-slot
 * array. The private constructor casts each slot into a CardBinding2 field. invalidateAll sets
 * dirtyFlags and asks for a rebind, executeBindings clears the flag, and hasPendingBindings is
 * true while it is nonzero.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


public class CardItemBinding extends CardBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its array slot; slot 0 is absent here and holds the root card view.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so that hasPendingBindings() reports pending changes until executeBindings() clears it.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardContent, 1);
    sViewsWithIds.put(R.id.cardImage, 2);
    sViewsWithIds.put(R.id.cardCaption, 3);
    sViewsWithIds.put(R.id.cardSubtitle, 4);
    sViewsWithIds.put(R.id.cardFooter, 5);
    sViewsWithIds.put(R.id.cardTitle, 6);
  }


  public CardItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * Example: R.id.cardImage maps to 2, so bindings[2] becomes imageView; a view of another type at
   * that id throws ClassCastException.
   */
  private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (ImageView) bindings[2]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    // cardView is slot 0, the root, so this clears the root's tag before the binding is stored on
    // it.
    cardView.setTag(null);
    setRootTag(root);
    // Runs after every field is set, so the first rebind sees a complete binding.
    invalidateAll();
  }
}
