package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with no view fields of its own.
 */
public abstract class EmptyBaseBinding extends ViewDataBinding {

    protected EmptyBaseBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
