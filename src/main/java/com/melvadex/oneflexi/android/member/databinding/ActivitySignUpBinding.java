/*
 * Inflates or binds the activity_sign_up layout, a form of text fields, input layouts, error
 * icons, checkboxes and buttons, and exposes 56 id-mapped views plus the root LinearLayout
 * mainContent as typed final fields. The static table assigns each view id a slot. The constructor
 * walks the view tree once through mapBindings and casts each slot into its field. Every inflate
 * overload ends in the constructor, either through DataBindingUtil or through bind, which rejects
 * a view whose tag does not name this layout. One dirty flag, read and written only while
 * synchronized on the binding, tracks whether a rebind is pending; executeBindings clears it
 * without touching any view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class ActivitySignUpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The order of the puts fixes each view's slot, and each form section takes a run of
     * consecutive slots. The password section uses 8 to 13 for a LinearLayout, a title TextView, a
     * TextInputLayout, an EditText, an ImageButton and an error ImageView. The email, first name
     * and last name sections follow the same pattern without the ImageButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnBack;
    @NonNull
    public final Button btnCreateAnAccount;
    @NonNull
    public final ImageButton btnPassShow;
    @NonNull
    public final ImageButton btnRePassShow;
    @NonNull
    public final CheckBox checkBoxOffers;
    @NonNull
    public final CheckBox checkBoxOffers2;
    @NonNull
    public final CheckBox checkBoxTerms;
    @NonNull
    public final EditText etDay;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etGender;
    @NonNull
    public final EditText etLastName;
    @NonNull
    public final EditText etMonth;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etRePassword;
    @NonNull
    public final EditText etYear;
    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final ImageView imgBirthdaySplash1;
    @NonNull
    public final ImageView imgBirthdaySplash2;
    @NonNull
    public final ImageView imgErrorBirthday;
    @NonNull
    public final ImageView imgErrorConfirmPassword;
    @NonNull
    public final ImageView imgErrorEmail;
    @NonNull
    public final ImageView imgErrorFirstName;
    @NonNull
    public final ImageView imgErrorGender;
    @NonNull
    public final ImageView imgErrorLastName;
    @NonNull
    public final ImageView imgErrorPassword;
    @NonNull
    public final LinearLayout linearBirthday;
    @NonNull
    public final LinearLayout linearBirthdayEditText;
    @NonNull
    public final LinearLayout linearCheckBoxOffers;
    @NonNull
    public final LinearLayout linearCheckBoxOffers2;
    @NonNull
    public final LinearLayout linearCheckBoxTerms;
    @NonNull
    public final LinearLayout linearConfirmPassword;
    @NonNull
    public final LinearLayout linearEmail;
    @NonNull
    public final LinearLayout linearFirstName;
    @NonNull
    public final LinearLayout linearGender;
    @NonNull
    public final LinearLayout linearLastName;
    @NonNull
    public final LinearLayout linearPassword;
    @NonNull
    public final RelativeLayout llHeader;
    @NonNull
    public final LinearLayout llbtnCreateAnAccount;
    /**
     * Holds one bit: 1 after invalidateAll, 0 after executeBindings. The -1 written in the
     * constructor is replaced before the constructor returns.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout mainContent;
    @NonNull
    public final TextInputLayout tilConfirmPassword;
    @NonNull
    public final TextInputLayout tilDob;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputLayout tilFirstName;
    @NonNull
    public final TextInputLayout tilGender;
    @NonNull
    public final TextInputLayout tilLastName;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextView txtBirthdayDescription;
    @NonNull
    public final TextView txtBirthdayTitle;
    @NonNull
    public final TextView txtCancel;
    @NonNull
    public final TextView txtConfirmPasswordTitle;
    @NonNull
    public final TextView txtEmailTitle;
    @NonNull
    public final TextView txtFirstNameTitle;
    @NonNull
    public final TextView txtGenderTitle;
    @NonNull
    public final TextView txtLastNameTitle;
    @NonNull
    public final TextView txtPasswordTitle;
    @NonNull
    public final TextView txtSteps;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtCancel, 1);
        sViewsWithIds.put(R.id.txtSteps, 2);
        sViewsWithIds.put(R.id.linearEmail, 3);
        sViewsWithIds.put(R.id.txtEmailTitle, 4);
        sViewsWithIds.put(R.id.tilEmail, 5);
        sViewsWithIds.put(R.id.etEmail, 6);
        sViewsWithIds.put(R.id.imgErrorEmail, 7);
        sViewsWithIds.put(R.id.linearPassword, 8);
        sViewsWithIds.put(R.id.txtPasswordTitle, 9);
        sViewsWithIds.put(R.id.tilPassword, 10);
        sViewsWithIds.put(R.id.etPassword, 11);
        sViewsWithIds.put(R.id.btnPassShow, 12);
        sViewsWithIds.put(R.id.imgErrorPassword, 13);
        sViewsWithIds.put(R.id.linearConfirmPassword, 14);
        sViewsWithIds.put(R.id.txtConfirmPasswordTitle, 15);
        sViewsWithIds.put(R.id.tilConfirmPassword, 16);
        sViewsWithIds.put(R.id.etRePassword, 17);
        sViewsWithIds.put(R.id.btnRePassShow, 18);
        sViewsWithIds.put(R.id.imgErrorConfirmPassword, 19);
        sViewsWithIds.put(R.id.linearFirstName, 20);
        sViewsWithIds.put(R.id.txtFirstNameTitle, 21);
        sViewsWithIds.put(R.id.tilFirstName, 22);
        sViewsWithIds.put(R.id.etName, 23);
        sViewsWithIds.put(R.id.imgErrorFirstName, 24);
        sViewsWithIds.put(R.id.linearLastName, 25);
        sViewsWithIds.put(R.id.txtLastNameTitle, 26);
        sViewsWithIds.put(R.id.tilLastName, 27);
        sViewsWithIds.put(R.id.etLastName, 28);
        sViewsWithIds.put(R.id.imgErrorLastName, 29);
        sViewsWithIds.put(R.id.linearGender, 30);
        sViewsWithIds.put(R.id.txtGenderTitle, 31);
        // llHeader takes slot 32, between the gender title and the gender TextInputLayout. The
        // constructor reads it from that slot as a RelativeLayout, so moving this put also moves
        // which index must be cast.
        sViewsWithIds.put(R.id.llHeader, 32);
        sViewsWithIds.put(R.id.tilGender, 33);
        sViewsWithIds.put(R.id.etGender, 34);
        sViewsWithIds.put(R.id.imgArrow, 35);
        sViewsWithIds.put(R.id.imgErrorGender, 36);
        // The birthday section spans slots 37 to 47. After its LinearLayout, title and
        // TextInputLayout, slot 40 is an inner LinearLayout. It is followed by the day EditText,
        // an ImageView, the month EditText, another ImageView, the year EditText, the error
        // ImageView and a description TextView.
        sViewsWithIds.put(R.id.linearBirthday, 37);
        sViewsWithIds.put(R.id.txtBirthdayTitle, 38);
        sViewsWithIds.put(R.id.tilDob, 39);
        sViewsWithIds.put(R.id.linearBirthdayEditText, 40);
        sViewsWithIds.put(R.id.etDay, 41);
        sViewsWithIds.put(R.id.imgBirthdaySplash1, 42);
        sViewsWithIds.put(R.id.etMonth, 43);
        sViewsWithIds.put(R.id.imgBirthdaySplash2, 44);
        sViewsWithIds.put(R.id.etYear, 45);
        sViewsWithIds.put(R.id.imgErrorBirthday, 46);
        sViewsWithIds.put(R.id.txtBirthdayDescription, 47);
        // Slots 48 to 53 alternate a LinearLayout and the CheckBox it is paired with. Each
        // CheckBox takes the odd slot right after its row.
        sViewsWithIds.put(R.id.linearCheckBoxOffers, 48);
        sViewsWithIds.put(R.id.checkBoxOffers, 49);
        sViewsWithIds.put(R.id.linearCheckBoxOffers2, 50);
        sViewsWithIds.put(R.id.checkBoxOffers2, 51);
        sViewsWithIds.put(R.id.linearCheckBoxTerms, 52);
        sViewsWithIds.put(R.id.checkBoxTerms, 53);
        sViewsWithIds.put(R.id.llbtnCreateAnAccount, 54);
        sViewsWithIds.put(R.id.btnBack, 55);
        // Slot 56 is the highest assigned, which is why the constructor asks mapBindings for 57
        // entries.
        sViewsWithIds.put(R.id.btnCreateAnAccount, 56);
    }

    public ActivitySignUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 57 is the 56 id slots plus the root at slot 0. For example, etEmail's id maps to 6 in
        // the table, so bindings[6] is cast to EditText below. If a slot number is changed, the
        // index here must change with it. A view of another type in that slot fails its cast with
        // a ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds);
        this.btnBack = (Button) bindings[55];
        this.btnCreateAnAccount = (Button) bindings[56];
        this.btnPassShow = (ImageButton) bindings[12];
        this.btnRePassShow = (ImageButton) bindings[18];
        this.checkBoxOffers = (CheckBox) bindings[49];
        this.checkBoxOffers2 = (CheckBox) bindings[51];
        this.checkBoxTerms = (CheckBox) bindings[53];
        this.etDay = (EditText) bindings[41];
        this.etEmail = (EditText) bindings[6];
        this.etGender = (EditText) bindings[34];
        this.etLastName = (EditText) bindings[28];
        this.etMonth = (EditText) bindings[43];
        this.etName = (EditText) bindings[23];
        this.etPassword = (EditText) bindings[11];
        this.etRePassword = (EditText) bindings[17];
        this.etYear = (EditText) bindings[45];
        this.imgArrow = (ImageView) bindings[35];
        this.imgBirthdaySplash1 = (ImageView) bindings[42];
        this.imgBirthdaySplash2 = (ImageView) bindings[44];
        this.imgErrorBirthday = (ImageView) bindings[46];
        this.imgErrorConfirmPassword = (ImageView) bindings[19];
        this.imgErrorEmail = (ImageView) bindings[7];
        this.imgErrorFirstName = (ImageView) bindings[24];
        this.imgErrorGender = (ImageView) bindings[36];
        this.imgErrorLastName = (ImageView) bindings[29];
        this.imgErrorPassword = (ImageView) bindings[13];
        this.linearBirthday = (LinearLayout) bindings[37];
        this.linearBirthdayEditText = (LinearLayout) bindings[40];
        this.linearCheckBoxOffers = (LinearLayout) bindings[48];
        this.linearCheckBoxOffers2 = (LinearLayout) bindings[50];
        this.linearCheckBoxTerms = (LinearLayout) bindings[52];
        this.linearConfirmPassword = (LinearLayout) bindings[14];
        this.linearEmail = (LinearLayout) bindings[3];
        this.linearFirstName = (LinearLayout) bindings[20];
        this.linearGender = (LinearLayout) bindings[30];
        this.linearLastName = (LinearLayout) bindings[25];
        this.linearPassword = (LinearLayout) bindings[8];
        this.llHeader = (RelativeLayout) bindings[32];
        this.llbtnCreateAnAccount = (LinearLayout) bindings[54];
        // Slot 0 is the root, which mapBindings locates through its layout tag rather than through
        // an id in the table.
        this.mainContent = (LinearLayout) bindings[0];
        // Clears the plain tag that bind compared against. Passing this root to bind again would
        // fail the check and throw.
        this.mainContent.setTag(null);
        this.tilConfirmPassword = (TextInputLayout) bindings[16];
        this.tilDob = (TextInputLayout) bindings[39];
        this.tilEmail = (TextInputLayout) bindings[5];
        this.tilFirstName = (TextInputLayout) bindings[22];
        this.tilGender = (TextInputLayout) bindings[33];
        this.tilLastName = (TextInputLayout) bindings[27];
        this.tilPassword = (TextInputLayout) bindings[10];
        this.txtBirthdayDescription = (TextView) bindings[47];
        this.txtBirthdayTitle = (TextView) bindings[38];
        this.txtCancel = (TextView) bindings[1];
        this.txtConfirmPasswordTitle = (TextView) bindings[15];
        this.txtEmailTitle = (TextView) bindings[4];
        this.txtFirstNameTitle = (TextView) bindings[21];
        this.txtGenderTitle = (TextView) bindings[31];
        this.txtLastNameTitle = (TextView) bindings[26];
        this.txtPasswordTitle = (TextView) bindings[9];
        this.txtSteps = (TextView) bindings[2];
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind. Until executeBindings runs,
        // hasPendingBindings returns true.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Only invalidateAll and executeBindings change the flag after construction. The answer is
     * true exactly between those two calls.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any variable id and value without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * The super call registered 0 observed fields, so no change is tracked and false is returned
     * for any field id.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flag under the lock; no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding cast to this class.
        return (ActivitySignUpBinding) DataBindingUtil.inflate(inflater, R.layout.activity_sign_up, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root to bind, so this
        // path also goes through the tag check.
        return bind(inflater.inflate(R.layout.activity_sign_up, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal handles an untagged view without a NullPointerException. A
        // null or any other tag reaches the throw.
        if ("layout/activity_sign_up_0".equals(view.getTag())) {
            return new ActivitySignUpBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
