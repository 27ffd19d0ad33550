/*
 * Fills FooterBinding's fields from a five-slot view array built by mapBindings, keeping slot 0 as
 * the root RelativeLayout. The constructor ends with invalidateAll, so a new binding reports
 * pending bindings until executeBindings clears its dirty flag. No data is bound, so clearing the
 * flag is all executeBindings does.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class FooterBindingImpl extends FooterBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids footerTitleText and footerSubtitleText land in slots 1 and 3, which the
        // constructor routes to the titleText and subtitleText fields.
        sViewsWithIds.put(R.id.footerTitleText, 1);
        sViewsWithIds.put(R.id.bodyText, 2);
        sViewsWithIds.put(R.id.footerSubtitleText, 3);
        sViewsWithIds.put(R.id.confirmButton, 4);
    }

    public FooterBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private FooterBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // bodyText comes from slot 2 and confirmButton from slot 4, while slot 0 stays out of the
        // base class.
        super(bindingComponent, view, 0, (android.widget.Button) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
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
