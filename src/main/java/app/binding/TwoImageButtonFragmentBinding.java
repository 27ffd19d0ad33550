/*
 * Binds a ConstraintLayout root that holds two ImageButtons. Two ids map to slots 1 and 2, and
 * mapBindings fills a 3-slot array. The private constructor hands the buttons to the base class
 * and keeps the root privately. Afterwards only the dirty flag cycles through invalidateAll,
 * executeBindings and hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class TwoImageButtonFragmentBinding extends TwoImageButtonBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Shares its name with the constructor's root parameter: inside the constructor, this.root is
     * the ConstraintLayout from slot 0, while root alone is the View argument.
     */
    private final ConstraintLayout root;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131362494, 1);
        sViewsWithIds.put(ResourceIds.resId2131362108, 2);
    }

    public TwoImageButtonFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TwoImageButtonFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // Slot 2 goes to previousButton and slot 1 to nextButton, the reverse of their order in
        // the table.
        super(bindingComponent, root, 0, (ImageButton) objArr[2], (ImageButton) objArr[1]);
        this.root = (ConstraintLayout) objArr[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
