/*
 * install must run before the app tries to open the page, so that the package manager resolves a
 * plain browser. signIn then takes the page's VIEW intent from the queue of started activities,
 * which started polls while running the main looper. It drives the form exchange over single
 * HttpURLConnection requests that never follow redirects, reading tags and page text with regular
 * expressions. It ends by routing the final 302 target through the manifest's redirect activity
 * back into the waiting page.
 */
package tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.auth0.android.provider.AuthenticationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's browser for the Auth0 sign-in page that the app opens (the library's
 * AuthenticationActivity starts a VIEW intent for the authorize address): it loads the page from the
 * stand-in, fills and submits its forms as a browser does (e-mail and password, then the one-time
 * code when the page asks for it) and hands the redirect to the activity the manifest declares for
 * it, which returns it to the waiting AuthenticationActivity. Used by StartApp's signin step and tests.
 */
public final class SignInBrowser {
    /**
     * Matches each whole input tag with its attributes, which attr then reads one by one.
     */
    private static final Pattern INPUT = Pattern.compile("<input[^>]*>");

    private SignInBrowser() {
    }

    /** Makes a browser (one without Custom Tabs) known to the package manager, as on a device: the library opens no page without one. */
    public static void install() {
        // With the Custom Tabs service unbindable, the library finds no Custom Tabs support and
        // falls back to the plain VIEW intent that started() looks for.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // The entry is registered for a VIEW of an http address; without it, no browser resolves
        // and no page is opened.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
    }

    /**
     * Signs in on the page the app opened. {@code app} is the AuthenticationActivity, or the screen
     * that started it (it is then created here). Returns null when the page sent the browser back to
     * the app, or the page's text when it kept the user there (a refused password or code, or a code
     * that was not given): the browser is then closed and the app told so.
     */
    public static String signIn(Activity app, String email, String password, String code) throws Exception {
        // When given the caller, the AuthenticationActivity intent is taken from the queue and the
        // activity is built with it, so it receives its own extras and opens the page.
        Activity page = app instanceof AuthenticationActivity ? app
                : Robolectric.buildActivity(AuthenticationActivity.class, started(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(AuthenticationActivity.class.getName()))).setup().get();
        // The VIEW intent without a component is the one meant for the browser, as opposed to
        // activities of the app.
        Uri authorize = started(i -> Intent.ACTION_VIEW.equals(i.getAction()) && i.getData() != null && i.getComponent() == null).getData();
        // Typed values replace a field's page value by name; a null code leaves the code field
        // with no value at all.
        Map<String, String> typed = new java.util.HashMap<>();
        typed.put("email", email);
        typed.put("password", password);
        typed.put("code", code);
        Set<String> sent = new HashSet<>();
        // A non-null value ends the loop, skips the redirect and is the method's return value.
        String refused = null;
        HttpURLConnection c = open(authorize.toString(), null);
        // Only a 200 page is read and filled; a redirect or any other status ends the loop.
        while (refused == null && c.getResponseCode() == 200) {
            String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder form = new StringBuilder();
            for (Matcher m = INPUT.matcher(html); m.find(); ) {
                // Fields not typed keep their own value attribute. For example, email, password
                // and a hidden ticket post as "email=...&password=...&ticket=...".
                String name = attr(m.group(), "name"), value = typed.containsKey(name) ? typed.get(name) : attr(m.group(), "value");
                // The field stays in the form, but refused being set stops it from being posted.
                if (value == null) refused = text(html); // a field the user was not given
                form.append(form.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
            }
            // The ticket is stripped before comparing because it can differ on each page. If email
            // and password come back with only a new ticket, the key repeats and the page's text
            // is returned as a refusal.
            if (!sent.add(form.toString().replaceAll("ticket=[^&]*", ""))) refused = text(html); // the same form again: refused
            // The form is posted to the address of the page just read; no action attribute is
            // consulted.
            if (refused == null) c = open(c.getURL().toString(), form.toString());
        }
        if (refused == null) {
            // Any status other than 200 or 302 is treated as a failure of the page rather than a
            // refusal, so the run stops.
            if (c.getResponseCode() != 302) throw new AssertionError("sign-in page answered " + c.getResponseCode());
            // BROWSABLE is added as a browser does, so only app activities declaring that category
            // for the address can take it.
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> takers = page.getPackageManager().queryIntentActivities(redirect, 0);
            if (takers.isEmpty()) throw new AssertionError("no activity of the app takes " + redirect.getData());
            // Only create is run, which is enough for the redirect activity to pass the address on
            // to AuthenticationActivity.
            Robolectric.buildActivity(Class.forName(takers.get(0).activityInfo.name).asSubclass(Activity.class), redirect).create();
            // The intent that activity started is delivered as a new intent to the existing page,
            // which is how the waiting activity receives the redirect.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(page, started(i -> i.getComponent() != null
                    && i.getComponent().getClassName().equals(AuthenticationActivity.class.getName())));
        }
        // The browser closes and the app comes back to the front.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        return refused;
    }

    /** The next activity the app starts that fits, waiting for it (the library opens the page from a thread). */
    private static Intent started(Predicate<Intent> fits) throws InterruptedException {
        // At most 100 rounds of 100 ms of looper time and a 50 ms sleep before failing.
        for (int i = 0; i < 100; i++) {
            Intent next;
            // Intents that do not fit are taken off the queue and lost, so the order of calls to
            // started matters.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (fits.test(next)) return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        throw new AssertionError("the app opened no sign-in page");
    }

    private static HttpURLConnection open(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The final 302 and its Location header must reach signIn, not be loaded, because the
        // address belongs to the app.
        c.setInstanceFollowRedirects(false);
        // A null form makes a GET; otherwise the same connection sends a url-encoded POST.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String attr(String tag, String name) {
        // Only double-quoted attributes preceded by whitespace are found. For example, reading
        // value from "<input type=\"hidden\" name=\"ticket\" value=\"x\">" gives "x", while
        // "data-name" never matches name.
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String text(String html) {
        // Tags become spaces and whitespace runs collapse, so "<p>Wrong\n password</p>" gives
        // "Wrong password".
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }
}
