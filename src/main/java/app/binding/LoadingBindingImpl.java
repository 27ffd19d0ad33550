/*
 * Maps the loading layout into LoadingBinding using a three-slot array. Slot 0, the LinearLayout
 * root, becomes contentLayout. The constructor marks the binding dirty and requests a rebind, and
 * executeBindings just clears that flag, since nothing is bound from data.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class LoadingBindingImpl extends LoadingBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        // The loadingText id fills slot 2, which becomes the messageText field.
        sViewsWithIds.put(R.id.loadingText, 2);
    }

    public LoadingBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private LoadingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (android.widget.ProgressBar) bindings[1], (android.widget.LinearLayout) bindings[0], (android.widget.TextView) bindings[2]);
        // contentLayout is the root here, so its tag is cleared before setRootTag stores this
        // binding on the view.
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
