/*
 * Binds the wide game screen layout, which holds the same views as GameLayoutBinding plus a second
 * ConstraintLayout. mapBindings fills 22 slots: the root in 0, the included toolbar binding in 1,
 * and 20 views by id in 2–21. The private constructor passes them to ProfileBindingBase in the
 * narrow layout's argument order. Each bind pass, pending check and invalidate is forwarded to the
 * contained toolbarLayout binding.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class GameWideLayoutBinding extends ProfileBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public GameWideLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots, one more than the narrow layout, for the extra ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private GameWideLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Same argument order as GameLayoutBinding, but the slots shift from gameLayoutSecondId
        // onward. That id takes 13, so gameImageFifthId moves from 13 to 14 and each later id
        // rises by one. For example, the checkbox is bindings[18] here but bindings[17] in the
        // narrow layout.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[13]
                , (ImageBarBinding) bindings[1]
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
        // Makes this binding the container of the toolbar binding, so the include's rebind
        // requests pass through here.
        this.setContainedBinding(this.toolbarLayout);
        this.cardLayout.setTag(null);
        setRootTag(root);
        // Also invalidates toolbarLayout, so the first pass covers both bindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarLayout.hasPendingBindings()) { return true; }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.toolbarLayout.invalidateAll();
        requestRebind();
    }

    static {
        // 22 must match the count given to mapBindings.
        sIncludes = new IncludedLayouts(22);
        // Same include as the narrow layout: under the root, binding slot 1.
        sIncludes.setIncludes(0, new String[] {"game_toolbar_layout"}, new int[] {1}, new int[] { R.layout.gameToolbarLayoutId });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gameImageFirstId, 2);
        sViewsWithIds.put(R.id.gameImageSecondId, 3);
        sViewsWithIds.put(R.id.gameTextFirstId, 4);
        sViewsWithIds.put(R.id.gameTextSecondId, 5);
        sViewsWithIds.put(R.id.gameScrollId, 6);
        sViewsWithIds.put(R.id.gameTextThirdId, 7);
        sViewsWithIds.put(R.id.gameImageThirdId, 8);
        sViewsWithIds.put(R.id.gameTextFourthId, 9);
        sViewsWithIds.put(R.id.gameTextFifthId, 10);
        sViewsWithIds.put(R.id.gameLayoutFirstId, 11);
        sViewsWithIds.put(R.id.gameImageFourthId, 12);
        // The only id absent from the narrow layout's table; every entry after it sits one slot
        // higher than there.
        sViewsWithIds.put(R.id.gameLayoutSecondId, 13);
        sViewsWithIds.put(R.id.gameImageFifthId, 14);
        sViewsWithIds.put(R.id.gameTextSixthId, 15);
        sViewsWithIds.put(R.id.gameTextSeventhId, 16);
        sViewsWithIds.put(R.id.gameRowLayoutId, 17);
        sViewsWithIds.put(R.id.gameCheckBoxId, 18);
        sViewsWithIds.put(R.id.gameTextEighthId, 19);
        sViewsWithIds.put(R.id.gameRelativeLayoutId, 20);
        sViewsWithIds.put(R.id.gameTextNinthId, 21);
    }

}
