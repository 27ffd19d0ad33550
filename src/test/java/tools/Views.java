/*
 * Searches a view tree depth-first, children in order, for the first visible TextView whose
 * trimmed text equals a label ignoring case, or null.
 */
package tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The view-tree text search that the tests and StartApp share. */
public final class Views {
    private Views() {
    }

    /** The first shown text view under root whose text is the given one (trimmed, in any case, as StartApp's steps name it), or null. */
    public static TextView shownText(View root, String text) {
        // isShown is also false under a hidden ancestor, so a hidden branch is skipped whole.
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equalsIgnoreCase(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
