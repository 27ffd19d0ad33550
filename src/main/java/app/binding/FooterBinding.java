/*
 * Gives typed, final access to a footer layout's confirm button and three text views. The subclass
 * supplies each one from its view mapping in the constructor, and localFieldCount passes straight
 * through to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FooterBinding extends ViewDataBinding {
    
    public final Button confirmButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView bodyText;

    protected FooterBinding(Object bindingComponent, View view, int localFieldCount, Button confirmButton, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView bodyText) {
        super(bindingComponent, view, localFieldCount);
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }
}
