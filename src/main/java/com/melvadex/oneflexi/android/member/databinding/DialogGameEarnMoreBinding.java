/*
 * Connects the dialog_game_earn_more layout to fields for a title, two text views and a close
 * button, with the RelativeLayout root held privately. Callers get an instance from inflate, which
 * either goes through DataBindingUtil.inflate or inflates with no parent and then calls bind, or
 * from bind on an existing view, which checks that the view carries this layout's tag. The
 * constructor maps the views, then invalidateAll marks everything dirty and requests a rebind;
 * executeBindings later just clears that mark, since no variables are bound.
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
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class DialogGameEarnMoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button closeBtn;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView tvBankAccountName;
    @NonNull
    public final AppCompatTextView tvCashbackAmount;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    public DialogGameEarnMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root sits at 0, and the four ids from the static block fill 1 to 4, so
        // R.id.close_btn becomes bindings[4] and is cast to Button.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.closeBtn = (Button) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (AppCompatTextView) bindings[1];
        this.tvBankAccountName = (AppCompatTextView) bindings[3];
        this.tvCashbackAmount = (AppCompatTextView) bindings[2];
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
            // Sets a single dirty bit under the lock, and requestRebind follows after the lock is
            // released.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the super call registered 0 observed fields, so nothing is
        // watched.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Takes and zeroes the flags inside the lock, so a later invalidateAll is not lost;
            // with no variables nothing is written to the views.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static DialogGameEarnMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGameEarnMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands the parent and attachToRoot to DataBindingUtil.inflate, and the result is cast to
        // this class for the dialog_game_earn_more resource.
        return (DialogGameEarnMoreBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_game_earn_more, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogGameEarnMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGameEarnMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_game_earn_more, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogGameEarnMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogGameEarnMoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check makes bind reject views from other layouts; a null tag does not equal the
        // literal, so it also ends in the RuntimeException.
        if (!"layout/dialog_game_earn_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogGameEarnMoreBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers the ids that mapBindings looks for; the indices 1 to 4 must match the
        // constructor casts, and the root needs no entry because it is found by tag.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.tvCashbackAmount, 2);
        sViewsWithIds.put(R.id.tvBankAccountName, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
    }
}
