/*
 * On construction, a line height is applied only when the view's own attributes and default style
 * give none; in that case the line height of the text appearance resolved from them is used. Every
 * later setTextAppearance call applies the new appearance's line height whenever the theme flag
 * allows it. Each styled-attributes lookup is recycled right after it is read.
 */
package app.textstyle;


import com.melvadex.oneflexi.android.member.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that applies a line height taken from its text appearance style, unless the
 * R.attr.lineHeightEnabled theme flag resolves to false.
 */
public class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // Delegates with textViewStyle as the default style attribute, so the theme's text view
        // style feeds both super and the line-height lookup.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void applyLineHeight(Resources.Theme theme, int textAppearance) {
        TypedArray appearance = theme.obtainStyledAttributes(textAppearance, R.styleable.lineHeightStyleable);
        int lineHeight = readFirstAttribute(
                getContext(),
                appearance,
                R.styleable.lineHeightStyleable_android_lineHeight,
                R.styleable.lineHeightStyleable_lineHeight
        );
        appearance.recycle();

        // -1 means neither attribute was set, and the current line height is then kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    /**
     * Defaults to true when the theme does not define the attribute.
     */
    private static boolean isFeatureEnabled(Context context) {
        return MaterialAttributes.resolveBoolean(context, R.attr.lineHeightEnabled, true);
    }

    private static int resolveStyleResourceId(
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {

        TypedArray styledAttrs = theme.obtainStyledAttributes(
                attrs,
                R.styleable.textAppearanceStyleable,
                defStyleAttr,
                defStyleRes
        );
        // Returns -1 when neither the attributes nor the default style set android:textAppearance.
        int textAppearance = styledAttrs.getResourceId(
                R.styleable.textAppearanceStyleable_android_textAppearance,
                -1
        );
        styledAttrs.recycle();
        return textAppearance;
    }

    private void applyStyleAttributes(
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {

        Context context = getContext();
        if (!isFeatureEnabled(context)) {
            return;
        }

        Resources.Theme theme = context.getTheme();
        boolean hasTextAppearance = hasTextAppearanceAttribute(
                context,
                theme,
                attrs,
                defStyleAttr,
                defStyleRes
        );
        // A line height given directly on the view or in its style takes precedence, so the text
        // appearance's value is not applied over it.
        if (hasTextAppearance) {
            return;
        }

        int textAppearance = resolveStyleResourceId(
                theme,
                attrs,
                defStyleAttr,
                defStyleRes
        );
        if (textAppearance != -1) {
            applyLineHeight(theme, textAppearance);
        }
    }

    // Returns the first non-negative value among the given attributes, or -1 if none is set.
    private static int readFirstAttribute(Context context, TypedArray attrs, int... attributeResIds) {
        int value = -1;
        // Stops at the first attribute that yields a non-negative size. For example, with
        // android:lineHeight unset and lineHeight at 20px, the first read returns -1 and the
        // second returns 20.
        for (int i = 0; i < attributeResIds.length && value < 0; i++) {
            value = MaterialResources.getDimensionPixelSize(context, attrs, attributeResIds[i], -1);
        }
        return value;
    }

    private static boolean hasTextAppearanceAttribute(
            Context context,
            Resources.Theme theme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray styledAttrs = theme.obtainStyledAttributes(
                attrs,
                R.styleable.textAppearanceStyleable,
                defStyleAttr,
                defStyleRes
        );
        int value = readFirstAttribute(
                context,
                styledAttrs,
                R.styleable.textAppearanceStyleable_android_lineHeight,
                R.styleable.textAppearanceStyleable_lineHeight
        );
        styledAttrs.recycle();
        return value != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // The parent applies the appearance first, and then its line height is set on top of it.
        super.setTextAppearance(context, resId);
        if (isFeatureEnabled(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with MaterialThemeOverlay before super runs. applyStyleAttributes
        // runs after super because it reads getContext() and calls setLineHeight on the
        // constructed view.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyStyleAttributes(attrs, defStyleAttr, 0);
    }
}
