/*
 * Binds the form layout to FormBaseBinding. Twenty view ids are registered against slots 1–20, and
 * mapBindings fills a 21-slot array from the inflated tree. The private constructor casts the
 * slots into the base-class fields and keeps slot 0, the root LinearLayout, in its own field.
 * After that the binding only tracks a dirty flag: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import com.google.android.material.textfield.TextInputLayout;

public class FormFragmentBinding extends FormBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Holds the root of the layout from slot 0; it is kept here because the base class has no
     * field for it.
     */
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131362788, 1);
        sViewsWithIds.put(ResourceIds.resId2131363748, 2);
        sViewsWithIds.put(ResourceIds.resId2131362576, 3);
        sViewsWithIds.put(ResourceIds.resId2131363008, 4);
        // This id also appears in the detail layout's table, at slot 2 there. Each SparseIntArray
        // belongs to one class, so the same id can map to different slots in different bindings.
        sViewsWithIds.put(ResourceIds.resId2131363399, 5);
        sViewsWithIds.put(ResourceIds.resId2131362867, 6);
        sViewsWithIds.put(ResourceIds.resId2131363747, 7);
        sViewsWithIds.put(ResourceIds.resId2131363361, 8);
        sViewsWithIds.put(ResourceIds.resId2131362362, 9);
        sViewsWithIds.put(ResourceIds.resId2131362583, 10);
        sViewsWithIds.put(ResourceIds.resId2131363756, 11);
        sViewsWithIds.put(ResourceIds.resId2131363372, 12);
        sViewsWithIds.put(ResourceIds.resId2131362376, 13);
        sViewsWithIds.put(ResourceIds.resId2131361983, 14);
        sViewsWithIds.put(ResourceIds.resId2131362587, 15);
        sViewsWithIds.put(ResourceIds.resId2131363538, 16);
        sViewsWithIds.put(ResourceIds.resId2131361939, 17);
        sViewsWithIds.put(ResourceIds.resId2131362000, 18);
        sViewsWithIds.put(ResourceIds.resId2131362062, 19);
        sViewsWithIds.put(ResourceIds.resId2131361965, 20);
    }

    public FormFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds)
        );
    }

    private FormFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // For example, slot 17 becomes submitButton, slot 20 cancelButton, slot 14 closeButton,
        // slot 9 nameInput and slot 4 scrollView. The order of the casts must follow the base
        // constructor's parameter order exactly.
        super(bindingComponent, view, 0, (Button) objArr[17], (Button) objArr[20], (ImageButton) objArr[14], (Button) objArr[18], (CheckBox) objArr[19],
                (EditText) objArr[9], (EditText) objArr[13], (ImageView) objArr[3], (ImageView) objArr[10], (ImageView) objArr[15],
                (LinearLayout) objArr[1], (LinearLayout) objArr[6], (NestedScrollView) objArr[4], (TextInputLayout) objArr[8],
                (TextInputLayout) objArr[12], (TextView) objArr[5], (TextView) objArr[16], (TextView) objArr[7], (TextView) objArr[2],
                (TextView) objArr[11]);
        this.rootLayout = (LinearLayout) objArr[0];
        // Clears the root's marker tag before setRootTag stores this binding on the same view;
        // invalidateAll then queues the first bind.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
