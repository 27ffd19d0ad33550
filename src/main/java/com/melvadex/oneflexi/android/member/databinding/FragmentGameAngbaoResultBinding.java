/*
 * Binds the angbao result fragment layout to typed fields. The constructor reads every view and
 * the two included layouts (background and toolbar) from one mapBindings pass, then schedules a
 * first rebind. Shared state is the mDirtyFlags bit set, guarded by synchronizing on this:
 * onFieldChange sets bits when a child binding reports a change, invalidateAll and
 * hasPendingBindings pass through to both children, and executeBindings clears the flags before
 * binding the children. Every inflate and bind factory ends in the constructor, so callers get a
 * fully wired instance.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvadex.oneflexi.android.member.R;

public class FragmentGameAngbaoResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout angbaoResultContainer;
    @Nullable
    public final GameBackgroundLayoutBinding gameBackground;
    @Nullable
    public final GameToolbarLayoutBinding gameToolbar;
    @NonNull
    public final ImageView imgCoupon;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    public final FrameLayout mooHeader;
    @NonNull
    public final ImageView mooMooImg;
    @NonNull
    public final AppCompatTextView tvCongrats;
    @NonNull
    public final AppCompatTextView tvEventDate;
    @NonNull
    public final AppCompatTextView tvPrizeMsg;
    @NonNull
    public final Button useNowBtn;
    @NonNull
    public final ConstraintLayout useNowLayout;
    /**
     * Bit 1 marks the toolbar child dirty, bit 2 the background child and bit 4 a full
     * invalidation; the -1 set at the start of the constructor lasts only until invalidateAll
     * replaces it with 4.
     */
    private long mDirtyFlags;

    public FragmentGameAngbaoResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of local observed fields: id 0 is the toolbar binding and id 1 the
        // background binding, matching onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // Slot numbers must agree with sIncludes and sViewsWithIds, or the casts below throw
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.angbaoResultContainer = (FrameLayout) bindings[0];
        // Clears the tag on a view that was found by tag, so slots 0 and 1 end up with a null tag.
        this.angbaoResultContainer.setTag(null);
        this.gameBackground = (GameBackgroundLayoutBinding) bindings[2];
        // Registering the child lets this binding's lifecycle and rebind calls reach the included
        // layout.
        this.setContainedBinding(this.gameBackground);
        this.gameToolbar = (GameToolbarLayoutBinding) bindings[3];
        this.setContainedBinding(this.gameToolbar);
        this.imgCoupon = (ImageView) bindings[8];
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mooHeader = (FrameLayout) bindings[4];
        this.mooMooImg = (ImageView) bindings[5];
        this.tvCongrats = (AppCompatTextView) bindings[7];
        this.tvEventDate = (AppCompatTextView) bindings[6];
        this.tvPrizeMsg = (AppCompatTextView) bindings[9];
        this.useNowBtn = (Button) bindings[11];
        this.useNowLayout = (ConstraintLayout) bindings[10];
        // Stores this binding on the root view so it can be found again from that view.
        this.setRootTag(root);
        // Must run after both include fields are assigned, because invalidateAll dereferences
        // gameBackground and gameToolbar.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending child bits are replaced by the
            // full-invalidate bit 4.
            this.mDirtyFlags = 4L;
        }
        this.gameBackground.invalidateAll();
        this.gameToolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock first; the children are asked only after the
            // lock is released.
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
        // localFieldId follows the order passed to super, 0 toolbar and 1 background; any other id
        // returns false.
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
        // Only fieldId 0 marks the toolbar dirty; other ids return false and leave the flags
        // alone. Example: flags 0 become 1, and a later background change makes them 3.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGameBackground(GameBackgroundLayoutBinding GameBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under one lock means a change that arrives after this point sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The background is bound before the toolbar.
        this.executeBindingsOn(this.gameBackground);
        this.executeBindingsOn(this.gameToolbar);
    }

    @NonNull
    public static FragmentGameAngbaoResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameAngbaoResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGameAngbaoResultBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_game_angbao_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGameAngbaoResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameAngbaoResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the root tag check
        // still runs.
        return bind(inflater.inflate(R.layout.fragment_game_angbao_result, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGameAngbaoResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGameAngbaoResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, or none, throws a RuntimeException
        // that names the tag found.
        if (!"layout/fragment_game_angbao_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentGameAngbaoResultBinding(bindingComponent, view);
        }
    }

    static {
        // Twelve slots: root 0, host layout 1, the two includes at 2 and 3, and the eight views
        // with IDs.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"game_background_layout", "game_toolbar_layout"}, new int[]{2, 3}, new int[]{R.layout.game_background_layout, R.layout.game_toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moo_header, 4);
        sViewsWithIds.put(R.id.moo_moo_img, 5);
        sViewsWithIds.put(R.id.tv_event_date, 6);
        sViewsWithIds.put(R.id.tv_congrats, 7);
        sViewsWithIds.put(R.id.img_coupon, 8);
        sViewsWithIds.put(R.id.tv_prize_msg, 9);
        sViewsWithIds.put(R.id.use_now_layout, 10);
        sViewsWithIds.put(R.id.use_now_btn, 11);
    }
}
