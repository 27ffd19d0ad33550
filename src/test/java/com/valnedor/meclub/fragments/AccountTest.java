/*
 * Robolectric tests of the member account screens. Before each test the StubServer is restarted,
 * and MainActivity is started signed in through saved preferences and switched to the Account tab.
 * Tests reach a screen through the hub's menu, a hub button, the drawer or MainActivity's
 * deep-link navigation, fill its form, then poll with await while the main looper runs until the
 * screen or the server shows the result. backendUser reads the member straight from the server, so
 * saved changes are checked apart from the UI. Some tests sign in again through SignInBrowser's
 * provider page, and a few change the server's private tables by reflection and put them back.
 */
package com.valnedor.meclub.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.deeplink.DeepLinkManager;
import com.valnedor.meclub.activity.LoginActivity;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.webservices.AppGlobalUrl;
import com.valnedor.meclub.webservices.Links;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import tools.SignInBrowser;
import tools.Views;

/**
 * The account part from the app's start: the Account tab (MyAccountFragment) and the screens its
 * menu opens, against the backend stand-in, signed in as the stand-in's member u1001 (Ann Tan).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    /**
     * The access token stored for member u1001 and sent as the accesstoken header by backendUser,
     * so the server checks read the member the app is signed in as.
     */
    private static final String TOKEN = "demo-token";
    /**
     * The running main screen of the current test, replaced when a test opens the app as another
     * member.
     */
    private MainActivity main;
    /**
     * The controller is kept so tests can drive the main screen's lifecycle, as closeApp and the
     * payment test do.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    /**
     * Starts the server before the first test; signInAndOpenAccount restarts it before each test
     * anyway.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        StubServer.start();
    }

    @Before
    public void signInAndOpenAccount() throws Exception {
        // The server is stopped and started before each test, so every test runs against a freshly
        // started server.
        StubServer.stop();
        StubServer.start();
        openAccountAs("u1001", TOKEN);
    }

    /** Starts the app signed in as that member, on the Account tab. */
    private void openAccountAs(String ssoId, String token) throws InterruptedException {
        // Signed-in state is set only through shared preferences: sso id, access token and a
        // reward points value of 1200, which the hub shows.
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.putString(Links.SSO_ID, ssoId);
        prefs.putString(Links.ACCESS_TOKEN, token);
        prefs.putString(Links.REWARD_POINTS, "1200");
        // setup runs create, start and resume, so the main screen begins loading at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Home's answer comes first: Home, replaced before it, would take it when no longer attached.
        await("Home's picks", () -> Views.shownText(main.getWindow().getDecorView(), "20% off any cake") != null);
        // Switched to Account only after Home's answer has been shown.
        main.selectTab(MainActivity.TAB_ACCOUNT);
        // The idle lets the tab's fragment transaction and its first work run before the test
        // starts.
        idle();
    }

    /** Stops the app: MainActivity leaves the event bus on stop, so later tests' events do not reach it. */
    @After
    public void closeApp() {
        // Pause and stop only; the activity is not destroyed.
        controller.pause().stop();
    }

    // ---- helpers

    private static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests' answers arrive (Volley answers on the main looper). */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idling and a 25 ms sleep, about five seconds in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        // A last idle runs anything posted during the final sleep before the condition is
        // asserted.
        idle();
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * The fragment now shown in the main container, which is the screen the member sees.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Taps what a member taps: the account menu's entry of that name, else the hub's tile of that name. */
    private <T extends Fragment> T open(Fragment from, String menuItem, Class<T> type) throws InterruptedException {
        // The menu may fill only after the hub's answer, so the list and its first rows are
        // awaited before the search.
        RecyclerView menu = from.requireView().findViewById(R.id.MENU_LIST);
        await("the menu", () -> menu.getAdapter() != null && menu.getChildCount() > 0);
        // The entry is looked up in the menu list first and, failing that, anywhere in the
        // fragment's view.
        android.view.View entry = Views.shownText(menu, menuItem) != null ? Views.shownText(menu, menuItem) : Views.shownText(from.requireView(), menuItem);
        while (entry != null && !entry.isClickable()) entry = entry.getParent() instanceof android.view.View ? (android.view.View) entry.getParent() : null;
        assertNotNull(menuItem + " is shown to tap", entry);
        entry.performClick();
        // The open is checked by the type of the top fragment, which must become the expected
        // class.
        await(menuItem + " opens " + type.getSimpleName(), () -> type.isInstance(top()));
        return type.cast(top());
    }

    private static String text(Fragment f, int id) {
        // Casts to TextView, so an id that is not a text view throws ClassCastException.
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /** The value shown beside a label: the next view in the label's row. */
    private static String beside(Fragment f, String label) {
        // A label that is not shown makes shown null and throws NullPointerException.
        TextView shown = Views.shownText(f.requireView(), label);
        android.view.ViewGroup row = (android.view.ViewGroup) shown.getParent();
        // Takes the child right after the label in the same parent; a row holding Total earnings
        // and then S$25.50 gives S$25.50.
        return ((TextView) row.getChildAt(row.indexOfChild(shown) + 1)).getText().toString();
    }

    /** The member as the backend holds it now (GET user_profile). */
    private static JsonObject backendUser() throws Exception {
        // Talks to the server over HTTP with the test's token, apart from anything the app holds;
        // the reply's user object is returned.
        HttpURLConnection c = (HttpURLConnection) new URL(AppGlobalUrl.BASE_URL + "user_profile").openConnection();
        c.setRequestProperty("accesstoken", TOKEN);
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("user");
        }
    }

    private static double num(JsonObject o, String k) {
        // The value is read as a string and parsed, so JSON numbers and numeric strings both work;
        // "1200" gives 1200.0.
        return Double.parseDouble(o.get(k).getAsString());
    }

    // ---- jobs

    @Test
    public void hubShowsTheBackendsMemberAndItsMenu() throws Exception {
        // The hub must show the member from the server and its menu; the help icon must open the
        // server's help page in a browser, and the menu must open Transactions.
        Fragment hub = top();
        assertTrue("tab 3 shows the account hub, not " + hub, hub instanceof MyAccountFragment);
        await("the member's name", () -> text(hub, R.id.NAME_TEXT).equals("Ann Tan"));
        assertEquals("ann.tan@mail.test", text(hub, R.id.EMAIL_TEXT));
        // The points shown are the 1200 that openAccountAs stored.
        assertEquals("1200", text(hub, R.id.REWARD_POINTS_TEXT));
        RecyclerView menu = hub.requireView().findViewById(R.id.MENU_LIST);
        await("the sub-menu rows", () -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);

        // The help icon must start an ACTION_VIEW intent for the server's help page.
        hub.requireView().findViewById(R.id.HELP_LINK_ICON).performClick();
        android.content.Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, help.getAction());
        assertEquals(AppGlobalUrl.BASE_URL + "help", help.getDataString());
        // The help page is fetched directly to prove that the URL serves the help text.
        try (java.io.InputStream page = new URL(help.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("How do I earn points?"));
        }

        // open fails unless Transactions leads to the order history.
        open(hub, "Transactions", OrderHistoryFragment.class);
    }

    @Test
    public void signOutAfterAPasswordChangeClearsTheSession() throws Exception {
        // A password change result must sign the member out: the session is cleared and the hub
        // shows no name and no cashback.
        MyAccountFragment hub = (MyAccountFragment) top();
        await("the member's name", () -> text(hub, R.id.NAME_TEXT).equals("Ann Tan"));
        // onActivityResult is called directly with a result carrying the ChangePassword extra set
        // to true.
        hub.onActivityResult(11, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("ChangePassword", true));
        idle();
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(main);
        assertEquals("", prefs.getString(Links.SSO_ID));
        // The hub must clear its name and show S$0 cashback after the sign-out.
        assertEquals("", text(hub, R.id.NAME_TEXT));
        assertEquals("S$0", text(hub, R.id.CASHBACK_TEXT));
    }

    @Test
    public void aProfileEditIsSavedAndShownAgain() throws Exception {
        // A first name edited in the profile must be saved on the server and shown in the profile
        // and, after reselecting the tab, in the hub.
        EditProfileFragment profile = open(top(), "My Account", EditProfileFragment.class);
        await("the profile", () -> text(profile, R.id.first_name_text).equals("Ann"));
        assertEquals("ann.tan@mail.test", text(profile, R.id.email_text));
        // The edit button has to be tapped before the field is filled and its save label tapped.
        profile.requireView().findViewById(R.id.edit_first_name_button).performClick();
        ((EditText) profile.requireView().findViewById(R.id.EditText_AccountFirstName)).setText("Anna");
        profile.requireView().findViewById(R.id.EditProfileFirstNameSaveLabel).performClick();
        // The server is polled; any read error counts as not yet saved.
        await("the backend keeps the new name", () -> {
            try {
                return backendUser().get("first_name").getAsString().equals("Anna");
            } catch (Exception e) {
                return false;
            }
        });
        await("the profile shows it", () -> text(profile, R.id.full_name).equals("Anna Tan"));

        // Selecting the tab again brings the hub back, which must load the new full name.
        main.selectTab(MainActivity.TAB_ACCOUNT);
        idle();
        Fragment hub = top();
        await("the hub shows it", () -> text(hub, R.id.NAME_TEXT).equals("Anna Tan"));
    }

    @Test
    public void aBirthdayPickedWhereNoneWasSetIsKeptAfterACancelledEdit() throws Exception {
        // Waits for the start's own profile load to store a birthday, so that load cannot land
        // after the clearing below and write the birthday back.
        await("the start's load of the member", () -> !"".equals(new SharedPreferencesHelper(main).getString(Links.USER_DOB)));
        // A GET of user_profile with an empty dob parameter, after which the member has no
        // birthday on file; the test checks only the 200 status.
        HttpURLConnection c = (HttpURLConnection) new URL(AppGlobalUrl.BASE_URL + "user_profile?dob=").openConnection();
        c.setRequestProperty("accesstoken", TOKEN);
        assertEquals("the member has no birthday on file", 200, c.getResponseCode());
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(main);
        main.selectTab(MainActivity.TAB_ACCOUNT);
        // Reselecting the tab makes the hub load the member again, and the empty birthday must
        // reach preferences.
        await("the hub reloads the member", () -> "".equals(prefs.getString(Links.USER_DOB)));
        EditProfileFragment profile = open(top(), "My Account", EditProfileFragment.class);
        android.view.View v = profile.requireView();
        v.findViewById(R.id.edit_first_name_button).performClick();
        ((EditText) v.findViewById(R.id.EditText_AccountFirstName)).setText("Annie");
        v.findViewById(R.id.EditProfileFirstNameSaveLabel).performClick();
        // A name saved while no birthday is set must leave the server's dob empty.
        await("a name is saved with no birthday", () -> "Annie".equals(prefs.getString(Links.USER_FIRST_NAME)));
        assertEquals("", backendUser().get("dob").getAsString());
        v.findViewById(R.id.edit_dob_button).performClick();
        v.findViewById(R.id.EditText_AccountBirthday).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the date picker opens", picker instanceof android.app.DatePickerDialog && picker.isShowing());
        ((android.app.DatePickerDialog) picker).updateDate(2000, 2, 5);
        ((android.app.DatePickerDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        v.findViewById(R.id.EditProfileBirthdaySaveLabel).performClick();
        await("the birthday is saved", () -> "05-03-2000".equals(prefs.getString(Links.USER_DOB)));

        // The birthday editor is opened and cancelled; the next name save must still send the
        // picked birthday and not an empty one.
        v.findViewById(R.id.edit_dob_button).performClick();
        v.findViewById(R.id.EditProfileBirthdayCancelLabel).performClick();
        v.findViewById(R.id.edit_first_name_button).performClick();
        ((EditText) v.findViewById(R.id.EditText_AccountFirstName)).setText("Anna");
        v.findViewById(R.id.EditProfileFirstNameSaveLabel).performClick();
        await("the new name is saved", () -> "Anna".equals(prefs.getString(Links.USER_FIRST_NAME)));
        // The server's dob must still hold the picked date after the cancelled edit and the later
        // name save.
        assertEquals("2000-03-05T00:00:00", backendUser().get("dob").getAsString());
    }

    /**
     * A picture picked from the gallery must go through the cropper and be uploaded as the
     * member's profile image.
     */
    @Test
    public void aPictureFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // Position 1 of the chooser list must start an ACTION_PICK request for an image.
        pictureChoices().performItemClick(null, 1, 1);

        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.getAction());
        // An 8 by 8 PNG is written to the cache directory, and its file URI is given back as the
        // pick result.
        java.io.File photo = new java.io.File(main.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        idle();

        // The pick result must start the cropper for a result; the cropper is built from that
        // intent and its result is fed back to the main screen.
        android.content.Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        android.app.Activity cropper = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload is proved by the server's image value, which must end with the member's file
        // name.
        await("the backend keeps the picture", () -> {
            try {
                return backendUser().get("image").getAsString().endsWith("profile-u1001.jpg");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void takePictureOpensTheCameraOnTheAppsFileThroughItsProvider() throws Exception {
        // Position 0 of the chooser must start the camera for a result.
        pictureChoices().performItemClick(null, 0, 0);

        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the camera is opened", camera);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output URI's authority must be the app's file provider.
        assertEquals("the camera writes through the app's file provider, not to a file: uri", "com.melvadex.oneflexi.android.member.fileprovider", output.getAuthority());
    }

    @Test
    public void theHelpIconsProfileFormSavesTheProfile() throws Exception {
        // The help icon must open the profile form, where a changed last name is saved on the
        // server and the form closes back to the hub.
        MyAccountFragment hub = (MyAccountFragment) top();
        await("the member's name", () -> text(hub, R.id.NAME_TEXT).equals("Ann Tan"));
        hub.requireView().findViewById(R.id.HELP_ICON).performClick();
        await("the profile form opens", () -> top() instanceof EditProfileFragment2);
        android.view.View v = top().requireView();
        assertEquals("Ann", ((EditText) v.findViewById(R.id.firstNameField)).getText().toString());
        ((EditText) v.findViewById(R.id.lastNameField)).setText("Lim");
        assertEquals("the e-mail as typed, not as stored (encrypted)", "ann.tan@mail.test", ((EditText) v.findViewById(R.id.emailField)).getText().toString());
        v.findViewById(R.id.Updateprofilebtn).performClick();
        await("the backend keeps the new name", () -> {
            try {
                return backendUser().get("last_name").getAsString().equals("Lim");
            } catch (Exception e) {
                return false;
            }
        });
        await("the form closes", () -> top() instanceof MyAccountFragment);
    }

    /**
     * A first name with digits must get an error on its field and must not reach the server.
     */
    @Test
    public void aFirstNameWithDigitsIsRefusedByTheProfileScreen() throws Exception {
        EditProfileFragment profile = open(top(), "My Account", EditProfileFragment.class);
        await("the profile", () -> text(profile, R.id.first_name_text).equals("Ann"));
        EditText first = profile.requireView().findViewById(R.id.EditText_AccountFirstName);
        first.setText("Ann3");
        // Validation runs inside the click, so the error is read without waiting.
        profile.requireView().findViewById(R.id.EditProfileFirstNameSaveLabel).performClick();
        TextInputLayout layout = profile.requireView().findViewById(R.id.TextInputLayout_AccountFirstName);
        assertNotNull(layout.getError());
        // The server still holds the old first name, read right after the refused save.
        assertEquals("Ann", backendUser().get("first_name").getAsString());
    }

    @Test
    public void aWeakNewPasswordIsRefusedByTheChangePasswordScreen() throws Exception {
        MyAccountFragment hub = (MyAccountFragment) top();
        // The hub button with this id is the one that opens ChangePasswordFragment, as the wait
        // checks.
        hub.requireView().findViewById(R.id.COUPONS_BUTTON).performClick();
        await("change password opens", () -> top() instanceof ChangePasswordFragment);
        android.view.View v = top().requireView();
        ((EditText) v.findViewById(R.id.currentPasswordField)).setText("Passw0rd!");
        ((EditText) v.findViewById(R.id.newPasswordField)).setText("password");
        ((EditText) v.findViewById(R.id.confirmPasswordField)).setText("password");
        v.findViewById(R.id.submitButton).performClick();
        TextInputLayout layout = v.findViewById(R.id.newPasswordLayout);
        // Only the start of the error message is checked.
        assertTrue(String.valueOf(layout.getError()).startsWith("Password must contain"));
    }

    /**
     * Password changes made after a sign-in through the provider's page must change the password
     * that page takes.
     */
    @Test
    public void aPasswordChangedAfterAnAuth0SignInIsTheOneThePageTakes() throws Exception {
        // The session is cleared so the member can sign in again through the provider's page.
        main.clearSession();
        // A null result means the page took the password, so the app is now signed in as member
        // u1002.
        assertNull(auth0SignIn("ben.lim@mail.test", "Secret123"));
        // A wrong current password must be refused by the provider; the toast must show the
        // refusal and the screen must stay.
        ChangePasswordFragment form = changePassword("Wr0ng-Secret1", "N3w-Secret99");
        await("the provider's refusal", () -> "Change Password Error".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue("the screen stays", top() == form);
        ((EditText) form.requireView().findViewById(R.id.currentPasswordField)).setText("Secret123");
        form.requireView().findViewById(R.id.submitButton).performClick();
        await("the screen closes after the change", () -> top() instanceof MyAccountFragment);
        // A non-null result means the page refused the old password, and the next line checks that
        // it takes the new one.
        assertNotNull(auth0SignIn("ben.lim@mail.test", "Secret123"));
        assertNull(auth0SignIn("ben.lim@mail.test", "N3w-Secret99"));
        changePassword("N3w-Secret99", "Th1rd-Pass77");
        await("a second change closes its screen too", () -> top() instanceof MyAccountFragment);
        assertNull(auth0SignIn("ben.lim@mail.test", "Th1rd-Pass77"));
        // The profile's own password panel changes it too and says so.
        android.view.View p = open(top(), "My Account", EditProfileFragment.class).requireView();
        p.findViewById(R.id.edit_password_button).performClick();
        ((EditText) p.findViewById(R.id.EditText_AccountCurrentPassword)).setText("Th1rd-Pass77");
        ((EditText) p.findViewById(R.id.EditText_AccountNewPassword)).setText("F0urth-Pass55");
        ((EditText) p.findViewById(R.id.EditText_AccountConfirmPassword)).setText("F0urth-Pass55");
        p.findViewById(R.id.EditProfilePasswordSaveLabel).performClick();
        // The profile's confirmation dialog has to show the success text before the new password
        // is tried.
        await("the profile's message", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Views.shownText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Password updated successfully.") != null);
        assertNull(auth0SignIn("ben.lim@mail.test", "F0urth-Pass55"));
    }

    /** Opens My Account's profile, grants the camera and storage permissions and taps its picture button: the chooser's list. */
    private android.widget.ListView pictureChoices() throws InterruptedException {
        // Opens the profile and waits for it to load, so the picture button is wired before it is
        // tapped.
        EditProfileFragment profile = open(top(), "My Account", EditProfileFragment.class);
        await("the profile", () -> text(profile, R.id.first_name_text).equals("Ann"));
        // Camera and storage permissions are granted on the application before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.requireView().findViewById(R.id.account_add_picture_FAB).performClick();
        // The chooser is an appcompat AlertDialog, and its list items are picked by position in
        // the tests.
        return ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
    }

    /** Fills and sends the change password form that the hub opens. */
    private ChangePasswordFragment changePassword(String current, String next) throws InterruptedException {
        // The hub button with this id opens ChangePasswordFragment, which is awaited before its
        // fields are filled.
        top().requireView().findViewById(R.id.COUPONS_BUTTON).performClick();
        await("change password opens", () -> top() instanceof ChangePasswordFragment);
        android.view.View v = top().requireView();
        ((EditText) v.findViewById(R.id.currentPasswordField)).setText(current);
        ((EditText) v.findViewById(R.id.newPasswordField)).setText(next);
        ((EditText) v.findViewById(R.id.confirmPasswordField)).setText(next);
        v.findViewById(R.id.submitButton).performClick();
        // Returns the form as it is right after the click, before any answer, so callers can check
        // whether it stays.
        return (ChangePasswordFragment) top();
    }

    /** The sign-in screen's Google button and the Auth0 page: null when the page took the password (the screen closes), else the page's text. */
    private String auth0SignIn(String email, String password) throws Exception {
        // The browser helper is installed before the sign-in screen is opened.
        SignInBrowser.install();
        // The login flow is started from the running main screen, and the sign-in screen is built
        // from the intent it started.
        MainActivity.launchLoginFlow(main, new SharedPreferencesHelper(main), "", 0, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((android.view.View) Views.shownText(login.getWindow().getDecorView(), "Continue with Google").getParent()).performClick();
        String refused = SignInBrowser.signIn(login, email, password, null);
        // Only an accepted password is waited for; when refused, the sign-in screen stays open.
        if (refused == null) await("the sign-in screen closes", login::isFinishing);
        return refused;
    }

    @Test
    public void pointsTurnedToCashbackChangeBoth() throws Exception {
        JsonObject before = backendUser();
        Fragment hub = top();
        PointsRewardsFragment points = open(hub, "Points", PointsRewardsFragment.class);
        await("the page shows the balance", () -> Views.shownText(points.requireView(), "1200") != null);
        ((EditText) points.requireView().findViewById(R.id.pointsInput)).setText("100");
        // The page must show 1200 less 100, which is 1100.
        points.requireView().findViewById(R.id.convertButton).performClick();
        await("the page shows the points left", () -> Views.shownText(points.requireView(), "1100") != null);
        // The history row must show -100 in the red color that the profile uses.
        await("the history shows the points spent, in red", () -> Views.shownText(points.requireView(), "-100") != null
                && Views.shownText(points.requireView(), "-100").getCurrentTextColor() == main.getColor(R.color.profile_point_red_color));
        // On the server, reward_points must drop by exactly 100 from the value read before.
        await("the points go down", () -> {
            try {
                return num(backendUser(), "reward_points") == num(before, "reward_points") - 100;
            } catch (Exception e) {
                return false;
            }
        });
        // The server's redeemable_amount only has to go up; the amount is not checked.
        assertTrue(num(backendUser(), "redeemable_amount") > num(before, "redeemable_amount"));
        // The hub under the page shows the new cashback, in its header and in its menu's Cashback entry.
        String cashback = "S$" + backendUser().get("cashback_earned").getAsString();
        // The hub must show the same S$ value in its header and in its menu's Cashback entry.
        await("the hub shows the new cashback twice", () -> text(hub, R.id.CASHBACK_TEXT).equals(cashback)
                && Views.shownText(hub.requireView().findViewById(R.id.MENU_LIST), cashback) != null);
    }

    @Test
    public void boughtPointsArePaidOnThePaymentPageAndShownOnReturn() throws Exception {
        PointsRewardsFragment points = open(top(), "Points", PointsRewardsFragment.class);
        await("the balance", () -> text(points, R.id.earnedPointsText).equals("1200"));
        ((EditText) points.requireView().findViewById(R.id.amountInput)).setText("500");
        points.requireView().findViewById(R.id.payButton).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        await("the payment page opens", () -> shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent payment = shadowOf(main).getNextStartedActivity();
        assertEquals(com.valnedor.meclub.activity.PaymentActivity.class.getName(), payment.getComponent().getClassName());
        String url = payment.getStringExtra("payment_url");
        // The main screen is paused and stopped while the payment page is in front, as it would be
        // on a device.
        controller.pause().stop();
        com.valnedor.meclub.activity.PaymentActivity pay =
                Robolectric.buildActivity(com.valnedor.meclub.activity.PaymentActivity.class, payment).setup().get();
        // The payment page's web view must load the URL that the points page passed in its
        // payment_url extra.
        assertEquals(url, shadowOf((android.webkit.WebView) pay.findViewById(R.id.webView)).getLastLoadedUrl());

        // The page the WebView shows: unpaid until the payment service approves.
        assertTrue(page(url).contains("unpaid"));
        // Until the payment is approved, the server must not add the points.
        assertEquals(1200, num(backendUser(), "reward_points"), 0);
        // Approving payments on the server must turn the same page to its completed text.
        StubServer.approvePayments(true);
        assertTrue(page(url).contains("Payment complete"));

        // Closing the page returns to the points screen, which reloads the balance.
        androidx.appcompat.widget.Toolbar bar = pay.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is its navigation button, and tapping it must close the
        // payment page.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(pay.isFinishing());
        // Restarting the main screen brings the points page back; it must load the balance again,
        // now 1200 plus 500, which is 1700.
        controller.restart().start().resume();
        await("the bought points are shown", () -> text(points, R.id.earnedPointsText).equals("1700"));
    }

    /**
     * Fetches a URL's body directly as UTF-8 text.
     */
    private static String page(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void eachMembersExpiringPointsAreShown() throws Exception {
        PointsRewardsFragment points = open(top(), "Points", PointsRewardsFragment.class);
        await("Ann's expiring points", () -> text(points, R.id.expiresPointsText).equals("150"));
        assertEquals("30 June 2030", text(points, R.id.expiryDateText));
        // The first member's app is stopped before the app is opened again as the second member
        // with that member's own token.
        closeApp();
        openAccountAs("u1002", "demo-token-2");
        PointsRewardsFragment bens = open(top(), "Points", PointsRewardsFragment.class);
        await("Ben's expiring points", () -> text(bens, R.id.expiresPointsText).equals("20"));
        assertEquals("31 March 2030", text(bens, R.id.expiryDateText));
    }

    @Test
    public void tooFewPointsAreStoppedByTheScreen() throws Exception {
        PointsRewardsFragment points = open(top(), "Points", PointsRewardsFragment.class);
        EditText input = points.requireView().findViewById(R.id.pointsInput);
        input.setText("10");
        points.requireView().findViewById(R.id.convertButton).performClick();
        // The error is set inside the click, so it is read without waiting.
        assertEquals("Minimum 40 points can be convert", String.valueOf(input.getError()));
    }

    @Test
    public void transactionsPageListsTheOrdersAPageAtATime() throws Exception {
        OrderHistoryFragment orders = open(top(), "Transactions", OrderHistoryFragment.class);
        RecyclerView list = orders.requireView().findViewById(R.id.order_list);
        // The first page has 10 rows out of the 12 the total shows.
        await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("12 total transactions", text(orders, R.id.tv_total));
        androidx.core.widget.NestedScrollView scroll = orders.requireView().findViewById(R.id.scrollView);
        // Scrolling the NestedScrollView to its child's measured height reaches the bottom, which
        // must load the last 2 orders for 12 rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        await("the second page is added at the bottom", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void withdrawalNeedsTheMultiFactorSignInAndLowersTheCashback() throws Exception {
        JsonObject before = backendUser();
        CashBackFragment cashback = open(top(), "Cashback", CashBackFragment.class);
        // The balance text must be shown before the withdrawal amount is entered.
        await("the balance", () -> !text(cashback, R.id.redeemableText).isEmpty());
        ((EditText) cashback.requireView().findViewById(R.id.withdrawInput)).setText("10");
        // Withdrawing 10 must open the bank details screen.
        cashback.requireView().findViewById(R.id.withdrawBtn).performClick();
        await("the bank details screen", () -> top() instanceof CashbackBankFragment);
        CashbackBankFragment bank = (CashbackBankFragment) top();
        // The bank spinner is awaited until it has more than one entry, so position 1 exists.
        await("the bank names", () -> bank.bankSpinner.getCount() > 1);
        bank.bankSpinner.setSelection(1);
        bank.usernameInput.setText("Ann Tan");
        bank.accountNumberInput.setText("123456789");

        SignInBrowser.install();

        // Confirm opens the Auth0 page; closed without the second factor, nothing is sent.
        bank.submitButton.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirmSubmit).performClick();
        // The page is left without a second factor; a fixed 300 ms and an idle follow, since
        // nothing is expected to happen.
        SignInBrowser.signIn(main, "ann.tan@mail.test", "Passw0rd!", null);
        Thread.sleep(300);
        idle();
        // redeemable_amount must be unchanged on the server, within 0.001.
        assertEquals(num(before, "redeemable_amount"), num(backendUser(), "redeemable_amount"), 0.001);

        bank.submitButton.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirmSubmit).performClick();
        // With the second factor code the page must accept, which the null result shows.
        assertNull(SignInBrowser.signIn(main, "ann.tan@mail.test", "Passw0rd!", "135790"));
        // The server's amount must become the earlier value less 10, within 0.001 for float error.
        await("the cashback goes down by 10", () -> {
            try {
                return Math.abs(num(backendUser(), "redeemable_amount") - (num(before, "redeemable_amount") - 10)) < 0.001;
            } catch (Exception e) {
                return false;
            }
        });

        // Back on the cashback page: the row names the bank and the account's last digits as typed; the withdrawal is pending.
        await("the result", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.resultButton) != null);
        // The result dialog's button returns to the cashback page, where the pending amount must
        // become S$10.00.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.resultButton).performClick();
        await("the withdrawal counts as pending", () -> text(cashback, R.id.pendingText).equals("S$10.00"));
        String row = text(cashback, R.id.cashbackActivity);
        // The row must name the chosen bank and end with 6789, the last four digits of the account
        // number typed.
        assertTrue(row, row.contains(bank.bankSpinner.getSelectedItem().toString()) && row.endsWith("6789"));
    }

    @Test
    public void cashbackTurnedToPointsIsListedUnderItsMonthAndAllStates() throws Exception {
        CashBackFragment cashback = open(top(), "Cashback", CashBackFragment.class);
        await("the balance", () -> !text(cashback, R.id.redeemableText).isEmpty());
        // The earnings and payout values are read from the view beside each label.
        assertEquals("total earnings", "S$25.50", beside(cashback, "Total earnings"));
        assertEquals("paid out", "S$0.00", beside(cashback, "Paid out"));
        EditText amount = cashback.requireView().findViewById(R.id.convertInput);
        // An amount of 0 is sent, and the server's message must be shown while the screen stays.
        amount.setText("0");
        cashback.requireView().findViewById(R.id.convertBtn).performClick();
        await("the backend's refusal", () -> Views.shownText(main.getWindow().getDecorView(), "Amount must be positive") != null);
        assertTrue("the cashback screen stays", top() == cashback);
        amount.setText("5");
        cashback.requireView().findViewById(R.id.convertBtn).performClick();
        RecyclerView history = cashback.requireView().findViewById(R.id.historyRecyclerView);
        // Converting 5 must add a single row to the history.
        await("the conversion is listed", () -> history.getAdapter().getItemCount() == 1);
        android.widget.Spinner month = cashback.requireView().findViewById(R.id.monthSpinner), state = cashback.requireView().findViewById(R.id.stateSpinner);
        month.setSelection(3); // the month before this one
        await("not listed under last month", () -> cashback.requireView().findViewById(R.id.emptyView).getVisibility() == android.view.View.VISIBLE);
        // Position 1 of the state spinner is the all-states entry, as the existing note says.
        state.setSelection(1); // All status
        idle();
        // The wait ends when the progress bar is gone, meaning the list for all states has loaded.
        await("the list of all states", () -> cashback.requireView().findViewById(R.id.progressbar).getVisibility() == android.view.View.GONE);
        month.setSelection(2); // this month
        // Back on this month, the single conversion must be listed in all states.
        await("listed under this month in all states", () -> history.getAdapter().getItemCount() == 1);
        state.setSelection(3); // Redeemable
        await("not listed under Redeemable", () -> cashback.requireView().findViewById(R.id.emptyView).getVisibility() == android.view.View.VISIBLE);
        state.setSelection(7); // Deducted
        await("listed under Deducted", () -> history.getAdapter().getItemCount() == 1 && text(cashback, R.id.cashbackState).equals("Deducted"));
    }

    @Test
    public void bankFormWithEmptyFieldsIsStoppedByItsChecks() throws Exception {
        CashbackBankFragment bank = new CashbackBankFragment();
        // The fragment is added with commitNow, so its public views exist before the submit is
        // tapped.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, bank).commitNow();
        bank.submitButton.performClick();
        assertEquals("This field is required", String.valueOf(bank.usernameLayout.getError()));
        assertEquals("This field is required", String.valueOf(bank.accountNumberLayout.getError()));
    }

    @Test
    public void aWishIsSent() throws Exception {
        // The deep link opens the wish screen without going through the menu.
        main.deepLinkNavigateTo(DeepLinkManager.DeepLink.redeemMakeAWish, null);
        await("make a wish opens", () -> top() instanceof MakeAWishFragment);
        MakeAWishFragment wish = (MakeAWishFragment) top();
        await("the wish page", () -> !text(wish, R.id.labelTwoId).isEmpty());
        // The terms dialog shows only the buttons this screen closes it with (no Send a Love "OK").
        wish.requireView().findViewById(R.id.labelOneId).performClick();
        android.app.Dialog terms = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The terms dialog must have no OK button, and its Close must dismiss it.
        assertNull(Views.shownText(terms.getWindow().getDecorView(), "OK"));
        Views.shownText(terms.getWindow().getDecorView(), "Close").performClick();
        assertFalse(terms.isShowing());
        wish.requireView().findViewById(R.id.actionButtonId).performClick();
        // Submitting the empty wish must set an error on the first input's layout.
        assertNotNull("an empty wish is stopped", ((TextInputLayout) wish.requireView().findViewById(R.id.inputLayoutFirstId)).getError());
        ((EditText) wish.requireView().findViewById(R.id.inputSecondId)).setText("The Band");
        ((EditText) wish.requireView().findViewById(R.id.inputFirstId)).setText("Please play my song");
        android.widget.Spinner points = wish.requireView().findViewById(R.id.spinnerSelectorId);
        points.setSelection(1);
        // The spinner's listener is called directly with position 1, so the screen takes the
        // selection right away.
        points.getOnItemSelectedListener().onItemSelected(points, null, 1, 1);
        idle();
        // The points are read from the server just before sending, so the check is relative to
        // this value.
        double before = num(backendUser(), "reward_points");
        wish.requireView().findViewById(R.id.actionButtonId).performClick();
        await("the points for the wish are spent", () -> {
            try {
                // The server's reward_points must drop by 200 from that value.
                return num(backendUser(), "reward_points") == before - 200;
            } catch (Exception e) {
                return false;
            }
        });
        // A sent wish clears the second input, which the test awaits.
        await("the sent wish is cleared", () -> ((EditText) wish.requireView().findViewById(R.id.inputSecondId)).getText().toString().isEmpty());
    }

    @Test
    public void contactFormStopsAnEmptyFieldAndSendsAFullOne() throws Exception {
        main.clearSession(); // the form is open to a signed-out member
        ContactFragment contact = new ContactFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, contact).commitNow();
        android.view.View v = contact.requireView();
        // Five inputs and the send button are found by the ids the layout gives them.
        EditText name = v.findViewById(R.id.resId2131362368), email = v.findViewById(R.id.resId2131362362),
                phone = v.findViewById(R.id.resId2131362370), subject = v.findViewById(R.id.resId2131362382),
                message = v.findViewById(R.id.resId2131362367);
        Button send = v.findViewById(R.id.resId2131362004);

        name.setText("Ann Tan");
        email.setText("ann.tan@mail.test");
        phone.setText("90000001");
        subject.setText("Hello");
        send.performClick();
        TextInputLayout messageLayout = v.findViewById(R.id.resId2131363367);
        // With the message empty, its layout must carry an error.
        assertNotNull("the empty message is stopped", messageLayout.getError());
        // The name is still filled, which shows that nothing was sent, since a sent form is
        // cleared.
        assertFalse("nothing was sent", name.getText().toString().isEmpty());

        message.setText("Thank you for the app");
        send.performClick();
        // Clearing the name is how the test tells that the form was sent.
        await("the sent form is cleared", () -> name.getText().toString().isEmpty());

        // An ordinary message with digits and punctuation is sent too.
        name.setText("Ann Tan");
        email.setText("ann.tan@mail.test");
        phone.setText("90000001");
        subject.setText("Hello");
        // A message with digits and punctuation must also be accepted and sent.
        message.setText("Order 42 came late. Thanks!");
        send.performClick();
        await("the second form is cleared", () -> name.getText().toString().isEmpty());
    }

    @Test
    public void aSendALoveRequestIsSent() throws Exception {
        main.deepLinkNavigateTo(DeepLinkManager.DeepLink.redeemSendALove, null);
        await("send a love opens", () -> top() instanceof SendALoveFragment);
        SendALoveFragment listing = (SendALoveFragment) top();
        await("the shows", () -> listing.adapter.getItemCount() > 1);
        assertEquals("Send a Love", text(listing, R.id.offerNameText));
        // onItemClick is called with the first position and show id 801.
        listing.onItemClick(0, 801);
        await("the show opens", () -> top() instanceof SendALoveDetailFragment);
        SendALoveDetailFragment show = (SendALoveDetailFragment) top();
        await("the show's details", () -> text(show, R.id.titleText).equals("Meals for seniors"));

        android.view.View v = show.requireView();
        ((EditText) v.findViewById(R.id.receiverEditText)).setText("Mum");
        ((EditText) v.findViewById(R.id.dedicationEditText)).setText("Happy birthday");
        ((EditText) v.findViewById(R.id.songEditText)).setText("A song");
        ((EditText) v.findViewById(R.id.senderEditText)).setText("Ann");
        // The points are read from the server before sending, so the check is relative to this
        // value.
        double before = num(backendUser(), "reward_points");
        // Without a date the form is stopped; the date picker's first open day is taken.
        v.findViewById(R.id.submitButton).performClick();
        // Without a date, the submit must set an error on the date field's layout.
        assertNotNull(((TextInputLayout) v.findViewById(R.id.dateLayout)).getError());
        // The date field opens a date picker fragment tagged DatePickerDialog; idling shows its
        // dialog, and its OK takes the date the picker starts on.
        v.findViewById(R.id.dateText).performClick();
        idle();
        ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog")).requireDialog()
                .findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        v.findViewById(R.id.submitButton).performClick();
        await("the love's points are given", () -> {
            try {
                // reward_points must drop by 100 from the value read before.
                return num(backendUser(), "reward_points") == before - 100;
            } catch (Exception e) {
                return false;
            }
        });
        // The sent form asks for a date again.
        await("the sent form is cleared", () -> text(show, R.id.dateText).equals("Select date"));
    }

    @Test
    public void sendALovesNextPagesFollowTheLastShownShowWithoutRepeats() throws Exception {
        // 40 shows in the stand-in's list: a first page of 16 and two more pages.
        java.lang.reflect.Method db = StubServer.class.getDeclaredMethod("db");
        // db is a private static method of StubServer that returns its JSON data; shows added to
        // its loves array are listed by later requests.
        db.setAccessible(true);
        com.google.gson.JsonArray loves = ((JsonObject) db.invoke(null)).getAsJsonArray("loves");
        // The expected ids begin with 801 and 802, which are already in the list.
        java.util.List<Integer> all = new java.util.ArrayList<>(java.util.List.of(801, 802));
        // The loop adds each show and then, in its update step, records its id and increments it,
        // so the ids run from 803 to 840 and make 40 shows with the first two.
        for (int id = 803; id <= 840; all.add(id++)) loves.add(JsonParser.parseString("{\"id\":" + id + ",\"title\":\"Show " + id + "\",\"points\":10}"));
        main.deepLinkNavigateTo(DeepLinkManager.DeepLink.redeemSendALove, null);
        await("send a love opens", () -> top() instanceof SendALoveFragment);
        SendALoveFragment listing = (SendALoveFragment) top();
        for (int page = 0; page < 2; page++) {
            // Reaching the end of the list shows the load-more row; its button loads the next page.
            await("the load-more row", () -> listing.visibleItems.size() > 16 && listing.visibleItems.get(listing.visibleItems.size() - 1) == null);
            listing.requireView().findViewById(R.id.btnLoadMore).performClick();
            // idleFor moves the looper's clock on by two seconds, so tasks posted with a delay
            // also run.
            shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        java.util.List<Integer> shown = new java.util.ArrayList<>();
        // The null load-more row and any item with id 0 are skipped; the rest must equal 801 to
        // 840 in order, once each.
        for (com.valnedor.meclub.model.modelSendALove.ItemSendALove love : listing.visibleItems) if (love != null && love.getId() != 0) shown.add(love.getId());
        assertEquals(all, shown);
    }

    @Test
    public void sendALoveAnsweredWithoutItsDataHidesItsProgress() throws Exception {
        // The backend answers the list with a message and no data section.
        java.lang.reflect.Field api = StubServer.class.getDeclaredField("API");
        // API is the server's private table of handlers, keyed by request name, and H is the
        // handler type.
        api.setAccessible(true);
        @SuppressWarnings("unchecked") java.util.Map<String, Object> table = (java.util.Map<String, Object>) api.get(null);
        Class<?> handler = Class.forName("stubserver.StubServer$H");
        // A dynamic proxy answers every call with a status and message but no data; put returns
        // the old handler so it can be put back.
        Object list = table.put("listing_send_a_love", java.lang.reflect.Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[]{handler},
                (proxy, method, args) -> JsonParser.parseString("{\"status\":\"Success\",\"message\":\"No shows this week\"}")));
        try {
            main.deepLinkNavigateTo(DeepLinkManager.DeepLink.redeemSendALove, null);
            await("send a love opens", () -> top() instanceof SendALoveFragment);
            await("its progress is hidden", () -> top().requireView().findViewById(R.id.progressBar).getVisibility() == android.view.View.GONE);
        } finally {
            // The handler is put back in finally, so it is restored even when a wait fails.
            table.put("listing_send_a_love", list);
        }
    }

    @Test
    public void aRefreshedShowListsItsOtherShowsOnce() throws Exception {
        main.deepLinkNavigateTo(DeepLinkManager.DeepLink.redeemSendALove, null);
        await("send a love opens", () -> top() instanceof SendALoveFragment);
        SendALoveFragment listing = (SendALoveFragment) top();
        await("the shows", () -> listing.adapter.getItemCount() > 1);
        listing.onItemClick(0, 801);
        await("the show opens", () -> top() instanceof SendALoveDetailFragment);
        android.view.View v = top().requireView();
        RecyclerView others = v.findViewById(R.id.otherShowsList);
        await("the other show", () -> others.getAdapter().getItemCount() == 1);
        // The member pulls the page down (the pull's listener, as the layout calls it).
        java.lang.reflect.Field pull = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(v.findViewById(R.id.swiperefresh))).onRefresh();
        await("the details again", () -> v.findViewById(R.id.progressBar).getVisibility() == android.view.View.GONE);
        // The count stays at 1 after the refresh, so the other shows were replaced and not added
        // again.
        assertEquals("Books for kids, once", 1, others.getAdapter().getItemCount());
    }

    @Test
    public void theDrawersInfoPagesShowTheirWebPages() throws Exception {
        com.google.android.material.navigation.NavigationView drawer = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's action as if it had been tapped.
        drawer.getMenu().performIdentifierAction(R.id.menu_faq, 0);
        await("the FAQ opens", () -> top() instanceof FaqFragment);
        android.webkit.WebView web = top().requireView().findViewById(R.id.resId2131363816);
        // The FAQ web view's last loaded URL must end with faq-webview.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("faq-webview"));

        drawer.getMenu().performIdentifierAction(R.id.menu_contact, 0);
        await("the contact form opens", () -> top() instanceof ContactFragment);
    }
}
