/*
 * Concrete binding for a web panel layout built on ToolbarBaseBinding2, whose executeBindings
 * writes nothing to its views. mapBindings fills a four-slot array whose slot 0 is the root
 * LinearLayout. The private constructor passes the root, progress bar, toolbar and web view to the
 * parent. dirtyFlags tracks whether a rebind is pending.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


import com.valnedor.meclub.custom.TouchWebView;

public class WebPanelBinding extends ToolbarBaseBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so that hasPendingBindings() reports pending changes until executeBindings() clears the flags.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.webView, 2);
    // Same ids and slots as WebScreenBinding's table.
    sViewsWithIds.put(R.id.webProgressBar, 3);
  }


  public WebPanelBinding(DataBindingComponent bindingComponent, View root) {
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
      // Marks the binding dirty before calling requestRebind().
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * bindings[2] is cast to TouchWebView, so the view at R.id.webView must be that type or
   * construction throws ClassCastException.
   */
  private WebPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (ProgressBar) bindings[3]
        , (Toolbar) bindings[1]
        , (TouchWebView) bindings[2]
        );
    // container is inherited from ToolbarBaseBinding2; its tag is cleared before the binding is
    // stored on root.
    container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
