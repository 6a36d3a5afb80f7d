package reporting

/**
 * Class to handle data regarding the privacy consent box.
 */
data class PrivacyConsent(val isVisible: Boolean, val isChecked: Boolean)
