/*
 * Passes each status change that the MCMobileSSO library reports to the LoginActivity given at
 * construction, mostly as a text line for its addLine(), which treats the "--msg--" suffix as a
 * sign to show the line to the member. The two authenticated statuses hand over at once and leave
 * the activity's progress dialog alone, because addLine() then starts the server save whose
 * response closes it; every other status closes the dialog after its line. A non-null metadata
 * string is then always passed on again as its own marked line, whatever the status was.
 */
package com.valnedor.meclub.activity;

import app.ui2.AppUtils;

import android.content.Intent;
import android.os.Handler;

import com.valnedor.mobilesso.MCMobileSSO;
import com.valnedor.mobilesso.MCMobileSSOAuthStatus;
import com.valnedor.mobilesso.MCMobileSSOListener;

/**
 * Holds only the activity reference. It is built in a LoginActivity field initializer, before
 * onCreate() sets context, sp and binding, so those may only be read in the callbacks.
 */
class AuthStatusListener implements MCMobileSSOListener {

    final LoginActivity activity;

    AuthStatusListener(LoginActivity listeners){
        this.activity = listeners;
    }

    @Override
    public void onAuthChange(final MCMobileSSOAuthStatus status, String metadata) {
        AppUtils.appendToLog(activity.context, "LoginActivity -- authListener1");
        // The detail line is logged only when both status and metadata are present.
        if(status != null && metadata != null){
            AppUtils.appendToLog(activity.context, "LoginActivity -- authListener1 -- " + status.name() + " -- " + metadata);
        }
        // A plain break leaves only the switch and still reaches the dialog dismissal, while break
        // handleStatus jumps past the whole block straight to the metadata step.
        handleStatus:
        {
            switch (status) {
                case Authenticated: // Fall through here
                case ConnectUserExists:
                    // addLine() matches the text "Authenticated", loads the member from the
                    // library's token and then starts the save call.
                    activity. addLine("Authenticated");
                    // Authenticated statuses skip the dialog dismissal below
                    break handleStatus;
                case ConnectUserNotExists:
                    AppUtils.appendToLog(activity.context, "LoginActivity -- ConnectUserNotExists");
                    MainActivity.trackSimpleEvent("signin", "NA", "CREATE SOCIAL", activity.sp);
                    // The listener is removed before the terms screen opens, so statuses raised
                    // while the member registers do not reach this activity.
                    MCMobileSSO.getInstance().removeAuthListener(activity.authListeners);
                    Intent intent = new Intent(activity, RegisterOptionTermsConditionsActivity.class);
                    activity.startActivity(intent);
                    break;
                case Expired:
                    activity. addLine("Expired");
                    break;
                case Initialising:
                    activity. addLine("Initialising");
                    break;
                case Initialised:
                    activity. addLine("Initialised");
                    break;
                case NotInitialised:
                    activity. addLine("Not initialised");
                    break;
                case ErrorApple:
                    // The "--msg--" marker makes addLine1() strip it and show "Error Apple" as a
                    // snackbar; unmarked lines are only logged and used for matching.
                    activity. addLine("Error Apple" + "--msg--");
                    break;
                case ErrorFacebook:
                    activity. addLine("Error Facebook" + "--msg--");
                    break;
                case ErrorGoogle:
                    AppUtils.appendToLog(activity.context, "LoginActivity -- authListener1 -- ErrorGoogle");
                    // For Google, the marked error line is shown only when metadata came with the
                    // status.
                    if (metadata != null) {
                        activity. addLine("Error Google" + "--msg--");
                    }
                    break;
                case ErrorTokenMigration:
                    activity. addLine("Error token Migration");
                    break;
                case ErrorTokenRenew:
                    activity. addLine("Error token renew");
                    break;
                case ErrorSignup:
                    activity. addLine("Error signup");
                    break;
                case ErrorSignin:
                    activity. addLine("Error signin");
                    break;
                case SessionEnded:
                    activity. addLine("SessionEnded");
                    break;
                case ErrorFacebookNoEmailPermissions:
                    activity. addLine("ErrorFacebookNoEmailPermissions");
                    break;
                case ForgetPasswordEmailSent:
                    // new Handler() binds to the calling thread's Looper, so the keyboard is
                    // hidden 100 ms later on that thread.
                    new Handler().postDelayed(() -> {
                        AppUtils.hideKeyboard(activity);
                    }, 100);
                    activity. addLine("ForgetPasswordEmailSent");
                    AppUtils.showSnackbar("Forgot password email sent", activity.binding.actionButton);
                    break;
                case ForgetPasswordError:
                    activity. addLine("ForgetPasswordError");
                    break;
                case ChangePasswordSuccess:
                    activity. addLine("ChangePasswordSuccess");
                    break;
                case ChangePasswordError:
                    activity. addLine("ChangePasswordError " + metadata);
                    break;
                case ErrorWebView:
                    activity. addLine("ErrorWebView " + metadata);
                    break;
                default:
                    activity. addLine("Status unknown");
                    break;
            }
            // Reached by every status except the two authenticated ones; pd stays null until
            // showProgressDialog() runs in onCreate().
            if (activity.pd != null && activity.pd.isShowing()) {
                activity.pd.dismiss();
            }
        }

        // Runs for every status, authenticated ones included: an ErrorWebView with metadata
        // "timeout" gives an unmarked "ErrorWebView timeout" line and then a marked
        // "timeout--msg--" line, which shows "timeout" as a snackbar.
        if (metadata != null) {
            activity. addLine(metadata + "--msg--");
        }
    }
};
