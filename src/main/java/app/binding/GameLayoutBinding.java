/*
 * Binds a game screen layout whose root is a ConstraintLayout and which includes a toolbar layout
 * as a nested binding. mapBindings fills a 21-slot array: slot 0 is the root, slot 1 the included
 * toolbar's binding, and slots 2–20 the views in the id table. The private constructor casts these
 * and passes them to ProfileBindingBase. Each invalidate, pending check and bind pass is also
 * forwarded to the contained toolbarLayout binding, so the two update as a pair.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class GameLayoutBinding extends ProfileBindingBase {

    /**
     * Describes the single include: which parent slot it sits under and which slot its binding
     * fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public GameLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots: the root, the include and 19 ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private GameLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout's table has no gameLayoutSecondId, so the second ConstraintLayout argument
        // is null here, while GameWideLayoutBinding fills it from slot 13. Code that uses that
        // field must allow for null.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[11]
                , null
                , (ImageBarBinding) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[5]
                , (ImageView) bindings[3]
                , (NestedScrollView) bindings[6]
                , (RelativeLayout) bindings[19]
                , (AppCompatCheckBox) bindings[17]
                , (LinearLayout) bindings[16]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[18]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[14]
                , (ImageView) bindings[8]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
        );
        // Makes this binding the container of the toolbar binding, so rebind requests from the
        // include are routed through this one.
        this.setContainedBinding(this.toolbarLayout);
        this.cardLayout.setTag(null);
        setRootTag(root);
        // Also invalidates toolbarLayout, so both bindings get a first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarLayout.hasPendingBindings()) { return true; }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.toolbarLayout.invalidateAll();
        requestRebind();
    }

    static {
        // 21 matches the slot count given to mapBindings.
        sIncludes = new IncludedLayouts(21);
        // Under parent slot 0 (the root), the layout named game_toolbar_layout gets binding slot
        // 1, the slot the constructor casts to ImageBarBinding.
        sIncludes.setIncludes(0, new String[] {"game_toolbar_layout"}, new int[] {1}, new int[] { R.layout.gameToolbarLayoutId });
        sViewsWithIds = new SparseIntArray();
        // Ids start at 2 because slots 0 and 1 are taken by the root and the include.
        sViewsWithIds.put(R.id.gameImageFirstId, 2);
        sViewsWithIds.put(R.id.gameImageSecondId, 3);
        sViewsWithIds.put(R.id.gameTextFirstId, 4);
        sViewsWithIds.put(R.id.gameTextSecondId, 5);
        sViewsWithIds.put(R.id.gameScrollId, 6);
        sViewsWithIds.put(R.id.gameTextThirdId, 7);
        sViewsWithIds.put(R.id.gameImageThirdId, 8);
        sViewsWithIds.put(R.id.gameTextFourthId, 9);
        sViewsWithIds.put(R.id.gameTextFifthId, 10);
        sViewsWithIds.put(R.id.gameLayoutFirstId, 11);
        sViewsWithIds.put(R.id.gameImageFourthId, 12);
        sViewsWithIds.put(R.id.gameImageFifthId, 13);
        sViewsWithIds.put(R.id.gameTextSixthId, 14);
        sViewsWithIds.put(R.id.gameTextSeventhId, 15);
        sViewsWithIds.put(R.id.gameRowLayoutId, 16);
        sViewsWithIds.put(R.id.gameCheckBoxId, 17);
        sViewsWithIds.put(R.id.gameTextEighthId, 18);
        sViewsWithIds.put(R.id.gameRelativeLayoutId, 19);
        sViewsWithIds.put(R.id.gameTextNinthId, 20);
    }

}
