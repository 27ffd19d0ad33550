/*
 * Holds final references to a web screen's WebView and its progress bar. The subclass constructor
 * sets both once, so callers can load content and show progress without view lookups.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebBinding2 extends ViewDataBinding {
    
    public final ProgressBar progressBar;
    public final WebView webView;

    protected WebBinding2(Object bindingComponent, View view, int localFieldCount, ProgressBar progressBar, WebView webView) {
        super(bindingComponent, view, localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
