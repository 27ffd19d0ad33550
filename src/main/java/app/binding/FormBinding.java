/*
 * Binds a form of text inputs, their TextInputLayout wrappers, a header, a footer and a submit
 * button. The layout has no includes and no expressions, so the three binding methods only set and
 * clear a single dirty flag. mapBindings fills a 14-slot array: the root ConstraintLayout at slot
 * 0 and 13 views from the id table. The private constructor passes those 13 views into
 * FormBindingBase.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;

public class FormBinding extends FormBindingBase  {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131363398, 1);
        sViewsWithIds.put(ResourceIds.resId2131363369, 2);
        sViewsWithIds.put(ResourceIds.resId2131362370, 3);
        sViewsWithIds.put(ResourceIds.resId2131363361, 4);
        sViewsWithIds.put(ResourceIds.resId2131362362, 5);
        sViewsWithIds.put(ResourceIds.resId2131363368, 6);
        sViewsWithIds.put(ResourceIds.resId2131362368, 7);
        sViewsWithIds.put(ResourceIds.resId2131363376, 8);
        sViewsWithIds.put(ResourceIds.resId2131362382, 9);
        sViewsWithIds.put(ResourceIds.resId2131363367, 10);
        sViewsWithIds.put(ResourceIds.resId2131362367, 11);
        sViewsWithIds.put(ResourceIds.resId2131362285, 12);
        sViewsWithIds.put(ResourceIds.resId2131362004, 13);
    }
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    public FormBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the root plus the 13 ids in sViewsWithIds; the two counts must change together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed. Argument position picks the field:
        // bindings[5] becomes emailInput and bindings[4] its emailLayout.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (TextView) bindings[12]
            , (EditText) bindings[5]
            , (EditText) bindings[11]
            , (EditText) bindings[7]
            , (EditText) bindings[3]
            , (EditText) bindings[9]
            , (TextInputLayout) bindings[4]
            , (TextInputLayout) bindings[10]
            , (TextInputLayout) bindings[6]
            , (TextInputLayout) bindings[2]
            , (TextInputLayout) bindings[8]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding sets. executeBindings resets it to 0 when the
            // requested rebind runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
