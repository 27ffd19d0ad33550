/*
 * Concrete binding for an image button bar in a RelativeLayout root, whose executeBindings writes
 * nothing to its views. mapBindings fills a six-slot array. Slots 1 to 5 go to ImageBarBinding and
 * slot 0 becomes the private rootLayout. invalidateAll sets dirtyFlags and requests a rebind, and
 * executeBindings clears it.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


public class RelativeBarBinding extends ImageBarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Id-to-slot table: backButton is slot 2 and the first super argument, and forwardButton at slot
   * 4 is passed before refreshButton at slot 3.
   */
  private static final SparseIntArray sViewsWithIds;

  // views
  private final RelativeLayout rootLayout;

  /**
   * Starts at -1 so that hasPendingBindings() returns true until executeBindings() clears it.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.refreshButton, 3);
    sViewsWithIds.put(R.id.forwardButton, 4);
    sViewsWithIds.put(R.id.bottomBar, 5);
  }


  public RelativeBarBinding(DataBindingComponent bindingComponent, View root) {
    // 6 is the five ids plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

  private RelativeBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (LinearLayout) bindings[5]
        , (ImageButton) bindings[4]
        , (ImageButton) bindings[3]
        , (View) bindings[1]
        );
    // Slot 0 is the root; its tag is cleared before the binding is stored on root.
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    // Requests the first rebind once every field is set.
    invalidateAll();
  }
}
