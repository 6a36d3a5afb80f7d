package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class FragmentTelviRoBinding implements q5.a_2 {
    public final ConstraintLayout rootView;
    public final MaterialButton buttonBookVisitContinue;
    public final MaterialButton buttonBookVisitInPerson;
    public final MaterialButton buttonBookVisitRemote;
    public final Group groupContent;
    public final RecyclerView recycleViewBookVisitDates;
    public final RecyclerView recycleViewBookVisitTimeSlots;
    public final ConstraintLayout view9;
    public final TextView textBookTimeSlotsInfo;
    public final MaterialButtonToggleGroup toggleButtonGroup;
    public final MaterialToolbar toolbar;

    public FragmentTelviRoBinding(ConstraintLayout rootView, MaterialButton buttonBookVisitContinue, MaterialButton buttonBookVisitInPerson, MaterialButton buttonBookVisitRemote, Group groupContent, RecyclerView recycleViewBookVisitDates, RecyclerView recycleViewBookVisitTimeSlots, ConstraintLayout view9, TextView textBookTimeSlotsInfo, MaterialButtonToggleGroup toggleButtonGroup, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.buttonBookVisitContinue = buttonBookVisitContinue;
        this.buttonBookVisitInPerson = buttonBookVisitInPerson;
        this.buttonBookVisitRemote = buttonBookVisitRemote;
        this.groupContent = groupContent;
        this.recycleViewBookVisitDates = recycleViewBookVisitDates;
        this.recycleViewBookVisitTimeSlots = recycleViewBookVisitTimeSlots;
        this.view9 = view9;
        this.textBookTimeSlotsInfo = textBookTimeSlotsInfo;
        this.toggleButtonGroup = toggleButtonGroup;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
