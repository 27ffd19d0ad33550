package com.valnedor.mobilesso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The sign-in library against the sign-in provider stand-in: the user-exists check and a Google sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MCMobileSSOTest {
    private final List<String> events = new ArrayList<>();
    private final MCMobileSSOListener listener = (status, message) -> events.add(status + ":" + message);
    private Context context;

    @BeforeClass
    public static void startProvider() {
        try {
            StubServer.start();
        } catch (IOException e) {
            // already serving
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Email sign-in only: no social provider SDK is set up here.
        MCMobileSSO.getInstance().initialise(context, "member-app", "secret", 86400L, new java.util.HashMap<>());
        MCMobileSSO.getInstance().addAuthListener(listener);
        events.clear();
    }

    @After
    public void tearDown() {
        MCMobileSSO.getInstance().removeAuthListener(listener);
    }

    /** Waits (running the main thread) for the first status other than the ones a call reports on the way. */
    private String awaitStatus() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no status reported", !events.isEmpty());
        return events.get(0);
    }

    @Test
    public void userExistCheck() throws Exception {
        MCMobileSSO.getInstance().IsUserExist("ben.lim@mail.test");
        assertTrue(awaitStatus().startsWith("UserExists:"));

        events.clear();
        MCMobileSSO.getInstance().IsUserExist("nobody@mail.test");
        assertTrue(awaitStatus().startsWith("UserDoesNotExists:"));
    }

    @Test
    public void googleSignInTokenIsExchangedForTheMembersSession() throws Exception {
        signInWithGoogle();

        assertEquals("Authenticated:null", awaitStatus());
        assertEquals("u1001", MCMobileSSO.getInstance().get_token().get_user().get_ssoId());
        assertEquals("google", MCMobileSSO.getInstance().get_token().get_identityProvider());
    }

    @Test
    public void aGoogleSignInAfterARestoredSessionIsStillSignedInAtTheNextStart() throws Exception {
        MCMobileSSO.getInstance().signIn("ben.lim@mail.test", "Secret123");
        assertEquals("Authenticated:null", awaitStatus());
        // The next start restores that session as it was stored.
        MCMobileSSO.getInstance().initialise(context, "member-app", "secret", 86400L, new java.util.HashMap<>());
        assertTrue(events.toString(), events.contains("Authenticated:null"));

        events.clear();
        signInWithGoogle();
        assertEquals("Authenticated:null", awaitStatus());

        events.clear();
        MCMobileSSO.getInstance().initialise(context, "member-app", "secret", 86400L, new java.util.HashMap<>());
        assertTrue(events.toString(), events.contains("Authenticated:null"));
        assertEquals("google", MCMobileSSO.getInstance().get_token().get_identityProvider());
    }

    @Test
    public void aGoogleSignInWorksWhenTheProviderMapEnablesOnlyGoogle() throws Exception {
        // A start of the library with only Google in the provider map: Facebook and Apple are not created.
        java.lang.reflect.Constructor<MCMobileSSO> fresh = MCMobileSSO.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        MCMobileSSO sso = fresh.newInstance();
        java.util.HashMap<SSOSocialMediaProvider, Boolean> enabled = new java.util.HashMap<>();
        enabled.put(SSOSocialMediaProvider.GOOGLE, true);
        sso.initialise(context, "member-app", "secret", 86400L, enabled);
        sso.addAuthListener(listener);
        events.clear();

        signInWithGoogle(sso);
        assertEquals("Authenticated:null", awaitStatus());
    }

    @Test
    public void aSavedPasswordChosenInOneTapSignsInOnce() throws Exception {
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MCMobileSSO.getInstance().signInGoogleOneTap(screen);
        // Without Play services here One Tap's request fails (ErrorGoogle); its chooser's answer is played below.
        settle();
        events.clear();
        // One Tap's chooser answers with the member's saved password, as the SDK does after the user picks it.
        java.lang.reflect.Constructor<com.google.android.gms.auth.api.identity.SignInCredential> saved = com.google.android.gms.auth.api.identity.SignInCredential.class.getDeclaredConstructor(
                String.class, String.class, String.class, String.class, android.net.Uri.class, String.class, String.class, String.class, com.google.android.gms.fido.fido2.api.common.PublicKeyCredential.class);
        saved.setAccessible(true);
        android.content.Intent data = new android.content.Intent();
        com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(com.google.android.gms.common.api.Status.RESULT_SUCCESS, data, "status");
        com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(
                saved.newInstance("ben.lim@mail.test", null, null, null, null, "Secret123", null, null, null), data, "sign_in_credential");
        MCMobileSSO.getInstance().get_delegate().onActivityResult(3201, android.app.Activity.RESULT_OK, data); // One Tap's request code

        assertEquals("Authenticated:null", awaitStatus());
        settle();
        assertEquals("one sign-in: " + events, 1, events.size());
    }

    /** Runs the main looper for a second, so that the answers of requests already sent arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void signInWithGoogle() {
        signInWithGoogle(MCMobileSSO.getInstance());
    }

    /** Taps the Google sign-in; Google's sign-in screen answers with the chosen account and its ID token, as the SDK does after the user's sign-in. */
    private static void signInWithGoogle(MCMobileSSO sso) {
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        sso.signInGoogle(screen);
        org.robolectric.shadows.ShadowActivity.IntentForResult google = shadowOf(screen).getNextStartedActivityForResult();
        android.content.Intent data = new android.content.Intent()
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS)
                .putExtra("googleSignInAccount", com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("g-1", "g-token-ann",
                        "ann.tan@gmail.test", "Ann Tan", "Ann", "Tan", null, 4102444800L, "g-1", new java.util.HashSet<>()));
        sso.get_delegate().onActivityResult(google.requestCode, android.app.Activity.RESULT_OK, data);
    }
}
