/*
 * Binds the contact-us form layout to typed fields through a static id-to-slot table that
 * mapBindings uses to fill an array, which the constructor then casts field by field. Each input
 * layout takes the slot right before its EditText, so the table runs title, then the name, e-mail,
 * mobile, subject and message pairs, then the note and the button. Creation always passes through
 * the constructor, reached from bind after a root-tag check or from DataBindingUtil.inflate. No
 * expressions are bound, so the flag methods only track whether a pass is due.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import com.melvadex.oneflexi.android.member.R;

/**
 * Binding for fragment_contact_us: the contact form's title, five text fields with their input layouts, the note and the submit button. No variables or includes.
 */
public class FragmentContactUsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final TextView des2;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etSubject;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilMessage;
    @NonNull
    public final TextInputLayout tilMobile;
    @NonNull
    public final TextInputLayout tilName;
    @NonNull
    public final TextInputLayout tilSubject;
    @NonNull
    public final TextView titleScreen;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Pending-work bits guarded by this object's lock; 0 means nothing left to bind.
     */
    private long mDirtyFlags;

    public FragmentContactUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // All bits start set; invalidateAll at the end of the constructor replaces them with the
        // value 1 and schedules a pass.
        this.mDirtyFlags = -1L;
        // 14 slots: the root at 0 and the id'd views after it, as in sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) views[13];
        this.des2 = (TextView) views[12];
        // Slots are not in field order: etEmail is 5 because tilEmail takes 4, just as
        // sViewsWithIds lists them.
        this.etEmail = (EditText) views[5];
        this.etMessage = (EditText) views[11];
        this.etMobile = (EditText) views[7];
        this.etName = (EditText) views[3];
        this.etSubject = (EditText) views[9];
        this.tilEmail = (TextInputLayout) views[4];
        this.tilMessage = (TextInputLayout) views[10];
        this.tilMobile = (TextInputLayout) views[6];
        this.tilName = (TextInputLayout) views[2];
        this.tilSubject = (TextInputLayout) views[8];
        this.titleScreen = (TextView) views[1];
        this.mboundView0 = (ConstraintLayout) views[0];
        // The root's layout tag was needed only to recognise it; it is cleared before setRootTag
        // stores this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact tag, or with no tag, throws instead of being bound with
        // mismatched fields.
        if ("layout/fragment_contact_us_0".equals(view.getTag()))
            return new FragmentContactUsBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_contact_us, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the layout to parent only when attachToParent is true and
        // returns the binding it creates for the root.
        return (FragmentContactUsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, parent, attachToParent, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, a pass just clears the flags that invalidateAll set.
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

    @Override
    public void invalidateAll() {
        // Set before requestRebind, so the scheduled pass and hasPendingBindings both see work
        // pending.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The layout declares no variables; every id returns true and the value is dropped.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Key is a view id, value its slot; adding a view means raising the 14 passed to
        // mapBindings and casting the new slot in the constructor.
        sViewsWithIds.put(R.id.titleScreen, 1);
        sViewsWithIds.put(R.id.tilName, 2);
        sViewsWithIds.put(R.id.etName, 3);
        sViewsWithIds.put(R.id.tilEmail, 4);
        sViewsWithIds.put(R.id.etEmail, 5);
        sViewsWithIds.put(R.id.tilMobile, 6);
        sViewsWithIds.put(R.id.etMobile, 7);
        sViewsWithIds.put(R.id.tilSubject, 8);
        sViewsWithIds.put(R.id.etSubject, 9);
        sViewsWithIds.put(R.id.tilMessage, 10);
        sViewsWithIds.put(R.id.etMessage, 11);
        sViewsWithIds.put(R.id.des2, 12);
        sViewsWithIds.put(R.id.btnSubmit, 13);
    }
}
