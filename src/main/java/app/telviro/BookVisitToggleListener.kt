/*
 * Forwards the checked button to the fragment's view model as a visit type. Unchecks and any
 * button other than the two visit buttons are ignored.
 */
package app.telviro

import visit.VisitType
import com.google.android.material.button.MaterialButtonToggleGroup
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment

class BookVisitToggleListener(
    val fragment: BookVisitFragment,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {

    override fun onButtonChecked(group: MaterialButtonToggleGroup, buttonId: Int, checked: Boolean) {
        if (checked) {
            when (buttonId) {
                fragment.binding.buttonBookVisitInPerson.id -> fragment.viewModel._visitType.value = VisitType.InPerson
                fragment.binding.buttonBookVisitRemote.id -> fragment.viewModel._visitType.value = VisitType.Remote
            }
        }
    }
}
