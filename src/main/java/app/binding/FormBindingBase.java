/*
 * Exposes the form's views as public final fields, filled by the constructor in parameter order.
 * The constructor takes 13 views but sets 17 fields, because four fields reuse other arguments.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBindingBase extends ViewDataBinding {
    public final Button submitButton;
    public final TextView headerText;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final EditText addressInput;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final TextView footerText;
    /** The contact form's subject and message fields: the same views as addressInput and passwordInput. */
    public final EditText subjectInput;
    public final EditText messageInput;
    public final TextInputLayout subjectLayout;
    public final TextInputLayout messageLayout;
    /**
     * Parameter order must match FormBinding's call. Several EditText and TextInputLayout
     * parameters share a type, so a swapped argument compiles and quietly binds the wrong view.
     */
    protected FormBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button submitButton, TextView headerText, EditText emailInput, EditText passwordInput, EditText nameInput, EditText phoneInput, EditText addressInput, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout nameLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.headerText = headerText;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.nameLayout = nameLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.footerText = footerText;
        // Text or errors set through subjectInput appear on addressInput, because both hold one
        // view. Any reordering of parameters must keep each pair pointing at the same argument.
        this.subjectInput = addressInput;
        this.messageInput = passwordInput;
        // The layouts follow the same pairing: subjectLayout is addressLayout and messageLayout is
        // passwordLayout.
        this.subjectLayout = addressLayout;
        this.messageLayout = passwordLayout;
    }
}
