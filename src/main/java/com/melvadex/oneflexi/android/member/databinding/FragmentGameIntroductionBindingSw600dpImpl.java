/*
 * Binds the sw600dp variant of the game introduction layout, which adds a ConstraintLayout with id
 * constraintWelcomeSecond to the default variant's views. A static table places 19 views in slots
 * 2 to 20, the root in slot 0 and the included toolbar in slot 1; the constructor fills 21 slots
 * through mapBindings and passes them to the superclass in parameter order. Dirty state is one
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

public class FragmentGameIntroductionBindingSw600dpImpl extends FragmentGameIntroductionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 slots here, one more than the default variant, for the extra constraint layout; it
        // matches the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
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
        // The added view takes slot 11, which shifts every later view up by one compared with the
        // default variant.
        sViewsWithIds.put(R.id.constraintWelcomeSecond, 11);
        sViewsWithIds.put(R.id.welcome_second, 12);
        sViewsWithIds.put(R.id.welcome_third, 13);
        sViewsWithIds.put(R.id.tv_unlock_reward, 14);
        sViewsWithIds.put(R.id.tv_game_redeem_intro, 15);
        sViewsWithIds.put(R.id.terms_layout, 16);
        sViewsWithIds.put(R.id.terms_check, 17);
        sViewsWithIds.put(R.id.tv_policy, 18);
        sViewsWithIds.put(R.id.start_now_layout, 19);
        sViewsWithIds.put(R.id.tv_start_now, 20);
    }

    public FragmentGameIntroductionBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns the 21-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentGameIntroductionBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 fills the first ConstraintLayout parameter; the second stays null because this
        // layout has no constraintWelcomeThird.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[11]
            , null
            , (GameToolbarLayoutBinding) bindings[1]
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
        // Removes the container's marker tag and tags the root with this binding before the first
        // pass is scheduled.
        this.introductionContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full invalidation; the toolbar binding tracks its own
                // flags, so it is invalidated directly.
                mDirtyFlags = 0x2L;
        }
        gameToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means a nonzero flag here or in the nested toolbar binding.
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
        // Returns true for every id without storing anything, since no variables are declared.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        gameToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar binding, is observed; other ids yield false and no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeGameToolbar((GameToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGameToolbar(GameToolbarLayoutBinding GameToolbar, int fieldId) {
        // On field id 0, the whole-object change, bit 0x1 is set and true is returned so a rebind
        // is requested.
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
        // Flags are copied and zeroed in one locked step so changes arriving afterward are not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no expressions in this layout, the pass only runs the toolbar's pending bindings.
        executeBindingsOn(gameToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
