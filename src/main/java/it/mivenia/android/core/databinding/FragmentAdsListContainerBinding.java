/*
 * Holds a LinearLayout root and its action buttons layout, both handed in through the constructor.
 * There is no bind or inflate here, so no lookup or null check happens.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import it.mivenia.android.widget.ActionButtonsLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentAdsListContainerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ActionButtonsLayout actionButtons;

    public FragmentAdsListContainerBinding(LinearLayout rootView, ActionButtonsLayout actionButtons) {
        this.rootView = rootView;
        this.actionButtons = actionButtons;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
