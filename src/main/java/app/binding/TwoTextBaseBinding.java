/*
 * Base binding exposing two TextViews as public final fields, firstText then secondText, assigned
 * from the constructor's arguments in that order after the superclass is built.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBaseBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;

    protected TwoTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
