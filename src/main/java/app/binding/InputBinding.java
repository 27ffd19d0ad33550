/*
 * Keeps final references to an input form's text field, submit button and hint text, so callers
 * can read the entry and attach listeners without view lookups. The subclass assigns all three
 * once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class InputBinding extends ViewDataBinding {
    
    public final EditText inputField;
    public final Button submitButton;
    public final AppCompatTextView hintText;

    protected InputBinding(Object bindingComponent, View view, int localFieldCount, EditText inputField, Button submitButton, AppCompatTextView hintText) {
        super(bindingComponent, view, localFieldCount);
        this.inputField = inputField;
        this.submitButton = submitButton;
        this.hintText = hintText;
    }
}
