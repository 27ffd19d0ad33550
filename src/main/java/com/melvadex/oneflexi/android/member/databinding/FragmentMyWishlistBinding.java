/*
 * Binds the make-a-wish layout to typed fields and to the binding of its included loading layout.
 * A static table sets the include at slot 1 and gives each id'd view a later slot; mapBindings
 * fills a 17-entry array that the constructor casts field by field. The loading binding is
 * attached as a contained binding, so executeBindings, hasPendingBindings and invalidateAll each
 * pass on to it after handling this binding's own flags. Creation runs through the constructor,
 * from bind after a root-tag check or from DataBindingUtil.inflate.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import com.melvadex.oneflexi.android.member.R;

/**
 * Binding for fragment_my_wishlist (make a wish): header image, title and text, the points spinner row, the name and message fields, terms and save, with the loading layout included under the root.
 */
public class FragmentMyWishlistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final TextView enterWish;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final EditText etName;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivToggle;
    /**
     * Binding of the included common_loading layout, not a view; it shares this binding's rebind
     * passes.
     */
    @Nullable
    public final CommonLoadingBinding loading;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final RelativeLayout rlSpinnerPoint;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextInputLayout tilFirstName;
    @NonNull
    public final TextInputLayout tilMobile;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final TextView tvWish;
    @NonNull
    public final TextView tvWishDes;
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Pending-work bits, read and written only under this object's lock; the value 2 marks
     * everything dirty.
     */
    private long mDirtyFlags;

    public FragmentMyWishlistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        // Every bit is set at first; invalidateAll below replaces this with 2 and invalidates the
        // include as well.
        this.mDirtyFlags = -1L;
        // 17 slots: the root at 0, the common_loading include at 1 and the id'd views after it, as in sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds);
        this.btnSave = (Button) views[16];
        this.enterWish = (TextView) views[10];
        this.etMessage = (EditText) views[14];
        this.etName = (EditText) views[12];
        this.imageView = (ImageView) views[5];
        this.ivShare = (ImageView) views[4];
        this.ivToggle = (ImageView) views[2];
        // Slot 1 holds the include's binding because sIncludes names it there, so this cast is to
        // a binding type.
        this.loading = (CommonLoadingBinding) views[1];
        // Registers this binding as the container of the included one.
        setContainedBinding(this.loading);
        this.rlSearch = (RelativeLayout) views[3];
        this.rlSpinnerPoint = (RelativeLayout) views[8];
        this.spinner = (Spinner) views[9];
        this.tilFirstName = (TextInputLayout) views[11];
        this.tilMobile = (TextInputLayout) views[13];
        this.tvTerms = (TextView) views[15];
        this.tvWish = (TextView) views[6];
        this.tvWishDes = (TextView) views[7];
        this.mboundView0 = (CoordinatorLayout) views[0];
        // Clears the layout tag bind matched; setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static FragmentMyWishlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyWishlistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws rather than casting a different layout's views into these
        // fields.
        if ("layout/fragment_my_wishlist_0".equals(view.getTag()))
            return new FragmentMyWishlistBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, so layout parameters on the root are not resolved
        // against one, then binds via the tag check.
        return bind(inflater.inflate(R.layout.fragment_my_wishlist, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches to parent only when attachToParent is true and builds the
        // binding for the new root.
        return (FragmentMyWishlistBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_wishlist, parent, attachToParent, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // After this binding's flags are cleared, the included loading layout runs its own pending
        // bindings in the same pass.
        executeBindingsOn(loading);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        // Dirty here or dirty in the include both count as pending.
        return loading.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The include is invalidated first, then a rebind is requested.
        loading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are declared; every id returns true and the value is ignored.
        return true;
    }

    static {
        // Sized 17 to match the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The include sits directly under the root (slot 0) and fills slot 1.
        sIncludes.setIncludes(0, new String[] {"common_loading"}, new int[] {1}, new int[] {R.layout.common_loading});
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because 0 is the root and 1 the include; ivToggle at 2 is read from
        // views[2] as an ImageView.
        sViewsWithIds.put(R.id.ivToggle, 2);
        sViewsWithIds.put(R.id.rlSearch, 3);
        sViewsWithIds.put(R.id.ivShare, 4);
        sViewsWithIds.put(R.id.imageView, 5);
        sViewsWithIds.put(R.id.tvWish, 6);
        sViewsWithIds.put(R.id.tvWishDes, 7);
        sViewsWithIds.put(R.id.rlSpinnerPoint, 8);
        sViewsWithIds.put(R.id.spinner, 9);
        sViewsWithIds.put(R.id.enterWish, 10);
        sViewsWithIds.put(R.id.tilFirstName, 11);
        sViewsWithIds.put(R.id.etName, 12);
        sViewsWithIds.put(R.id.tilMobile, 13);
        sViewsWithIds.put(R.id.etMessage, 14);
        sViewsWithIds.put(R.id.tvTerms, 15);
        // Slot 16 is the highest index in the array of 17; a new view needs slot 17 and a larger
        // count here and in the constructor.
        sViewsWithIds.put(R.id.btnSave, 16);
    }
}
