/*
 * Holds typed references to a collapsing-toolbar screen's views and to its included loading
 * binding, all set once by a subclass through the constructor. The views are the app bar, toolbar,
 * inputs, images, panels, spinner and labels. descriptionText and shareButton are not separate
 * parameters. The constructor points them at the same objects as labelThree and imageSecond, so
 * either name in a pair reaches one view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final Button actionButton;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final TextView titleText;
    public final EditText inputFirst;
    public final EditText inputSecond;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final ImageView imageFourth;
    public final LoadingBinding loadingInclude;
    public final RelativeLayout panelOne;
    public final RelativeLayout panelTwo;
    public final RelativeLayout panelThree;
    public final RelativeLayout panelFour;
    public final Spinner spinnerSelector;
    public final TextInputLayout inputLayoutFirst;
    public final TextInputLayout inputLayoutSecond;
    public final Toolbar toolbar;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    /** The wish description (labelThree) and the share icon (imageSecond). */
    public final TextView descriptionText;
    public final ImageView shareButton;

    /**
     * Many parameters share a type: four ImageViews, four RelativeLayouts, four TextViews and two
     * EditTexts. A swapped pair of the same type still compiles, so subclasses must keep this
     * exact order.
     */
    protected ToolbarBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppBarLayout appBarLayout,
            Button actionButton,
            CollapsingToolbarLayout collapsingToolbar,
            TextView titleText,
            EditText inputFirst,
            EditText inputSecond,
            ImageView imageFirst,
            ImageView imageSecond,
            ImageView imageThird,
            ImageView imageFourth,
            LoadingBinding loadingInclude,
            RelativeLayout panelOne,
            RelativeLayout panelTwo,
            RelativeLayout panelThree,
            RelativeLayout panelFour,
            Spinner spinnerSelector,
            TextInputLayout inputLayoutFirst,
            TextInputLayout inputLayoutSecond,
            Toolbar toolbar,
            TextView labelOne,
            TextView labelTwo,
            TextView labelThree
    ) {
        // localFieldCount goes to ViewDataBinding unchanged; ToolbarScreenBinding passes 1.
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.actionButton = actionButton;
        this.collapsingToolbar = collapsingToolbar;
        this.titleText = titleText;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.loadingInclude = loadingInclude;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.spinnerSelector = spinnerSelector;
        this.inputLayoutFirst = inputLayoutFirst;
        this.inputLayoutSecond = inputLayoutSecond;
        this.toolbar = toolbar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        // These are aliases, not new views. Setting text on descriptionText changes labelThree,
        // and a null labelThree or imageSecond leaves its alias null as well. Both fields of each
        // pair are final, so they stay equal for the binding's life.
        this.descriptionText = labelThree;
        this.shareButton = imageSecond;
    }

}
