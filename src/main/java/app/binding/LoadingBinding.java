/*
 * Exposes a loading screen's progress bar, content container and message text. loadingView is a
 * second name for the same ProgressBar, taken from the progressBar argument, so showing or hiding
 * through either field affects the one view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {
    
    public final ProgressBar progressBar;
    public final LinearLayout contentLayout;
    public final TextView messageText;
    /** The loading indicator screens show and hide: the progress bar. */
    public final ProgressBar loadingView;

    protected LoadingBinding(Object bindingComponent, View view, int localFieldCount, ProgressBar progressBar, LinearLayout contentLayout, TextView messageText) {
        super(bindingComponent, view, localFieldCount);
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.loadingView = progressBar;
    }
}
