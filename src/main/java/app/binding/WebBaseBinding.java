/*
 * Base binding exposing an ImageView, a ProgressBar and a WebView as public final fields named
 * image, progress and webView. They are set from the constructor's arguments in that order once
 * the ViewDataBinding superclass exists.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class WebBaseBinding extends ViewDataBinding {
    public final ImageView image;
    public final ProgressBar progress;
    public final WebView webView;

    protected WebBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, ProgressBar progressBar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = imageView;
        this.progress = progressBar;
        this.webView = webView;
    }
}
