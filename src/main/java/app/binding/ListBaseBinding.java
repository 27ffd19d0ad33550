/*
 * Holds the views of a list screen (scroll container, content layout, recycler and empty-state
 * text) plus the binding of its included loading layout, all set once by a subclass through the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends ViewDataBinding {

    public final LoadingBinding loadingInclude;
    public final NestedScrollView scrollContent;
    public final RelativeLayout contentLayout;
    public final RecyclerView recyclerList;
    public final TextView emptyText;

    /**
     * Each argument is stored as given, with no checks; the subclass decides which mapped slot
     * feeds which field.
     */
    protected ListBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LoadingBinding loadingInclude,
            NestedScrollView scrollContent,
            RelativeLayout contentLayout,
            RecyclerView recyclerList,
            TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingInclude = loadingInclude;
        this.scrollContent = scrollContent;
        this.contentLayout = contentLayout;
        this.recyclerList = recyclerList;
        this.emptyText = emptyText;
    }

}
