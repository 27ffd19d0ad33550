/*
 * Binds the default game introduction layout, which has no binding expressions of its own and only
 * hosts an included toolbar binding. A static table places 18 views in slots 2 to 19, the root in
 * slot 0 and the include in slot 1, and the constructor hands the 20 filled slots to the
 * superclass in its parameter order. One dirty-flag word, guarded by this object's lock, records
 * pending work: invalidateAll sets 0x2, a toolbar change sets 0x1, and executeBindings clears it
 * and forwards to the toolbar.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class FragmentGameIntroductionBindingImpl extends FragmentGameIntroductionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 20 is the total slot count, the same number passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Inside the root at slot 0, the include tagged game_toolbar_layout becomes the nested
        // binding in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"game_toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.game_toolbar_layout});
        // Views without expressions are found by id; each value is that view's index in the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_background, 2);
        sViewsWithIds.put(R.id.moo_header, 3);
        sViewsWithIds.put(R.id.tv_event_date, 4);
        sViewsWithIds.put(R.id.introduction_msg, 5);
        sViewsWithIds.put(R.id.scroll_introduction, 6);
        sViewsWithIds.put(R.id.tv_play_it, 7);
        sViewsWithIds.put(R.id.welcome_first, 8);
        sViewsWithIds.put(R.id.tv_start_earn_coin, 9);
        sViewsWithIds.put(R.id.tv_how_to_earn, 10);
        sViewsWithIds.put(R.id.welcome_second, 11);
        sViewsWithIds.put(R.id.welcome_third, 12);
        sViewsWithIds.put(R.id.tv_unlock_reward, 13);
        sViewsWithIds.put(R.id.tv_game_redeem_intro, 14);
        sViewsWithIds.put(R.id.terms_layout, 15);
        sViewsWithIds.put(R.id.terms_check, 16);
        sViewsWithIds.put(R.id.tv_policy, 17);
        sViewsWithIds.put(R.id.start_now_layout, 18);
        sViewsWithIds.put(R.id.tv_start_now, 19);
    }

    public FragmentGameIntroductionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentGameIntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, covering the toolbar binding as field 0; the two nulls
        // fill superclass parameters that the sw600dp and sw720dp bindings fill with
        // ConstraintLayouts, so those fields stay null with this layout.
        super(bindingComponent, root, 1
            , null
            , null
            , (GameToolbarLayoutBinding) bindings[1]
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
        // Clears the marker tag mapBindings used to find the container, then tags the root with
        // this binding.
        this.introductionContainer.setTag(null);
        setRootTag(root);
        // Runs last so the first pass is scheduled only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only flag 1 (0x2); the toolbar is invalidated separately because its dirty state
        // lives in its own binding.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        gameToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (gameToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the included toolbar observes under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        gameToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGameToolbar((GameToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGameToolbar(GameToolbarLayoutBinding GameToolbar, int fieldId) {
        // Field id 0 is the id the library sends when the whole object changed; this sets flag 0
        // (0x1) and returns true so a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags to zero under the lock keeps any flag set after this point for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(gameToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
