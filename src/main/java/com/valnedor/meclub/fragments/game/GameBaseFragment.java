/*
 * Base for the game screens. onCreate builds a loading dialog that cannot be cancelled.
 * onCreateView inflates getLayoutId() through data binding once per instance, creates a
 * GameRepositoty and SharedPreferencesHelper from the current context, and hands the binding to
 * the subclass's setViewBinding before returning its root. Subclasses supply the layout and
 * binding setup, wrap requests in showLoading and hideLoading, and call setAlplaView for tap
 * feedback.
 */
package com.valnedor.meclub.fragments.game;

import android.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.ServiceResponse.GameRepositoty;
import com.melvadex.oneflexi.android.member.R;

public abstract class GameBaseFragment<T extends ViewDataBinding> extends Fragment {
    /**
     * Created in onCreate and shared by showLoading and hideLoading.
     */
    public AlertDialog loadingDialog;
    public GameRepositoty gameRepositoty;
    /**
     * Inflated only while null, so a view recreated from the back stack reuses the same views and
     * they are bound again.
     */
    public T gameBinding;
    public SharedPreferencesHelper sp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLoadingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (gameBinding == null) {
            gameBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        }

        // The repository and preferences helper are recreated on every onCreateView.
        this.gameRepositoty = new GameRepositoty(getContext());
        this.sp = new SharedPreferencesHelper(getContext());

        // Runs before the root is returned, so a subclass's binding is set before its
        // onViewCreated runs.
        setViewBinding(gameBinding);
        return gameBinding.getRoot();
    }


    private void createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        // The custom layout is set only on API 21 and above; below that this code gives the dialog
        // no content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setView(R.layout.dialog_game_common);
        }

        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own drawing visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showLoading() {
        if (loadingDialog != null) {
            // Posting to the UI thread lets callers on other threads use this; it needs an
            // attached activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
        }
    }

    public void hideLoading() {
        // Dismisses 200 ms later on the calling thread's Looper; the null check runs at that later
        // time.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }, 200);
    }

    public abstract int getLayoutId();

    public abstract void setViewBinding(T binding);

    public void setAlplaView(View v) {
        // Fades from 0.8 to 0.5 alpha over 100 ms; no fill-after is set, so the view returns to
        // full opacity when it ends.
        AlphaAnimation buttonClick = new AlphaAnimation(0.8f, 0.5f);
        buttonClick.setDuration(100);
        v.startAnimation(buttonClick);
    }
}
