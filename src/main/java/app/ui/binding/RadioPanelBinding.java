/*
 * Holds a root, a secondary view and a loosely typed content object, tagged with an int type. The
 * general constructor takes any type, and the second one fixes type 1 with a text view and a radio
 * group.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class RadioPanelBinding implements ViewBinding {
    public final int type;
    public final View root;
    public final View secondary;
    public final Object content;

    /**
     * Argument order here is content before secondary, the reverse of the typed constructor below.
     */
    public RadioPanelBinding(View root, Object content, View secondary, int type) {
        this.type = type;
        this.root = root;
        this.content = content;
        this.secondary = secondary;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Sets type 1; content then holds a RadioGroup and secondary a TextView, so readers of content
     * cast to RadioGroup.
     */
    public RadioPanelBinding(View root, TextView secondary, RadioGroup content) {
        this.type = 1;
        this.root = root;
        this.secondary = secondary;
        this.content = content;
    }
}
