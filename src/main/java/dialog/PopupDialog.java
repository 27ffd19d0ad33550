/*
 * Shows a popup layout in a dialog with a transparent window background; the one wired control,
 * the close button, dismisses it.
 */
package dialog;


import com.melvadex.oneflexi.android.member.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features must be set before content is
        // added.
        requestWindowFeature(1);
        setContentView(R.layout.dialogPopup);
        findViewById(R.id.btnPopupClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialog.this.dismiss();
            }
        });
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
