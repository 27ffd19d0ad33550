/*
 * Handles status reports from the sign-on library for an EditProfileFragment. A successful
 * password change opens a dialog the user can't dismiss; its OK button hides the keyboard, opens
 * LoginActivity and clears the session. A failed change shows a toast. It reads the fragment's
 * activity field, so that field must be set before any status arrives.
 */
package com.valnedor.meclub.fragments;

import com.melvadex.oneflexi.android.member.R;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.mobilesso.MCMobileSSOAuthStatus;
import com.valnedor.mobilesso.MCMobileSSOListener;

class AuthChangeListener implements MCMobileSSOListener {
    /**
     * Source of the Activity that the dialog, the toast and the login intent are built on.
     */
    final EditProfileFragment fragment;

    AuthChangeListener(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public void onAuthChange(MCMobileSSOAuthStatus status, String message) {
        switch (status) {
            case ChangePasswordSuccess: {
                Dialog dialog = new Dialog(fragment.activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog can't be cancelled, so the OK button, which also leads to login, is
                // the only way out.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.alert_dialog);
                // A transparent window background leaves only the alert_dialog layout's own
                // drawing visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((TextView) dialog.findViewById(R.id.message)).setText("Password updated successfully.");
                ((Button) dialog.findViewById(R.id.ok_button)).setOnClickListener(view -> {
                    dialog.cancel();
                    fragment.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    Intent intent = new Intent(fragment.activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // 116 is the request code that EditProfileFragment.onActivityResult checks.
                    // There, RESULT_CANCELED resets to home and RESULT_OK clears the password
                    // form. The session is cleared after the launch, through a cast of
                    // getActivity() to MainActivity, so the fragment must be hosted by one.
                    fragment.activity.startActivityForResult(intent, 116);
                    ((MainActivity) fragment.getActivity()).clearSession();
                });
                dialog.show();
                break;
            }
            case ChangePasswordError:
                // Every ChangePasswordError is reported as a wrong current password, whatever the
                // message argument says.
                Toast.makeText(fragment.activity, "Current password is incorrect.", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
