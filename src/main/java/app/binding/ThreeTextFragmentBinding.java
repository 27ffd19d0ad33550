/*
 * Binds a layout made of a LinearLayout root and three TextViews. Three ids map to slots 1–3,
 * mapBindings fills a 4-slot array, and the private constructor passes the slots on, with the root
 * as the base class's container. The dirty flag is then cycled by invalidateAll, executeBindings
 * and hasPendingBindings.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class ThreeTextFragmentBinding extends ThreeTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This id is read from the R class while the others come from ResourceIds; both serve only
        // as int keys in the table.
        sViewsWithIds.put(R.id.resIdSubtitleText, 1);
        sViewsWithIds.put(ResourceIds.resId2131362315, 2);
        sViewsWithIds.put(ResourceIds.resId2131361865, 3);
    }

    public ThreeTextFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
        );
    }

    private ThreeTextFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes titleText, slot 1 subtitleText, slot 2 detailText, and slot 0, the root,
        // becomes container.
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (LinearLayout) bindings[0]
        );
        // container is the root here, so this clears the root's marker tag before setRootTag
        // records the binding on it.
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

}
