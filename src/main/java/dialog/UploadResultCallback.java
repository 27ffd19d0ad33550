/*
 * Reports a receipt upload back to its UploadReceiptDialog. On success it hides progress, shows
 * the success text in the dialog's shared message box and dismisses the dialog. On failure it
 * hides progress and shows the error message. Each step is posted to the UI thread through
 * whileShown.
 */
package dialog;


import com.melvadex.oneflexi.android.member.R;
import android.app.Activity;
import android.util.Log;

import app.ui2.ResultCallback;

class UploadResultCallback implements ResultCallback<Object> {

    final UploadReceiptDialog dialog;

    UploadResultCallback(UploadReceiptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        Log.d("UploadReceiptDialog", "Submit Receipt - Upload Success");
        whileShown(() -> {
            dialog.hideProgress();
            dialog.showError(dialog.getString(R.string.uploadSuccess));
            dialog.dismiss();
        });
    }

    @Override
    public void onError(String errorMessage) {
        whileShown(() -> {
            dialog.hideProgress();
            dialog.showError(errorMessage);
        });
    }

    /** Runs the step on the UI thread, unless the dialog was closed before the upload answered. */
    private void whileShown(Runnable step) {
        // A null activity means the fragment is already detached, so nothing is posted.
        Activity activity = this.dialog.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Checked again inside the posted task, because the dialog may be dismissed between
            // posting and running.
            if (dialog.isAdded()) {
                step.run();
            }
        });
    }
}
