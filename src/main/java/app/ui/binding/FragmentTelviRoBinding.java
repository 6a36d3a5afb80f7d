/*
 * Holds the views of a booking screen under a ConstraintLayout root: continue, in-person and
 * remote buttons, a toggle group, date and time-slot lists, an info text, a skeleton binding and a
 * toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import androidx.viewbinding.ViewBinding;

public final class FragmentTelviRoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton buttonTelviRoContinue;
    public final MaterialButton buttonBookVisitInPerson;
    public final MaterialButton buttonBookVisitRemote;
    /**
     * A ConstraintLayout Group sets visibility on all the views it references at once, so changing
     * this field shows or hides that content as one unit; which views it references is set in the
     * layout, not here.
     */
    public final Group groupContent;
    public final RecyclerView recycleViewTelviRoDates;
    public final RecyclerView recycleViewTelviRoTimeSlots;
    /**
     * A nested binding object rather than a view; its views are reached through it.
     */
    public final ConstraintRootBinding skeletonTelviRo;
    public final TextView textBookTimeSlotsInfo;
    public final MaterialButtonToggleGroup toggleButtonGroup;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are stored in order with no checks; three MaterialButton and two RecyclerView
     * parameters sit next to each other, so a swapped pair compiles and binds the wrong views.
     */
    public FragmentTelviRoBinding(ConstraintLayout rootView, MaterialButton buttonTelviRoContinue, MaterialButton buttonBookVisitInPerson, MaterialButton buttonBookVisitRemote, Group groupContent, RecyclerView recycleViewTelviRoDates, RecyclerView recycleViewTelviRoTimeSlots, ConstraintRootBinding skeletonTelviRo, TextView textBookTimeSlotsInfo, MaterialButtonToggleGroup toggleButtonGroup, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonTelviRoContinue = buttonTelviRoContinue;
        this.buttonBookVisitInPerson = buttonBookVisitInPerson;
        this.buttonBookVisitRemote = buttonBookVisitRemote;
        this.groupContent = groupContent;
        this.recycleViewTelviRoDates = recycleViewTelviRoDates;
        this.recycleViewTelviRoTimeSlots = recycleViewTelviRoTimeSlots;
        this.skeletonTelviRo = skeletonTelviRo;
        this.textBookTimeSlotsInfo = textBookTimeSlotsInfo;
        this.toggleButtonGroup = toggleButtonGroup;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
