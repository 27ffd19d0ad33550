/*
 * Binds a collapsing-toolbar screen whose root CoordinatorLayout holds a RelativeLayout that
 * includes the common loading layout. mapBindings fills 24 slots: the two outer layouts by tag,
 * the loading binding, and 21 views by id. The private constructor casts these and passes them to
 * ToolbarBaseBinding, which also sets its two alias fields from them. Every bind pass, pending
 * check and invalidate is forwarded to the loading binding, whose rebind requests in turn go
 * through this binding.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;


public class ToolbarScreenBinding extends ToolbarBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootCoordinator;
    private final RelativeLayout rootRelative;

    public ToolbarScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 24 slots: 0 and 1 for the two layouts held privately, 2 for the include, and 3–23 for
        // ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ToolbarScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows ToolbarBaseBinding, not slot order. For example,
        // R.id.labelThreeId is put at 14, so bindings[14] becomes labelThree and, through the base
        // constructor, descriptionText. imageSecondId at slot 10 likewise feeds both imageSecond
        // and shareButton.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[3]
                , (Button) bindings[23]
                , (CollapsingToolbarLayout) bindings[4]
                , (TextView) bindings[15]
                , (EditText) bindings[21]
                , (EditText) bindings[17]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[7]
                , (LoadingBinding) bindings[2]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[18]
                , (RelativeLayout) bindings[6]
                , (Spinner) bindings[19]
                , (TextInputLayout) bindings[16]
                , (TextInputLayout) bindings[20]
                , (Toolbar) bindings[5]
                , (TextView) bindings[22]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
        );
        // Makes this binding the container of the loading binding, so its rebind requests are
        // routed through here.
        this.setContainedBinding(this.loadingInclude);
        // Slots 0 and 1 are kept only in this class, not the base, and their mapping tags are
        // cleared once stored.
        this.rootCoordinator = (CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.rootRelative = (RelativeLayout) bindings[1];
        this.rootRelative.setTag(null);
        setRootTag(root);
        // Also invalidates the loading binding, so both get a first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.loadingInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loadingInclude.hasPendingBindings()) { return true; }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.loadingInclude.invalidateAll();
        requestRebind();
    }

    static {
        sIncludes = new IncludedLayouts(24);
        // common_loading sits under slot 1, which is rootRelative, and fills slot 2, the slot cast
        // to LoadingBinding above.
        sIncludes.setIncludes(1, new String[] {"common_loading"}, new int[] {2}, new int[] { R.layout.commonLoadingId });
        sViewsWithIds = new SparseIntArray();
        // Each of the 21 ids maps to one slot from 3 to 23. Adding or removing an id means
        // updating the count of 24 in both mapBindings and IncludedLayouts.
        sViewsWithIds.put(R.id.appBarLayoutId, 3);
        sViewsWithIds.put(R.id.collapsingToolbarId, 4);
        sViewsWithIds.put(R.id.toolbarId, 5);
        sViewsWithIds.put(R.id.panelFourId, 6);
        sViewsWithIds.put(R.id.imageFourthId, 7);
        sViewsWithIds.put(R.id.panelOneId, 8);
        sViewsWithIds.put(R.id.panelTwoId, 9);
        sViewsWithIds.put(R.id.imageSecondId, 10);
        sViewsWithIds.put(R.id.imageFirstId, 11);
        sViewsWithIds.put(R.id.imageThirdId, 12);
        sViewsWithIds.put(R.id.labelTwoId, 13);
        sViewsWithIds.put(R.id.labelThreeId, 14);
        sViewsWithIds.put(R.id.titleTextId, 15);
        sViewsWithIds.put(R.id.inputLayoutFirstId, 16);
        sViewsWithIds.put(R.id.inputSecondId, 17);
        sViewsWithIds.put(R.id.panelThreeId, 18);
        sViewsWithIds.put(R.id.spinnerSelectorId, 19);
        sViewsWithIds.put(R.id.inputLayoutSecondId, 20);
        sViewsWithIds.put(R.id.inputFirstId, 21);
        sViewsWithIds.put(R.id.labelOneId, 22);
        sViewsWithIds.put(R.id.actionButtonId, 23);
    }

}
