/*
 * Robolectric tests that drive the member app's sign-in screens against the in-process StubServer
 * and check what each flow leaves behind: saved preferences, activity results or the sign-in
 * library's token. Each test builds its activities itself, writes into inputs through a reflective
 * read of the screen's binding field, taps buttons, and then runs the main looper in a polling
 * loop until the server's answer has been handled. The server is started once for the class and
 * restarted by the provider-page test. The sign-in library's singleton listener list is emptied
 * before and after every test, so screens built by one test do not react to another test's sign-in
 * events. The flows covered are the login gate dialog, email login, password reset, sign-up in
 * steps, browser provider login and the Apple web-view form post.
 */
package com.valnedor.meclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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

    /**
     * Runs once before any test in the class; every test needs the server listening before its
     * first request.
     */
    @BeforeClass
    public static void startBackend() {
        // An IOException from start is swallowed, so a server already listening in the same JVM is
        // used as it is.
        try {
            StubServer.start();
        } catch (IOException e) {
            // already serving
        }
    }

    /** The sign-in library is one object for the whole run; screens of earlier tests must not hear this test's events. */
    @org.junit.Before
    @org.junit.After
    public void forgetEarlierScreens() throws Exception {
        // Reaches the private _listeners field of the singleton by reflection; if the field is
        // renamed, getDeclaredField throws NoSuchFieldException and every test fails, since this
        // runs around each one.
        java.lang.reflect.Field f = com.valnedor.mobilesso.MCMobileSSO.class.getDeclaredField("_listeners");
        // setAccessible is required because the field is private; the cast below assumes it holds
        // a java.util.List.
        f.setAccessible(true);
        ((java.util.List<?>) f.get(com.valnedor.mobilesso.MCMobileSSO.getInstance())).clear();
    }

    /**
     * Polls done at most 300 times, each round running the main looper's queued tasks and then
     * sleeping 25 ms, which gives a condition about 7.5 seconds plus the time the idles take.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Idling first lets tasks already posted to the main thread, such as callbacks for the
            // server's answers, run before done is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the server and any background threads time to post more work for the
            // next idle.
            Thread.sleep(25);
        }
        // done is checked once more, so a condition met on the last round still passes, and the
        // message names what was awaited.
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /**
     * Builds a new helper on the application context for each call, so a test reads the same
     * preferences that the screens built on that application write.
     */
    private static SharedPreferencesHelper prefs() {
        // Nothing is held between calls, and each read goes through the helper again.
        return new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
    }

    /** A view of the screen's data binding, by the binding's field name. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity a, String name) {
        try {
            // Reads the activity's private field named binding; a screen without that field throws
            // here and fails the test.
            java.lang.reflect.Field f = a.getClass().getDeclaredField("binding");
            f.setAccessible(true);
            // The binding object is taken from this activity instance, so the views it returns are
            // the ones on screen.
            Object binding = f.get(a);
            // getField finds only public fields, so name must match the binding's public field,
            // such as nameInput or submitButton; the unchecked cast fails at the caller if the
            // type is wrong.
            return (T) binding.getClass().getField(name).get(binding);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails at the lookup
            // and not later with a NullPointerException.
            throw new AssertionError(e);
        }
    }

    /**
     * Casts to EditText, so a binding name that is not an EditText throws ClassCastException.
     */
    private static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    /**
     * Builds a login screen through create, start and resume, puts the first argument into
     * nameInput and the second into emailInput, as the binding names them, and taps submit.
     */
    private static NormalLoginActivity emailLogin(String email, String password) {
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        type(login, "nameInput", email);
        type(login, "emailInput", password);
        // Returns right after the click without waiting, so each caller waits for the answer
        // itself.
        view(login, "submitButton").performClick();
        return login;
    }

    /**
     * Signed out, booking a table must open the login gate; its sign-in link must start the
     * sign-in screen for a result, and an email login there must finish that screen with
     * RESULT_OK.
     */
    @Test
    public void loginGateSendsASignedOutUserToSignInAndBackToItsCaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.fragment.app.Fragment table = AppUtils.getBestFragmentFromCategory(main, 2, 203); // a book-a-table restaurant
        // commitNow attaches the fragment at once, so table.getView() is not null when the wait
        // polls it.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, table).commitNow();
        // The restaurant title shows only once the fragment's data request has been answered, so
        // the book button is wired before it is tapped.
        await("the restaurant", () -> tools.Views.shownText(table.getView(), "Book a table: Harbour Grill") != null);
        table.getView().findViewById(R.id.book_now_button).performClick();
        // The idle lets the gate dialog be shown before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        // A finger on "Sign in" at the end of the dialog's sign-in text.
        TextView signIn = gate.findViewById(R.id.txt_sign_in);
        // The touch point is worked out from the text layout so that it lands on the last words of
        // the text and not just somewhere in the view.
        android.text.Layout l = signIn.getLayout();
        // The offset is two characters before the end of the text, and line is the line that holds
        // that offset.
        int at = signIn.length() - 2, line = l.getLineForOffset(at);
        // x is the horizontal position of that offset, and y is the middle of that line; both are
        // shifted by the view's total padding to give view coordinates.
        float x = signIn.getTotalPaddingLeft() + l.getPrimaryHorizontal(at), y = signIn.getTotalPaddingTop() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f;
        // A down event at time 0 and an up event at 50 ms at the same point make a tap that
        // carries a position, which performClick would not.
        signIn.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        signIn.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));

        // The gate must use startActivityForResult, so the caller's onActivityResult can go on
        // after sign-in; the request code is checked as the one the caller was built with.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(104, next.requestCode);
        // The gate dialog has to be dismissed once sign-in is opened.
        assertTrue(!gate.isShowing());

        // The chooser is built from the intent the gate started, so it carries whatever extras the
        // gate put in.
        LoginActivity chooser = Robolectric.buildActivity(LoginActivity.class, next.intent).setup().get();
        // The email login runs as its own activity; its success has to reach the chooser and
        // finish it.
        emailLogin("ann.tan@mail.test", "Passw0rd!");
        await("the sign-in screen to finish", chooser::isFinishing);
        assertEquals("the caller goes on in onActivityResult", Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    /**
     * A registered email and password must finish both screens and save the member's name, token
     * and sso id.
     */
    @Test
    public void signInWithRegisteredUserSavesTheSession() throws Exception {
        LoginActivity chooser = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        NormalLoginActivity login = emailLogin("ann.tan@mail.test", "Passw0rd!");

        // The email screen is awaited first and the chooser after it, because the chooser may
        // finish later than the email screen.
        await("the email login to finish", login::isFinishing);
        await("the sign-in screen to finish", chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The full name and sso id come from the server's record for this email; the token is only
        // checked for being non-empty.
        assertEquals("Ann Tan", prefs().getString(Links.USER_FULL_NAME));
        assertTrue(!prefs().getString(Links.ACCESS_TOKEN).isEmpty());
        assertEquals("u1001", prefs().getString(Links.SSO_ID));
    }

    /**
     * A wrong password must show the server's message on the form and leave the screen open.
     */
    @Test
    public void wrongPasswordIsShownOnTheForm() throws Exception {
        NormalLoginActivity login = emailLogin("ann.tan@mail.test", "wrong-one");

        TextView error = view(login, "errorText");
        // The message arrives asynchronously, so the text is polled; the form layout must stay
        // visible and the screen must not be finishing.
        await("the error text", () -> error.getText().toString().contains("Invalid username or password"));
        assertEquals(View.VISIBLE, view(login, "formLayout").getVisibility());
        assertTrue(!login.isFinishing());
    }

    /**
     * No wait is used: the empty-field checks run inside the click, before any request is made.
     */
    @Test
    public void emptyFieldsAreStoppedByTheScreen() {
        NormalLoginActivity login = emailLogin("", "");

        // String.valueOf turns a null error into the text null, so a missing error fails the
        // equality with a readable message.
        assertEquals("Please fill out this field", String.valueOf(((TextInputLayout) SignInTest.<View>view(login, "nameLayout")).getError()));
        assertEquals("Please fill out this field", String.valueOf(((TextInputLayout) SignInTest.<View>view(login, "emailLayout")).getError()));
    }

    /**
     * Opens a new login screen, taps reset, fills the dialog's email field and submits it.
     */
    private static Dialog forgotPassword(String email) {
        NormalLoginActivity login = Robolectric.buildActivity(NormalLoginActivity.class).setup().get();
        view(login, "resetButton").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgot_password_email_edt)).setText(email);
        dialog.findViewById(R.id.btnDialogSubmit).performClick();
        // Returns the form dialog; a confirmation, if any, appears later as a new latest dialog.
        return dialog;
    }

    @Test
    public void forgotPasswordSendsTheResetRequest() throws Exception {
        Dialog form = forgotPassword("ann.tan@mail.test");

        // The confirmation is a separate dialog, so the latest dialog is polled for the success
        // text view instead of reading the form.
        await("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvSuccessPasswordText) != null);
        TextView sent = ShadowDialog.getLatestDialog().findViewById(R.id.tvSuccessPasswordText);
        // The expected text has a line break before the address and a full stop after it.
        assertEquals("A reset link has been sent to \nann.tan@mail.test.", sent.getText().toString());
    }

    /**
     * An email on a domain the server refuses must give an error on the form's own email field.
     */
    @Test
    public void blockedEmailDomainIsRefused() throws Exception {
        Dialog form = forgotPassword("kim@blocked.test");

        // The form dialog returned by forgotPassword is checked, because the error is set on its
        // field and no new dialog is shown.
        TextInputLayout field = form.findViewById(R.id.tilForgotPasswordEmail);
        // The error comes from the server's answer, so it is polled for before its text is read.
        await("the field error", () -> field.getError() != null);
        assertEquals("Please enter a valid email address.", field.getError().toString());
    }

    /**
     * The password and confirm fields match but are short, so one click must set both the email
     * format error and the length error, with no server call.
     */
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

    /**
     * Only the email and sso id are put in the request; the full name must come from the server's
     * answer, which the wait polls for in preferences.
     */
    @Test
    public void saveLoginDataStoresTheBackendProfile() throws Exception {
        // The main screen is built only to give saveLoginData a running activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RequestModel request = new RequestModel();
        request.user = new UserRequest();
        request.user.setEmail("ann.tan@mail.test");
        request.user.setSso_id("u1001");
        MainActivity.saveLoginData(request, prefs(), main);

        await("the saved profile", () -> "Ann Tan".equals(prefs().getString(Links.USER_FULL_NAME)));
        assertTrue(!prefs().getString(Links.ACCESS_TOKEN).isEmpty());
    }

    /**
     * Sign-up with an email already in use must be refused at the last step; after going back and
     * changing only the email, the account must be created with everything typed before.
     */
    @Test
    public void signUpWithNewEmailCreatesTheAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the sign-up screen from the main screen; the started intent is then built into a
        // real SignUpActivity.
        MainActivity.launchSignupFlow(main, prefs(), "", 105, 0);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        type(signUp, "emailInput", "ann.tan@mail.test");   // taken: refused at the end, then changed on the first step
        type(signUp, "passwordInput", "Passw0rd!9");
        type(signUp, "confirmInput", "Passw0rd!9");
        // The first OK passes the first step's local checks and asks for the second step, which is
        // shown asynchronously.
        view(signUp, "okButton").performClick();

        await("the second step", () -> view(signUp, "sectionRowFour").getVisibility() == View.VISIBLE);
        // Going back and forward again must keep what was typed and show the second step once
        // more.
        signUp.findViewById(R.id.backButton).performClick();   // back to the first step, as typed
        assertEquals(View.VISIBLE, view(signUp, "sectionRowTwo").getVisibility());
        // The second step only has to reappear; its fields are filled after this.
        view(signUp, "okButton").performClick();
        await("the second step again", () -> view(signUp, "sectionRowFour").getVisibility() == View.VISIBLE);
        // zipInput and addressInput get the two name parts that the final check expects as the
        // saved full name.
        type(signUp, "zipInput", "Nina");
        type(signUp, "addressInput", "Lee");
        // The gender field opens a chooser dialog; its first item is picked, and the final check
        // expects F on the provider's user.
        view(signUp, "genderInput").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.label_item_one).performClick();
        view(signUp, "okButton").performClick();
        // OK on the second step shows the section with the terms, date and opt-in fields.
        assertEquals(View.VISIBLE, view(signUp, "sectionRowOne").getVisibility());
        view(signUp, "okButton").performClick();   // terms not ticked: the screen's message, closed by its OK
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The date of birth is typed into three fields as day, month and year, and the opt-in box
        // is ticked before the final submit.
        type(signUp, "dayInput", "05");
        type(signUp, "monthInput", "06");
        type(signUp, "yearInput", "1990");
        ((android.widget.CheckBox) view(signUp, "optInCheck")).setChecked(true);
        // Submitting with the taken email must bring the server's refusal, shown as text somewhere
        // in the window.
        view(signUp, "okButton").performClick();
        await("the refusal", () -> tools.Views.shownText(signUp.getWindow().getDecorView(), "User already exists") != null);
        signUp.findViewById(R.id.backButton).performClick();   // back through the second step to the first
        // One back from the last step shows the second section; a second back shows the first,
        // where the email can be changed.
        assertEquals(View.VISIBLE, view(signUp, "sectionRowFour").getVisibility());
        signUp.findViewById(R.id.backButton).performClick();
        type(signUp, "emailInput", "nina.lee@mail.test");
        // Only the email has changed, so the next two OKs pass the second step and submit the last
        // one with its fields still filled.
        view(signUp, "okButton").performClick();
        await("the second step again", () -> view(signUp, "sectionRowFour").getVisibility() == View.VISIBLE);
        view(signUp, "okButton").performClick();
        view(signUp, "okButton").performClick();

        // The success dialog is found by its layout_section view, which must exist and be visible.
        await("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_section) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.layout_section).getVisibility() == View.VISIBLE);
        assertEquals("Nina Lee", prefs().getString(Links.USER_FULL_NAME));
        // The provider's user is read from the sign-in library's singleton token after sign-up.
        assertEquals("the chosen gender reached the sign-in provider", "F", com.valnedor.mobilesso.MCMobileSSO.getInstance().get_token().get_user().get_gender());
        assertTrue(!prefs().getString(Links.SSO_ID).isEmpty());
        // OK on the success dialog must finish the screen with RESULT_OK and isSuccess set to true
        // in the result intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertTrue(shadowOf(signUp).getResultIntent().getBooleanExtra("isSuccess", false));
    }

    /**
     * A sign-up screen left through its sign-in link and destroyed must not show its success
     * dialog when a later email login succeeds.
     */
    @Test
    public void signUpLeftThroughItsSignInLinkTakesNoLaterSignInForANewAccount() throws Exception {
        // The controller is kept so the screen's pause, stop and destroy can be driven by the
        // test.
        org.robolectric.android.controller.ActivityController<SignUpActivity> signUp = Robolectric.buildActivity(SignUpActivity.class).setup();
        signUp.get().findViewById(R.id.link_button).performClick();   // "Already a member? Sign in"
        // The listener clearing around tests does not run in the middle of this test, so only the
        // screen's own teardown keeps it from reacting to the login below.
        signUp.pause().stop().destroy();
        NormalLoginActivity login = emailLogin("ann.tan@mail.test", "Passw0rd!");

        await("the email login to finish", login::isFinishing);
        // A fixed 40 rounds of idling and 25 ms sleep, about one second, is used instead of await,
        // because the test checks that something does not happen.
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
        Dialog last = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown at all or when the latest one has no success layout.
        assertTrue("the closed sign-up screen showed its success", last == null || last.findViewById(R.id.layout_section) == null);
    }

    /**
     * Starts the login flow from a set-up main screen and builds the sign-in screen from the
     * intent it started, so the screen carries the flow's extras.
     */
    private static LoginActivity openSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.launchLoginFlow(main, prefs(), "", 104, 0);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Each social button must start the Auth0 library's authentication activity with an authorize
     * URI naming its own connection.
     */
    @Test
    public void facebookAndGoogleOpenTheSignInPageOfTheirConnection() {
        tools.SignInBrowser.install();
        LoginActivity login = openSignIn();
        // Each pair holds a button's binding name and the connection value its authorize URI must
        // carry after connection=.
        for (String[] button : new String[][]{{"bodyLayout", "facebook"}, {"footerLayout", "google"}}) {
            view(login, button[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each round of the loop
            // reads the intent of its own button.
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals("com.auth0.android.provider.AuthenticationActivity", page.getComponent().getClassName());
            assertTrue(String.valueOf(page.getExtras().get("com.auth0.android.EXTRA_AUTHORIZE_URI")).contains("connection=" + button[1]));
        }
    }

    /**
     * For each provider button, a wrong password must leave the member signed out with the screen
     * open, and the right one must save that member's sso id and finish with RESULT_OK.
     */
    @Test
    public void meConnectFacebookAndGoogleSignInOnTheAuth0PageSaveTheSessionAndReturnToTheCaller() throws Exception {
        StubServer.stop();
        StubServer.start(); // its TLS page is made with this test's provider
        tools.SignInBrowser.install();
        // Each row holds the button's binding name, the email, the right password and the sso id
        // expected after success; the first and third rows sign in the same member through
        // different buttons.
        for (String[] button : new String[][]{{"leftLayout", "ann.tan@mail.test", "Passw0rd!", "u1001"},
                {"bodyLayout", "ben.lim@mail.test", "Secret123", "u1002"}, {"footerLayout", "ann.tan@mail.test", "Passw0rd!", "u1001"}}) {
            prefs().putString(Links.SSO_ID, "");   // signed out
            // A new sign-in screen is opened for each row, so no state carries over from the row
            // before.
            LoginActivity login = openSignIn();
            view(login, button[0]).performClick();
            // A wrong password first; the helper's return value is not used, and only the state
            // after idling is checked.
            tools.SignInBrowser.signIn(login, button[1], "wrong", null);
            shadowOf(Looper.getMainLooper()).idle();   // the app has heard the page's answer: no session, the screen stays
            assertEquals("", prefs().getString(Links.SSO_ID));
            assertTrue(!login.isFinishing());
            // The button is tapped again for a new page; a null result from signIn means the page
            // took the password.
            view(login, button[0]).performClick();
            assertEquals(null, tools.SignInBrowser.signIn(login, button[1], button[2], null));
            await("the sign-in screen to finish", login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            // The saved sso id must be the one of the member on this row.
            assertEquals(button[3], prefs().getString(Links.SSO_ID));
        }
    }

    /**
     * A plain POST of a URL-encoded form body; setDoOutput makes the connection send the body.
     */
    private static String post(String url, String form) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the input stream returns the body as UTF-8; an error status makes getInputStream
        // throw IOException, which fails the calling test.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The Apple button: its web view loads the provider's Apple page, the user signs in with an Apple ID there,
     * the page posts its form to the redirect URI, and the web view client's script hands the form's fields to
     * the page's APPLEJS object (done here as the script does it: name=value|...); the result goes back to the screen.
     */
    private static LoginActivity appleSignIn(String appleId, String password) throws Exception {
        // Delegates with no state replacement, so the form's own state is sent.
        return appleSignIn(appleId, password, null);
    }

    /** As above; a non-null otherState stands in the posted form for the state that the page echoed. */
    private static LoginActivity appleSignIn(String appleId, String password, String otherState) throws Exception {
        LoginActivity login = openSignIn();
        // container is the binding name of the Apple button; the tap must start the library's
        // Apple activity for a result.
        view(login, "container").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult apple = shadowOf(login).getNextStartedActivityForResult();
        com.valnedor.mobilesso.applesignin.MCMobileSSOAppleSignInActivity page =
                Robolectric.buildActivity(com.valnedor.mobilesso.applesignin.MCMobileSSOAppleSignInActivity.class, apple.intent).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webview);
        // The web view's last loaded URL is the provider's page; the test posts the id and
        // password to it as a browser would and keeps the returned HTML form. Only the password is
        // URL-encoded; the id is sent as given.
        String formPost = post(shadowOf(web).getLastLoadedUrl(), "apple_id=" + appleId + "&password=" + java.net.URLEncoder.encode(password, "UTF-8"));

        // Asking the web view client to intercept a request for the app's redirect URI must make
        // it load a javascript: URL into the view, which the assert checks.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, page.getString(R.string.apple_redirect_uri));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        StringBuilder fields = new StringBuilder();
        // The regex picks each name and value pair from the form's inputs, and each pair is joined
        // as name=value followed by a bar.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(formPost);
        // Values are unescaped for &quot; and &lt; and then &amp;, so an input with value a&amp;b
        // gives code=a&b|. When otherState is given, it replaces the value of the state field.
        while (m.find()) fields.append(m.group(1)).append('=').append(otherState != null && m.group(1).equals("state") ? otherState
                : m.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&")).append('|');
        ((com.valnedor.mobilesso.applesignin.AppleSignInJSInterface) shadowOf(web).getJavascriptInterface("APPLEJS")).processFormData(fields.toString());

        // The call must finish the Apple page; its result code and intent are then given to the
        // sign-in screen as the result for the same intent.
        assertTrue(page.isFinishing());
        shadowOf(login).receiveResult(apple.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return login;
    }

    /**
     * An Apple id that belongs to a member must finish the sign-in screen and save that member's
     * name and sso id.
     */
    @Test
    public void appleSignInOfAMemberSavesTheSession() throws Exception {
        LoginActivity login = appleSignIn("ben.lim@icloud.test", "Orchard#7");

        await("the sign-in screen to finish", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Ben Lim", prefs().getString(Links.USER_FULL_NAME));
        assertEquals("u1002", prefs().getString(Links.SSO_ID));
    }

    /**
     * A posted state that does not match the request's must be rejected: after about one second of
     * idling, no sso id is saved and the screen stays open.
     */
    @Test
    public void appleSignInAnsweredWithAnotherRequestsStateSavesNoSession() throws Exception {
        LoginActivity login = appleSignIn("ben.lim@icloud.test", "Orchard#7", "another-request");

        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
        assertEquals("", prefs().getString(Links.SSO_ID));
        assertTrue(!login.isFinishing());
    }

    /**
     * An Apple id with no member must lead to the terms screen; agreeing there creates the account
     * and saves its session.
     */
    @Test
    public void appleIdOfNoMemberRegistersThroughTheTermsScreen() throws Exception {
        LoginActivity login = appleSignIn("zoe.koh@icloud.test", "Lantern#3");

        // A one-element array lets the lambda keep the intent it found between polls.
        Intent[] registration = {null};
        await("the registration screen", () -> {
            // Every started intent is taken off the queue; only the terms screen's intent is kept,
            // and any others are skipped.
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(RegisterOptionTermsConditionsActivity.class.getName())) registration[0] = i;
            return registration[0] != null;
        });
        assertEquals("no session before the account exists", "", prefs().getString(Links.SSO_ID));

        RegisterOptionTermsConditionsActivity terms = Robolectric.buildActivity(RegisterOptionTermsConditionsActivity.class, registration[0]).setup().get();
        // Tapping agree must register the member and close the terms screen once the session is
        // saved.
        terms.findViewById(R.id.register_terms_agree).performClick();
        await("the terms screen to close on the new member's session", terms::isFinishing);
        assertTrue(!prefs().getString(Links.SSO_ID).isEmpty());
        assertEquals("Zoe Koh", prefs().getString(Links.USER_FULL_NAME));
        // The provider token's email must be the Apple id used, which shows that the account was
        // made from the Apple sign-in.
        assertEquals("zoe.koh@icloud.test", com.valnedor.mobilesso.MCMobileSSO.getInstance().get_token().get_user().get_email());
    }
}
