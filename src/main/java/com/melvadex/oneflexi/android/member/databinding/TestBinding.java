/*
 * Binds a screen whose root ConstraintLayout has eighteen id-mapped views and two included
 * layouts, a background and a toolbar, each with its own child binding. Invalidation, pending
 * checks, the lifecycle owner and execution are each forwarded from this binding to both children.
 * The one observable local field, id 0, stands for the toolbar binding, and a change there sets
 * bit 0x1, while bit 0x2 marks a full invalidation. The static inflate and bind methods create
 * instances the same way as the other bindings in this package.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvadex.oneflexi.android.member.R;

public class TestBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Reserves 21 slots and declares that the root, slot 0, includes game_background_layout in
        // slot 1 and game_toolbar_layout in slot 2, so mapBindings puts their child bindings there
        // instead of plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"game_background_layout", "game_toolbar_layout"},
            new int[] {1, 2},
            new int[] {R.layout.game_background_layout,
                R.layout.game_toolbar_layout});
        // The remaining ids fill slots 3 to 20; the total of 21 must match both the
        // IncludedLayouts size and the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moo_header, 3);
        sViewsWithIds.put(R.id.moo_moo_img, 4);
        sViewsWithIds.put(R.id.tv_event_date, 5);
        sViewsWithIds.put(R.id.body, 6);
        sViewsWithIds.put(R.id.total_coins, 7);
        sViewsWithIds.put(R.id.lucky_draw_chances, 8);
        sViewsWithIds.put(R.id.tv_earn_coin, 9);
        sViewsWithIds.put(R.id.game_layout_btn, 10);
        sViewsWithIds.put(R.id.play_game_btn, 11);
        sViewsWithIds.put(R.id.img_play, 12);
        sViewsWithIds.put(R.id.tv_play_mini_game, 13);
        sViewsWithIds.put(R.id.remaining_chances, 14);
        sViewsWithIds.put(R.id.key_code_btn, 15);
        sViewsWithIds.put(R.id.scan_qr_btn, 16);
        sViewsWithIds.put(R.id.tv_find_out, 17);
        sViewsWithIds.put(R.id.footer_btn, 18);
        sViewsWithIds.put(R.id.history_btn, 19);
        sViewsWithIds.put(R.id.exchange_btn, 20);
    }
    // views
    @NonNull
    public final LinearLayout body;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final RelativeLayout exchangeBtn;
    @NonNull
    public final LinearLayout footerBtn;
    @NonNull
    public final LinearLayout gameLayoutBtn;
    @Nullable
    public final GameToolbarLayoutBinding gameToolbar;
    @NonNull
    public final RelativeLayout historyBtn;
    @NonNull
    public final ImageView imgPlay;
    @NonNull
    public final ConstraintLayout keyCodeBtn;
    @NonNull
    public final AppCompatTextView luckyDrawChances;
    /**
     * Kept private, so code outside this class reaches the background layout only through the
     * forwarding done in the methods below.
     */
    @Nullable
    private final GameBackgroundLayoutBinding gameBackgroundBinding;
    @NonNull
    public final FrameLayout mooHeader;
    @NonNull
    public final ImageView mooMooImg;
    @NonNull
    public final ConstraintLayout playGameBtn;
    @NonNull
    public final AppCompatTextView remainingChances;
    @NonNull
    public final ConstraintLayout scanQrBtn;
    @NonNull
    public final AppCompatTextView totalCoins;
    @NonNull
    public final AppCompatTextView tvEarnCoin;
    @NonNull
    public final AppCompatTextView tvEventDate;
    @NonNull
    public final AppCompatTextView tvFindOut;
    @NonNull
    public final AppCompatTextView tvPlayMiniGame;

    // runtime
    private long mDirtyFlags = -1;


    public TestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable local field, which onFieldChange treats as the toolbar
        // binding under id 0.
        this(bindingComponent, root, 1, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private TestBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Object[] bindings) {
        super(bindingComponent, root, localFieldCount);
        this.body = (LinearLayout) bindings[6];
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.exchangeBtn = (RelativeLayout) bindings[20];
        this.footerBtn = (LinearLayout) bindings[18];
        this.gameLayoutBtn = (LinearLayout) bindings[10];
        this.gameToolbar = (GameToolbarLayoutBinding) bindings[2];
        // Registering the toolbar as a contained binding routes its rebind requests through this
        // binding; the background is registered the same way below.
        setContainedBinding(this.gameToolbar);
        this.historyBtn = (RelativeLayout) bindings[19];
        this.imgPlay = (ImageView) bindings[12];
        this.keyCodeBtn = (ConstraintLayout) bindings[15];
        this.luckyDrawChances = (AppCompatTextView) bindings[8];
        this.gameBackgroundBinding = (GameBackgroundLayoutBinding) bindings[1];
        setContainedBinding(this.gameBackgroundBinding);
        this.mooHeader = (FrameLayout) bindings[3];
        this.mooMooImg = (ImageView) bindings[4];
        this.playGameBtn = (ConstraintLayout) bindings[11];
        this.remainingChances = (AppCompatTextView) bindings[14];
        this.scanQrBtn = (ConstraintLayout) bindings[16];
        this.totalCoins = (AppCompatTextView) bindings[7];
        this.tvEarnCoin = (AppCompatTextView) bindings[9];
        this.tvEventDate = (AppCompatTextView) bindings[5];
        this.tvFindOut = (AppCompatTextView) bindings[17];
        this.tvPlayMiniGame = (AppCompatTextView) bindings[13];

        setRootTag(root);
        invalidateAll();
    }
    /**
     * Sets only bit 0x2, replacing any toolbar bit, then invalidates both child bindings before
     * scheduling a rebind, so the next pass refreshes the whole tree.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        gameBackgroundBinding.invalidateAll();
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
        // Children are checked only once this binding's own flags, including the initial -1, are
        // clear; either child with work pending makes the whole screen pending.
        if (gameBackgroundBinding.hasPendingBindings()) {
            return true;
        }
        if (gameToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Passes the same owner to both included bindings so they follow the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.gameBackgroundBinding.setLifecycleOwner(lifecycleOwner);
        this.gameToolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns true for every id while storing nothing, as the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeGameToolbar((GameToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change with field id 0 ORs in bit 0x1, so 0x2 becomes 0x3, and returning true makes the
     * library request a rebind; other field ids are ignored.
     */
    private boolean onChangeGameToolbar(GameToolbarLayoutBinding GameToolbar, int fieldId) {
        switch (fieldId) {
            // any property of the included toolbar changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock, then runs the pending bindings of the
        // background and then the toolbar; this layout writes nothing to its own views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(gameBackgroundBinding);
        executeBindingsOn(gameToolbar);
    }
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TestBinding>inflate(inflater, R.layout.test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.test, null, false), bindingComponent);
    }
    @NonNull
    public static TestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from the test layout, because the 21-slot mapping and the two
        // includes fit only that tree.
        if (!"layout/test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TestBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): gameToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
