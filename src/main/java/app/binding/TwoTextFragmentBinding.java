/*
 * Binds a CoordinatorLayout root with two TextViews. The ids in the table fill slots 1 and 2 of a
 * 3-slot array from mapBindings. The private constructor passes slot 2 as firstText and slot 1 as
 * secondText and keeps slot 0 privately. The dirty flag then runs the usual cycle: it is set by
 * invalidateAll along with a rebind request, cleared by executeBindings and reported by
 * hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class TwoTextFragmentBinding extends TwoTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final CoordinatorLayout coordinator;

    /**
     * The initial -1 is overwritten by invalidateAll in the constructor; any nonzero value reads
     * as pending.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131363597, 1);
        sViewsWithIds.put(ResourceIds.resId2131363596, 2);
    }

    public TwoTextFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
        );
    }
    private TwoTextFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[2],
                (TextView) bindings[1]
        );
        this.coordinator = (CoordinatorLayout)bindings[0];
        // Clears the root's marker tag; setRootTag then records this binding on the root, and
        // invalidateAll schedules the first pass.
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
