/*
 * Holds a LinearLayout root, a FrameLayout for the sheet, a toolbar and a background view, each
 * set once by the constructor and never looked up here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout bottomSheet;
    public final MaterialToolbar toolbar;
    public final View backgroundView;

    public BottomSheetBinding(LinearLayout rootView, FrameLayout bottomSheet, MaterialToolbar toolbar, View backgroundView) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.toolbar = toolbar;
        this.backgroundView = backgroundView;
    }

    /**
     * Returns the LinearLayout root widened to View, as ViewBinding requires.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
