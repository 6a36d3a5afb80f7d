/*
 * Starts the login flow through the fragment's login handler, with the view model's selected tab
 * as the entry point.
 */
package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlin.jvm.internal.Lambda
import profile.login.LoginActivityResultInput
import activityresult.launchWith as launchSafely

internal class ShowPickerAction(
    @JvmField
    val fragment: AgencyDetailFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke this only while the fragment is attached.
        launchSafely(
            fragment.loginHandler,
            LoginActivityResultInput(entryPoint = fragment.viewModel.selectedTab),
            fragment.requireActivity()
        )
    }
}
