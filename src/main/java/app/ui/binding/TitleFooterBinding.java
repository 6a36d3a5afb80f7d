/*
 * Holds a title, an action, a subtitle and a footer view under one root, in three variants told
 * apart by type. The constructors differ in which widget classes fill the fields, and getRoot
 * returns the root in every variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class TitleFooterBinding implements ViewBinding {
    public final int type;
    public final View root;
    public final TextView title;
    public final View action;
    public final TextView subtitle;
    public final TextView footer;

    /**
     * Type 1 variant, in which all four child slots are plain text views.
     */
    public TitleFooterBinding(View root, TextView titleView, TextView actionView, TextView descriptionTextView,
                               TextView footerView) {
        this.type = 1;
        this.root = root;
        this.title = titleView;
        this.action = actionView;
        this.subtitle = descriptionTextView;
        this.footer = footerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Type 0 variant: the action, subtitle and footer are MaterialButtons, which are TextViews and
     * so fit the TextView fields. Here the title comes last in the argument list.
     */
    public TitleFooterBinding(View root, MaterialButton actionButton, MaterialButton descriptionButton, MaterialButton footerButton, TextView title) {
        this.type = 0;
        this.root = root;
        this.action = actionButton;
        this.subtitle = descriptionButton;
        this.footer = footerButton;
        this.title = title;
    }

    /**
     * Type 2 variant: the action slot holds an ImageView, so code reading action must not assume a
     * text view.
     */
    public TitleFooterBinding(ConstraintLayout root, ImageView imageView, TextView titleTextView, TextView descriptionTextView, TextView footerTextView) {
        this.type = 2;
        this.root = root;
        this.action = imageView;
        this.title = titleTextView;
        this.subtitle = descriptionTextView;
        this.footer = footerTextView;
    }
}
