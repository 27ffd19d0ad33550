/*
 * Holds direct references to the views of the detailed-offer layout and drives one nested loading
 * binding, which is included inside the root's FrameLayout. The factory methods either inflate the
 * layout or wrap an already inflated view whose root tag matches, and both paths end in the
 * constructor. The constructor maps the tree once into a 40-slot array and copies each slot into a
 * typed field. The class binds no data of its own. Its dirty flags only record that a pass is due,
 * and each pass, pending check, invalidation and lifecycle owner change is also handed to the
 * included loading binding.
 */
package com.melvadex.oneflexi.android.member.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.melvadex.oneflexi.android.member.R;
import com.synnapps.carouselview.CarouselView;

public class FragmentOffersDetailedBinding extends ViewDataBinding {
    /**
     * Describes the single include: the common_loading layout sits inside the view at slot 1, and
     * its binding is stored at slot 2. It is built once in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 to 39 of the array that mapBindings fills. Slots 0 to 2 hold the
     * root, its FrameLayout and the included binding, and none of them has an entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnBuyNow;
    @NonNull
    public final Button btnGiftaFriend;
    @NonNull
    public final Button btnWishList;
    @NonNull
    public final CarouselView carouselView;
    @NonNull
    public final FlexboxLayout fbl;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final LinearLayout llQuantity;
    /**
     * The constructor and every override below call into this binding directly, so they rely on
     * the include being present in the inflated layout.
     */
    @Nullable
    public final CommonLoadingBinding loading;
    @NonNull
    public final LinearLayout mainContent;
    /**
     * Root view at slot 0. Below it is the FrameLayout at slot 1 that hosts the included loading
     * layout. Both are private and are touched only to clear their tags.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final LinearLayout rlTemp2;
    @NonNull
    public final RelativeLayout rlTrackingSpeed;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvClaimTime;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvDescriptionHead;
    @NonNull
    public final TextView tvDetails;
    @NonNull
    public final TextView tvDetailsHead;
    @NonNull
    public final TextView tvEventDateAndTime;
    @NonNull
    public final TextView tvEventDateAndTimeHead;
    @NonNull
    public final TextView tvEventVenue;
    @NonNull
    public final TextView tvEventVenueHead;
    @NonNull
    public final TextView tvHighlight;
    @NonNull
    public final TextView tvMinus;
    @NonNull
    public final TextView tvPlus;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceHead;
    @NonNull
    public final TextView tvQuantity;
    @NonNull
    public final TextView tvQuantityHead;
    @NonNull
    public final TextView tvSynopsis;
    @NonNull
    public final TextView tvSynopsisHead;
    @NonNull
    public final TextView tvTermsHead;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvToEnjoy;
    @NonNull
    public final TextView tvToEnjoyHead;
    @NonNull
    public final TextView tvTrackingSpeed;
    @NonNull
    public final TextView tvValidity;
    @NonNull
    public final TextView tvValidityHead;
    @NonNull
    public final TextView tvValueHead;
    // bit 0: the included loading binding changed; bit 1: full rebind requested
    private long mDirtyFlags;

    public FragmentOffersDetailedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The 1 reserves one observable local field, id 0, which is the included loading binding
        // routed through onFieldChange.
        super(bindingComponent, view, 1);
        // All bits stay set until invalidateAll at the end of the constructor narrows the flags to
        // the full-pass bit.
        this.mDirtyFlags = -1L;
        // Walks the inflated tree once. Each index read below must match the slot given to that id
        // in the static block, or the cast receives the wrong view or null.
        Object[] views = mapBindings(bindingComponent, view, 40, sIncludes, sViewsWithIds);
        this.btnBuyNow = (Button) views[37];
        this.btnGiftaFriend = (Button) views[38];
        this.btnWishList = (Button) views[39];
        this.carouselView = (CarouselView) views[4];
        this.fbl = (FlexboxLayout) views[21];
        this.ivShare = (ImageView) views[5];
        this.llQuantity = (LinearLayout) views[15];
        this.loading = (CommonLoadingBinding) views[2];
        // Registering the child lets this binding run, invalidate and query it as part of its own
        // cycle.
        setContainedBinding(this.loading);
        this.mainContent = (LinearLayout) views[3];
        this.mboundView0 = (CoordinatorLayout) views[0];
        // Clears the marker tag that bind checked, now that mapping has used it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) views[1];
        this.mboundView1.setTag(null);
        this.rlTemp2 = (LinearLayout) views[6];
        this.rlTrackingSpeed = (RelativeLayout) views[12];
        this.tvCategory = (TextView) views[9];
        this.tvClaimTime = (TextView) views[14];
        this.tvDescription = (TextView) views[29];
        this.tvDescriptionHead = (TextView) views[28];
        this.tvDetails = (TextView) views[25];
        this.tvDetailsHead = (TextView) views[24];
        this.tvEventDateAndTime = (TextView) views[35];
        this.tvEventDateAndTimeHead = (TextView) views[34];
        this.tvEventVenue = (TextView) views[33];
        this.tvEventVenueHead = (TextView) views[32];
        this.tvHighlight = (TextView) views[8];
        this.tvMinus = (TextView) views[17];
        this.tvPlus = (TextView) views[19];
        this.tvPrice = (TextView) views[23];
        this.tvPriceHead = (TextView) views[22];
        this.tvQuantity = (TextView) views[18];
        this.tvQuantityHead = (TextView) views[16];
        this.tvSynopsis = (TextView) views[27];
        this.tvSynopsisHead = (TextView) views[26];
        this.tvTermsHead = (TextView) views[36];
        this.tvTitle = (TextView) views[7];
        this.tvToEnjoy = (TextView) views[31];
        this.tvToEnjoyHead = (TextView) views[30];
        this.tvTrackingSpeed = (TextView) views[13];
        this.tvValidity = (TextView) views[11];
        this.tvValidityHead = (TextView) views[10];
        this.tvValueHead = (TextView) views[20];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(view);
        // Marks everything dirty and schedules the first pass, which also reaches the loading
        // binding.
        invalidateAll();
    }

    @NonNull
    public static FragmentOffersDetailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOffersDetailedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. The constructor clears that tag
        // on the root, so a second bind on the same view also ends in the exception below.
        if ("layout/fragment_offers_detailed_0".equals(view.getTag()))
            return new FragmentOffersDetailedBinding(bindingComponent, view);
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @NonNull
    public static FragmentOffersDetailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOffersDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from a parent are not applied, and
        // then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_offers_detailed, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOffersDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOffersDetailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the view to the parent when attachToParent is true and returns
        // the binding it builds for this layout id.
        return (FragmentOffersDetailedBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_offers_detailed, parent, attachToParent, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the lock, so a concurrent invalidation falls either
        // into this pass or into the next one. The child pass runs outside the lock.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout binds no expressions itself, so the only work is letting the loading binding
        // run its own pending bindings.
        executeBindingsOn(this.loading);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first: any set bit, such as 2 after invalidateAll, means a pass
            // is due.
            if (this.mDirtyFlags != 0)
                return true;
        }
        // Otherwise the answer comes from the included binding, so a change waiting only there
        // still counts.
        if (this.loading.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bit 0 is overwritten by bit 1. Nothing is
            // lost, because a pass runs either way.
            this.mDirtyFlags = 2;
        }
        // The child is invalidated separately because its flags are not kept in this field.
        this.loading.invalidateAll();
        // Schedules the pass rather than running it now.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the only observed local field: the loading binding, counted by the 1 in the
        // constructor. Every other id returns false.
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeLoading((CommonLoadingBinding) object, fieldId);
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes with the same owner.
        this.loading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts any id and value without storing them, since this class holds no variables.
        return true;
    }

    static {
        // Sized to the 40 slots passed to mapBindings.
        sIncludes = new IncludedLayouts(40);
        // Slot 1 holds the include, and slot 2 receives its binding, inflated from the
        // common_loading layout.
        sIncludes.setIncludes(1, new String[]{"common_loading"}, new int[]{2}, new int[]{R.layout.common_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainContent, 3);
        sViewsWithIds.put(R.id.carouselView, 4);
        sViewsWithIds.put(R.id.ivShare, 5);
        sViewsWithIds.put(R.id.rlTemp2, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.tvHighlight, 8);
        sViewsWithIds.put(R.id.tvCategory, 9);
        sViewsWithIds.put(R.id.tvValidityHead, 10);
        sViewsWithIds.put(R.id.tvValidity, 11);
        sViewsWithIds.put(R.id.rlTrackingSpeed, 12);
        sViewsWithIds.put(R.id.tvTrackingSpeed, 13);
        sViewsWithIds.put(R.id.tvClaimTime, 14);
        sViewsWithIds.put(R.id.llQuantity, 15);
        sViewsWithIds.put(R.id.tvQuantityHead, 16);
        sViewsWithIds.put(R.id.tvMinus, 17);
        sViewsWithIds.put(R.id.tvQuantity, 18);
        sViewsWithIds.put(R.id.tvPlus, 19);
        sViewsWithIds.put(R.id.tvValueHead, 20);
        sViewsWithIds.put(R.id.fbl, 21);
        sViewsWithIds.put(R.id.tvPriceHead, 22);
        sViewsWithIds.put(R.id.tvPrice, 23);
        sViewsWithIds.put(R.id.tvDetailsHead, 24);
        sViewsWithIds.put(R.id.tvDetails, 25);
        sViewsWithIds.put(R.id.tvSynopsisHead, 26);
        sViewsWithIds.put(R.id.tvSynopsis, 27);
        sViewsWithIds.put(R.id.tvDescriptionHead, 28);
        sViewsWithIds.put(R.id.tvDescription, 29);
        sViewsWithIds.put(R.id.tvToEnjoyHead, 30);
        sViewsWithIds.put(R.id.tvToEnjoy, 31);
        sViewsWithIds.put(R.id.tvEventVenueHead, 32);
        sViewsWithIds.put(R.id.tvEventVenue, 33);
        sViewsWithIds.put(R.id.tvEventDateAndTimeHead, 34);
        sViewsWithIds.put(R.id.tvEventDateAndTime, 35);
        sViewsWithIds.put(R.id.tvTermsHead, 36);
        sViewsWithIds.put(R.id.btnBuyNow, 37);
        sViewsWithIds.put(R.id.btnGiftaFriend, 38);
        sViewsWithIds.put(R.id.btnWishList, 39);
    }

    private boolean onChangeLoading(CommonLoadingBinding loadingBinding, int fieldId) {
        // Only field id 0 dirties the parent. For example, flags of 2 after invalidateAll become 3
        // here, and executeBindings then resets them to 0. Any other id returns false, and this
        // binding requests no pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }
}
