/*
 * Gives typed access to the common_detail_toolbar layout: the inflate factories build the view
 * tree and then bind it, bind checks the root's layout tag before constructing, and the
 * constructor pulls the root layout and two image views out of the slot array that mapBindings
 * fills from the id table in the static block. The dirty-flag word is read and written under the
 * object lock by invalidateAll, hasPendingBindings and executeBindings. There are no variables or
 * observed fields, so a rebind clears the flags and changes no view.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class CommonDetailToolbarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView imgShare;
    @NonNull
    public final RelativeLayout relativeDetailToolbar;
    private long mDirtyFlags;

    public CommonDetailToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // mapBindings fills 3 slots (0 to 2): slot 0 is the root, found by its layout tag, and
        // slots 1 and 2 come from sViewsWithIds, so R.id.imgShare lands in bindings[1] and
        // R.id.btnBack in bindings[2].
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[2];
        this.imgShare = (ImageView) bindings[1];
        this.relativeDetailToolbar = (RelativeLayout) bindings[0];
        this.relativeDetailToolbar.setTag(null);
        this.setRootTag(root);
        // Flags begin at -1 with every bit set; invalidateAll replaces that with 1 and schedules a
        // rebind, so hasPendingBindings stays true until executeBindings runs.
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Only takes and zeroes the flags under the lock; with no bound values there is nothing to
     * write into the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static CommonDetailToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonDetailToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommonDetailToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.common_detail_toolbar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommonDetailToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonDetailToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.common_detail_toolbar, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static CommonDetailToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonDetailToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The comparison starts from the literal, so a view with a null tag reaches the exception
        // instead of throwing a NullPointerException, and the message shows the tag that was
        // found.
        if (!"layout/common_detail_toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CommonDetailToolbarBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Each index here must equal the slot cast in the constructor; slot 0 is never listed
        // because the root is matched by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgShare, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
    }
}
