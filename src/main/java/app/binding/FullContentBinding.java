package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.res.ResourceIds;

/**
 * Concrete ContentBinding whose root LinearLayout is held privately.
 */
public class FullContentBinding extends ContentBinding {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final LinearLayout rootLayout;

  /**
   * Starts at -1 so that o() reports pending changes until g() runs.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 11 are the positions in bindings[] that the private constructor casts. Index 0
    // is the root.
    sViewsWithIds.put(ResourceIds.toolbar, 1);
    sViewsWithIds.put(ResourceIds.footerText, 2);
    sViewsWithIds.put(ResourceIds.buttonBar, 3);
    sViewsWithIds.put(ResourceIds.subtitleText, 4);
    sViewsWithIds.put(ResourceIds.subtitleBar, 5);
    sViewsWithIds.put(ResourceIds.captionText, 6);
    // cancelButton is cast at index 7 and fills the leftButton slot of ContentBinding.
    sViewsWithIds.put(ResourceIds.cancelButton, 7);
    sViewsWithIds.put(ResourceIds.titleText, 8);
    sViewsWithIds.put(ResourceIds.rightButton, 9);
    sViewsWithIds.put(ResourceIds.footerLayout, 10);
    // contentProgressBar, index 11, fills the progressBar field.
    sViewsWithIds.put(ResourceIds.contentProgressBar, 11);
  }


  public FullContentBinding(e_2 bindingComponent, View root) {
    // The 12 is the root plus the eleven ids.
    this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 12, sIncludes, sViewsWithIds));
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

  private FullContentBinding(e_2 bindingComponent, View root, Object[] bindings) {
    // The argument order follows ContentBinding's parameters, not the indices. For example, title
    // is 8, left is 7 and right is 9.
    super(bindingComponent, root, 0
        , (TextView) bindings[8]
        , (Button) bindings[7]
        , (Button) bindings[9]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[6]
        , (ProgressBar) bindings[11]
        , (RelativeLayout) bindings[10]
        , (TextView) bindings[2]
        , (Toolbar) bindings[1]
        );
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    x(root);
    p();
  }
}
