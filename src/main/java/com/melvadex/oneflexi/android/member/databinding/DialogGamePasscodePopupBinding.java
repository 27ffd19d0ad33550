/*
 * Binds the dialog_game_passcode_popup layout to typed fields: a TextInputLayout, a passcode
 * EditText and a submit button, with the RelativeLayout root kept private. Construction goes
 * through bind, which accepts only a view tagged with this layout, and mapBindings then places
 * each view in a slot by the id table in the static block. A dirty-flag word, guarded by the
 * object lock, tracks whether a rebind is pending, but no variables feed the views, so
 * executeBindings only resets it.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class DialogGamePasscodePopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPasscode;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Button submitBtn;
    @NonNull
    public final TextInputLayout tilEmail;
    private long mDirtyFlags;

    public DialogGamePasscodePopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: 0 is the root, and tilEmail, etPasscode and submitBtn come from indices 1, 2
        // and 3; each cast depends on the view type in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etPasscode = (EditText) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root after it has been matched, and setRootTag then
        // links the root view back to this binding.
        this.mboundView0.setTag(null);
        this.submitBtn = (Button) bindings[3];
        this.tilEmail = (TextInputLayout) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the flags, because invalidateAll in
        // the constructor leaves them at 1.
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

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing under one lock means flags set by another thread are either seen
            // here or stay set for the next pass.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogGamePasscodePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGamePasscodePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogGamePasscodePopupBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_game_passcode_popup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogGamePasscodePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGamePasscodePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent so the root is unattached, then goes through bind, so the same
        // tag check applies as for an existing view.
        return bind(inflater.inflate(R.layout.dialog_game_passcode_popup, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogGamePasscodePopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGamePasscodePopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that quotes the actual tag when the view was not inflated from
        // this layout or has no tag.
        if (!"layout/dialog_game_passcode_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogGamePasscodePopupBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot index; the largest index must stay below the count of 4
        // that the constructor passes to mapBindings.
        sViewsWithIds.put(R.id.tilEmail, 1);
        sViewsWithIds.put(R.id.et_passcode, 2);
        sViewsWithIds.put(R.id.submit_btn, 3);
    }
}
