/*
 * Exposes the dialog_exchange_coin_popup layout through typed fields: two confirmation texts, an
 * image and the yes and no buttons, with the RelativeLayout root kept private. Each inflate
 * overload ends either in DataBindingUtil.inflate or in bind, and bind builds an instance only
 * after it has checked the root's layout tag. The constructor resolves views by slot through
 * mapBindings and then forces one rebind; the only state after that is a flag word guarded by the
 * object lock.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class DialogExchangeCoinPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnNo;
    @NonNull
    public final Button btnYes;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final AppCompatTextView tvConfirm;
    @NonNull
    public final AppCompatTextView tvSubConfirm;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    public DialogExchangeCoinPopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Six slots: 0 is the root, and 1 through 5 follow sViewsWithIds, for example R.id.btnNo
        // maps to 4 and so to btnNo, and R.id.btnYes maps to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnNo = (Button) bindings[4];
        this.btnYes = (Button) bindings[5];
        this.imgPlay = (ImageView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which has already served to match slot 0; setRootTag then
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        this.tvConfirm = (AppCompatTextView) bindings[1];
        this.tvSubConfirm = (AppCompatTextView) bindings[3];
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
            // The value 1 marks the whole layout dirty; requestRebind is called outside the lock
            // so that holding the lock never overlaps the scheduling.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports success for every id while keeping nothing, since no variable fields exist to
     * assign.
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
    public static DialogExchangeCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExchangeCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if the layout resource is bound to this class; the parent is used
        // for layout params and is added to only when attachToRoot is true.
        return (DialogExchangeCoinPopupBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_exchange_coin_popup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogExchangeCoinPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExchangeCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_exchange_coin_popup, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogExchangeCoinPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogExchangeCoinPopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or one with no tag, carries a different tag and
        // makes this throw a RuntimeException that quotes the tag it saw.
        if (!"layout/dialog_exchange_coin_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogExchangeCoinPopupBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers are listed in the order the constructor reads them, and each must stay
        // unique and below the count of 6 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_confirm, 1);
        sViewsWithIds.put(R.id.img_play, 2);
        sViewsWithIds.put(R.id.tv_sub_confirm, 3);
        sViewsWithIds.put(R.id.btnNo, 4);
        sViewsWithIds.put(R.id.btnYes, 5);
    }
}
