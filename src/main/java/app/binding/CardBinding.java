/*
 * Binds a card layout. The static tables tell ViewDataBinding.mapBindings where each view and each
 * of the two included layouts sit in a 12-slot array, and the private constructor hands those
 * slots to CardBindingBase. The layout has no expressions to evaluate. So executeBindings,
 * hasPendingBindings and invalidateAll only keep a dirty flag and pass each call on to the
 * included background and toolbar bindings. The constructor ends with invalidateAll, so a first
 * rebind is requested as soon as the binding exists.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.res.ResourceIds;

public class CardBinding extends CardBindingBase  {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the inner ConstraintLayout, hosts both includes. They land in slots 2 and 3,
        // matching the casts to EmptyBaseBinding and ImageBarBinding below.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1
            , new String[] {"game_background_layout", "game_toolbar_layout"}
            , new int[] {2, 3}
            , new int[] {R.layout.gameBackgroundLayout, R.layout.gameToolbarLayout});
        // Maps each view id to its slot. Slot 0 is the root, and slots 4 to 11 come from this
        // table. Adding a view means growing the 12 here and in mapBindings together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131362952, 4);
        sViewsWithIds.put(ResourceIds.resId2131362953, 5);
        sViewsWithIds.put(ResourceIds.resId2131363666, 6);
        sViewsWithIds.put(ResourceIds.resId2131363644, 7);
        sViewsWithIds.put(ResourceIds.resId2131362603, 8);
        sViewsWithIds.put(ResourceIds.resId2131363708, 9);
        sViewsWithIds.put(ResourceIds.resId2131363783, 10);
        sViewsWithIds.put(ResourceIds.resId2131363782, 11);
    }
    private final ConstraintLayout rootLayout2;

    /**
     * Starts as -1, every bit set, so the binding counts as pending before invalidateAll runs.
     * hasPendingBindings reports any nonzero value as pending.
     */
    private long dirtyFlags = -1;
    public CardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order decides the field. For example, bindings[8], an ImageView, becomes
        // logoImage. bindings[10] becomes rootLayout, a different ConstraintLayout from
        // rootLayout2 at slot 1.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[0]
            , (EmptyBaseBinding) bindings[2]
            , (ImageBarBinding) bindings[3]
            , (ImageView) bindings[8]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[9]
            , (Button) bindings[11]
            , (ConstraintLayout) bindings[10]
            );
        this.headerFrame.setTag(null);
        setContainedBinding(this.backgroundLayout);
        setContainedBinding(this.toolbarLayout);
        this.rootLayout2 = (ConstraintLayout) bindings[1];
        this.rootLayout2.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(backgroundLayout);
        ViewDataBinding.executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (backgroundLayout.hasPendingBindings()) {
            return true;
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        backgroundLayout.invalidateAll();
        toolbarLayout.invalidateAll();
        requestRebind();
    }
}
