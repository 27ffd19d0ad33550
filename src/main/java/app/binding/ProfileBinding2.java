/*
 * Holds typed references to a profile screen's header and footer containers, its avatar and badge
 * images, its content area and its title. All six are final and set once from the subclass's view
 * mapping. In that mapping contentLayout is slot 0, the root ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding2 extends ViewDataBinding {
    
    public final RelativeLayout headerLayout;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout footerLayout;
    public final TextView titleText;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged; the subclass passes 0.
     */
    protected ProfileBinding2(Object bindingComponent, View view, int localFieldCount, RelativeLayout headerLayout, ImageView avatarImage, ImageView badgeImage, ConstraintLayout contentLayout, RelativeLayout footerLayout, TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.headerLayout = headerLayout;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }
}
