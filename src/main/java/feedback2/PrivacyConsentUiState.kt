package feedback2

/**
 * The privacy consent box: Loading while the consent is read, None when it is neither visible nor
 * checked, Full when both, Partial when exactly one.
 */
internal sealed interface PrivacyConsentUiState {

  object Loading : PrivacyConsentUiState

  object None : PrivacyConsentUiState

  object Full : PrivacyConsentUiState

  object Partial : PrivacyConsentUiState
}
