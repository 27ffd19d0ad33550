/*
 * Tints a text field's cursor, failing with a checked exception below API 29 or when the field has
 * no cursor drawable, so callers must catch it and fall back.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

/**
 * Styling of text fields that the views do not offer as attributes.
 */
public class TextFieldHelper {

    /** The field's cursor could not be styled. */
    public static class TextFieldException extends Exception {
        public TextFieldException(String message) {
            super(message);
        }
    }

    /** Tints the field's text cursor with the colour. */
    public static void setCursorColor(TextView field, int color) throws TextFieldException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new TextFieldException("cursor colour needs API 29");
        }
        Drawable cursor = field.getTextCursorDrawable();
        if (cursor == null) {
            throw new TextFieldException("the field has no cursor drawable");
        }
        // mutate gives this field its own drawable state, so the tint does not reach other fields
        // sharing the drawable; it is then set back on the field.
        cursor = cursor.mutate();
        cursor.setTint(color);
        field.setTextCursorDrawable(cursor);
    }
}
