package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.res.ResourceIds;

import com.valnedor.meclub.custom.TouchWebView;

/**
 * Binding for a layout whose root LinearLayout, toolbar, TouchWebView and progress bar are exposed
 * through the fields of ToolbarBaseBinding2.
 */
public class WebPanelBinding extends ToolbarBaseBinding2 {
  private static final ViewDataBinding.i_2 sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so that o() reports pending changes until g() clears the flags.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // These indices must match the bindings[] positions cast in the private constructor; 0 is the
    // root view.
    sViewsWithIds.put(ResourceIds.toolbar, 1);
    sViewsWithIds.put(ResourceIds.webView, 2);
    sViewsWithIds.put(ResourceIds.webProgressBar, 3);
  }


  public WebPanelBinding(e_2 bindingComponent, View root) {
    // The 4 is the size of the bindings array: the root at index 0 plus the three ids above, 1 to
    // 3.
    this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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
      // Marks the binding dirty before calling v().
      dirtyFlags = 1L;
    }
    v();
  }

  private WebPanelBinding(e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (ProgressBar) bindings[3]
        , (Toolbar) bindings[1]
        , (TouchWebView) bindings[2]
        );
    // Only the root is cleared of its tag; the other views are found by id.
    container.setTag(null);
    x(root);
    p();
  }
}
