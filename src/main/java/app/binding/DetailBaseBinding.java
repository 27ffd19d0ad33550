/*
 * Holds the views of a detail screen as public final fields: an ImageButton, a Button, a
 * ProgressBar, a RelativeLayout, seven LinearLayouts and eight TextViews. A subclass finds these
 * views in the inflated tree and passes them to the constructor. The constructor stores each
 * argument unchanged, so every field is fixed once construction returns.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBaseBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final Button actionButton;

    public final LinearLayout container;

    public final TextView titleText;

    public final LinearLayout headerLayout;

    public final LinearLayout bodyLayout;

    public final TextView subtitleText;

    public final LinearLayout footerLayout;

    public final TextView captionText;

    public final LinearLayout leftLayout;

    public final LinearLayout centerLayout;

    public final LinearLayout rightLayout;

    public final ProgressBar progressBar;
    public final RelativeLayout toolbarLayout;

    public final TextView timeText;

    public final TextView dateText;

    public final TextView nameText;

    public final TextView statusText;

    public final TextView valueText;

    /**
     * Arguments are matched to fields purely by position, so a subclass must pass the views in
     * exactly this order. Swapping two arguments of the same type, such as two of the eight
     * TextViews, still compiles but binds the wrong view. A null argument is stored as is.
     */
    protected DetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton imageButton, Button button, LinearLayout linearLayout,
                                TextView textView, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView2,
                                LinearLayout linearLayout4, TextView textView3, LinearLayout linearLayout5, LinearLayout linearLayout6,
                                LinearLayout linearLayout7, ProgressBar progressBar, RelativeLayout relativeLayout, TextView textView4,
                                TextView textView5, TextView textView6, TextView textView7, TextView textView8 ){
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = imageButton;
        this.actionButton = button;
        this.container = linearLayout;
        this.titleText = textView;
        this.headerLayout = linearLayout2;
        this.bodyLayout = linearLayout3;
        this.subtitleText = textView2;
        this.footerLayout = linearLayout4;
        this.captionText = textView3;
        this.leftLayout = linearLayout5;
        this.centerLayout = linearLayout6;
        this.rightLayout = linearLayout7;
        this.progressBar = progressBar;
        this.toolbarLayout = relativeLayout;
        this.timeText = textView4;
        this.dateText = textView5;
        this.nameText = textView6;
        this.statusText = textView7;
        this.valueText = textView8;

    }
}
