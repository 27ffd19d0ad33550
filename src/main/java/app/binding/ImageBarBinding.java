/*
 * Abstract data-binding holder for a bar of back, forward and refresh image buttons with a bottom
 * bar and a divider; the constructor copies the five views into public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBarBinding extends ViewDataBinding {
  // views
  public final ImageButton backButton;
  public final LinearLayout bottomBar;
  public final ImageButton forwardButton;
  public final ImageButton refreshButton;
  public final View divider;

  /**
   * divider is typed as a plain View, so a view of any type fits.
   */
  protected ImageBarBinding(Object bindingComponent, View root, int localFieldCount
      , ImageButton backButton
      , LinearLayout bottomBar
      , ImageButton forwardButton
      , ImageButton refreshButton
      , View divider
  ) {super(bindingComponent, root, localFieldCount
        );
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.forwardButton = forwardButton;
    this.refreshButton = refreshButton;
    this.divider = divider;
  }

}
