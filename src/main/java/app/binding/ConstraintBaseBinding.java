/*
 * Base binding for a layout whose root is a ConstraintLayout; it exposes that root as a public
 * final field, assigned right after the ViewDataBinding superclass is constructed.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBaseBinding extends ViewDataBinding {
    public final ConstraintLayout root;

    protected ConstraintBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = constraintLayout;
    }
}
