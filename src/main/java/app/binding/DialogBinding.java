/*
 * Holds direct, final references to a dialog layout's two buttons, its icon and two text views, so
 * callers can reach them without looking views up. The subclass fills every field once in its
 * constructor, and localFieldCount passes straight through to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
    
    public final Button positiveButton;
    public final Button negativeButton;
    public final ImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;

    protected DialogBinding(Object bindingComponent, View view, int localFieldCount, Button positiveButton, Button negativeButton, ImageView iconImage, AppCompatTextView titleText, AppCompatTextView messageText) {
        super(bindingComponent, view, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
