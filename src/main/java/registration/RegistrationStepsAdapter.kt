/*
 * Pages through the registration steps, turning each RegistrationStep in the list into its own
 * fragment page, with the position choosing which step fragment is created.
 */
package registration

import adapter.FragmentDiffAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import validation.RegistrationStep

internal class RegistrationStepsAdapter(
    fragment: RegistrationFragment,
    private val items: List<RegistrationStep>,
) : FragmentDiffAdapter<RegistrationStep>(fragment, StepItemDiffCallback) {
    override fun createFragment(position: Int): Fragment {
        // As an expression without else, this when must cover every RegistrationStep case, so any
        // new step needs a fragment here.
        val fragment: Fragment = when (items[position]) {
            RegistrationStep.Email -> RegistrationStepEmailFragment()
            RegistrationStep.Phone -> RegistrationStepPhoneFragment()
            RegistrationStep.Password -> RegistrationStepPasswordFragment()
            RegistrationStep.User -> UserStepFragment()
        }
        return fragment
    }

    override fun getItemCount() = items.size

    /**
     * Steps compare by identity, so only the same step object counts as unchanged, and its
     * contents are then the same as well.
     */
    private object StepItemDiffCallback : DiffUtil.ItemCallback<RegistrationStep>() {
        override fun areItemsTheSame(
            oldItem: RegistrationStep,
            newItem: RegistrationStep,
        ): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: RegistrationStep,
            newItem: RegistrationStep,
        ): Boolean {
            return oldItem === newItem
        }
    }
}
