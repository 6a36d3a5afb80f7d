/*
 * Drives a multi-step registration wizard. Form fields and the page index live in
 * SavedStateHandle, so they survive process recreation, while loading and error are plain
 * MutableStateFlows that start over. Every writer stores through savedStateHandle[key], which
 * makes the matching getStateFlow emit and feeds CombinedStateFlow, which rebuilds state. The step
 * list is fixed at construction from the social arguments and the phone flag. The validate and
 * submit methods either advance the index or set an error, and registerUser hands a
 * RegistrationFormModel to startRegistrationJob.
 */
package registration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import android.util.Patterns
import app.core2.isEmail
import app.registration2.RegistrationFormModel
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink
import app.analytics2.EntryPoint
import app.config2.AppSettings
import app.main.RouteViewModel
import app.registration.UserRegistrationUseCase
import auth.social.SocialUser
import it.mivenia.android.domain.ListStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import validation.RegistrationError
import validation.RegistrationStep

class RegistrationViewModel(
    internal val savedStateHandle: SavedStateHandle,
    private val registrationArgs: SocialUser? = null,
    internal val repository: UserRegistrationUseCase,
    private val userStore: ListStorage,
    internal val resources: AppSettings,
) : RouteViewModel() {

    internal val analytics: AnalyticsSink = AnalyticsManager
    /**
     * Read once at construction; null when the arguments hold no entry point.
     */
    internal val entryPoint: EntryPoint? = savedStateHandle[ENTRY_POINT_KEY]
    /**
     * The phone step is included only when the flag is present and true.
     */
    private val enablePhoneRegistrationStep =
        savedStateHandle.get<Boolean>(key_enable_phone_registration_step) ?: false

    /**
     * initialValue applies only while KEY_INDEX_PAGE is absent; after recreation the saved index
     * wins over the start index.
     */
    internal val indexPage = savedStateHandle.getStateFlow(
        key = KEY_INDEX_PAGE,
        initialValue = savedStateHandle.get<Int>(KEY_START_INDEX_PAGE) ?: 0
    )
    /**
     * A social user's data prefills email, name and surname; otherwise they start empty.
     */
    private val email = savedStateHandle.getStateFlow(
        key = KEY_EMAIL_REGISTRATION,
        initialValue = registrationArgs?.mail ?: ""
    )
    private val name = savedStateHandle.getStateFlow(
        key = KEY_NAME,
        initialValue = registrationArgs?.name ?: ""
    )
    private val surname = savedStateHandle.getStateFlow(
        key = KEY_SURNAME,
        initialValue = registrationArgs?.surname ?: ""
    )
    private val phone = savedStateHandle.getStateFlow<String?>(
        key = KEY_PHONE,
        initialValue = null
    )
    private val password = savedStateHandle.getStateFlow<String?>(
        key = KEY_PASSWORD,
        initialValue = null
    )
    private val commercialConsent = savedStateHandle.getStateFlow(
        key = KEY_COMMERCIAL_CONSENT,
        initialValue = false
    )
    private val privacyChecked = savedStateHandle.getStateFlow(
        key = KEY_PRIVACY,
        initialValue = false
    )
    /**
     * Not stored in saved state, so after process recreation loading is false and no error is
     * shown.
     */
    internal val isLoading = MutableStateFlow(false)
    internal val registrationError = MutableStateFlow<RegistrationError?>(null)

    /**
     * Any non-null SocialUser counts as prefilled, which drops the Email step and the password
     * requirement.
     */
    val isEmailPrefilled: Boolean = registrationArgs != null
    /**
     * Example: a social user with the phone flag off gets [User, Password]; an email user with it
     * on gets [Email, User, Phone, Password]. indexPage indexes into this list.
     */
    val steps: List<RegistrationStep> = listOfNotNull(
        RegistrationStep.Email.takeIf { !isEmailPrefilled },
        RegistrationStep.User,
        RegistrationStep.Phone.takeIf { enablePhoneRegistrationStep },
        RegistrationStep.Password,
    )
    /**
     * WhileSubscribed(5000) keeps the combine running for five seconds after the last collector
     * leaves, so a brief UI detach does not restart it.
     */
    val state: StateFlow<RegistrationUiState> = CombinedStateFlow(
        arrayOf(
            isLoading,
            registrationError,
            indexPage,
            email,
            name,
            surname,
            phone,
            password,
            commercialConsent,
            privacyChecked
        ),
        this,
    ).stateIn(
        scope = viewModelScope,
        started =  SharingStarted.WhileSubscribed(5000),
        initialValue = RegistrationUiState.Initialized(steps = steps)
    )

    fun incrementIndexPage() {
        // Writing through saved state makes indexPage emit; nothing here caps the value, so it
        // must only be called from a step that has a successor.
        savedStateHandle[KEY_INDEX_PAGE] = indexPage.value + 1
    }

    fun clearRegistrationError() {
        if (registrationError.value != null)
            registrationError.value = null
    }

    fun validateEmail(email: String) {
        // The email is stored before validation so the field keeps what was typed even when the
        // InvalidEmail error is shown.
        savedStateHandle[KEY_EMAIL_REGISTRATION] = email
        if (email.isEmail()) incrementIndexPage() else registrationError.value = RegistrationError.InvalidEmail
    }

    fun validateUserInfo(name: String, surname: String) {
        savedStateHandle[KEY_NAME] = name
        savedStateHandle[KEY_SURNAME] = surname
        val error = RegistrationError.InvalidUserInfo(name.isBlank(), surname.isBlank())
        // Blank means empty or whitespace only; if either flag is set the error carries both, so
        // the UI can mark one or both fields.
        if (error.isInvalidName || error.isInvalidSurname) registrationError.value = error else incrementIndexPage()
    }

    fun updatePhone(phone: String) {
        savedStateHandle[KEY_PHONE] = phone
    }

    fun submitPhone() {
        val number = phone.value
        // A phone that was never typed (null) fails just like a malformed one; matches() needs the
        // whole string to fit the pattern.
        if (number != null && Patterns.PHONE.matcher(number).matches()) incrementIndexPage()
        else registrationError.value = RegistrationError.InvalidPhone
    }

    /**
     * Leaves the phone out of the request and moves on.
     */
    fun skipPhone() {
        // Clearing the saved value keeps a number typed earlier and then skipped out of the form
        // model.
        savedStateHandle[KEY_PHONE] = null
        incrementIndexPage()
    }

    fun updatePassword(password: String) {
        savedStateHandle[KEY_PASSWORD] = password
    }

    fun updatePrivacyChecked(checked: Boolean) {
        savedStateHandle[KEY_PRIVACY] = checked
    }

    fun updateCommercialConsentChecked(checked: Boolean) {
        savedStateHandle[KEY_COMMERCIAL_CONSENT] = checked
    }

    /**
     * A social user shows no password field, so only the privacy consent is checked for it.
     */
    fun registerUser() {
        // An untouched password (null) is treated as empty.
        val pwd = password.value.orEmpty()
        // For a social user both password flags are forced false, so only privacy can fail; for an
        // email user "abc" sets isShortPassword and "" sets isEmptyPassword.
        val error = RegistrationError.InvalidPassword(
            isEmptyPassword = !isEmailPrefilled && pwd.isEmpty(),
            isShortPassword = !isEmailPrefilled && pwd.isNotEmpty() && pwd.length < 6,
            isPrivacyUnchecked = !privacyChecked.value
        )
        if (error.isEmptyPassword || error.isShortPassword || error.isPrivacyUnchecked) {
            registrationError.value = error
            return
        }
        // Set before launching so state switches to Loading at once; startRegistrationJob resets
        // it on both outcomes.
        isLoading.value = true
        val formModel = RegistrationFormModel(
            registrationArgs, name.value, surname.value, email.value, phone.value,
            password.value.takeUnless { isEmailPrefilled }, userStore.appInstallationGuid, commercialConsent.value
        )
        // The job runs in viewModelScope, so clearing the ViewModel cancels it.
        viewModelScope.launch { startRegistrationJob(formModel) }
    }

    /**
     * Sends the same registration again, so the server mails its confirmation once more.
     */
    fun sendEmailAgain() {
        // Clearing first keeps the earlier alert from reappearing once loading ends; if validation
        // fails, registerUser sets the new error.
        clearRegistrationError()
        registerUser()
    }

    companion object {
        internal const val TAG: String = "RegistrationViewModel"
        private const val ENTRY_POINT_KEY = "ENTRY_POINT_KEY"
        private const val KEY_INDEX_PAGE = "key_index_page"
        private const val KEY_START_INDEX_PAGE = "key_start_index_page"
        private const val KEY_EMAIL_REGISTRATION = "key_email_key"
        private const val KEY_NAME = "key_name"
        private const val KEY_SURNAME = "key_surname"
        private const val KEY_PHONE = "key_phone"
        private const val KEY_PASSWORD = "key_password"
        private const val KEY_COMMERCIAL_CONSENT = "key_commercial_consent"
        private const val KEY_PRIVACY = "key_privacy"

        /**
         * Unlike the other keys, this one is internal.
         */
        internal const val key_enable_phone_registration_step =
            "key_enable_phone_registration_step"
    }
}
