/*
 * Holds the views of a screen rooted in a LinearLayout: a MaterialToolbar, title and subtitle text
 * views, two buttons, a content frame and a nested ConfirmBinding for an included layout. The
 * constructor stores each reference as given, and getRoot returns the root with no variant or
 * cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ToolbarScreenBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    /**
     * A nested binding, so views of the included layout are read through it.
     */
    public final ConfirmBinding includedHeader;
    public final TextView titleText;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final FrameLayout contentFrame;
    public final TextView subtitleText;
    public final MaterialToolbar toolbar;

    /**
     * Parameters follow field order. No lookups happen here, so the caller must supply views it
     * has already found.
     */
    public ToolbarScreenBinding(LinearLayout linearLayout, ConfirmBinding confirmBinding, TextView textView, MaterialButton materialButton, MaterialButton materialButton2, FrameLayout frameLayout, TextView textView2, MaterialToolbar materialToolbar) {
        this.rootLayout = linearLayout;
        this.includedHeader = confirmBinding;
        this.titleText = textView;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.contentFrame = frameLayout;
        this.subtitleText = textView2;
        this.toolbar = materialToolbar;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

}
