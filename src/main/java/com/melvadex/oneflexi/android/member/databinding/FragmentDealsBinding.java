/*
 * Binds the deals layout to its result list and to the binding of an included loading layout. The
 * static include table puts common_loading at slot 1 under the root, and the id table puts the
 * list at slot 2; mapBindings fills a three-entry array from both, and the constructor casts each
 * slot. Flag handling reaches the include too: invalidating, checking for pending work and
 * executing all pass through to the loading binding. Every instance comes from the constructor,
 * via bind's root-tag check or DataBindingUtil.inflate.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvadex.oneflexi.android.member.R;

/**
 * Binding for fragment_deals: the deals list and the loading layout included under the root.
 */
public class FragmentDealsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included common_loading layout rather than a view.
     */
    @Nullable
    public final CommonLoadingBinding loading;
    @NonNull
    public final RecyclerView rvDealResults;
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Pending-work bits under this object's lock; invalidateAll sets them to 2.
     */
    private long mDirtyFlags;

    public FragmentDealsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1L;
        // 3 slots: the root at 0, the common_loading include at 1 and the id'd views after it, as in sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.loading = (CommonLoadingBinding) views[1];
        // Registers this binding as the container of the included loading binding.
        setContainedBinding(this.loading);
        this.rvDealResults = (RecyclerView) views[2];
        this.mboundView0 = (CoordinatorLayout) views[0];
        // Clears the layout tag bind matched; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentDealsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the fragment_deals root tag is accepted; another tag or none throws.
        if ("layout/fragment_deals_0".equals(view.getTag()))
            return new FragmentDealsBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentDealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent or attachment, then bound through the tag check.
        return bind(inflater.inflate(R.layout.fragment_deals, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDealsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_deals, parent, attachToParent, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The include's pending bindings run in the same pass, after this binding's own flags are
        // cleared.
        executeBindingsOn(loading);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        // Pending when either this binding or the included loading binding still has work.
        return loading.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The include is invalidated as well, so the requested pass has work on both levels.
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist; any id returns true and the value is ignored.
        return true;
    }

    static {
        // Sized 3 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits directly under the root (slot 0) and fills slot 1.
        sIncludes.setIncludes(0, new String[] {"common_loading"}, new int[] {1}, new int[] {R.layout.common_loading});
        sViewsWithIds = new SparseIntArray();
        // The list comes after the include's slot, so the constructor reads it from views[2] as a
        // RecyclerView.
        sViewsWithIds.put(R.id.rvDealResults, 2);
    }
}
