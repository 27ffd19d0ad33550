package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding three text views for title, subtitle and footer.
 */
public abstract class ThreeLabelBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    /**
     * Three same-typed parameters are assigned in order, so a swapped argument compiles without
     * error.
     */
    protected ThreeLabelBaseBinding(Object obj, View view, int i, TextView titleText, TextView subtitleText,
                                    TextView footerText) {
        super(obj, view, i);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

}
