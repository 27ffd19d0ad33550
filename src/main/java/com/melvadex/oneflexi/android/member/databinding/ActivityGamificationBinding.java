/*
 * Gives code a typed reference to the gamification layout's root container and connects that root
 * to the data binding runtime. Every inflate overload and both bind overloads end in the
 * constructor. The constructor looks up the view and then marks the binding dirty. The dirty flag
 * word is the only mutable state and is guarded by the instance lock. Nothing in the layout is
 * bound from expressions, so invalidateAll sets the flag and executeBindings clears it without
 * touching any view.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvadex.oneflexi.android.member.R;

public class ActivityGamificationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final ConstraintLayout gameContainer;

    public ActivityGamificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Only slot 0, the root, is requested. Both the include table and the id table are null,
        // so mapBindings looks up no child views.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.gameContainer = (ConstraintLayout) bindings[0];
        // The root's tag held the layout marker that bind checks. Clearing it means a second bind
        // on this same root sees a null tag and throws. setRootTag then records this binding on
        // the view.
        this.gameContainer.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a pass is pending. requestRebind schedules the
            // executeBindings call that sets the flags back to zero.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and returns true without storing anything.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change notification never causes a rebind.
        return false;
    }

    @NonNull
    public static ActivityGamificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGamificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGamificationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_gamification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGamificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGamificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with a null parent and attachToRoot false, which gives a detached
        // root. That root then goes through the same tag check as bind.
        return bind(inflater.inflate(R.layout.activity_gamification, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGamificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGamificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that was not inflated from activity_gamification. For example, a root
        // from another layout fails this check, and so does a root already wrapped once, whose tag
        // the constructor set to null.
        if (!"layout/activity_gamification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityGamificationBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
