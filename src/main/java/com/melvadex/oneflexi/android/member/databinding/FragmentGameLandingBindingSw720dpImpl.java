/*
 * Binds another game landing layout using the same 22-slot array, the same two includes and the
 * same two-bit flag scheme as the other two game landing bindings. Slot 0 is the root container,
 * slots 1 and 2 hold the background and toolbar include bindings, and slots 3–21 hold nineteen
 * views found by id. The toolbar reports changes through observed field 0, setting bit 0x1.
 * invalidateAll sets 0x2, and executeBindings clears the flags under the instance lock before
 * running both includes.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class FragmentGameLandingBindingSw720dpImpl extends FragmentGameLandingBinding  {

    /**
     * Include description consumed by mapBindings, naming each included layout and the slot that
     * receives its binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lookup from resource id to slot used when mapBindings meets a view with one of these ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Background include binding from slot 1. Because it is not handed to super, each cascade in
     * this class calls it explicitly.
     */
    @Nullable
    private final com.melvadex.oneflexi.android.member.databinding.GameBackgroundLayoutBinding mboundView0;
    static {
        // 22 entries, which must agree with the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // Includes attached under slot 0. The background layout maps to slot 1 and the toolbar
        // layout to slot 2, pairing entries by position across the three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"game_background_layout", "game_toolbar_layout"},
            new int[] {1, 2},
            new int[] {com.melvadex.oneflexi.android.member.R.layout.game_background_layout,
                com.melvadex.oneflexi.android.member.R.layout.game_toolbar_layout});
        // A view's slot here and its cast index in the private constructor must stay in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.moo_header, 3);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.moo_moo_img, 4);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.tv_event_date, 5);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.body, 6);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.total_coins, 7);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.lucky_draw_chances, 8);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.tv_earn_coin, 9);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.tv_find_out, 10);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.game_layout_btn, 11);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.play_game_btn, 12);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.img_play, 13);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.tv_play_mini_game, 14);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.remaining_chances, 15);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.scan_qr_btn, 16);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.key_code_btn, 17);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.tv_find_out_transaction, 18);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.footer_btn, 19);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.history_btn, 20);
        sViewsWithIds.put(com.melvadex.oneflexi.android.member.R.id.exchange_btn, 21);
    }

    public FragmentGameLandingBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * super receives 1 observed local field, whose id 0 is the toolbar binding. A wrong cast for a
     * slot fails with ClassCastException at construction.
     */
    private FragmentGameLandingBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (com.melvadex.oneflexi.android.member.databinding.GameToolbarLayoutBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Slot 0 was mapped through its layout tag instead of an id, so the tag is cleared
        // afterwards.
        this.container.setTag(null);
        this.mboundView0 = (com.melvadex.oneflexi.android.member.databinding.GameBackgroundLayoutBinding) bindings[1];
        // Registers this binding as the container of the background binding.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Begins fully dirty so that the first pass reaches both includes.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, invalidates both includes and then requests a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        gameToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's flags are non-zero or if either include still has pending work; the
     * includes are queried after the lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (gameToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Pushes the owner down to both includes so their observers share this binding's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        gameToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field 0, the toolbar binding, is the only observed field; every other id yields false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGameToolbar((com.melvadex.oneflexi.android.member.databinding.GameToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * With field id 0, sets bit 0x1 and returns true so that a rebind follows. Any other id
     * changes nothing and returns false.
     */
    private boolean onChangeGameToolbar(com.melvadex.oneflexi.android.member.databinding.GameToolbarLayoutBinding GameToolbar, int fieldId) {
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
        // Copying and zeroing the flags under one lock means bits raised during execution survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the background include's pending bindings, then the toolbar include's.
        executeBindingsOn(mboundView0);
        executeBindingsOn(gameToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
