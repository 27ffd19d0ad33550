/*
 * Inflates or binds the activity_sign_in_sign_up layout and exposes eleven of its views, plus the
 * root LinearLayout, as typed final fields. Every static inflate and bind path ends in the
 * constructor, either directly or through DataBindingUtil. The bind path first checks that the
 * view's tag names this layout. The constructor maps the view tree once, using the id-to-slot
 * table built in the static block, and then casts each slot into its field. A single dirty flag,
 * guarded by synchronizing on the binding, is set by invalidateAll and cleared by executeBindings,
 * which writes to no view.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class ActivitySignInSignUpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * slot 0 as the root, so the numbers here start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView alreadyAccountText;
    @NonNull
    public final Button btnCreateAnAccount;
    @NonNull
    public final Button btnSignUp;
    @NonNull
    public final LinearLayout llFacebook;
    @NonNull
    public final TextView llFacebookText;
    @NonNull
    public final LinearLayout llGoogle;
    @NonNull
    public final TextView llGoogleText;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final RelativeLayout relayLoading;
    @NonNull
    public final TextView titleScreen;
    @NonNull
    public final Toolbar toolbar;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titleScreen, 2);
        sViewsWithIds.put(R.id.llFacebook, 3);
        sViewsWithIds.put(R.id.llFacebookText, 4);
        sViewsWithIds.put(R.id.llGoogle, 5);
        sViewsWithIds.put(R.id.llGoogleText, 6);
        sViewsWithIds.put(R.id.btnCreateAnAccount, 7);
        sViewsWithIds.put(R.id.alreadyAccountText, 8);
        sViewsWithIds.put(R.id.btnSignUp, 9);
        sViewsWithIds.put(R.id.relayLoading, 10);
        sViewsWithIds.put(R.id.progressBar2, 11);
    }

    public ActivitySignInSignUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The length 12 is the eleven id slots from the static table plus the root at slot 0.
        // mapBindings places in each slot the view whose id maps to it, so each cast below must
        // match the type of the view carrying that id. For example, btnSignUp's id maps to 9, so
        // bindings[9] is cast to Button.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.alreadyAccountText = (TextView) bindings[8];
        this.btnCreateAnAccount = (Button) bindings[7];
        this.btnSignUp = (Button) bindings[9];
        this.llFacebook = (LinearLayout) bindings[3];
        this.llFacebookText = (TextView) bindings[4];
        this.llGoogle = (LinearLayout) bindings[5];
        this.llGoogleText = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that bind checked. Passing this same root to bind again would fail
        // the tag test and throw.
        this.mboundView0.setTag(null);
        this.progressBar2 = (ProgressBar) bindings[11];
        this.relayLoading = (RelativeLayout) bindings[10];
        this.titleScreen = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        // Links this binding to its root view so the binding can be found from the view later.
        setRootTag(root);
        // Replaces the -1 set above with 1 and requests a rebind. hasPendingBindings therefore
        // reports true until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * After construction only invalidateAll and executeBindings write the flag. This returns true
     * from any invalidateAll until the next executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The super call passed 0 observed fields, so no field change is tracked and false is returned
     * for any input.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only swaps the flag to 0 under the lock; no view is updated here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySignInSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignInSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the inflated tree to root when attachToRoot is true, and the
        // result is cast to this class.
        return (ActivitySignInSignUpBinding) DataBindingUtil.inflate(inflater, R.layout.activity_sign_in_sign_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySignInSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignInSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the new root to bind, so this
        // path also goes through the tag check.
        return bind(inflater.inflate(R.layout.activity_sign_in_sign_up, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySignInSignUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignInSignUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal avoids a NullPointerException for an untagged view. A null
        // or any other tag falls through to the throw.
        if ("layout/activity_sign_in_sign_up_0".equals(view.getTag())) {
            return new ActivitySignInSignUpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
