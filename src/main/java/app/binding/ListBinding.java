/*
 * Binds a list screen: a RecyclerView with an empty-state text inside a scroll view, plus an
 * included loading layout. mapBindings fills six slots: the root CoordinatorLayout at 0, the
 * RelativeLayout host at 1, the loading include at 2 and three id-mapped views. The binding
 * methods only track a dirty flag and forward to the loading binding.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

public class ListBinding extends ListBindingBase  {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The loading layout is included inside slot 1, contentLayout, and lands in slot 2, which
        // the constructor casts to LoadingBinding.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(1
            , new String[] {"common_loading"}
            , new int[] {2}
            , new int[] {R.layout.commonLoading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131362979, 3);
        sViewsWithIds.put(ResourceIds.resId2131363603, 4);
        sViewsWithIds.put(ResourceIds.resId2131363152, 5);
    }
    private final CoordinatorLayout coordinatorLayout;

    private long dirtyFlags = -1;
    public ListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single include. Slot 5 becomes recyclerView and slot 4
        // becomes emptyText.
        super(bindingComponent, root, 1
            , (LoadingBinding) bindings[2]
            , (NestedScrollView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[4]
            );
        setContainedBinding(this.loadingLayout);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.contentLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(loadingLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // With its own flag clear, the answer is whatever the loading binding reports.
        return loadingLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidating the loading binding too means executeBindingsOn reaches it with work to
            // do.
            dirtyFlags = 2;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }
}
