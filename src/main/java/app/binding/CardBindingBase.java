/*
 * Holds the card layout's views and its two included bindings as public final fields. The
 * constructor fills them once from the arguments a subclass passes in this exact order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBindingBase extends ViewDataBinding {
    public final FrameLayout headerFrame;
    public final EmptyBaseBinding backgroundLayout;
    public final ImageBarBinding toolbarLayout;
    public final ImageView logoImage;
    public final FrameLayout contentFrame;
    public final ImageView iconImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView bodyText;
    public final Button actionButton;
    public final ConstraintLayout rootLayout;
    /**
     * Parameter names differ from the fields they fill: headerLayout goes to headerFrame, btnImage
     * to logoImage and frameLayout1 to contentFrame. data1, data2 and data3 go to titleText,
     * subtitleText and bodyText. Match arguments by position, not by name.
     */
    protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout headerLayout, EmptyBaseBinding itemLayoutBackgroundLayout, ImageBarBinding itemLayoutToolbarLayout, ImageView btnImage, FrameLayout frameLayout1, ImageView imageView, AppCompatTextView data1, AppCompatTextView data2, AppCompatTextView data3, Button button, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerFrame = headerLayout;
        this.backgroundLayout = itemLayoutBackgroundLayout;
        this.toolbarLayout = itemLayoutToolbarLayout;
        this.logoImage = btnImage;
        this.contentFrame = frameLayout1;
        this.iconImage = imageView;
        this.titleText = data1;
        this.subtitleText = data2;
        this.bodyText = data3;
        this.actionButton = button;
        this.rootLayout = rootLayout;
    }
}
