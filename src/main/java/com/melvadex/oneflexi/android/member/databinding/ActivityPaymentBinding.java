/*
 * Gives the payment screen's code typed access to its toolbar, a TouchWebView and a loading
 * progress bar, plus the root linear layout. The static table maps the three ids to slots 1 to 3.
 * The constructor requests four slots from mapBindings, so slot 0 holds the root. Inflating
 * through an inflate overload and wrapping an existing root through bind both end in that
 * constructor, which marks the binding dirty. The rebind that follows only clears the flag,
 * because nothing is bound from expressions.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valnedor.meclub.custom.TouchWebView;
import com.melvadex.oneflexi.android.member.R;

public class ActivityPaymentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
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
    public final TouchWebView webView;

    public ActivityPaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root at 0, the toolbar at 1, the web view at 2 and the progress bar at
        // 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mainContent = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root, so a later bind call on this view fails its
        // tag check.
        this.mainContent.setTag((Object) null);
        this.pbLoading = (ProgressBar) bindings[3];
        // The Toolbar cast is to the androidx.appcompat class. A toolbar of another class under
        // R.id.toolbar fails here with ClassCastException.
        this.toolbar = (Toolbar) bindings[1];
        // The view under R.id.webView must be a TouchWebView. A view of any other class fails this
        // cast when the binding is built.
        this.webView = (TouchWebView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 marks a pass as pending, and requestRebind schedules it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings zeroes the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flag value is copied under the lock but never read. The pass updates no views.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true and a non-null root, the payment layout is added to root.
        // DataBindingUtil then returns the binding for the inflated layout.
        return (ActivityPaymentBinding) DataBindingUtil.inflate(inflater, R.layout.activity_payment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout parameters are not applied, then
        // verifies and wraps the view through bind.
        return bind(inflater.inflate(R.layout.activity_payment, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_payment and not yet wrapped passes. Any other tag,
        // including null, throws a RuntimeException that names the tag.
        if (!"layout/activity_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityPaymentBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.pbLoading, 3);
    }
}
