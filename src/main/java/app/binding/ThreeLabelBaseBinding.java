/*
 * Base binding exposing three TextViews as public final fields. The constructor stores them in
 * parameter order (title, subtitle, footer) once the ViewDataBinding superclass is set up.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeLabelBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    protected ThreeLabelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText,
                                    TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

}
