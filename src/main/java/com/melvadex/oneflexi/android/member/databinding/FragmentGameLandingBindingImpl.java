/*
 * Binds the game landing screen's views. mapBindings fills a 22-slot array: slot 0 is the root
 * container, slots 1 and 2 hold the background and toolbar include bindings, and slots 3–21 hold
 * nineteen views found by id. No variables are bound here, so all rebinding work goes to the two
 * include bindings. A toolbar change sets bit 0x1 of mDirtyFlags, and invalidateAll sets bit 0x2.
 * executeBindings clears the flags under this object's lock, which guards every read and write of
 * mDirtyFlags.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class FragmentGameLandingBindingImpl extends FragmentGameLandingBinding  {

    /**
     * Tells mapBindings which layouts are included under which view and which slot each include
     * binding goes to.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to array slots, so mapBindings can place each view it meets that
     * carries one of these ids.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Background include binding from slot 1. It is not passed to the parent constructor, so this
     * class itself forwards invalidation, lifecycle and execution to it.
     */
    @Nullable
    private final com.melvadex.oneflexi.android.member.databinding.GameBackgroundLayoutBinding mboundView0;
    static {
        // The size 22 must match the count passed to mapBindings, covering slots 0 through 21.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // Both includes hang under slot 0. The name at position i goes to the slot at position i
        // of the second array and is inflated from the layout at position i of the third, so
        // game_toolbar_layout lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"game_background_layout", "game_toolbar_layout"},
            new int[] {1, 2},
            new int[] {com.melvadex.oneflexi.android.member.R.layout.game_background_layout,
                com.melvadex.oneflexi.android.member.R.layout.game_toolbar_layout});
        // Each slot number here must match the cast index used for that view in the private
        // constructor.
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

    public FragmentGameLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super reserves one observed local field, id 0, which onFieldChange treats as
     * the toolbar binding. A cast that disagrees with the real view type at its slot throws
     * ClassCastException.
     */
    private FragmentGameLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Slot 0 is not listed in sViewsWithIds, so mapBindings found it by its layout tag; the
        // tag is cleared once mapping is done.
        this.container.setTag(null);
        this.mboundView0 = (com.melvadex.oneflexi.android.member.databinding.GameBackgroundLayoutBinding) bindings[1];
        // Links the background binding to this one as its container.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass covers both includes.
        invalidateAll();
    }

    /**
     * Sets the flags to the full-rebind bit only and cascades to both includes before scheduling a
     * rebind, so all three bindings end up dirty.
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
     * Returns true as soon as this binding or either include has work queued. The includes are
     * checked after this lock is released.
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
     * Hands the same owner to both includes so observers inside them follow this binding's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        gameToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the toolbar binding, is observed; any other id reports no change.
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
     * Field id 0 sets bit 0x1 and returns true, which lets the base class schedule a rebind. Other
     * field ids leave the flags alone and return false.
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
        // Reading and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs pending work in the background include first, then in the toolbar include.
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
