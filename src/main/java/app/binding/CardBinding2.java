/*
 * Abstract data-binding holder for a card layout with a footer line: the constructor stores the
 * card, image, content area and four text views in public final fields. CardItemBinding is the
 * subclass that fills it from the views it maps.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding2 extends ViewDataBinding {
  // views
  public final CardView cardView;
  public final ImageView imageView;
  public final RelativeLayout contentLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView captionText;
  public final TextView footerText;

  /**
   * The four TextView arguments are matched by position only; CardItemBinding passes slots 6, 4, 3
   * and 5 as title, subtitle, caption and footer.
   */
  protected CardBinding2(Object bindingComponent, View root, int localFieldCount
      , CardView cardView
      , ImageView imageView
      , RelativeLayout contentLayout
      , TextView titleText
      , TextView subtitleText
      , TextView captionText
      , TextView footerText
  ) {super(bindingComponent, root, localFieldCount
        );
    this.cardView = cardView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

}
