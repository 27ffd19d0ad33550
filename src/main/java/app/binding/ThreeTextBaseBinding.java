/*
 * Base binding exposing three TextViews and a LinearLayout as public final fields, filled
 * positionally by the constructor after the superclass is built. A subclass decides which inflated
 * view reaches which field, and null arguments are stored as given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final LinearLayout container;

    protected ThreeTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText,
                                   TextView detailText, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.container = container;
    }

}
