/*
 * Binds the game screen together with two included layouts whose bindings it owns and drives. The
 * static tables fix the layout of the 21-slot array: the root at 0, the two included bindings at 1
 * and 2, and views found by id at 3 to 20. The constructor registers both included bindings as
 * contained. invalidateAll, hasPendingBindings and executeBindings each forward to them, so the
 * screen and its includes are invalidated, checked and rebound together.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class GameLayoutBindingImpl extends GameLayoutBinding2 {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Binding held in slot 1. It has no field in the base class, so it is kept here to forward
     * invalidation and rebinding.
     */
    private final EmptyBaseBinding toolbarBinding;
    private long mDirtyFlags = -1L;

    static {
        // Sized to 21, matching the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The root (index 0) includes two layouts bound at indices 1 and 2.
        sIncludes.setIncludes(0, new String[]{"game_background_layout", "game_toolbar_layout"}, new int[]{1, 2}, new int[]{R.layout.gameBackgroundLayout, R.layout.gameToolbarLayout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.boardFrame, 3);
        sViewsWithIds.put(R.id.boardIcon, 4);
        sViewsWithIds.put(R.id.scoreText, 5);
        sViewsWithIds.put(R.id.topBarLayout, 6);
        sViewsWithIds.put(R.id.timerText, 7);
        sViewsWithIds.put(R.id.coinText, 8);
        sViewsWithIds.put(R.id.levelText, 9);
        sViewsWithIds.put(R.id.rightPanel, 10);
        sViewsWithIds.put(R.id.boardLayout, 11);
        // The iconImage id fills slot 12, which the constructor passes on as coinIcon.
        sViewsWithIds.put(R.id.iconImage, 12);
        sViewsWithIds.put(R.id.statusText, 13);
        sViewsWithIds.put(R.id.boardText, 14);
        sViewsWithIds.put(R.id.coinLayout, 15);
        sViewsWithIds.put(R.id.actionLayout, 16);
        sViewsWithIds.put(R.id.bestText, 17);
        sViewsWithIds.put(R.id.leftPanel, 18);
        sViewsWithIds.put(R.id.scoreLayout, 19);
        sViewsWithIds.put(R.id.backgroundLayout, 20);
    }

    public GameLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    private GameLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (android.widget.LinearLayout) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.RelativeLayout) bindings[20], (android.widget.LinearLayout) bindings[18], (android.widget.LinearLayout) bindings[10], (ImageBarBinding) bindings[2], (android.widget.RelativeLayout) bindings[19], (android.widget.ImageView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (android.widget.FrameLayout) bindings[3], (android.widget.ImageView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[14], (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[17], (androidx.appcompat.widget.AppCompatTextView) bindings[13]);
        this.mainLayout.setTag(null);
        // backgroundInclude is already set at this point, because the super call assigned it from
        // slot 2.
        setContainedBinding(this.backgroundInclude);
        this.toolbarBinding = (EmptyBaseBinding) bindings[1];
        setContainedBinding(this.toolbarBinding);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks this binding dirty. The included bindings keep their own
            // flags, so they are invalidated separately before the rebind is requested.
            this.mDirtyFlags = 2L;
        }
        this.toolbarBinding.invalidateAll();
        this.backgroundInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if its own flag or either included binding still has work.
        // For example, it is pending after only the toolbar binding was invalidated.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.backgroundInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
        // This binding's own flag is cleared first, then each included binding runs its pending
        // bindings in turn.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.backgroundInclude);
    }
}
