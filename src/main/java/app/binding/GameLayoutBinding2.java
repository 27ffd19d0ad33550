/*
 * Exposes the game screen's panels, counters, icons and one included layout as public final
 * fields, so screen code can update them directly. The subclass casts each entry out of its
 * binding array and passes them here in declaration order. Every field is assigned exactly once.
 * backgroundInclude is itself a binding rather than a view, so its own views are reached through
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class GameLayoutBinding2 extends ViewDataBinding {
    
    public final LinearLayout topBarLayout;
    /**
     * In the subclass's mapping this is slot 0, the root of the screen.
     */
    public final ConstraintLayout mainLayout;
    public final RelativeLayout backgroundLayout;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    /**
     * The subclass registers this as a contained binding, so invalidation, pending checks and
     * rebinds cascade into it.
     */
    public final ImageBarBinding backgroundInclude;
    public final RelativeLayout scoreLayout;
    public final ImageView coinIcon;
    public final ConstraintLayout coinLayout;
    public final AppCompatTextView coinText;
    public final FrameLayout boardFrame;
    public final ImageView boardIcon;
    public final ConstraintLayout boardLayout;
    public final AppCompatTextView boardText;
    public final ConstraintLayout actionLayout;
    public final AppCompatTextView timerText;
    public final AppCompatTextView levelText;
    public final AppCompatTextView scoreText;
    public final AppCompatTextView bestText;
    public final AppCompatTextView statusText;

    /**
     * localFieldCount is the number of observed-field slots ViewDataBinding reserves; the subclass
     * passes 1.
     */
    protected GameLayoutBinding2(Object bindingComponent, View view, int localFieldCount, LinearLayout topBarLayout, ConstraintLayout mainLayout, RelativeLayout backgroundLayout, LinearLayout leftPanel, LinearLayout rightPanel, ImageBarBinding backgroundInclude, RelativeLayout scoreLayout, ImageView coinIcon, ConstraintLayout coinLayout, AppCompatTextView coinText, FrameLayout boardFrame, ImageView boardIcon, ConstraintLayout boardLayout, AppCompatTextView boardText, ConstraintLayout actionLayout, AppCompatTextView timerText, AppCompatTextView levelText, AppCompatTextView scoreText, AppCompatTextView bestText, AppCompatTextView statusText) {
        super(bindingComponent, view, localFieldCount);
        this.topBarLayout = topBarLayout;
        this.mainLayout = mainLayout;
        this.backgroundLayout = backgroundLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.backgroundInclude = backgroundInclude;
        this.scoreLayout = scoreLayout;
        this.coinIcon = coinIcon;
        this.coinLayout = coinLayout;
        this.coinText = coinText;
        this.boardFrame = boardFrame;
        this.boardIcon = boardIcon;
        this.boardLayout = boardLayout;
        this.boardText = boardText;
        this.actionLayout = actionLayout;
        this.timerText = timerText;
        this.levelText = levelText;
        this.scoreText = scoreText;
        this.bestText = bestText;
        this.statusText = statusText;
    }
}
