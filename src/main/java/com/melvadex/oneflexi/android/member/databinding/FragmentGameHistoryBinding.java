/*
 * Binds the game history fragment layout, which holds the coin balance and earn/exchange labels, a
 * history list in a RecyclerView, and two bottom buttons, next to the shared background and
 * toolbar includes. A single mapBindings pass over 20 slots fills the final fields, and then
 * invalidateAll forces an initial rebind. mDirtyFlags, guarded by synchronizing on this, records
 * which include changed. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass through to both included bindings, so the includes follow this binding's lifecycle and
 * rebind cycle. Every factory method ends in the constructor, through DataBindingUtil or through
 * bind after its tag check.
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
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvadex.oneflexi.android.member.R;

public class FragmentGameHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView activity;
    @NonNull
    public final LinearLayout buttonView;
    @NonNull
    public final LinearLayout coinBalance;
    @NonNull
    public final LinearLayout coinHeader;
    @NonNull
    public final FrameLayout couponsBtn;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView earnCoin;
    @NonNull
    public final FrameLayout earnMoreCoinBtn;
    @Nullable
    public final GameBackgroundLayoutBinding gameBackground;
    @Nullable
    public final GameToolbarLayoutBinding gameToolbar;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final FrameLayout historyContainer;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    public final LinearLayout rvHeader;
    @NonNull
    public final RecyclerView rvHistoryCoin;
    @NonNull
    public final AppCompatTextView tvBalance;
    @NonNull
    public final TextView tvCoinHistoryHeader;
    @NonNull
    public final AppCompatTextView tvEarn;
    @NonNull
    public final AppCompatTextView tvExchanged;
    @NonNull
    public final LinearLayout tvHistory;
    /**
     * Bit 1 is the toolbar, bit 2 the background, bit 4 means everything; the constructor's
     * initial -1 is replaced with 4 by invalidateAll.
     */
    private long mDirtyFlags;

    public FragmentGameHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local observed fields: id 0 for the toolbar binding and id 1 for the background
        // binding.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // Fields below are assigned in name order, not slot order; each cast is correct only while
        // the slot tables in the static block are unchanged.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.activity = (TextView) bindings[15];
        this.buttonView = (LinearLayout) bindings[17];
        this.coinBalance = (LinearLayout) bindings[7];
        this.coinHeader = (LinearLayout) bindings[6];
        this.couponsBtn = (FrameLayout) bindings[19];
        this.date = (TextView) bindings[13];
        this.earnCoin = (TextView) bindings[14];
        this.earnMoreCoinBtn = (FrameLayout) bindings[18];
        this.gameBackground = (GameBackgroundLayoutBinding) bindings[2];
        // Makes the included background a child binding so lifecycle owner and rebinds reach it.
        this.setContainedBinding(this.gameBackground);
        this.gameToolbar = (GameToolbarLayoutBinding) bindings[3];
        this.setContainedBinding(this.gameToolbar);
        this.header = (LinearLayout) bindings[5];
        this.historyContainer = (FrameLayout) bindings[0];
        // Views found by tag (slots 0 and 1) have that tag cleared after lookup.
        this.historyContainer.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvHeader = (LinearLayout) bindings[12];
        this.rvHistoryCoin = (RecyclerView) bindings[16];
        this.tvBalance = (AppCompatTextView) bindings[10];
        this.tvCoinHistoryHeader = (TextView) bindings[4];
        this.tvEarn = (AppCompatTextView) bindings[8];
        this.tvExchanged = (AppCompatTextView) bindings[9];
        this.tvHistory = (LinearLayout) bindings[11];
        // Records this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // Runs last because it calls into gameBackground and gameToolbar, which must already be
        // assigned.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 4 instead of OR-ing, so an earlier child bit such as 1 or 2
            // is dropped in favour of the full-rebind bit.
            this.mDirtyFlags = 4L;
        }
        this.gameBackground.invalidateAll();
        this.gameToolbar.invalidateAll();
        // Only schedules a pass; executeBindings runs later.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock covers only this object's flags; the children's pending state is queried
            // outside it.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.gameBackground.hasPendingBindings()) {
            return true;
        }
        if (this.gameToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.gameBackground.setLifecycleOwner(lifecycleOwner);
        this.gameToolbar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local field id registered for each include; an unknown id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return this.onChangeGameToolbar((GameToolbarLayoutBinding) object, fieldId);
            case 1:
                return this.onChangeGameBackground((GameBackgroundLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGameToolbar(GameToolbarLayoutBinding GameToolbar, int fieldId) {
        // Example: flags 0 with fieldId 0 become 1 and the method returns true; fieldId 5 returns
        // false and the flags stay 0.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGameBackground(GameBackgroundLayoutBinding GameBackground, int fieldId) {
        // Sets bit 2, so a toolbar change followed by a background change leaves the flags at 3.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variableId, keeps nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags together means bits set during the pass are kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Background first, then toolbar.
        this.executeBindingsOn(this.gameBackground);
        this.executeBindingsOn(this.gameToolbar);
    }

    @NonNull
    public static FragmentGameHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles attaching to root when attachToRoot is true.
        return (FragmentGameHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_game_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGameHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The no-parent path inflates directly and then calls bind, so the tag check below applies
        // to it too.
        return bind(inflater.inflate(R.layout.fragment_game_history, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGameHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag throws a RuntimeException that names the tag
        // it found.
        if (!"layout/fragment_game_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentGameHistoryBinding(bindingComponent, view);
        }
    }

    static {
        // 20 slots = root, host layout, two includes and 16 views with IDs.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, new String[]{"game_background_layout", "game_toolbar_layout"}, new int[]{2, 3}, new int[]{R.layout.game_background_layout, R.layout.game_toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_coin_history_header, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.coin_header, 6);
        sViewsWithIds.put(R.id.coin_balance, 7);
        sViewsWithIds.put(R.id.tv_earn, 8);
        sViewsWithIds.put(R.id.tv_exchanged, 9);
        sViewsWithIds.put(R.id.tv_balance, 10);
        sViewsWithIds.put(R.id.tv_history, 11);
        sViewsWithIds.put(R.id.rvHeader, 12);
        sViewsWithIds.put(R.id.date, 13);
        sViewsWithIds.put(R.id.earnCoin, 14);
        sViewsWithIds.put(R.id.activity, 15);
        sViewsWithIds.put(R.id.rvHistoryCoin, 16);
        sViewsWithIds.put(R.id.button_view, 17);
        sViewsWithIds.put(R.id.earn_more_coin_btn, 18);
        sViewsWithIds.put(R.id.coupons_btn, 19);
    }
}
