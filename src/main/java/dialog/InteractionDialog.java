/*
 * A title-less dialog with two buttons. The given side becomes the title, and the action,
 * upper-cased into the interaction_message string, becomes the message, so action must not be
 * null. Continue closes the dialog and then runs the stored Runnable. Close only closes it.
 */
package dialog;

import com.melvadex.oneflexi.android.member.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows the tapped side's greeting; Continue runs the callback, Close just dismisses.
 */
public class InteractionDialog extends Dialog {

    private final String side;
    private final String action;
    private final Runnable onContinue;

    public InteractionDialog(Context context, String side, String action, Runnable onContinue) {
        super(context);
        this.side = side;
        this.action = action;
        this.onContinue = onContinue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; requesting it once
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_interaction);
        ((TextView) findViewById(R.id.interactionTitle)).setText(side);
        ((TextView) findViewById(R.id.interactionMessage))
                .setText(getContext().getString(R.string.interaction_message, action.toUpperCase()));
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.interactionContinue).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so whatever the callback opens
            // appears with this dialog already going away.
            dismiss();
            onContinue.run();
        });
    }
}
