/*
 * Maps the web layout into WebBinding2 via a three-slot array, keeping slot 0, the root
 * RelativeLayout, as a private field. The constructor tags the root with this binding and calls
 * invalidateAll, so hasPendingBindings is true until executeBindings clears the flag. No data
 * reaches the views.
 */
package app.binding;

import com.melvadex.oneflexi.android.member.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class WebBindingImpl extends WebBinding2 {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
    }

    public WebBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private WebBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The WebView comes from slot 1 and the ProgressBar from slot 2, although the base
        // constructor takes the progress bar first.
        super(bindingComponent, view, 0, (android.widget.ProgressBar) bindings[2], (android.webkit.WebView) bindings[1]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; the WebView and progress bar are left for
            // callers to drive.
            this.mDirtyFlags = 0L;
        }
    }
}
