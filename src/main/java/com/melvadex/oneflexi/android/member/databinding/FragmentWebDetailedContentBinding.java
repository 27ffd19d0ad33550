/*
 * Exposes the two text views of the web detail content layout, a terms heading and its body, which
 * sit under a CoordinatorLayout root. The constructor maps the tree once into three slots and then
 * schedules a pass. Passes bind nothing and only clear the pending flag that invalidateAll sets.
 * bind accepts only a root still tagged with this layout's marker, and every inflate overload ends
 * in bind or in DataBindingUtil.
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
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class FragmentWebDetailedContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the heading to slot 1 and the body to slot 2. The root takes slot 0 without an entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final TextView tvTermsHead;
    private long mDirtyFlags;

    public FragmentWebDetailedContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Starts fully dirty. invalidateAll at the end of the constructor replaces this value with
        // 1.
        this.mDirtyFlags = -1L;
        // Three slots, matching the root and two id entries. A new id in the layout would need a
        // larger count and a new entry.
        Object[] views = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (CoordinatorLayout) views[0];
        this.mboundView0.setTag(null);
        this.tvTerms = (TextView) views[2];
        this.tvTermsHead = (TextView) views[1];
        // Lets DataBindingUtil find this binding from the root view later.
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentWebDetailedContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebDetailedContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check stops an unrelated view tree from being cast. The root loses this tag in
        // the constructor, so a second bind on the same view throws.
        if ("layout/fragment_web_detailed_content_0".equals(view.getTag()))
            return new FragmentWebDetailedContentBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentWebDetailedContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebDetailedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached from any parent and then checked by bind.
        return bind(inflater.inflate(R.layout.fragment_web_detailed_content, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWebDetailedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWebDetailedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWebDetailedContentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_web_detailed_content, parent, attachToParent, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so the pass only records that nothing is pending.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            // Pending only while the flag set by invalidateAll is still uncleared.
            if (this.mDirtyFlags != 0L) {
                pending = true;
                return pending;
            }
            pending = false;
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The pass is scheduled, not run inline, so hasPendingBindings stays true until it
        // happens.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a pass.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTermsHead, 1);
        sViewsWithIds.put(R.id.tvTerms, 2);
    }
}
