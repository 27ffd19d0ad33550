package com.valnedor.meclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.model.RequestModel;
import com.valnedor.meclub.model.UserRequest;
import com.valnedor.meclub.webservices.Links;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.ui2.AppUtils;
import stubserver.StubServer;

/** Sign in, email login, forgot password, sign up and the login gate against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @BeforeClass
    public static void startBackend() {
        try {
            StubServer.start();
        } catch (IOException e) {
            // already serving
        }
    }

    /** The sign-in library is one object for the whole run; screens of earlier tests must not hear this test's events. */
    @org.junit.Before
    public void forgetEarlierScreens() throws Exception {
        java.lang.reflect.Field f = com.valnedor.mobilesso.MCMobileSSO.class.getDeclaredField("_listeners");
        f.setAccessible(true);
        ((java.util.List<?>) f.get(com.valnedor.mobilesso.MCMobileSSO.getInstance())).clear();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    private static SharedPreferencesHelper prefs() {
        return new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
    }

    /** A view of the screen's data binding, by the binding's field name. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity a, String name) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField("binding");
            f.setAccessible(true);
            Object binding = f.get(a);
            return (T) binding.getClass().getField(name).get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    private static NormalLoginActivity emailLogin(String email, String password) {
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        type(login, "nameInput", email);
        type(login, "emailInput", password);
        view(login, "submitButton").performClick();
        return login;
    }

    @Test
    public void loginGateSendsASignedOutUserToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUtils.launch_signup_or_login_dialouge(main, "https://partner.test/go?u=", false, 104, null);
        Dialog gate = ShadowDialog.getLatestDialog();
        TextView signIn = gate.findViewById(R.id.txt_sign_in);
        Spanned text = (Spanned) signIn.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(signIn);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://partner.test/go?u=", next.getStringExtra("thirdPartyUrl"));
        assertTrue(!gate.isShowing());
    }

    @Test
    public void signInWithRegisteredUserSavesTheSession() throws Exception {
        LoginActivity chooser = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        NormalLoginActivity login = emailLogin("ann.tan@mail.test", "Passw0rd!");

        await("the email login to finish", login::isFinishing);
        await("the sign-in screen to finish", chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("Ann Tan", prefs().getString(Links.USER_FULL_NAME));
        assertTrue(!prefs().getString(Links.ACCESS_TOKEN).isEmpty());
        assertEquals("u1001", prefs().getString(Links.SSO_ID));
    }

    @Test
    public void wrongPasswordIsShownOnTheForm() throws Exception {
        NormalLoginActivity login = emailLogin("ann.tan@mail.test", "wrong-one");

        TextView error = view(login, "errorText");
        await("the error text", () -> error.getText().toString().contains("Invalid username or password"));
        assertEquals(View.VISIBLE, view(login, "formLayout").getVisibility());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void emptyFieldsAreStoppedByTheScreen() {
        NormalLoginActivity login = emailLogin("", "");

        assertEquals("Please fill out this field", String.valueOf(((TextInputLayout) SignInTest.<View>view(login, "nameLayout")).getError()));
        assertEquals("Please fill out this field", String.valueOf(((TextInputLayout) SignInTest.<View>view(login, "emailLayout")).getError()));
    }

    private static Dialog forgotPassword(String email) {
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        view(login, "resetButton").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgot_password_email_edt)).setText(email);
        dialog.findViewById(R.id.btnDialogSubmit).performClick();
        return dialog;
    }

    @Test
    public void forgotPasswordSendsTheResetRequest() throws Exception {
        Dialog form = forgotPassword("ann.tan@mail.test");

        await("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSuccessPasswordText) != null);
        TextView sent = ShadowDialog.getLatestDialog().findViewById(R.id.tvSuccessPasswordText);
        assertEquals("A reset link has been sent to \nann.tan@mail.test.", sent.getText().toString());
    }

    @Test
    public void blockedEmailDomainIsRefused() throws Exception {
        Dialog form = forgotPassword("kim@blocked.test");

        TextInputLayout field = form.findViewById(R.id.tilForgotPasswordEmail);
        await("the field error", () -> field.getError() != null);
        assertEquals("Please enter a valid email address.", field.getError().toString());
    }

    @Test
    public void signUpFieldChecks() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, "emailInput", "not-an-email");
        type(signUp, "passwordInput", "short");
        type(signUp, "confirmInput", "short");
        view(signUp, "okButton").performClick();

        assertEquals("Please enter a valid email address.", String.valueOf(((TextInputLayout) SignInTest.<View>view(signUp, "emailLayout")).getError()));
        assertEquals("Password must be at least 8 characters.", String.valueOf(((TextInputLayout) SignInTest.<View>view(signUp, "passwordLayout")).getError()));
    }

    @Test
    public void saveLoginDataStoresTheBackendProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RequestModel request = new RequestModel();
        request.user = new UserRequest();
        request.user.setEmail("ann.tan@mail.test");
        request.user.setSso_id("u1001");
        MainActivity.saveLoginData(request, prefs(), main);

        await("the saved profile", () -> "Ann Tan".equals(prefs().getString(Links.USER_FULL_NAME)));
        assertTrue(!prefs().getString(Links.ACCESS_TOKEN).isEmpty());
    }

    @Test
    public void signUpWithNewEmailCreatesTheAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.launchSignupFlow(main, prefs(), "", 105, 0);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        type(signUp, "emailInput", "nina.lee@mail.test");
        type(signUp, "passwordInput", "Passw0rd!9");
        type(signUp, "confirmInput", "Passw0rd!9");
        view(signUp, "okButton").performClick();

        await("the second step", () -> view(signUp, "sectionRowFour").getVisibility() == View.VISIBLE);
        type(signUp, "zipInput", "Nina");
        type(signUp, "addressInput", "Lee");
        view(signUp, "genderInput").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.label_item_one).performClick();
        view(signUp, "okButton").performClick();
        assertEquals(View.VISIBLE, view(signUp, "sectionRowOne").getVisibility());
        type(signUp, "dayInput", "05");
        type(signUp, "monthInput", "06");
        type(signUp, "yearInput", "1990");
        ((android.widget.CheckBox) view(signUp, "optInCheck")).setChecked(true);
        view(signUp, "okButton").performClick();

        await("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_section) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_section).getVisibility() == View.VISIBLE);
        assertEquals("Nina Lee", prefs().getString(Links.USER_FULL_NAME));
        assertTrue(!prefs().getString(Links.SSO_ID).isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertTrue(shadowOf(signUp).getResultIntent().getBooleanExtra("isSuccess", false));
    }
}
