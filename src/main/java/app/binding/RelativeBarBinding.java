package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.res.ResourceIds;

/**
 * ImageBarBinding whose root is a RelativeLayout.
 */
public class RelativeBarBinding extends ImageBarBinding {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final RelativeLayout rootLayout;

  /**
   * Starts at -1 so that o() returns true until g() clears it.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each index here is the bindings[] slot cast in the constructor; the root takes slot 0.
    sViewsWithIds.put(ResourceIds.divider, 1);
    sViewsWithIds.put(ResourceIds.backButton, 2);
    sViewsWithIds.put(ResourceIds.refreshButton, 3);
    sViewsWithIds.put(ResourceIds.forwardButton, 4);
    sViewsWithIds.put(ResourceIds.bottomBar, 5);
  }


  public RelativeBarBinding(e_2 bindingComponent, View root) {
    // The 6 is the root plus the five ids, 1 to 5.
    this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

  private RelativeBarBinding(e_2 bindingComponent, View root, Object[] bindings) {
    // Argument order follows ImageBarBinding: back at 2, bottom bar at 5, forward at 4, refresh at
    // 3, divider at 1.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (LinearLayout) bindings[5]
        , (ImageButton) bindings[4]
        , (ImageButton) bindings[3]
        , (View) bindings[1]
        );
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    x(root);
    p();
  }
}
