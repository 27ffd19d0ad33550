/*
 * Abstract data-binding holder for a content screen with a toolbar, title, subtitle bar, caption,
 * two buttons in a bar, a progress bar and a footer. The constructor only copies its eleven view
 * arguments into public final fields, and FullContentBinding supplies them from mapped slots.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding {
  // views
  public final TextView titleText;
  public final Button leftButton;
  public final Button rightButton;
  public final LinearLayout buttonBar;
  public final TextView subtitleText;
  public final LinearLayout subtitleBar;
  public final TextView captionText;
  public final ProgressBar progressBar;
  public final RelativeLayout footerLayout;
  public final TextView footerText;
  public final Toolbar toolbar;

  /**
   * Arguments are positional: FullContentBinding passes slot 7 as leftButton and slot 9 as
   * rightButton, and both are Buttons, so swapping them compiles but binds the wrong views.
   */
  protected ContentBinding(Object bindingComponent, View root, int localFieldCount
      , TextView titleText
      , Button leftButton
      , Button rightButton
      , LinearLayout buttonBar
      , TextView subtitleText
      , LinearLayout subtitleBar
      , TextView captionText
      , ProgressBar progressBar
      , RelativeLayout footerLayout
      , TextView footerText
      , Toolbar toolbar
  ) {super(bindingComponent, root, localFieldCount
        );
    this.titleText = titleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.buttonBar = buttonBar;
    this.subtitleText = subtitleText;
    this.subtitleBar = subtitleBar;
    this.captionText = captionText;
    this.progressBar = progressBar;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.toolbar = toolbar;
  }

}
