/*
 * start drives everything in order: the server, the manifest's content providers, the browser
 * entry, the splash, the activity it starts, then each step, each followed by settle. The runner
 * keeps its own stack in two parallel lists. below holds the screens under the current one, and
 * requests holds the intent that opened each screen above them. The two must stay the same length
 * so that handBack pairs each finished screen with its request. The shared lookups give a showing
 * dialog precedence over the activity, and MainActivity's shown fragment precedence over the rest
 * of its window, both in steps and in the printed screen and picture.
 */
package tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.melvadex.oneflexi.android.member.R;
import com.valnedor.meclub.activity.MainActivity;
import com.valnedor.meclub.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does and shows what is on the screen: the backend stand-in is
 * started, SplashActivity is launched and followed to MainActivity, the taps given in the system
 * property {@code steps} are made, then every visible text of the screen is printed and a picture
 * of it is written to target/screen.png.
 * <p>
 * Run on request only (the name has no Test suffix, so the default test run leaves it out):
 * {@code mvn test -Dtest=tools.StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps=tab:1]}
 * <p>
 * Steps, separated by commas: {@code tab:N} (tap the N-th tab, from 0), {@code menu:Title} (open
 * the side menu and tap that entry), {@code text:Label} (tap the visible view showing that text, or the link showing it inside a text),
 * {@code id:name} (tap the view with that id), {@code type:idname=text} (fill a field, or pick a
 * list's entry), {@code back}, {@code wait:ms},
 * {@code signin:email/password[/code]} (on the Auth0 sign-in page the app opened: SignInBrowser).
 * A shown dialog is part of the screen (text steps look in it first). An activity that finishes
 * gives the screen, and its result, back to the one below it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Unlike MCMobileSSOTest, a failure to start here is not caught and ends the run.
        int port = StubServer.start();
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
        // A device creates the manifest's content providers, each with its manifest entry, when the app's process starts (Picasso, Firebase, Airship, FileProvider); Robolectric does not.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A provider class that cannot be loaded or created fails the run before the splash
        // starts.
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
        }
        // Must come before any screen starts, so the browser is known by the time the app opens a
        // sign-in page.
        SignInBrowser.install();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the splash reach its startActivity; if it starts nothing
        // within it, next is null and the run fails.
        settle(1000);
        // Only the first started intent is used; its component names the class to build.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("SplashActivity started no activity");
        }
        // Built with that intent so that its extras reach the new screen.
        Activity current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        settle(3000);

        List<Activity> below = new ArrayList<>();
        List<Intent> requests = new ArrayList<>();
        // For example, -Dsteps="tab:1, text:Sign in" gives "tab:1" and "text:Sign in" after
        // trimming; empty items from ",," are skipped.
        String steps = System.getProperty("steps", "").trim();
        if (!steps.isEmpty()) {
            for (String step : steps.split(",")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println("> " + step);
                perform(current, step);
                settle(2000);
                // A page the app opens in the browser stays queued for the signin step.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                // Only an intent naming a component becomes the new current screen, pushed on the
                // stack with its request. The browser's VIEW intent has none and is left in the
                // queue.
                if (started != null && started.getComponent() != null) {
                    // Taken off the queue so that it is not picked up again after a later step.
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    System.out.println("> opened " + started.getComponent().getShortClassName());
                    below.add(current);
                    requests.add(started);
                    current = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                            .setup().get();
                    settle(2000);
                }
                // Unwinds a chain: if the screen revealed has finished as well, it too is popped,
                // each result going to the screen below it.
                while (current.isFinishing() && !below.isEmpty()) {
                    Activity done = current;
                    current = below.remove(below.size() - 1);
                    handBack(current, requests.remove(requests.size() - 1), done);
                }
            }
        }

        printScreen(current);
        writePicture(current, new File("target/screen.png"));
    }

    /** Gives the caller the result of a screen it started for one, as the system does when that screen finishes. */
    private static void handBack(Activity caller, Intent request, Activity done) {
        try {
            // The result code and intent are those the finished screen set with setResult.
            shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: nothing comes back
        }
    }

    private static void perform(Activity activity, String step) throws Exception {
        String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1).trim() : "";
        switch (kind) {
            case "tab": {
                BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
                Menu menu = tabs.getMenu();
                int index = Integer.parseInt(arg);
                // Clicks the tab's own view, found by the menu item's id, so the navigation
                // listener runs as for a finger tap. An index outside the menu throws.
                tabs.findViewById(menu.getItem(index).getItemId()).performClick();
                break;
            }
            case "menu": {
                NavigationView navigation = activity.findViewById(R.id.nav_view);
                // Uses MainActivity's static drawerLayout, so this step only works once that
                // activity has set it.
                MainActivity.drawerLayout.openDrawer(navigation);
                settle(500);
                Menu entries = navigation.getMenu();
                MenuItem entry = null;
                for (int i = 0; i < entries.size() && entry == null; i++) {
                    // Titles are compared ignoring case, and the first match wins.
                    if (arg.equalsIgnoreCase(String.valueOf(entries.getItem(i).getTitle()))) entry = entries.getItem(i);
                }
                if (entry == null) throw new AssertionError("no menu entry " + arg);
                entries.performIdentifierAction(entry.getItemId(), 0);
                break;
            }
            case "text": {
                // Looks in the dialog first, then the shown fragment, then the whole window; links
                // are tried only when no whole view matches.
                View view = dialog() != null ? Views.shownText(dialog().getWindow().getDecorView(), arg) : null;
                View top = shownView(activity);
                if (view == null && top != null) view = Views.shownText(top, arg);
                if (view == null) view = Views.shownText(activity.getWindow().getDecorView(), arg);
                if (view == null && (tapLink(dialog() != null ? dialog().getWindow().getDecorView() : null, arg) || tapLink(activity.getWindow().getDecorView(), arg))) break;
                if (view == null) throw new AssertionError("no visible text " + arg);
                // The label found is often a plain TextView inside a clickable row, so the click
                // goes to the nearest clickable ancestor.
                clickable(view).performClick();
                break;
            }
            case "id": {
                // getIdentifier gives 0 for an unknown name, which makes view null and the step
                // fail.
                int id = activity.getResources().getIdentifier(arg, "id", activity.getPackageName());
                View view = id == 0 ? null : dialog() != null && dialog().findViewById(id) != null ? dialog().findViewById(id) : activity.findViewById(id);
                View top = dialog() == null ? shownView(activity) : null;
                // With no dialog showing, the shown fragment's view wins, because screens under it
                // can hold a view with the same id.
                if (id != 0 && top != null && top.findViewById(id) != null) view = top.findViewById(id);
                if (view == null) throw new AssertionError("no view with id " + arg);
                view.performClick();
                break;
            }
            case "type": {
                // Throws if the argument has no '='; everything after the first '=' is the text.
                String name = arg.substring(0, arg.indexOf('='));
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                View view = id == 0 ? null : dialog() != null && dialog().findViewById(id) != null ? dialog().findViewById(id) : activity.findViewById(id);
                if (view instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    for (int i = 0; i < list.getCount(); i++) {
                        // Compares each item's String.valueOf. The loop does not stop at a match,
                        // so the last equal entry is selected.
                        if (String.valueOf(list.getItemAtPosition(i)).equals(arg.substring(arg.indexOf('=') + 1))) list.setSelection(i);
                    }
                    break;
                }
                if (!(view instanceof TextView)) throw new AssertionError("no text field with id " + name);
                ((TextView) view).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "back":
                // A showing dialog takes the back press instead of the activity.
                if (dialog() != null) dialog().onBackPressed();
                else activity.onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "signin": {
                String[] typed = arg.split("/", 3);
                // Here current is usually the AuthenticationActivity that start() built from the
                // queue, which SignInBrowser then uses as the page; when it finishes, the loop in
                // start hands it back.
                String refused = SignInBrowser.signIn(activity, typed[0], typed[1], typed.length > 2 ? typed[2] : null);
                System.out.println(refused == null ? "> signed in" : "> sign-in page kept: " + refused);
                break;
            }
            default:
                throw new AssertionError("unknown step " + step);
        }
    }

    /** Runs the main looper while the stand-in's answers come in on the network threads. */
    private static void settle(long millis) {
        // The deadline is wall time, while the looper's clock advances separately.
        long end = System.currentTimeMillis() + millis;
        // A do-while so that settle(0) still runs one round.
        do {
            // Each round advances the looper by 100 ms, while the sleep lets network threads post.
            // For example, settle(2000) runs at most 40 rounds, moving the looper's clock by at
            // most 4000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Runs what is already due without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the link (a clickable span) that shows the text inside a longer visible text, as a finger on it does. */
    private static boolean tapLink(View root, String text) {
        // A hidden view, or one under a hidden parent, is never tapped.
        if (root == null || !root.isShown()) return false;
        if (root instanceof TextView && ((TextView) root).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) root).getText();
            for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                // Compares only the span's own text, trimmed and ignoring case, so with a span
                // over "Terms" inside "Read the Terms", "text:terms" taps it.
                if (text.equalsIgnoreCase(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().trim())) {
                    link.onClick(root);
                    return true;
                }
            }
        }
        // Depth first, stopping at the first link tapped.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tapLink(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static View clickable(View view) {
        View v = view;
        // Walks up through the parents until one is clickable or a parent is no longer a View.
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // With no clickable ancestor, the view itself is clicked.
        return v != null ? v : view;
    }

    /** The dialog shown over the screen, if any. */
    private static Dialog dialog() {
        // Only the most recent dialog counts: if it has been dismissed, null is returned even
        // while an earlier one still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void printScreen(Activity activity) {
        // The header names the activity and, for MainActivity, the fragment in its container.
        System.out.println("==== Screen: " + activity.getClass().getSimpleName() + describeContent(activity));
        List<String> texts = new ArrayList<>();
        // The activity's texts come first, then the dialog's after a marker line.
        collectTexts(activity.getWindow().getDecorView(), texts);
        if (dialog() != null) {
            texts.add("---- dialog:");
            collectTexts(dialog().getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println(text);
        }
        System.out.println("==== " + texts.size() + " texts");
    }

    private static String describeContent(Activity activity) {
        Fragment shown = shown(activity);
        return shown == null ? "" : " / " + shown.getClass().getSimpleName();
    }

    /** MainActivity's top screen: the fragment shown in its container. */
    private static Fragment shown(Activity activity) {
        if (!(activity instanceof MainActivity)) return null;
        // Only MainActivity has this container; every other activity gives null.
        return ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** The top screen's view, searched before the screens under it. */
    private static View shownView(Activity activity) {
        Fragment shown = shown(activity);
        return shown == null ? null : shown.getView();
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any parent is hidden, so the whole subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Newlines become spaces so that each text prints on one line.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePicture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor can measure 0; the display size from the configured qualifiers
        // is used instead, 360dp at xhdpi giving 720 pixels wide and 640dp giving 1280 high.
        int width = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            // Fills the whole canvas before the translate, so everything beneath the dialog is
            // covered.
            canvas.drawColor(0x99000000);
            // Centres the dialog: with a width of 720 and a dialog 600 wide, it is shifted 60
            // pixels right.
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Creates target if it is missing, so the file can be written.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
