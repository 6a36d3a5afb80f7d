/*
 * Merges ten positional source flows into one RegistrationUiState stream, recomputing the state
 * from the latest value of every source whenever any one of them emits. Loading outranks
 * everything, a pending error outranks the page, and only otherwise is the page for the current
 * step built. The owner's steps list and isEmailPrefilled flag shape the page states. Sources are
 * read purely by position, so the array the owner passes must keep the order loading, error,
 * index, email, name, surname, phone, password, commercial consent, privacy.
 */
package registration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import lu.lorbevan.android.R
import validation.RegistrationError
import validation.RegistrationStep

/**
 * Represents a flow that combines multiple state flows into a single flow.
 *
 * @param sources Array of flows representing different aspects of the registration state.
 * @param owner The RegistrationViewModel instance that owns this flow.
 */
class CombinedStateFlow(
    private val sources: Array<Flow<Any?>>,
    private val owner: RegistrationViewModel
) : Flow<RegistrationUiState> {

    /**
     * Collects the flow by combining multiple sources and computing a UI state based on the combined values.
     *
     * @param collector The collector that collects the computed UI state.
     */
    override suspend fun collect(collector: FlowCollector<RegistrationUiState>) {
        // combine emits only after every source has produced a value; the owner passes StateFlows,
        // which always hold one, so a state is computed as soon as collection starts.
        combine(sources.asIterable()) { values ->
            val indexPagePosition: Int = values[2] as Int
            // Branch order sets priority: while loading, any stored error is hidden, and while an
            // error is set, the page is hidden.
            when {
                values[0] as Boolean -> RegistrationUiState.Loading
                // This when has no else branch, so it compiles only because the listed subtypes
                // cover RegistrationError; a new subtype needs a branch here.
                values[1] != null -> when (val regError = values[1] as RegistrationError) {
                    is RegistrationError.InvalidEmail -> RegistrationUiState.InvalidEmail
                    is RegistrationError.InvalidUserInfo -> RegistrationUiState.InvalidUserInfo(
                        error = regError
                    )

                    is RegistrationError.InvalidPassword -> RegistrationUiState.InvalidPassword(
                        error = regError
                    )

                    is RegistrationError.InvalidPhone -> RegistrationUiState.InvalidPhone
                    is RegistrationError.Failed,
                    is RegistrationError.EmailPending,
                    is RegistrationError.EmailAlreadyExist,
                    is RegistrationError.UserDisabled,
                    is RegistrationError.Generic -> RegistrationUiState.ErrorWithAlert(regError)
                }

                else -> when (owner.steps[indexPagePosition]) {
                    // Index 3 of the source array is the email flow.
                    RegistrationStep.Email -> RegistrationUiState.OnEmailPage(
                        indexPage = indexPagePosition,
                        email = values[3] as String
                    )

                    // Indices 4 and 5 are name and surname.
                    RegistrationStep.User -> RegistrationUiState.OnUserPage(
                        indexPage = indexPagePosition,
                        name = values[4] as String,
                        surname = values[5] as String
                    )

                    // For a prefilled social user this page shows a consent title and hides the
                    // password field; password, commercial consent and privacy come from indices
                    // 7, 8 and 9.
                    RegistrationStep.Password -> RegistrationUiState.OnPasswordPage(
                        indexPage = indexPagePosition,
                        titleRes = if (owner.isEmailPrefilled)
                            R.string._i_tuoi_consensi
                        else
                            null,
                        password = values[7] as? String,
                        isPasswordVisible = !owner.isEmailPrefilled,
                        isCommercialConsentChecked = values[8] as Boolean,
                        isPrivacyChecked = values[9] as Boolean
                    )

                    // Phone sits at index 6 even though its branch comes last; indices follow the
                    // array order, not the order of these branches.
                    RegistrationStep.Phone -> RegistrationUiState.OnPhonePage(
                        indexPage = indexPagePosition,
                        phone = values[6] as? String
                    )
                }
            }
        }.collect(collector)
    }
}
