/*
 * Holds typed references to the home deals layout's views and its included loading binding, built
 * from a 6-slot array that mapBindings fills. Slot 0 is the root coordinator layout and slot 1 is
 * a relative layout holding the common_loading include, whose binding sits in slot 2. Slots 3–5
 * are views found by id. The static inflate and bind methods are the entry points, and bind
 * refuses any view whose root tag is not this layout's. A loading change sets bit 0x1 of
 * mDirtyFlags, and invalidateAll sets bit 0x2.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class FragmentHomeDealsBinding extends ViewDataBinding {

    /**
     * The include is declared under slot 1, so common_loading is looked for inside rlTemp4 and its
     * binding goes into slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
            new String[] {"common_loading"},
            new int[] {2},
            new int[] {R.layout.common_loading});
        // The scroll content, title and results list get slots 3, 4 and 5 through their ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myScrollingContent, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.rvDealResults, 5);
    }
    // views
    @NonNull
    public final NestedScrollView myScrollingContent;
    /**
     * Observed as local field 0; its pending work runs inside this binding's executeBindings.
     */
    @Nullable
    public final CommonLoadingBinding loading;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final RelativeLayout rlTemp4;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDealResults;
    @NonNull
    public final TextView tvTitle;

    /**
     * The 1 given to super reserves the single observed field. The array size 6 must match
     * sIncludes, and each cast must fit the view at its slot.
     */
    public FragmentHomeDealsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.loading = (CommonLoadingBinding) bindings[2];
        // Makes this binding the container of the loading binding.
        setContainedBinding(this.loading);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Slots 0 and 1 have no sViewsWithIds entry, so mapBindings found them by layout tags;
        // both tags are cleared once mapped.
        this.mboundView0.setTag(null);
        this.myScrollingContent = (NestedScrollView) bindings[3];
        this.rlTemp4 = (RelativeLayout) bindings[1];
        this.rlTemp4.setTag(null);
        this.rvDealResults = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
        // Starts fully dirty so the first pass executes the loading include.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit, invalidates the loading include, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        loading.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are checked under the lock, the include after it is released; true at the first
     * pending source.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loading.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only field 0, the loading binding, is dispatched; other ids report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((CommonLoadingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true so a rebind gets scheduled; other ids return false.
     */
    private boolean onChangeLoading(CommonLoadingBinding Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read-and-reset under one lock keeps bits raised during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(loading);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static FragmentHomeDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home_deals, attaching it to root only when
        // attachToRoot is true, and returns its binding.
        return androidx.databinding.DataBindingUtil.<FragmentHomeDealsBinding>inflate(inflater, R.layout.fragment_home_deals, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeDealsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container, then binds the result.
        return bind(inflater.inflate(R.layout.fragment_home_deals, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeDealsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeDealsBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's root tag. A view from another layout, or one
        // with no tag, fails this check and throws RuntimeException.
        if (!"layout/fragment_home_deals_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeDealsBinding(bindingComponent, view);
    }
}
