/*
 * Exposes the email-and-password sign-in layout as typed fields. These cover two input layouts
 * with their edit texts and error icons, an error banner with its text and close image, a
 * password-visibility button, a checkbox, and back, sign-in and forgot-password buttons. The
 * static table gives each of eighteen view ids a slot from 1 to 18. The constructor asks
 * mapBindings for nineteen slots, keeps slot 0 as the root, and casts the rest into fields. Both
 * the inflate and bind paths end in that constructor, which finally requests a rebind. With
 * nothing bound from expressions, that rebind only clears the dirty flags under the instance lock.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class ActivityNormalLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnForgotPassword;
    @NonNull
    public final ImageButton btnPassShow;
    @NonNull
    public final Button btnSignIn;
    @NonNull
    public final CheckBox cbCaptacha;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView imgCloseErrorLogin;
    @NonNull
    public final ImageView imgErrorEmail;
    @NonNull
    public final ImageView imgErrorPassword;
    @NonNull
    public final LinearLayout linearErrorLogin;
    @NonNull
    public final LinearLayout llTop;
    /**
     * The root has no id in the static table and is held privately. Callers reach it through
     * getRoot from ViewDataBinding rather than through a field.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView txtEmailTitle;
    @NonNull
    public final TextView txtErrorLogin;
    @NonNull
    public final TextView txtPasswordTitle;

    public ActivityNormalLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Nineteen slots: the root at 0 plus the eighteen identified views at 1 to 18.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnBack = (Button) bindings[15];
        this.btnForgotPassword = (Button) bindings[18];
        // Slot 13 must be an ImageButton, and slots 15, 16 and 18 must be Button views. A
        // different widget type under those ids in the layout fails with ClassCastException here.
        this.btnPassShow = (ImageButton) bindings[13];
        this.btnSignIn = (Button) bindings[16];
        this.cbCaptacha = (CheckBox) bindings[17];
        // The edit texts at slots 8 and 12 are nested inside the input layouts at slots 7 and 11.
        // mapBindings still finds them because it walks the whole tree.
        this.etEmail = (EditText) bindings[8];
        this.etPassword = (EditText) bindings[12];
        this.imgCloseErrorLogin = (ImageView) bindings[3];
        this.imgErrorEmail = (ImageView) bindings[9];
        this.imgErrorPassword = (ImageView) bindings[14];
        this.linearErrorLogin = (LinearLayout) bindings[1];
        this.llTop = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout marker tag is cleared from the root, so the marker check in bind fails for
        // this view from now on.
        this.mboundView0.setTag((Object) null);
        this.tilEmail = (TextInputLayout) bindings[7];
        this.tilPassword = (TextInputLayout) bindings[11];
        this.titleText = (TextView) bindings[4];
        this.txtEmailTitle = (TextView) bindings[6];
        this.txtErrorLogin = (TextView) bindings[2];
        this.txtPasswordTitle = (TextView) bindings[10];
        this.setRootTag(root);
        // Sets the dirty flag to 1 and requests the first pass, after all nineteen slots have been
        // read.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings runs. Because invalidateAll sets the flag to 1, a
            // fresh binding always starts out pending.
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        // Copying and zeroing happen together under the lock, so an invalidateAll running at the
        // same moment is either fully seen or left pending for the next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every variable id, and keeps nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so no rebind is requested from one.
        return false;
    }

    @NonNull
    public static ActivityNormalLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNormalLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNormalLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_normal_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNormalLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNormalLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_normal_login unattached and hands the root to bind, which verifies the
        // tag before constructing.
        return bind(inflater.inflate(R.layout.activity_normal_login, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNormalLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNormalLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes. A second bind on the same root
        // throws, because the constructor cleared that tag.
        if (!"layout/activity_normal_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityNormalLoginBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Each id maps to one slot. Adding a view means a new entry, a new cast in the
        // constructor, and raising the count of nineteen.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearErrorLogin, 1);
        sViewsWithIds.put(R.id.txtErrorLogin, 2);
        sViewsWithIds.put(R.id.imgCloseErrorLogin, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.llTop, 5);
        sViewsWithIds.put(R.id.txtEmailTitle, 6);
        sViewsWithIds.put(R.id.tilEmail, 7);
        sViewsWithIds.put(R.id.etEmail, 8);
        sViewsWithIds.put(R.id.imgErrorEmail, 9);
        sViewsWithIds.put(R.id.txtPasswordTitle, 10);
        sViewsWithIds.put(R.id.tilPassword, 11);
        sViewsWithIds.put(R.id.etPassword, 12);
        sViewsWithIds.put(R.id.btnPassShow, 13);
        sViewsWithIds.put(R.id.imgErrorPassword, 14);
        sViewsWithIds.put(R.id.btnBack, 15);
        sViewsWithIds.put(R.id.btnSignIn, 16);
        sViewsWithIds.put(R.id.cbCaptacha, 17);
        sViewsWithIds.put(R.id.btnForgotPassword, 18);
    }
}
