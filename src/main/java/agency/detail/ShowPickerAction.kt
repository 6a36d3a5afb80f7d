package agency.detail

import it.mivenia.android.agency.presentation.ObneVanFragment
import kotlin.jvm.internal.Lambda
import profile.login.LoginActivityResultInput
import activityresult.launchWith as launchSafely

internal class ShowPickerAction(
    @JvmField
    val fragment: ObneVanFragment
) : Lambda<Unit>(0), () -> Unit {
    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    override fun invoke() {
        launchSafely(
            fragment.loginHandler,
            LoginActivityResultInput(entryPoint = fragment.viewModel.selectedTab),
            fragment.requireActivity()
        )
    }
}
