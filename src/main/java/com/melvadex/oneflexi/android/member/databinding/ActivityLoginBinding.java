/*
 * Gives the login screen's code typed references to sixteen identified views plus the root layout.
 * These include the close and create-account buttons, three sign-in rows with their texts, and the
 * loading overlay. The static table maps each view id to a slot number. The constructor passes
 * that table to mapBindings, which walks the inflated tree once and fills a seventeen-slot array,
 * and each field is cast from its slot. Creation goes through inflate or bind, and both end in the
 * constructor, which then flags the binding dirty. Because nothing is bound from expressions, the
 * later rebind only clears that flag.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 in the constructor and is set to 1 by invalidateAll. Any nonzero value means a
     * binding pass is still pending.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final Button btnCreateAnAccount;
    @NonNull
    public final LinearLayout llApple;
    @NonNull
    public final TextView llAppleText;
    @NonNull
    public final LinearLayout llCenter;
    @NonNull
    public final LinearLayout llFacebook;
    @NonNull
    public final TextView llFacebookText;
    @NonNull
    public final LinearLayout llGoogle;
    @NonNull
    public final TextView llGoogleText;
    @NonNull
    public final LinearLayout llSignInMeConnect;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final LinearLayout mainContent;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final RelativeLayout relayLoading;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tvOR;
    @NonNull
    public final TextView txtSignInMeConnect;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 17 is the root slot 0 plus the sixteen slots 1 to 16 listed in the static
        // table.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast depends on the view with that id in activity_login having the declared widget
        // type. For example, slot 1 comes from R.id.btnClose and must be an ImageButton, otherwise
        // a ClassCastException is thrown during construction.
        this.btnClose = (ImageButton) bindings[1];
        this.btnCreateAnAccount = (Button) bindings[6];
        this.llApple = (LinearLayout) bindings[9];
        this.llAppleText = (TextView) bindings[10];
        this.llCenter = (LinearLayout) bindings[8];
        this.llFacebook = (LinearLayout) bindings[11];
        this.llFacebookText = (TextView) bindings[12];
        this.llGoogle = (LinearLayout) bindings[13];
        this.llGoogleText = (TextView) bindings[14];
        this.llSignInMeConnect = (LinearLayout) bindings[4];
        this.llTop = (LinearLayout) bindings[3];
        this.mainContent = (LinearLayout) bindings[0];
        // The root is the only view without an entry in the id table. Its tag is cleared here
        // because it carried the layout marker, leaving the ordinary tag free for callers.
        this.mainContent.setTag((Object) null);
        this.progressBar2 = (ProgressBar) bindings[16];
        this.relayLoading = (RelativeLayout) bindings[15];
        this.titleText = (TextView) bindings[2];
        this.tvOR = (TextView) bindings[7];
        this.txtSignInMeConnect = (TextView) bindings[5];
        this.setRootTag(root);
        // Runs once every field has been assigned and schedules the first binding pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, because invalidateAll
        // leaves the flags at 1.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed under the lock. No bound expressions exist, so no view
            // is updated afterwards, and the pass only ends the pending state.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id, and the value is dropped.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When root is non-null and attachToRoot is true, the inflated layout is added to root.
        // The binding for the layout is returned either way.
        return (ActivityLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, root layout parameters from the XML are not applied. The detached
        // root is then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_login, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view from another layout, for example one inflated from
        // activity_normal_login. It also throws for a root this class already wrapped, because the
        // constructor set its tag to null.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityLoginBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Slot numbers follow the order of these entries. A new identified view needs its own slot
        // here, a matching cast in the constructor, and a larger count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.llTop, 3);
        sViewsWithIds.put(R.id.llSignInMeConnect, 4);
        sViewsWithIds.put(R.id.txtSignInMeConnect, 5);
        sViewsWithIds.put(R.id.btnCreateAnAccount, 6);
        sViewsWithIds.put(R.id.tvOR, 7);
        sViewsWithIds.put(R.id.llCenter, 8);
        sViewsWithIds.put(R.id.llApple, 9);
        sViewsWithIds.put(R.id.llAppleText, 10);
        sViewsWithIds.put(R.id.llFacebook, 11);
        sViewsWithIds.put(R.id.llFacebookText, 12);
        sViewsWithIds.put(R.id.llGoogle, 13);
        sViewsWithIds.put(R.id.llGoogleText, 14);
        sViewsWithIds.put(R.id.relayLoading, 15);
        sViewsWithIds.put(R.id.progressBar2, 16);
    }
}
