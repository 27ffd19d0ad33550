/*
 * Binds the card layout's views to the fields declared in CardBaseBinding. The static table gives
 * each view id a slot, and the constructor casts the mapped slots into those fields. A single
 * dirty flag tracks whether a rebind is pending. No view is bound from data, so executeBindings
 * only clears that flag.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class CardBindingImpl extends CardBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending. The constructor's invalidateAll sets it to 1, and
     * executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardLayout, 1);
        sViewsWithIds.put(R.id.cardImage, 2);
        sViewsWithIds.put(R.id.infoText, 3);
        sViewsWithIds.put(R.id.cardTitleText, 4);
        sViewsWithIds.put(R.id.subtitleText, 5);
    }

    public CardBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 0, the root CardView, is passed first. It is followed by the image from slot 2, the
        // RelativeLayout from slot 1, and the three text views from slots 4, 5 and 3.
        super(bindingComponent, view, 0, (androidx.cardview.widget.CardView) bindings[0], (android.widget.ImageView) bindings[2], (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]);
        this.cardView.setTag(null);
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
