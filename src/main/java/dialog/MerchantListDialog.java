/*
 * Shows a dialog listing merchants, fetched from GameRepository each time the dialog is created.
 * The window is sized to 90% of the screen width, with its height wrapping the content. The list
 * stays empty until the request answers. On success it gets a vertical layout, a drawable divider
 * and an adapter over the returned merchants. On failure a long toast shows the error message and
 * the dialog stays open.
 */
package dialog;


import com.melvadex.oneflexi.android.member.R;
import app.util.ToastUtils;

import adapter.MerchantListAdapter;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ResultCallback;

import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.modelCny.MerchantsResponse;

import java.util.Objects;

public class MerchantListDialog extends Dialog {

    private RecyclerView merchantList;
    private MerchantListAdapter merchantAdapter;

    public MerchantListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(R.layout.dialogMerchantList);
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MerchantListDialog.this.dismiss();
            }
        });
        // Screen width in pixels. At 1080 px the window becomes (int)(1080 * 0.9) = 972 px wide,
        // and -2 lets the height wrap the content.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        window.setLayout((int) (width * 0.9d), -2);
        // A color value of 0 has zero alpha, so the window background is transparent.
        window.setBackgroundDrawable(new ColorDrawable(0));
        merchantList = (RecyclerView) findViewById(R.id.listMerchants);
        GameRepository gameRepository = new GameRepository(getContext());
        // Kept in a local so the error callback can show its toast with the dialog's context.
        Context context = getContext();
        gameRepository.getMerchants(new ResultCallback<MerchantsResponse>() {
            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLongToast(context, errorMessage);
            }

            @Override
            public void onSuccess(MerchantsResponse merchantsResponse) {
                // A null response leaves the list without an adapter, so nothing is listed and no
                // message is shown.
                if (merchantsResponse != null) {
                    merchantAdapter = new MerchantListAdapter(merchantsResponse.getMerchants());
                    merchantList.setLayoutManager(new LinearLayoutManager(getContext()));
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
                    Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.merchantDivider);
                    // Throws NullPointerException if the divider drawable cannot be loaded, before
                    // the decoration or adapter is attached.
                    Objects.requireNonNull(d);
                    dividerItemDecoration.setDrawable(d);
                    merchantList.addItemDecoration(dividerItemDecoration);
                    merchantList.setAdapter(merchantAdapter);
                }
            }
        });
    }
}
