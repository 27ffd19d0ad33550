/*
 * Abstract data-binding holder for a card layout: a subclass passes in the card, image, content
 * area and three text views, and the constructor keeps each one in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {
  // views
  public final CardView cardView;
  public final ImageView imageView;
  public final RelativeLayout contentLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView captionText;

  /**
   * The three TextView arguments share a type, so a subclass that passes them in the wrong order
   * still compiles but binds the wrong views.
   */
  protected CardBaseBinding(Object bindingComponent, View root, int localFieldCount
      , CardView cardView
      , ImageView imageView
      , RelativeLayout contentLayout
      , TextView titleText
      , TextView subtitleText
      , TextView captionText
  ) {super(bindingComponent, root, localFieldCount
        );
    this.cardView = cardView;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

}
