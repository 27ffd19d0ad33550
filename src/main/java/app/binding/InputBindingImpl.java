/*
 * Builds InputBinding from a four-slot array returned by mapBindings: slot 0 is the root
 * RelativeLayout, kept locally, and slots 1 to 3 hold the hint, the field and the button. A dirty
 * flag, set by invalidateAll in the constructor and cleared by executeBindings, is the only state
 * it tracks, since no view is bound to data.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class InputBindingImpl extends InputBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hintText, 1);
        sViewsWithIds.put(R.id.inputField, 2);
        sViewsWithIds.put(R.id.submitButton, 3);
    }

    public InputBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private InputBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are matched by id, not by argument position: inputField is slot 2, submitButton
        // slot 3 and hintText slot 1.
        super(bindingComponent, view, 0, (android.widget.EditText) bindings[2], (android.widget.Button) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true right after construction, because the constructor's invalidateAll
            // leaves the flag at 1 until executeBindings runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
