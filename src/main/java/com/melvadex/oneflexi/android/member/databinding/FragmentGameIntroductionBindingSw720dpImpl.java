/*
 * Binds the sw720dp variant of the game introduction layout, which adds two ConstraintLayouts,
 * constraintWelcomeSecond and constraintWelcomeThird, to the default variant's views. A static
 * table places 20 views in slots 2 to 21, the root in slot 0 and the included toolbar in slot 1;
 * the constructor fills 22 slots and passes them on to the superclass fields. Dirty state is one
 * flag word under this object's lock: invalidateAll sets 0x2, a toolbar change sets 0x1, and
 * executeBindings clears it and forwards to the toolbar binding.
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

public class FragmentGameIntroductionBindingSw720dpImpl extends FragmentGameIntroductionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 22 slots, two more than the default variant, for the two added constraint layouts; the
        // same count goes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"game_toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.game_toolbar_layout});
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
        // constraintWelcomeSecond takes slot 11 and constraintWelcomeThird slot 13, so
        // welcome_second moves to 12 and welcome_third to 14.
        sViewsWithIds.put(R.id.constraintWelcomeSecond, 11);
        sViewsWithIds.put(R.id.welcome_second, 12);
        sViewsWithIds.put(R.id.constraintWelcomeThird, 13);
        sViewsWithIds.put(R.id.welcome_third, 14);
        sViewsWithIds.put(R.id.tv_unlock_reward, 15);
        sViewsWithIds.put(R.id.tv_game_redeem_intro, 16);
        sViewsWithIds.put(R.id.terms_layout, 17);
        sViewsWithIds.put(R.id.terms_check, 18);
        sViewsWithIds.put(R.id.tv_policy, 19);
        sViewsWithIds.put(R.id.start_now_layout, 20);
        sViewsWithIds.put(R.id.tv_start_now, 21);
    }

    public FragmentGameIntroductionBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 22-slot array from the tree under root for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentGameIntroductionBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This is the only variant that fills both ConstraintLayout parameters, with slots 11 and
        // 13, so neither field is null here.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[13]
            , (GameToolbarLayoutBinding) bindings[1]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[5]
            , (ImageView) bindings[3]
            , (NestedScrollView) bindings[6]
            , (RelativeLayout) bindings[20]
            , (AppCompatCheckBox) bindings[18]
            , (LinearLayout) bindings[17]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[15]
            , (ImageView) bindings[8]
            , (ImageView) bindings[12]
            , (ImageView) bindings[14]
            );
        // Clears the container's marker tag, then tags root so the binding can be found from its
        // view.
        this.introductionContainer.setTag(null);
        setRootTag(root);
        // Called last so the first pass is scheduled once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 (0x2) is set; the nested toolbar binding keeps separate flags and is
                // invalidated on its own.
                mDirtyFlags = 0x2L;
        }
        gameToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock; the toolbar is asked after the lock is released.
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
        // No variables exist in this binding; any id returns true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar the same lifecycle owner as this binding.
        gameToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeGameToolbar((GameToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGameToolbar(GameToolbarLayoutBinding GameToolbar, int fieldId) {
        // Field id 0 means the whole object changed: bit 0x1 is set and true triggers a rebind
        // request.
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
        // Taking and zeroing the flags together under the lock keeps later changes for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass only forwards to the toolbar binding, as this layout has no expressions.
        executeBindingsOn(gameToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
