/*
 * Turns each navigation event from the view model's route flow into the matching screen launch
 * from the ads list fragment. RouteEmitter dispatches on the event type. Login, note and search go
 * through the safe launch helpers, and ad detail goes through the detail launcher directly. Login
 * and detail inputs carry the view model's listSource.
 */
package ad.list

import ad.detail.AdDetailNoteResultInput
import extensions.startActivitySafely
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import kotlinx.coroutines.flow.FlowCollector
import launcher.launchSafely
import profile.login.LoginActivityResultInput
import navigation.AdDetail
import app.navigation.InsertNote
import app.navigation.LoginAction
import app.navigation.NavEvent
import navigation.StartSearch
import notes.NoteInput

class RouteDestinationCollector(private val fragment: AdsListFragment){
    suspend fun collect() {
        fragment.viewModel.run {
            routeFlow.collect(RouteEmitter(fragment))
        }
    }

    class RouteEmitter(private val fragment: AdsListFragment) : FlowCollector<NavEvent> {
        override suspend fun emit(value: NavEvent) {
            // Any event type not matched below is ignored.
            when(value) {
                is LoginAction -> fragment.loginLauncher.launchSafely(
                    input = LoginActivityResultInput(source = fragment.viewModel.listSource) ,
                    context = fragment.requireActivity()
                )

                is AdDetail -> fragment.adDetailLauncher.launch(
                    AdDetailNoteResultInput(value.ad, value.adStatus, value.adImagePosition, fragment.viewModel.listSource)
                )

                is InsertNote -> {
                    // The note editor gets the ad id and its current note from the event.
                    fragment.notesLauncher.launchSafely(
                        input = NoteInput(value.adId, value.note),
                        context = fragment.requireActivity()
                    )
                }
                is StartSearch -> {
                    // Search is started only if the fragment still has a context, and it opens
                    // locality selection with a null second argument.
                    fragment.context?.let { cx ->
                        cx.startActivitySafely(SelectLocalityActivity.createIntent(cx, null))
                    }
                }
            }
        }
    }
}
