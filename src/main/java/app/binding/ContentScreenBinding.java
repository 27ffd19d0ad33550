/*
 * Binds one content screen's layout: a root RelativeLayout plus thirty-one views found by id, with
 * no data variables to observe. The public constructor has ViewDataBinding.mapBindings walk the
 * root and fill a 32-slot array. Slot 0 is the root and slots 1–31 are the views listed in the
 * static id table. The private constructor casts each slot to its type and hands it to
 * ContentBaseBinding. The dirty flag only records that a rebind was requested, and executeBindings
 * just clears it because there are no expressions to evaluate.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;


public class ContentScreenBinding extends ContentBaseBinding {

    /**
     * This layout includes no other layouts, so mapBindings receives null for the include
     * description.
     */
    private static final IncludedLayouts sNoIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; it is filled in the static block below.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 1.
     * Every read and write in this class happens under the monitor of this.
     */
    private long mDirtyFlags = -1L;

    public ContentScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 32 is the root in slot 0 plus the 31 ids in sViewsWithIds. The count must stay above the
        // highest slot in the table, which is 31.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sNoIncludes, sViewsWithIds));
    }

    private ContentScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to ContentBaseBinding's parameters through the id table, not in slot
        // order. For example, R.id.primaryButtonId is put at 28, so bindings[28] becomes
        // primaryButton, the first argument. If a slot holds a view of another type, the cast
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (Button) bindings[28]
                , (Button) bindings[9]
                , (CoordinatorLayout) bindings[1]
                , (ImageButton) bindings[18]
                , (ImageView) bindings[30]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[26]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[19]
                , (NestedScrollView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (CircleImageView) bindings[6]
                , (TextView) bindings[7]
                , (SwipeRefreshLayout) bindings[2]
                , (LinearLayout) bindings[29]
                , (RecyclerView) bindings[17]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[22]
                , (TextView) bindings[31]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[27]
                , (TextView) bindings[24]
                , (View) bindings[14]
        );
        // Slot 0 is the root, which has no entry in the id table; this class keeps it privately.
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag was needed only to locate it while mapping, so it is cleared once the
        // view is held.
        this.rootLayout.setTag(null);
        // Records this binding on the root view, so the binding can later be recovered from the
        // view alone.
        setRootTag(root);
        // Runs last, after every field is set, so the first scheduled pass finds a complete
        // binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        // Slots start at 1 because slot 0 is the root. Each id is put once; a second put for the
        // same id would replace its slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayoutId, 1);
        sViewsWithIds.put(R.id.refreshLayoutId, 2);
        sViewsWithIds.put(R.id.contentScrollId, 3);
        sViewsWithIds.put(R.id.imageBannerId, 4);
        sViewsWithIds.put(R.id.imageIconId, 5);
        sViewsWithIds.put(R.id.avatarImageId, 6);
        sViewsWithIds.put(R.id.textDescriptionId, 7);
        sViewsWithIds.put(R.id.textSubtitleId, 8);
        sViewsWithIds.put(R.id.secondaryButtonId, 9);
        sViewsWithIds.put(R.id.textTitleId, 10);
        sViewsWithIds.put(R.id.footerContainerId, 11);
        sViewsWithIds.put(R.id.panelTopId, 12);
        sViewsWithIds.put(R.id.textLabelOneId, 13);
        sViewsWithIds.put(R.id.dividerViewId, 14);
        sViewsWithIds.put(R.id.panelRightId, 15);
        sViewsWithIds.put(R.id.textLabelFiveId, 16);
        sViewsWithIds.put(R.id.contentRecyclerId, 17);
        sViewsWithIds.put(R.id.backButtonId, 18);
        sViewsWithIds.put(R.id.panelFooterId, 19);
        sViewsWithIds.put(R.id.textLabelFourId, 20);
        sViewsWithIds.put(R.id.panelMiddleId, 21);
        sViewsWithIds.put(R.id.textLabelTwoId, 22);
        sViewsWithIds.put(R.id.panelLeftId, 23);
        sViewsWithIds.put(R.id.textLabelSevenId, 24);
        sViewsWithIds.put(R.id.panelBottomId, 25);
        sViewsWithIds.put(R.id.imageCloseId, 26);
        sViewsWithIds.put(R.id.textLabelSixId, 27);
        sViewsWithIds.put(R.id.primaryButtonId, 28);
        sViewsWithIds.put(R.id.listContainerId, 29);
        sViewsWithIds.put(R.id.imageLogoId, 30);
        sViewsWithIds.put(R.id.textLabelThreeId, 31);
    }

}
