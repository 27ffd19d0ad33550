/*
 * Holds the list screen's views and its loading include as public final fields. The constructor
 * fills each once from the argument of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {
    /**
     * A nested binding, not a view. ListBinding registers it as contained and runs its bindings.
     */
    public final LoadingBinding loadingLayout;
    public final NestedScrollView scrollView;
    public final RelativeLayout contentLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    protected ListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LoadingBinding loadingLayout, NestedScrollView scrollView, RelativeLayout contentLayout, RecyclerView recyclerView, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingLayout = loadingLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
