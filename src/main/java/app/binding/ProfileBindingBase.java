/*
 * Holds the profile layout's views and its included toolbar binding as public final fields, set
 * once by the constructor in parameter order. headerLayout and bodyLayout can be null, since
 * ProfileBinding passes null for both.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBindingBase extends ViewDataBinding {
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout bodyLayout;
    /**
     * A nested binding for the included toolbar, run from ProfileBinding's executeBindings.
     */
    public final ImageBarBinding toolbarLayout;
    public final ImageView avatarImage;
    public final ConstraintLayout cardLayout;
    public final AppCompatTextView nameText;
    public final ImageView coverImage;
    public final NestedScrollView scrollView;
    public final RelativeLayout contentLayout;
    public final AppCompatCheckBox agreeCheckBox;
    public final LinearLayout buttonRow;
    public final AppCompatTextView emailText;
    public final AppCompatTextView phoneText;
    public final AppCompatTextView addressText;
    public final AppCompatTextView cityText;
    public final AppCompatTextView zipText;
    public final AppCompatTextView countryText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView dateText;
    public final ImageView shareIcon;
    public final ImageView editIcon;
    public final ImageView favoriteIcon;
    /**
     * Several parameters are renamed on the way in. emailView fills emailText, and
     * addressLabelView through dateLabelView fill addressText through dateText. Eight
     * AppCompatTextView parameters in a row share one type, so a misordered argument compiles and
     * binds the wrong text.
     */
    protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, ImageBarBinding toolbarLayout, ImageView avatarImage, ConstraintLayout cardLayout, AppCompatTextView nameText, ImageView coverImage, NestedScrollView scrollView, RelativeLayout contentLayout, AppCompatCheckBox agreeCheckBox, LinearLayout buttonRow, AppCompatTextView emailView, AppCompatTextView phoneText, AppCompatTextView addressLabelView, AppCompatTextView cityLabelView, AppCompatTextView zipLabelView, AppCompatTextView countryLabelView, AppCompatTextView statusLabelView, AppCompatTextView dateLabelView, ImageView shareIcon, ImageView editIcon, ImageView favoriteIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.toolbarLayout = toolbarLayout;
        this.avatarImage = avatarImage;
        this.cardLayout = cardLayout;
        this.nameText = nameText;
        this.coverImage = coverImage;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.agreeCheckBox = agreeCheckBox;
        this.buttonRow = buttonRow;
        this.emailText = emailView;
        this.phoneText = phoneText;
        this.addressText = addressLabelView;
        this.cityText = cityLabelView;
        this.zipText = zipLabelView;
        this.countryText = countryLabelView;
        this.statusText = statusLabelView;
        this.dateText = dateLabelView;
        this.shareIcon = shareIcon;
        this.editIcon = editIcon;
        this.favoriteIcon = favoriteIcon;
    }
}
