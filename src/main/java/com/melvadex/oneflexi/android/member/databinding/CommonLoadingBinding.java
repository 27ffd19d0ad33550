/*
 * Wraps the common_loading layout in a class with typed fields for its root LinearLayout, its
 * ProgressBar and its message TextView. Views come from inflate, which calls bind, or from
 * DataBindingUtil.inflate; bind refuses any view whose tag is not this layout's. After
 * construction the binding holds only a dirty-flag word, set by invalidateAll and cleared by
 * executeBindings, both under the object lock.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class CommonLoadingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar loadingProgressBar;
    @NonNull
    public final LinearLayout mainContent;
    @NonNull
    public final TextView tvMessage;
    private long mDirtyFlags;

    public CommonLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 3 sizes the slot array: root at index 0, then loadingProgressBar at 1 and
        // tvMessage at 2, as registered in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadingProgressBar = (ProgressBar) bindings[1];
        this.mainContent = (LinearLayout) bindings[0];
        // Once mapBindings has matched the root by its layout tag, that tag is cleared, and
        // setRootTag then attaches this binding to the root view.
        this.mainContent.setTag(null);
        this.tvMessage = (TextView) bindings[2];
        this.setRootTag(root);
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

    /**
     * The super call registers 0 observed fields, so there is never a field change that should
     * trigger a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and stores nothing, because the class has no variable fields.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CommonLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.common_loading, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false leaves the root unattached and
        // without parent-derived layout params; bind then checks the tag.
        return bind(inflater.inflate(R.layout.common_loading, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static CommonLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/common_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new CommonLoadingBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slot indices; changing an index without changing the
        // matching cast in the constructor would put the wrong view in a field.
        sViewsWithIds.put(R.id.loadingProgressBar, 1);
        sViewsWithIds.put(R.id.tvMessage, 2);
    }
}
