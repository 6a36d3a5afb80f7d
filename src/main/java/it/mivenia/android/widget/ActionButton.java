/*
 * Clickable button layout that inflates a left image view and a text view, binds them, and styles
 * itself from XML attributes. The constructor requires both child views and otherwise throws with
 * the missing ID's name. It then sets a minimum height and clickability, adds a red selector
 * background when none is set, and, when attrs are given, applies the title, drawable and its
 * placement, text color and font. getButtonTextView exposes the bound text view for later changes.
 */
package it.mivenia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import df.DrawableLoader;

import f0.FontResources;

import java.util.Locale;

import lu.lorbevan.android.R;

import pe.ButtonLayoutBinding;

import r2.ViewFinder;

import vn.ThemeTypefaces;

import w2.BubbleStyleable;

import z7.ThemeColors;

public class ActionButton extends RelativeLayout {
    public final ButtonLayoutBinding binding;

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int color;
        Typeface typeface;
        LayoutInflater.from(getContext()).inflate(R.layout.button_action, this);
        // id holds the view currently being looked up, so the exception at the end names whichever
        // child was missing.
        int id = R.id.button_drawable_left;
        ImageView drawableLeftView = (ImageView) ViewFinder.findChildViewById(this, R.id.button_drawable_left);
        if (drawableLeftView != null) {
            id = R.id.button_text;
            TextView textView = (TextView) ViewFinder.findChildViewById(this, R.id.button_text);
            if (textView != null) {
                this.binding = new ButtonLayoutBinding(this, drawableLeftView, textView);
                setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.bottom_confirm_button));
                setClickable(true);
                // A background set in XML is applied by the super constructor and kept; the red
                // selector is only a default.
                if (getBackground() == null) {
                    setBackground(DrawableLoader.getDrawable(context, R.drawable.selector_button_red));
                }
                if (attrs != null) {
                    TypedArray array = context.obtainStyledAttributes(attrs, BubbleStyleable.actionButtonAttrs);
                    // Indices into BubbleStyleable.actionButtonAttrs: 3 is read as the title, 1
                    // the drawable, 0 the left-placement flag, 4 the text color and 2 the font.
                    String title = array.getString(3);
                    if (title != null) {
                        getButtonTextView().setText(title);
                    }
                    Drawable drawable = array.getDrawable(1);
                    // Defaults to true, so a drawable goes into the left ImageView unless the
                    // attribute is set to false.
                    boolean showDrawableLeft = array.getBoolean(0, true);
                    if (drawable != null) {
                        if (showDrawableLeft) {
                            // 0 is View.VISIBLE.
                            drawableLeftView.setVisibility(0);
                            drawableLeftView.setImageDrawable(drawable);
                        } else {
                            // Right-to-left locales get the drawable on the right side of the text
                            byte directionality = Character.getDirectionality(Locale.getDefault().getDisplayName().charAt(0));
                            // 1 and 2 are Character.DIRECTIONALITY_RIGHT_TO_LEFT and
                            // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC; only the first character of the
                            // default locale's display name is checked.
                            if (directionality == 1 || directionality == 2) {
                                getButtonTextView().setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, drawable, (Drawable) null);
                            } else {
                                getButtonTextView().setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                            }
                            // Padding between text and drawable is set only for the
                            // compound-drawable case.
                            getButtonTextView().setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.view_clickable_padding));
                        }
                    }
                    TextView buttonText = getButtonTextView();
                    // The theme color is the fallback when attribute 4 is absent.
                    color = ThemeColors.getColor(context);
                    buttonText.setTextColor(array.getColor(4, color));
                    // With no font attribute the theme's medium font family is used; a font
                    // attribute resolving to resource id 0 gives null, leaving the current
                    // typeface.
                    if (!array.hasValue(2)) {
                        typeface = ThemeTypefaces.getTypeface(context, R.attr.defaultFontFamilyMedium);
                    } else {
                        int fontId = array.getResourceId(2, 0);
                        typeface = fontId != 0 ? FontResources.getFont(context, fontId) : null;
                    }
                    if (typeface != null) {
                        getButtonTextView().setTypeface(typeface);
                    }
                    // The TypedArray goes back to the pool and must not be read after this.
                    array.recycle();
                }
                // Returning here skips the throw below, which is reached only when a child lookup
                // returned null.
                return;
            }
        }
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public TextView getButtonTextView() {
        return (TextView) this.binding.buttonText;
    }
}
