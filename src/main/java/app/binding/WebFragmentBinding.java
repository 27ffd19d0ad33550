/*
 * Binds a CoordinatorLayout root containing a WebView, an ImageView and a ProgressBar. Three ids
 * map to slots 1–3, and mapBindings fills a 4-slot array from the inflated tree. The private
 * constructor casts the slots into the base fields and keeps the root privately. Binding state is
 * a single dirty flag, set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class WebFragmentBinding extends WebBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final CoordinatorLayout coordinator;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131363820, 1);
        // The home screen table also registers this id, at slot 5. Tables are per class, so here
        // the id lands in slot 2.
        sViewsWithIds.put(ResourceIds.resId2131362686, 2);
        sViewsWithIds.put(ResourceIds.resId2131363037, 3);
    }

    public WebFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
        );
    }
    private WebFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes image, slot 3 progress and slot 1 webView; a view of another type in any
        // of these slots fails the cast here.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[2],
                (ProgressBar) bindings[3],
                (WebView) bindings[1]
        );
        this.coordinator = (CoordinatorLayout)bindings[0];
        this.coordinator.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

}
