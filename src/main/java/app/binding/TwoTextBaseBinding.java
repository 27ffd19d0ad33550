package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding two text views assigned once at construction.
 */
public abstract class TwoTextBaseBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;

    /**
     * The int goes to the parent unchanged.
     */
    protected TwoTextBaseBinding(Object obj, View view, int i, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.firstText = textView;
        this.secondText = textView2;
    }
}
