/*
 * Collects the registration state from the fragment's view model while the view is resumed and
 * hands each state to a PhoneUiStateEmitter.
 */
package registration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

class PhoneUiStateCollector(
    private val fragment: RegistrationStepPhoneFragment,
    private val viewLifecycleOwner: LifecycleOwner,
) {
    /**
     * Suspends while collecting, and flowWithLifecycle stops collection below RESUMED and restarts
     * it when the view resumes.
     */
    suspend fun collect() {
        fragment.viewModel.state
            .flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.RESUMED
            )
            .collect(PhoneUiStateEmitter(fragment))
    }
}
