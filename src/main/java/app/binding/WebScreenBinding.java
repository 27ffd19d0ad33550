/*
 * Concrete binding for a web screen built on WebBinding, whose executeBindings writes nothing to
 * its views. mapBindings fills a four-slot array from the root and three id-marked views. The
 * private constructor passes them in WebBinding's order: root as contentLayout, then progress bar,
 * toolbar and web view. dirtyFlags marks whether a rebind is pending.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


public class WebScreenBinding extends WebBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 so that hasPendingBindings() returns true until executeBindings() runs.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.webView, 2);
    // Slot 3, from R.id.webProgressBar, becomes progressBar.
    sViewsWithIds.put(R.id.webProgressBar, 3);
  }


  public WebScreenBinding(DataBindingComponent bindingComponent, View root) {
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

  private WebScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order: slot 3 is passed second and slot 1 third.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (ProgressBar) bindings[3]
        , (Toolbar) bindings[1]
        , (WebView) bindings[2]
        );
    // contentLayout is the root from slot 0, so this clears the root's tag.
    contentLayout.setTag(null);
    setRootTag(root);
    // Requests the first rebind once every field is set.
    invalidateAll();
  }
}
