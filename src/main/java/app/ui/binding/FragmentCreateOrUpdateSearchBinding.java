/*
 * Bundles the views of a form for creating or updating a saved search: a name input, separate save
 * and update buttons, a flow layout and a map container, all under a CoordinatorLayout root. Both
 * buttons are held at once, so choosing between them is left to the code that uses this binding.
 */
package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.FormTextInputEditText;
import it.mivenia.android.widget.OverFlowLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentCreateOrUpdateSearchBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton saveButton;
    public final MaterialButton updateButton;
    public final OverFlowLayout flowLayout;
    public final ConstraintLayout mapContainer;
    public final FormTextInputEditText searchNameInput;

    /**
     * Assigns fields in parameter order with no checks; saveButton and updateButton share a type,
     * so swapping those two arguments compiles but wires each field to the other button.
     */
    public FragmentCreateOrUpdateSearchBinding(CoordinatorLayout rootView, MaterialButton saveButton, MaterialButton updateButton, OverFlowLayout flowLayout, ConstraintLayout mapContainer, FormTextInputEditText searchNameInput) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.updateButton = updateButton;
        this.flowLayout = flowLayout;
        this.mapContainer = mapContainer;
        this.searchNameInput = searchNameInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
