/*
 * Keeps a root view with a chip badge and a label and value text pair for a selector row. The
 * constructor stores each reference as given, without null checks, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.chip.Chip;
import androidx.viewbinding.ViewBinding;

public final class ProfileSelectorViewBinding implements ViewBinding {
    public final View rootView;
    public final Chip badgeIcon;
    public final TextView selectorLabel;
    public final TextView selectorValue;

    public ProfileSelectorViewBinding(View rootView, Chip badgeIcon, TextView selectorLabel, TextView selectorValue) {
        this.rootView = rootView;
        this.badgeIcon = badgeIcon;
        this.selectorLabel = selectorLabel;
        this.selectorValue = selectorValue;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
