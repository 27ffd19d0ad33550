/*
 * Abstract data-binding holder for a web screen: the constructor copies a content layout, progress
 * bar, toolbar and WebView into public final fields.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebBinding extends ViewDataBinding {
  // views
  public final LinearLayout contentLayout;
  public final ProgressBar progressBar;
  public final Toolbar toolbar;
  public final WebView webView;

  /**
   * webView is typed as WebView, so a subclass may pass any WebView subclass.
   */
  protected WebBinding(Object bindingComponent, View root, int localFieldCount
      , LinearLayout contentLayout
      , ProgressBar progressBar
      , Toolbar toolbar
      , WebView webView
  ) {super(bindingComponent, root, localFieldCount
        );
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

}
