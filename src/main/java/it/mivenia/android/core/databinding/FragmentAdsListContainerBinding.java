package it.mivenia.android.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import it.mivenia.android.widget.ActionButtonsLayout;

public final class FragmentAdsListContainerBinding implements q5.a_2 {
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
