/*
 * Binds a profile layout whose root ConstraintLayout directly includes a toolbar layout.
 * mapBindings fills 20 slots: the root at 0, the toolbar include at 1 and 18 id-mapped views. The
 * private constructor casts these into ProfileBindingBase. executeBindings, hasPendingBindings and
 * invalidateAll keep one dirty flag and forward to the included toolbar binding.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

public class ProfileBinding extends ProfileBindingBase  {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(20);
        // Index 0 here, unlike the card and detail layouts, because the toolbar is included
        // straight into the root. The include takes slot 1.
        sIncludes.setIncludes(0
            , new String[] {"game_toolbar_layout"}
            , new int[] {1}
            , new int[] {R.layout.gameToolbarLayout});
        // Each layout has its own table. Ids that also appear in CardBinding's table, such as
        // resId2131362952, map to a different slot here (3, not 4).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131362567, 2);
        sViewsWithIds.put(ResourceIds.resId2131362952, 3);
        sViewsWithIds.put(ResourceIds.resId2131363666, 4);
        sViewsWithIds.put(ResourceIds.resId2131362654, 5);
        sViewsWithIds.put(ResourceIds.resId2131363197, 6);
        sViewsWithIds.put(ResourceIds.resId2131363704, 7);
        sViewsWithIds.put(ResourceIds.resId2131363821, 8);
        sViewsWithIds.put(ResourceIds.resId2131363718, 9);
        sViewsWithIds.put(ResourceIds.resId2131363677, 10);
        sViewsWithIds.put(ResourceIds.resId2131363822, 11);
        sViewsWithIds.put(ResourceIds.resId2131363823, 12);
        sViewsWithIds.put(ResourceIds.resId2131363737, 13);
        sViewsWithIds.put(ResourceIds.resId2131363673, 14);
        sViewsWithIds.put(ResourceIds.resId2131363326, 15);
        sViewsWithIds.put(ResourceIds.resId2131363325, 16);
        sViewsWithIds.put(ResourceIds.resId2131363707, 17);
        sViewsWithIds.put(ResourceIds.resId2131363286, 18);
        sViewsWithIds.put(ResourceIds.resId2131363719, 19);
    }

    private long dirtyFlags = -1;
    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first two arguments are literal nulls, so headerLayout and bodyLayout are always
        // null on this binding. bindings[0], the root, becomes cardLayout rather than a separate
        // private field. bindings[16] becomes agreeCheckBox and bindings[18] becomes
        // contentLayout.
        super(bindingComponent, root, 1
            , null // headerLayout
            , null // bodyLayout
            , (ImageBarBinding) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[5]
            , (ImageView) bindings[3]
            , (NestedScrollView) bindings[6]
            , (RelativeLayout) bindings[18]
            , (AppCompatCheckBox) bindings[16]
            , (LinearLayout) bindings[15]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[13]
            , (ImageView) bindings[8]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            );
        setContainedBinding(this.toolbarLayout);
        this.cardLayout.setTag(null);

        // setRootTag links the root view to this binding, so the binding can later be looked up
        // from that view.
        setRootTag(root);

        // Requests the first rebind. Until it runs, dirtyFlags stays nonzero and
        // hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The toolbar binding is invalidated too, so its own pending check also turns true.
            dirtyFlags = 2;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }
}
