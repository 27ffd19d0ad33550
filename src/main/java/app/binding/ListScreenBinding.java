/*
 * Binds a list screen whose root CoordinatorLayout holds a RelativeLayout that includes the common
 * loading layout. mapBindings fills 6 slots: root coordinator, content layout and loading binding,
 * then the scroll view, empty text and recycler found by id. The private constructor passes these
 * to ListBaseBinding. Bind passes, pending checks and invalidation all reach the loading binding
 * as well.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public class ListScreenBinding extends ListBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootCoordinator;

    public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 6 covers slots 0–5. Slots 0 and 1 are located by their layout tags rather than by id, so
        // neither appears in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the include's binding, not a view, which is why it is cast to
        // LoadingBinding.
        super(bindingComponent, root,1
                , (LoadingBinding) bindings[2]
                , (NestedScrollView) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[4]
        );
        // Makes this binding the container of the loading binding, so its rebind requests go
        // through this one.
        this.setContainedBinding(this.loadingInclude);
        this.rootCoordinator = (CoordinatorLayout) bindings[0];
        // The tags on slots 0 and 1 served only for mapping and are cleared once both views are
        // held.
        this.rootCoordinator.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the loading binding's own pass immediately, so both update together.
        ViewDataBinding.executeBindingsOn(this.loadingInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the loading binding counts as pending here.
        if (this.loadingInclude.hasPendingBindings()) { return true; }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Invalidating the include first means the scheduled pass has work for both bindings.
        this.loadingInclude.invalidateAll();
        requestRebind();
    }

    static {
        sIncludes = new IncludedLayouts(6);
        // The common_loading layout sits inside slot 1, which is contentLayout, and its binding
        // fills slot 2.
        sIncludes.setIncludes(1, new String[] {"common_loading"}, new int[] {2}, new int[] { R.layout.commonLoadingId });
        sViewsWithIds = new SparseIntArray();
        // Ids begin at 3, after the root, the content layout and the include.
        sViewsWithIds.put(R.id.listScrollContentId, 3);
        sViewsWithIds.put(R.id.listEmptyTextId, 4);
        sViewsWithIds.put(R.id.listRecyclerId, 5);
    }

}
