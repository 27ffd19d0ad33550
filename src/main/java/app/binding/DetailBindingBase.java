/*
 * Holds the detail layout's views and its two included bindings as public final fields. Each
 * constructor parameter has the same name as the field it fills, so the subclass must pass views
 * in exactly this parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailBindingBase extends ViewDataBinding {
    public final TextView headerText;
    public final LinearLayout firstSection;
    public final LinearLayout secondSection;
    public final LinearLayout thirdSection;
    public final FrameLayout firstFrame;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final FrameLayout secondFrame;
    /**
     * These are nested bindings rather than plain views. DetailBinding registers them as contained
     * and runs their bindings from its own executeBindings.
     */
    public final EmptyBaseBinding backgroundLayout;
    public final ImageBarBinding toolbarLayout;
    public final LinearLayout fourthSection;
    public final FrameLayout thirdFrame;
    public final LinearLayout fifthSection;
    /**
     * The only list in this layout. DetailBinding fills it from slot 16.
     */
    public final RecyclerView recyclerView;
    public final AppCompatTextView actionText;
    public final TextView footerText;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    public final LinearLayout footerSection;
    /**
     * Nineteen views and bindings follow the three values forwarded to ViewDataBinding.
     * FrameLayouts, LinearLayouts and text views of the same type sit side by side, so swapping
     * two of them still compiles but binds the wrong view.
     */
    protected DetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText, LinearLayout firstSection, LinearLayout secondSection, LinearLayout thirdSection, FrameLayout firstFrame, TextView firstLabel, TextView secondLabel, FrameLayout secondFrame, EmptyBaseBinding backgroundLayout, ImageBarBinding toolbarLayout, LinearLayout fourthSection, FrameLayout thirdFrame, LinearLayout fifthSection, RecyclerView recyclerView, AppCompatTextView actionText, TextView footerText, AppCompatTextView primaryText, AppCompatTextView secondaryText, LinearLayout footerSection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.firstFrame = firstFrame;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondFrame = secondFrame;
        this.backgroundLayout = backgroundLayout;
        this.toolbarLayout = toolbarLayout;
        this.fourthSection = fourthSection;
        this.thirdFrame = thirdFrame;
        this.fifthSection = fifthSection;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
        this.footerText = footerText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerSection = footerSection;
    }
}
