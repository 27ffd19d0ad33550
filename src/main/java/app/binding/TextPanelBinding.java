/*
 * Concrete binding for a three-text panel in a LinearLayout root, whose executeBindings writes
 * nothing to its views. mapBindings fills a four-slot array. The private constructor passes slots
 * 3, 1 and 2 to ThreeLabelBaseBinding and keeps slot 0 as rootLayout. dirtyFlags tracks whether a
 * rebind is pending.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


public class TextPanelBinding extends ThreeLabelBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final LinearLayout rootLayout;

  /**
   * Starts at -1 so that hasPendingBindings() returns true until executeBindings() resets the flags to 0.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are not in text order: firstText is slot 3, and bindings[3] is the first
    // argument of the super call.
    sViewsWithIds.put(R.id.secondText, 1);
    sViewsWithIds.put(R.id.thirdText, 2);
    sViewsWithIds.put(R.id.firstText, 3);
  }


  public TextPanelBinding(DataBindingComponent bindingComponent, View root) {
    // 4 is the three ids plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

  private TextPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // A root of another type than LinearLayout throws ClassCastException here.
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    // Requests the first rebind once rootLayout is set.
    invalidateAll();
  }
}
