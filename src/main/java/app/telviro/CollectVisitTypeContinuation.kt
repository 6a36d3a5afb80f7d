/*
 * Mirrors each visit type the view model emits onto the toggle group.
 */
package app.telviro

import visit.VisitType
import it.mivenia.android.ad.telviro.presentation.BookVisitFragment

suspend fun collectVisitType(fragment: BookVisitFragment) {
    // A check can notify any attached BookVisitToggleListener, which writes the same type back to
    // the view model.
    fragment.viewModel.visitType.collect { visitType ->
        when (visitType) {
            // Each emitted type checks its matching button.
            VisitType.InPerson -> fragment.binding.toggleButtonGroup.check(fragment.binding.buttonBookVisitInPerson.id)
            VisitType.Remote -> fragment.binding.toggleButtonGroup.check(fragment.binding.buttonBookVisitRemote.id)
        }
    }
}
