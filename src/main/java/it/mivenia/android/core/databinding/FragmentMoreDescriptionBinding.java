/*
 * Holds final references to a LinearLayout root, a TextView, a NestedScrollView and a
 * MaterialToolbar, all supplied by whoever calls the constructor; getRoot returns the root.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.viewbinding.ViewBinding;

public final class FragmentMoreDescriptionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView detailMoreDescText;
    public final NestedScrollView detailMoreInfoScroll;
    public final MaterialToolbar detailMoreInfoToolbar;

    /**
     * The constructor only stores its arguments and performs no null or type checks, so each field
     * holds exactly what the caller passed.
     */
    public FragmentMoreDescriptionBinding(LinearLayout rootView, TextView detailMoreDescText, NestedScrollView detailMoreInfoScroll, MaterialToolbar detailMoreInfoToolbar) {
        this.rootView = rootView;
        this.detailMoreDescText = detailMoreDescText;
        this.detailMoreInfoScroll = detailMoreInfoScroll;
        this.detailMoreInfoToolbar = detailMoreInfoToolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
