package app.telviro

import visit.VisitType
import com.google.android.material.button.MaterialButtonToggleGroup
import it.mivenia.android.ad.telviro.presentation.TelviRoFragment

class TelviRoToggleListener(
    val fragment: TelviRoFragment,
) : MaterialButtonToggleGroup.d_2 {

    /**
     * Only checked events are handled. Unchecking, and ids other than the two buttons, leave the
     * visit type unchanged.
     */
    override fun a(buttonId: Int, checked: Boolean) {
        if (checked) {
            when (buttonId) {
                fragment.binding.inPersonButton.id -> fragment.viewModel._visitType2.value = VisitType.InPerson
                fragment.binding.remoteButton.id -> fragment.viewModel._visitType2.value = VisitType.Remote
            }
        }
    }
}
