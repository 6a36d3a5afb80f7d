/*
 * Pairs a ConstraintLayout root with a ChipGroup child; getRoot returns the ConstraintLayout, and
 * both views are supplied by the caller.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import androidx.viewbinding.ViewBinding;

public final class ChipsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ChipGroup chips;

    public ChipsBinding(ConstraintLayout root, ChipGroup chips) {
        this.root = root;
        this.chips = chips;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
