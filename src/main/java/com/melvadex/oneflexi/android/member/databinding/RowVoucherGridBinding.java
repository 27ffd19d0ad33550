/*
 * Holds typed references to the six views of the row_voucher_grid layout, and creates them either
 * by inflating that layout or by wrapping a view that is already inflated. Every inflate variant
 * ends either in the tag-checked bind or in DataBindingUtil, and both paths reach the public
 * constructor. That constructor maps the view tree into an array and copies its entries into the
 * final fields. The only binding state is one dirty-flag word, and since no variables are
 * declared, a rebind just clears it.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class RowVoucherGridBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
        // five ids fill slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlRelay1, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.tvHighlight, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvCategory, 5);
    }
    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout rlRelay1;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvHighlight;
    @NonNull
    public final TextView tvTitle;

    // runtime
    private long mDirtyFlags = -1;


    public RowVoucherGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size, meaning the root plus the five id-mapped views, and it must
        // stay one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, 0, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowVoucherGridBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Object[] bindings) {
        // Field count is : 6
        super(bindingComponent, root, 0);
        this.cardView = (CardView) bindings[0];
        // Slot 0 is the root view; its layout tag is cleared after bind has checked it, so passing
        // this same view to bind a second time throws.
        this.cardView.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.rlRelay1 = (RelativeLayout) bindings[1];
        this.tvCategory = (TextView) bindings[5];
        this.tvHighlight = (TextView) bindings[3];
        this.tvTitle = (TextView) bindings[4];

        // Attaches this binding to the root view so it can be found from the view later;
        // invalidateAll then schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Marks the whole layout dirty with flag 0x1 under the lock, then asks the library to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means pending, so the field's initial -1 already reports true
            // before the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags under the same lock as invalidateAll, so a concurrent
        // invalidation is either seen here or left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static RowVoucherGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowVoucherGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<RowVoucherGridBinding>inflate(inflater, R.layout.row_voucher_grid, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RowVoucherGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowVoucherGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_voucher_grid, null, false), bindingComponent);
    }
    @NonNull
    public static RowVoucherGridBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RowVoucherGridBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from row_voucher_grid, since the slot mapping above fits
        // only that layout's tree.
        if (!"layout/row_voucher_grid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowVoucherGridBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
