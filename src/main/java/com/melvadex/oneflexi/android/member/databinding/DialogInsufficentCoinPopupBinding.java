/*
 * Binds the insufficient-coin popup layout to typed fields. A static table gives each id'd view a
 * slot, mapBindings fills a three-entry array from it, and the constructor casts each entry into
 * the message, the button and the root. Instances come only from the constructor, reached through
 * bind after a root-tag check or through DataBindingUtil.inflate. Because nothing is bound from
 * expressions, the flag methods only record that a pass is due and clear it when the pass runs.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

/**
 * Binding for dialog_insufficent_coin_popup: the message and the button that closes the popup. No variables or includes.
 */
public class DialogInsufficentCoinPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnYes;
    @NonNull
    public final AppCompatTextView tvSubConfirm;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bits of binding work still due; 0 means clean, and every read or write holds this object's
     * lock.
     */
    private long mDirtyFlags;

    public DialogInsufficentCoinPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Starts with every bit set; invalidateAll at the end of the constructor narrows it to the
        // value 1.
        this.mDirtyFlags = -1L;
        // 3 slots: the root at 0 and the id'd views after it, as in sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.btnYes = (Button) views[2];
        this.tvSubConfirm = (AppCompatTextView) views[1];
        this.mboundView0 = (RelativeLayout) views[0];
        // Clears the layout tag that bind matched on; setRootTag then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static DialogInsufficentCoinPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInsufficentCoinPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag, or with none, throws rather than having a different layout's
        // views cast into these fields.
        if ("layout/dialog_insufficent_coin_popup_0".equals(view.getTag()))
            return new DialogInsufficentCoinPopupBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static DialogInsufficentCoinPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInsufficentCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds through the tag check.
        return bind(inflater.inflate(R.layout.dialog_insufficent_coin_popup, null, false), bindingComponent);
    }

    @NonNull
    public static DialogInsufficentCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInsufficentCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (DialogInsufficentCoinPopupBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_insufficent_coin_popup, parent, attachToParent, bindingComponent);
    }

    /**
     * With no bound expressions, a pass only resets the flags.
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
     * Sets the flag under the lock, then requestRebind schedules executeBindings.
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
        // btnYes maps to slot 2 and tvSubConfirm to 1, matching views[2] and views[1] in the
        // constructor; the slot count of 3 passed to mapBindings must exceed the highest slot.
        sViewsWithIds.put(R.id.tvSubConfirm, 1);
        sViewsWithIds.put(R.id.btnYes, 2);
    }
}
