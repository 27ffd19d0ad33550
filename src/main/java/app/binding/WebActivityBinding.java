/*
 * Binds a three-slot web layout: a root CoordinatorLayout at slot 0, then the WebView at 1 and the
 * ProgressBar at 2 from the id table. Those two views are passed into AbstractWebBinding. With no
 * includes or expressions, the binding methods only set and clear one dirty flag, and the
 * constructor's invalidateAll requests the first rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

public class WebActivityBinding extends AbstractWebBinding  {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131363816, 1);
        sViewsWithIds.put(ResourceIds.resId2131363037, 2);
    }
    private final CoordinatorLayout coordinatorLayout;

    private long dirtyFlags = -1;
    public WebActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 3 covers the root and the two ids; it must grow with sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (WebView) bindings[1]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 marks the binding dirty until executeBindings runs, which only resets the flag.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
