/*
 * Holds an already-resolved root, description text view and translation button. There is no bind
 * or inflate here, so the views come in only through the constructor and none is checked for null.
 */
package it.mivenia.android.core.databinding;

import android.view.View;
import it.mivenia.android.ad.detail.description.presentation.TranslateButton;
import it.mivenia.android.widget.ReadAllView;
import androidx.viewbinding.ViewBinding;

public final class DetailDescriptionBinding implements ViewBinding {
    public final View rootView;
    public final ReadAllView detailDescriptionText;
    public final TranslateButton translationButton;

    public DetailDescriptionBinding(View rootView, ReadAllView detailDescriptionText, TranslateButton translationButton) {
        this.rootView = rootView;
        this.detailDescriptionText = detailDescriptionText;
        this.translationButton = translationButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
