/*
 * Asks for confirmation of one reward exchange, then calls GameRepository and reacts to its
 * callback. The confirm tap disables itself and shows the progress view. Success hides the
 * progress view, closes the dialog and only then tells the listener. An error re-enables the
 * button and shows the message, so the user can try again.
 */
package app.dialog;

import com.melvadex.oneflexi.android.member.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.ui2.ResultCallback;

import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.ExchangeRewardResponse;

/**
 * Confirms a reward exchange and sends it (GameRepository.exchangeReward). On success the listener
 * gets the pineapples the exchange took; an error stays in the dialog.
 */
public class ExchangeDialog extends Dialog {

    public interface OnExchangedListener {
        void onExchanged(int pineapplesSpent);
    }

    private final int rewardId;
    private final OnExchangedListener listener;

    public ExchangeDialog(Context context, int rewardId, OnExchangedListener listener) {
        super(context);
        this.rewardId = rewardId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exchange_reward);
        TextView messageText = findViewById(R.id.messageText);
        View progress = findViewById(R.id.progressView);
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmButton).setOnClickListener(v -> {
            // Disabling the button before the request keeps a second tap from sending a second
            // exchange while the first is pending.
            v.setEnabled(false);
            progress.setVisibility(View.VISIBLE);
            // A new repository is built on each tap from the dialog's context.
            new GameRepository(getContext()).exchangeReward(rewardId, new ResultCallback<ExchangeRewardResponse>() {
                @Override
                public void onSuccess(ExchangeRewardResponse response) {
                    progress.setVisibility(View.GONE);
                    dismiss();
                    // The listener runs after dismiss, so it receives the pineapple count from the
                    // response while the dialog is already closing.
                    listener.onExchanged(response.getPineapple());
                }

                @Override
                public void onError(String errorMessage) {
                    progress.setVisibility(View.GONE);
                    v.setEnabled(true);
                    messageText.setText(errorMessage);
                }
            });
        });
    }
}
