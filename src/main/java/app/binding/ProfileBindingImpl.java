/*
 * Fills ProfileBinding2 from the six-slot array that mapBindings builds, with the root
 * ConstraintLayout at slot 0 becoming contentLayout. The only state is a dirty flag, set by
 * invalidateAll in the constructor and cleared by executeBindings. hasPendingBindings just reports
 * whether that flag is nonzero.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class ProfileBindingImpl extends ProfileBinding2 {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.badgeImage, 1);
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.footerLayout, 3);
        sViewsWithIds.put(R.id.avatarImage, 4);
        // profileTitleText takes slot 5, which is passed to the base class as titleText.
        sViewsWithIds.put(R.id.profileTitleText, 5);
    }

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ProfileBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base parameter order: headerLayout is slot 2, avatarImage 4,
        // badgeImage 1, contentLayout 0, footerLayout 3 and titleText 5.
        super(bindingComponent, view, 0, (android.widget.RelativeLayout) bindings[2], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.RelativeLayout) bindings[3], (android.widget.TextView) bindings[5]);
        this.contentLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
