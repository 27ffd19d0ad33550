/*
 * Binds the detail layout to DetailBaseBinding. The static table links eighteen view ids to array
 * slots 1–18, and mapBindings fills a 19-slot array from the inflated tree. The private
 * constructor casts each slot to its widget type and passes it on; slot 0 is the root and becomes
 * rightLayout. The dirty flag is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, with no expressions evaluated in between.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

public class DetailFragmentBinding extends DetailBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each put maps a view id to its slot; every slot number must stay below the count of 19
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131361953, 1);
        sViewsWithIds.put(ResourceIds.resId2131363399, 2);
        sViewsWithIds.put(ResourceIds.resId2131362867, 3);
        sViewsWithIds.put(ResourceIds.resId2131363754, 4);
        sViewsWithIds.put(ResourceIds.resId2131362858, 5);
        sViewsWithIds.put(ResourceIds.resId2131363759, 6);
        sViewsWithIds.put(ResourceIds.resId2131361958, 7);
        sViewsWithIds.put(ResourceIds.resId2131363526, 8);
        sViewsWithIds.put(ResourceIds.resId2131363581, 9);
        sViewsWithIds.put(ResourceIds.resId2131362830, 10);
        sViewsWithIds.put(ResourceIds.resId2131362825, 11);
        sViewsWithIds.put(ResourceIds.resId2131362826, 12);
        sViewsWithIds.put(ResourceIds.resId2131362832, 13);
        sViewsWithIds.put(ResourceIds.resId2131362833, 14);
        sViewsWithIds.put(ResourceIds.resId2131362837, 15);
        sViewsWithIds.put(ResourceIds.resId2131362838, 16);
        sViewsWithIds.put(ResourceIds.resId2131363090, 17);
        sViewsWithIds.put(ResourceIds.resId2131363057, 18);
    }

    public DetailFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private DetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] objArr) {
        // The mapping is positional. For example, slot 1 becomes backButton, slot 7 actionButton,
        // slot 0 (the root) rightLayout and slot 18 progressBar. A view of the wrong type in a
        // slot throws ClassCastException here, and a view missing from the layout leaves its field
        // null.
        super(bindingComponent, root, 0, (ImageButton) objArr[1], (Button) objArr[7], (LinearLayout) objArr[11], (TextView) objArr[12], (LinearLayout) objArr[10],
                (LinearLayout) objArr[13], (TextView) objArr[14], (LinearLayout) objArr[15], (TextView) objArr[16], (LinearLayout) objArr[5],
                (LinearLayout) objArr[3], (LinearLayout) objArr[0], (ProgressBar) objArr[18], (RelativeLayout) objArr[17], (TextView) objArr[2],
                (TextView) objArr[8], (TextView) objArr[9], (TextView) objArr[4], (TextView) objArr[6]);
        // rightLayout is the root, so this clears the marker tag that mapBindings read from it.
        // setRootTag then records this binding on the root view so the binding can be found from
        // the view.
        this.rightLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first rebind; it runs last, after every field
        // and tag has been set.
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
