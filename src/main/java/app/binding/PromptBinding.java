/*
 * Gives final references to a prompt's single action button and its title and message texts. The
 * subclass constructor assigns them once, so callers can set text and click handling directly.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PromptBinding extends ViewDataBinding {
    
    public final Button actionButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;

    protected PromptBinding(Object bindingComponent, View view, int localFieldCount, Button actionButton, AppCompatTextView titleText, AppCompatTextView messageText) {
        super(bindingComponent, view, localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
