/*
 * Inflates or binds the activity_terms_services layout and exposes three of its views, plus the
 * root LinearLayout, as typed final fields. All inflate and bind paths end in the constructor,
 * which maps the view tree once through the static id-to-slot table and casts each slot into its
 * field. bind accepts only a view whose tag names this layout. A dirty flag guarded by
 * synchronizing on the binding is set by invalidateAll and cleared by executeBindings, which
 * updates no view.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melvadex.oneflexi.android.member.R;

public class ActivityTermsServicesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot. Slot 0 is taken by the root, so the slots here are 1 to
     * 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout mainContent;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.pbLoading, 3);
    }

    public ActivityTermsServicesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The length 4 is the three id slots plus the root at slot 0. For example, the webView id
        // maps to 2, so bindings[2] is cast to WebView below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mainContent = (LinearLayout) bindings[0];
        // Clears the tag that bind tested. A second bind on this root would fail the check and
        // throw.
        this.mainContent.setTag(null);
        this.pbLoading = (ProgressBar) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.webView = (WebView) bindings[2];
        setRootTag(root);
        // Overwrites the -1 above with 1 and schedules a rebind. hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True between any invalidateAll and the following executeBindings, since only those two
     * change the flag after construction.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observed fields were registered in the super call, so false is returned for any input.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only zeroes the flag under the lock; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTermsServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTermsServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTermsServicesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_terms_services, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTermsServicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTermsServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes the root through bind and its
        // tag check.
        return bind(inflater.inflate(R.layout.activity_terms_services, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTermsServicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTermsServicesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag reaches the throw; calling equals on the literal avoids a
        // NullPointerException.
        if ("layout/activity_terms_services_0".equals(view.getTag())) {
            return new ActivityTermsServicesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
