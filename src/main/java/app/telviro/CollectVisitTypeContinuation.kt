package app.telviro

import visit.VisitType
import it.mivenia.android.ad.telviro.presentation.TelviRoFragment

suspend fun collectVisitType(fragment: TelviRoFragment) {
    fragment.viewModel.visitType.collect { visitType ->
        when (visitType) {
            // Each emitted type passes the id of its matching button to b with true.
            VisitType.InPerson -> fragment.binding.visitTypeToggleGroup.b(fragment.binding.inPersonButton.id, true)
            VisitType.Remote -> fragment.binding.visitTypeToggleGroup.b(fragment.binding.remoteButton.id, true)
        }
    }
}
