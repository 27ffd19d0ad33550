/*
 * Binds the game background layout, whose only mapped view is its FrameLayout root, so the binding
 * exposes no public views and carries no data. Its dirty flag starts with every bit set and is
 * narrowed to 1 by invalidateAll in the constructor. The first pass clears it, and only another
 * invalidateAll sets it again.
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
import android.widget.FrameLayout;

import com.melvadex.oneflexi.android.member.R;

public class GameBackgroundLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null in the static block: with one slot holding the root, no child needs an id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public GameBackgroundLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // One slot, filled with the root view.
        Object[] views = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) views[0];
        // Drops the marker tag that bind checked, so binding this root again fails.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static GameBackgroundLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameBackgroundLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, ends in a RuntimeException.
        if ("layout/game_background_layout_0".equals(view.getTag()))
            return new GameBackgroundLayoutBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static GameBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not applied here. The
        // overload that takes a parent goes through DataBindingUtil instead.
        return bind(inflater.inflate(R.layout.game_background_layout, null, false), bindingComponent);
    }

    @NonNull
    public static GameBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GameBackgroundLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (GameBackgroundLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.game_background_layout, parent, attachToParent, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        // Reset under the lock. No view depends on data, so clearing the flag is the whole pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports a pass as pending only while the flag is nonzero.
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks the one full-pass request this class tracks.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never trigger a pass.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any variable without effect.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
