/*
 * Binds the home screen layout, which nests an included loading layout inside a FrameLayout. The
 * static tables tell mapBindings that the view in slot 1 hosts the common_loading include, whose
 * own binding goes to slot 2. They also map 37 view ids to slots 3–39, and the resulting 40-slot
 * array is cast into the superclass fields. The loader binding is then attached as a child, and
 * each lifecycle override also acts on it: executeBindings runs the loader's pending work,
 * hasPendingBindings consults it, and invalidateAll invalidates it.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;

import com.google.android.flexbox.FlexboxLayout;

import com.synnapps.carouselview.CarouselView;

public class HomeScreenBinding extends OfferDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * This is the root CoordinatorLayout from slot 0; the superclass has no field for it.
     */
    private final CoordinatorLayout coordinator;
    /**
     * This is the FrameLayout from slot 1 that hosts the included loading layout.
     */
    private final FrameLayout frame;

    private long mDirtyFlags = -1;

    static {
        // Sized to the same 40 slots as the binding array. setIncludes states that the view at
        // slot 1 contains the common_loading layout, whose binding is placed at slot 2 using
        // R.layout.common_loading.
        sIncludes =  new ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(1, new String[]{"common_loading"}, new int[]{2}, new int[]{R.layout.common_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.resId2131362881, 3);
        sViewsWithIds.put(ResourceIds.resId2131362059, 4);
        sViewsWithIds.put(ResourceIds.resId2131362686, 5);
        sViewsWithIds.put(ResourceIds.resId2131363126, 6);
        sViewsWithIds.put(ResourceIds.resId2131363603, 7);
        sViewsWithIds.put(ResourceIds.resId2131363499, 8);
        sViewsWithIds.put(ResourceIds.resId2131363444, 9);
        sViewsWithIds.put(ResourceIds.resId2131363626, 10);
        sViewsWithIds.put(ResourceIds.resId2131363625, 11);
        sViewsWithIds.put(ResourceIds.resId2131363136, 12);
        sViewsWithIds.put(ResourceIds.resId2131363619, 13);
        sViewsWithIds.put(ResourceIds.resId2131363447, 14);
        sViewsWithIds.put(ResourceIds.resId2131362853, 15);
        sViewsWithIds.put(ResourceIds.resId2131363561, 16);
        sViewsWithIds.put(ResourceIds.resId2131363515, 17);
        sViewsWithIds.put(ResourceIds.resId2131363560, 18);
        sViewsWithIds.put(ResourceIds.resId2131363547, 19);
        sViewsWithIds.put(ResourceIds.resId2131363627, 20);
        sViewsWithIds.put(ResourceIds.resId2131362457, 21);
        sViewsWithIds.put(ResourceIds.resId2131363555, 22);
        sViewsWithIds.put(ResourceIds.resId2131363554, 23);
        sViewsWithIds.put(ResourceIds.resId2131363468, 24);
        sViewsWithIds.put(ResourceIds.resId2131363467, 25);
        sViewsWithIds.put(ResourceIds.resId2131363590, 26);
        sViewsWithIds.put(ResourceIds.resId2131363589, 27);
        sViewsWithIds.put(ResourceIds.resId2131363466, 28);
        sViewsWithIds.put(ResourceIds.resId2131363465, 29);
        sViewsWithIds.put(ResourceIds.resId2131363612, 30);
        sViewsWithIds.put(ResourceIds.resId2131363611, 31);
        sViewsWithIds.put(ResourceIds.resId2131363479, 32);
        sViewsWithIds.put(ResourceIds.resId2131363478, 33);
        sViewsWithIds.put(ResourceIds.resId2131363477, 34);
        sViewsWithIds.put(ResourceIds.resId2131363476, 35);
        sViewsWithIds.put(ResourceIds.resId2131363597, 36);
        sViewsWithIds.put(ResourceIds.resId2131361942, 37);
        sViewsWithIds.put(ResourceIds.resId2131361966, 38);
        sViewsWithIds.put(ResourceIds.resId2131362011, 39);
    }

    public HomeScreenBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the existing tree rather than inflating views. It fills slots by tag
        // and by the id table, and it binds the included layout so that its binding object lands
        // in slot 2.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds)
        );
    }
    private HomeScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is a tracked local field count of 1, where the plain bindings pass 0.
        // Slot 2 holds a LoadingBinding rather than a view, so that cast targets the include's
        // binding type. The Button slots 37–39 are passed first, followed by the CarouselView (4),
        // the FlexboxLayout (21) and the ImageView (5).
        super(
                bindingComponent,
                root,
                1,
                (Button) bindings[37],
                (Button) bindings[38],
                (Button) bindings[39],
                (CarouselView) bindings[4],
                (FlexboxLayout) bindings[21],
                (ImageView) bindings[5],
                (LinearLayout) bindings[15],
                (LoadingBinding) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[6],
                (RelativeLayout) bindings[12],
                (TextView) bindings[9],
                (TextView) bindings[14],
                (TextView) bindings[29],
                (TextView) bindings[28],
                (TextView) bindings[25],
                (TextView) bindings[24],
                (TextView) bindings[35],
                (TextView) bindings[34],
                (TextView) bindings[33],
                (TextView) bindings[32],
                (TextView) bindings[8],
                (TextView) bindings[17],
                (TextView) bindings[19],
                (TextView) bindings[23],
                (TextView) bindings[22],
                (TextView) bindings[18],
                (TextView) bindings[16],
                (TextView) bindings[27],
                (TextView) bindings[26],
                (TextView) bindings[36],
                (TextView) bindings[7],
                (TextView) bindings[31],
                (TextView) bindings[30],
                (TextView) bindings[13],
                (TextView) bindings[11],
                (TextView) bindings[10],
                (TextView) bindings[20]
        );
        // loader is the superclass field that received slot 2. Registering it as a contained
        // binding routes its rebind requests through this binding.
        this.setContainedBinding(this.loader);
        this.coordinator = (CoordinatorLayout)bindings[0];
        // Marker tags are cleared on both the root and the include host before setRootTag attaches
        // this binding to the root.
        this.coordinator.setTag(null);
        this.frame = (FrameLayout)bindings[1];
        this.frame.setTag(null);
        this.setRootTag(root);
        // Called after setContainedBinding, so the rebind that the loader requests when it is
        // invalidated is routed through this binding.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears this binding's flags first, then lets the included layout run its own pending
            // bindings; without that call the loader would not be bound when the parent executes.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.loader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending if it is dirty itself or if the included loader still has
            // work; the loader is checked outside the lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.loader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 2 where the other bindings use 1; hasPendingBindings only tests for nonzero, so
            // either value marks the binding dirty.
            this.mDirtyFlags = 2;
        }
        // The child is invalidated before the parent's rebind is requested, so the next
        // executeBindings pass finds the loader dirty too.
        loader.invalidateAll();
        this.requestRebind();
    }

}
