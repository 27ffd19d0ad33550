/*
 * Wraps the web detail layout: a WebView, a share ImageView and a ProgressBar, each found once by
 * id and exposed as a field. Nothing is bound from data, so the dirty flags only mark that a pass
 * is pending, and a pass just clears them. Instances come from the inflate overloads, or from bind
 * on a view that still carries this layout's tag.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melvadex.oneflexi.android.member.R;

public class FragmentWebDetailedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the three child views to slots 1 to 3. Slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final WebView webviews;
    @NonNull
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags;

    public FragmentWebDetailedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The 0 means no observable fields are watched, which matches onFieldChange returning
        // false for every call.
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root plus three id-mapped views. sIncludes is null because nothing is
        // included.
        Object[] views = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.ivShare = (ImageView) views[2];
        this.mboundView0 = (CoordinatorLayout) views[0];
        // Clears the layout marker tag once mapping is done, so a later bind on this root fails
        // the tag check.
        this.mboundView0.setTag(null);
        this.pbLoading = (ProgressBar) views[3];
        this.webviews = (WebView) views[1];
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentWebDetailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebDetailedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's marker is rejected with a RuntimeException that
        // names the tag found.
        if ("layout/fragment_web_detailed_0".equals(view.getTag()))
            return new FragmentWebDetailedBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentWebDetailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_web_detailed, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWebDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWebDetailedBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_web_detailed, parent, attachToParent, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock. No view is updated, so a pass only marks the
        // binding clean.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll, which sets 1, until the next pass resets the flags to 0.
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0 and then schedules the pass. With no included bindings, nothing else
            // needs invalidating.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Takes any id and value without storing them.
        return true;
    }

    static {
        // No included layouts exist in this tree.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webviews, 1);
        sViewsWithIds.put(R.id.ivShare, 2);
        sViewsWithIds.put(R.id.pbLoading, 3);
    }
}
