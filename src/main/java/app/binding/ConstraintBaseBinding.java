package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes the root ConstraintLayout as a field.
 */
public abstract class ConstraintBaseBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    /**
     * The int is forwarded to the parent unchanged.
     */
    protected ConstraintBaseBinding(Object obj, View view, int i, ConstraintLayout constraintLayout) {
        super(obj, view, i);
        this.root = constraintLayout;
    }
}
