/*
 * Resolves colors from theme attributes and mixes them. Lookups go through MaterialAttributes: a
 * value with a resource id is read through ContextCompat, otherwise its raw data is the color.
 * resolveThemeColor and the view variants built on it throw when the attribute is unset. The
 * OrDefault variants fall back to the given color instead.
 */
package app.theme;

import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class ThemeColors {
    /**
     * Scales the color's existing alpha rather than replacing it. Alpha 128 on a color whose alpha
     * is 128 gives 128 * 128 / 255 = 64 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    public static int resolveColorOrDefault(Context context, int attributeId, int defaultColor) {
        TypedValue value = MaterialAttributes.resolve(context, attributeId);
        return value == null ? defaultColor : resolveTypedValueColor(context, value);
    }

    public static int resolveThemeColor(Context context, int attributeId, String attributeName) {
        return resolveTypedValueColor(context, resolveRequired(context, attributeId, attributeName));
    }

    public static int resolveViewColor(View view, int attributeId) {
        return resolveThemeColor(view.getContext(), attributeId, view.getClass().getCanonicalName());
    }

    public static int resolveViewColorOrDefault(View view, int attributeId, int defaultColor) {
        return resolveColorOrDefault(view.getContext(), attributeId, defaultColor);
    }

    public static ColorStateList resolveColorStateList(Context context, int attributeId) {
        TypedValue value = MaterialAttributes.resolve(context, attributeId);
        if (value == null) return null;
        // The resource id is tried first so selector resources keep their states. Otherwise a
        // nonzero raw color becomes a one-color list, and a raw 0, fully transparent, gives null.
        if (value.resourceId != 0) return ContextCompat.getColorStateList(context, value.resourceId);
        if (value.data != 0) return ColorStateList.valueOf(value.data);
        return null;
    }

    public static boolean isLightColor(int color) {
        // Zero counts as dark without computing luminance. White has luminance 1.0 and returns
        // true.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int overlayColor(int color, int overlayColor) {
        // compositeColors takes the foreground first, so overlayColor is drawn over color.
        return ColorUtils.compositeColors(overlayColor, color);
    }

    public static int overlayColorWithAlpha(int color, int overlayColor, float alphaMultiplier) {
        // With overlay alpha 255 and multiplier 0.12, the new alpha is Math.round(30.6) = 31. Keep
        // the multiplier within 0..1 so the alpha stays within 0..255.
        return overlayColor(color, ColorUtils.setAlphaComponent(overlayColor,
                Math.round(Color.alpha(overlayColor) * alphaMultiplier)));
    }

    public static int blendViewColors(View view, int colorAttr, int overlayAttr, float alphaMultiplier) {
        return overlayColorWithAlpha(
                resolveViewColor(view, colorAttr),
                resolveViewColor(view, overlayAttr),
                alphaMultiplier);
    }

    /** The attribute's value; MaterialAttributes.resolveOrThrow throws when the theme does not set it. */
    private static TypedValue resolveRequired(Context context, int attributeId, String attributeName) {
        // This call only checks that the attribute is set. Its result is dropped and the value is
        // looked up again on the next line.
        MaterialAttributes.resolveOrThrow(context, attributeId, attributeName);
        return MaterialAttributes.resolve(context, attributeId);
    }

    private static int resolveTypedValueColor(Context context, TypedValue value) {
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }
}
