/*
 * Holds the views of a form screen as public final fields. These are three Buttons and an
 * ImageButton, a CheckBox, two EditTexts with two TextInputLayouts, three ImageViews, two
 * LinearLayouts, a NestedScrollView and five TextViews. The constructor copies each argument to
 * the field of the same name and does nothing else, so the subclass decides which inflated view
 * lands in which field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBaseBinding extends ViewDataBinding {

    public final Button submitButton;

    public final Button cancelButton;

    public final ImageButton closeButton;

    public final Button resetButton;

    public final CheckBox checkBox;

    public final EditText nameInput;
    public final EditText emailInput;
    public final ImageView iconView;
    public final ImageView avatarView;
    public final ImageView logoView;
    public final LinearLayout formLayout;
    public final LinearLayout actionLayout;
    public final NestedScrollView scrollView;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextView headerText;

    public final TextView messageText;

    public final TextView hintText;

    public final TextView errorText;

    public final TextView counterText;

    /**
     * Parameters are positional, and several share a type: three Buttons, two EditTexts, three
     * ImageViews and five TextViews. Reordering them in a caller still compiles but binds the
     * wrong views. Null arguments are stored unchanged.
     */
    protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button submitButton, Button cancelButton, ImageButton closeButton,
                              Button resetButton, CheckBox checkBox, EditText nameInput, EditText emailInput,
                              ImageView iconView, ImageView avatarView, ImageView logoView, LinearLayout formLayout, LinearLayout actionLayout,
                              NestedScrollView scrollView, TextInputLayout nameLayout, TextInputLayout emailLayout, TextView headerText,
                              TextView messageText, TextView hintText, TextView errorText, TextView counterText ){
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.resetButton = resetButton;
        this.checkBox = checkBox;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.logoView = logoView;
        this.formLayout = formLayout;
        this.actionLayout = actionLayout;
        this.scrollView = scrollView;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.headerText = headerText;
        this.messageText = messageText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.counterText = counterText;

    }
}
