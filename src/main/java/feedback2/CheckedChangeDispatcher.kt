/*
 * Forwards a compound button's checked change to one of four receivers, chosen by the integer
 * given at construction. On each event the target is cast to that branch's receiver type, so a
 * target that does not match its branch throws a ClassCastException.
 */
package feedback2

import app.ui.filter.FilterSwitchView
import it.mivenia.android.search.presentation.EditSearchAlertsCardBodySection
import privacy.PrivacyConsentInput
import registration.RegistrationStepPasswordFragment

/**
 * Shared checked-change listener: [branch] selects how the change is forwarded to [target].
 */
class CheckedChangeDispatcher(
    private val target: Any,
    private val branch: Int,
) : android.widget.CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: android.widget.CompoundButton,
        isChecked: Boolean,
    ) {
        // Branch 0 goes to the feedback fragment, 1 to a filter switch, 2 to the registration
        // password step, and any other value, such as 7, to the search-alert section.
        when (branch) {
            0 -> (target as SendFeedbackFragment).let { frag ->
                val viewModel = frag.viewModel
                // The privacy error is hidden before the new consent input is stored from the
                // checked state.
                viewModel.privacyErrorVisible.value = false
                viewModel.privacyConsentInput.value = PrivacyConsentInput(true, isChecked)
            }

            1 -> (target as FilterSwitchView).also {
                // With no listener set, the change is silently dropped.
                it.checkedChangedListener?.invoke(it, isChecked)
            }

            2 -> (target as RegistrationStepPasswordFragment).also {
                it.viewModel.savedValues.set(isChecked, "key_privacy")
            }

            else -> (target as EditSearchAlertsCardBodySection).also {
                // Any unlisted branch lands here, so a stray value still needs a section target.
                it.onSwitchDailyClickListener?.invoke(isChecked)
            }
        }
    }
}
