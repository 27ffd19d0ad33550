/*
 * Base binding exposing a LinearLayout, a ProgressBar, an appcompat Toolbar and a TouchWebView as
 * public final fields. Each field is assigned from the constructor argument of the same name once
 * the ViewDataBinding superclass is constructed, and a subclass supplies the views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.valnedor.meclub.custom.TouchWebView;

public abstract class ToolbarBaseBinding2 extends ViewDataBinding {

    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TouchWebView webView;

    protected ToolbarBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, ProgressBar progressBar,
                                  Toolbar toolbar, TouchWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
