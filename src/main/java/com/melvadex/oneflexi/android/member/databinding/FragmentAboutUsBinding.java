/*
 * Binds the about-us layout's web view and loading bar to typed fields. A static id table fixes
 * each view's slot, mapBindings fills a three-entry array by it, and the constructor casts the
 * entries. bind accepts a view only after checking its layout tag, and the inflate overloads end
 * either there or in DataBindingUtil.inflate. Nothing is bound from expressions, so the dirty flag
 * only tracks whether a pass is still due.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melvadex.oneflexi.android.member.R;

/**
 * Binding for fragment_about_us: a web view and its loading bar under a CoordinatorLayout root. No variables or includes.
 */
public class FragmentAboutUsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final WebView webView;
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Pending-work bits; every access holds this object's lock, and 0 means nothing to bind.
     */
    private long mDirtyFlags;

    public FragmentAboutUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Starts fully set; invalidateAll at the end leaves only the value 1 and schedules a pass.
        this.mDirtyFlags = -1L;
        // 3 slots: the root at 0 and the id'd views after it, as in sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.pbLoading = (ProgressBar) views[2];
        this.webView = (WebView) views[1];
        this.mboundView0 = (CoordinatorLayout) views[0];
        // Drops the layout tag bind matched on; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentAboutUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this tag, or with none, throws instead of being cast into these fields.
        if ("layout/fragment_about_us_0".equals(view.getTag()))
            return new FragmentAboutUsBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds through the tag check.
        return bind(inflater.inflate(R.layout.fragment_about_us, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the layout to parent only when attachToParent is true and
        // returns the binding it builds for the root.
        return (FragmentAboutUsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, parent, attachToParent, bindingComponent);
    }

    /**
     * Nothing is bound from expressions, so a pass only clears the flags.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return false;
    }

    /**
     * The flag is set before requestRebind, so the pass it schedules, and hasPendingBindings
     * meanwhile, see work due.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No variables are declared; any id returns true and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        // webView takes slot 1 and pbLoading slot 2; the constructor's casts use these numbers, so
        // swapping them here alone would fail a cast at bind time.
        sViewsWithIds.put(R.id.pbLoading, 2);
    }
}
