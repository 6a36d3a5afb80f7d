/*
 * Unlike most bindings here, this one finds its two cards itself, starting from the root, and
 * treats neither as required.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import it.mivenia.android.ad.detail.adv.presentation.AdvCardView;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * The ad detail's offers box: its root and the electricity and gas cards inside it.
 */
public final class AdvContentBinding implements ViewBinding {
    public final View root;
    public final AdvCardView electricityAdvCardView;
    public final AdvCardView gasAdvCardView;

    public AdvContentBinding(View root) {
        this.root = root;
        // findChildViewById returns null when no child has the id, and no check follows. Either
        // card field may therefore be null, and callers must test it before use.
        this.electricityAdvCardView = ViewBindings.findChildViewById(root, R.id.adv_content_enel_electricity);
        this.gasAdvCardView = ViewBindings.findChildViewById(root, R.id.adv_content_enel_gas);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
