/*
 * Holds the views of a selection screen with a LinearLayout root: an included header binding,
 * title and subtitle texts, cancel and secondary buttons, a menu toggle frame and a toolbar.
 * Fields are set only by the constructor and never change.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.ui.binding.ConfirmBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class FragmentSelectMetroBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * An included block kept as its own binding object rather than as a View, so its children are
     * reached through it.
     */
    public final ConfirmBinding includedHeader;
    public final TextView titleText;
    public final MaterialButton searchCancelButton;
    public final MaterialButton secondaryButton;
    public final FrameLayout toggleMenu;
    public final TextView subtitleText;
    public final MaterialToolbar toolbar;

    public FragmentSelectMetroBinding(LinearLayout rootView, ConfirmBinding includedHeader, TextView titleText, MaterialButton searchCancelButton, MaterialButton secondaryButton, FrameLayout toggleMenu, TextView subtitleText, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.titleText = titleText;
        this.searchCancelButton = searchCancelButton;
        this.secondaryButton = secondaryButton;
        this.toggleMenu = toggleMenu;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
