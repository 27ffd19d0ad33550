/*
 * Shows a fixed message with a single OK button, built in onCreate from the text and listener
 * given to the constructor.
 */
package app.dialog;

import com.melvadex.oneflexi.android.member.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * A message with one OK button; OK closes the dialog, then tells the listener.
 */
public class MessageDialog extends Dialog {

    public interface MessageDialogListener {
        void onConfirm();
    }

    private final String message;
    private final MessageDialogListener listener;

    public MessageDialog(Context context, String message, MessageDialogListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is dropped before the content is set, as the platform requires.
        setContentView(R.layout.dialog_game_message);
        ((TextView) findViewById(R.id.messageText)).setText(message);
        findViewById(R.id.okButton).setOnClickListener(v -> {
            // Dismissing first means the listener runs while the dialog is already closing, so it
            // may open another dialog. The listener must not be null.
            dismiss();
            listener.onConfirm();
        });
    }
}
