/*
 * Binds a detail layout with a list, several sections and two included layouts. mapBindings fills
 * a 20-slot array from the tables below, and the private constructor casts each slot into
 * DetailBindingBase. The three binding methods keep only a dirty flag and call into the background
 * and toolbar includes. The outer FrameLayout at slot 0 becomes thirdFrame, while the
 * ConstraintLayout at slot 1 that hosts the includes is kept privately as rootLayout.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

public class DetailBinding extends DetailBindingBase  {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes sit inside slot 1 and take slots 2 and 3. The count 20 must equal the one
        // given to mapBindings: the root, the host, two includes and 16 id-mapped views.
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(1
            , new String[] {"game_background_layout", "game_toolbar_layout"}
            , new int[] {2, 3}
            , new int[] {R.layout.gameBackgroundLayout, R.layout.gameToolbarLayout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131363642, 4);
        sViewsWithIds.put(ResourceIds.resId2131362516, 5);
        sViewsWithIds.put(ResourceIds.resId2131362111, 6);
        sViewsWithIds.put(ResourceIds.resId2131362110, 7);
        sViewsWithIds.put(ResourceIds.resId2131363657, 8);
        sViewsWithIds.put(ResourceIds.resId2131363667, 9);
        sViewsWithIds.put(ResourceIds.resId2131363640, 10);
        sViewsWithIds.put(ResourceIds.resId2131363676, 11);
        sViewsWithIds.put(ResourceIds.resId2131363155, 12);
        sViewsWithIds.put(ResourceIds.resId2131362274, 13);
        sViewsWithIds.put(ResourceIds.resId2131362315, 14);
        sViewsWithIds.put(ResourceIds.resId2131361865, 15);
        sViewsWithIds.put(ResourceIds.resId2131363156, 16);
        sViewsWithIds.put(ResourceIds.resId2131362048, 17);
        sViewsWithIds.put(ResourceIds.resId2131362316, 18);
        sViewsWithIds.put(ResourceIds.resId2131362259, 19);
    }
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach fields by position: bindings[15] becomes headerText, bindings[16] the
        // RecyclerView and bindings[0] the root thirdFrame. A view whose type differs from its
        // cast fails here with ClassCastException.
        super(bindingComponent, root, 2
            , (TextView) bindings[15]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (FrameLayout) bindings[19]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (FrameLayout) bindings[18]
            , (EmptyBaseBinding) bindings[2]
            , (ImageBarBinding) bindings[3]
            , (LinearLayout) bindings[5]
            , (FrameLayout) bindings[0]
            , (LinearLayout) bindings[12]
            , (RecyclerView) bindings[16]
            , (AppCompatTextView) bindings[10]
            , (TextView) bindings[4]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (LinearLayout) bindings[11]
            );
        // Marks each include as contained by this binding. executeBindings then drives each
        // include explicitly.
        setContainedBinding(this.backgroundLayout);
        setContainedBinding(this.toolbarLayout);
        this.thirdFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);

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
