/*
 * Concrete binding for a content screen whose root is a LinearLayout, and whose executeBindings
 * writes nothing to its views. mapBindings fills a twelve-slot array from the root and eleven
 * id-marked views. The private constructor hands slots 1 to 11 to ContentBinding and keeps slot 0
 * as the private rootLayout. invalidateAll sets dirtyFlags and executeBindings clears it.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


public class FullContentBinding extends ContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final LinearLayout rootLayout;

  /**
   * Starts at -1 so that hasPendingBindings() reports pending changes until executeBindings() runs.
   */
  private long dirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.footerText, 2);
    sViewsWithIds.put(R.id.buttonBar, 3);
    sViewsWithIds.put(R.id.subtitleText, 4);
    sViewsWithIds.put(R.id.subtitleBar, 5);
    sViewsWithIds.put(R.id.captionText, 6);
    // Slot 7 comes from R.id.cancelButton and is passed as leftButton.
    sViewsWithIds.put(R.id.cancelButton, 7);
    sViewsWithIds.put(R.id.titleText, 8);
    sViewsWithIds.put(R.id.rightButton, 9);
    sViewsWithIds.put(R.id.footerLayout, 10);
    // Slot 11, from R.id.contentProgressBar, becomes the progressBar field.
    sViewsWithIds.put(R.id.contentProgressBar, 11);
  }


  public FullContentBinding(DataBindingComponent bindingComponent, View root) {
    // 12 is the eleven ids plus slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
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

  private FullContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: bindings[8], from R.id.titleText, is the first argument, titleText.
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
    // A root of another type than LinearLayout throws ClassCastException here.
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    // Runs last so the rebind sees every field set.
    invalidateAll();
  }
}
