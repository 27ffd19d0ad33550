/*
 * Base binding exposing two ImageButtons, previousButton and nextButton, as public final fields.
 * The constructor assigns them in that parameter order, so callers must pass them in the same
 * order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class TwoImageButtonBaseBinding extends ViewDataBinding {

    public final ImageButton previousButton;

    public final ImageButton nextButton;

    protected TwoImageButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton previousButton, ImageButton nextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }
}
