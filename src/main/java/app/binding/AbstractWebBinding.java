/*
 * Base binding for a screen holding a WebView and a ProgressBar. Subclasses pass both views,
 * already found in the inflated layout, through this constructor into public final fields.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final WebView webView;
    protected AbstractWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
