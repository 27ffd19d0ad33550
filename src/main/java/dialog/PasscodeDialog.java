/*
 * A title-less dialog that reads one passcode. Submit trims the entered text, rejects it when it
 * is empty, and otherwise closes the dialog and hands the passcode to the listener given at
 * construction. Close dismisses without calling the listener.
 */
package dialog;

import com.melvadex.oneflexi.android.member.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

/**
 * Asks for a game passcode; Submit hands the entered text to the listener and closes the dialog.
 */
public class PasscodeDialog extends Dialog {

    public interface OnPasscodeListener {
        void onPasscode(String passcode);
    }

    /**
     * Called at most once per Submit, only with a non-empty, trimmed passcode.
     */
    private final OnPasscodeListener listener;

    public PasscodeDialog(Context context, OnPasscodeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_game_passcode_popup);
        EditText passcodeEdit = findViewById(R.id.etPasscode);
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.submitBtn).setOnClickListener(v -> {
            // Trimming first means input of only spaces counts as empty and is refused like blank
            // input.
            String passcode = passcodeEdit.getText().toString().trim();
            if (passcode.isEmpty()) {
                // The error shows on the field and the dialog stays open, so the member can
                // correct it and submit again.
                passcodeEdit.setError(getContext().getString(R.string.passcode_required));
                return;
            }
            // Dismissed before the listener runs, so any dialog the listener shows opens after
            // this one.
            dismiss();
            listener.onPasscode(passcode);
        });
    }
}
