package app.consent

/**
 * Represents a type of consent selection.
 *
 * @property typeId Identifier of type.
 */
sealed class UserConsentType(val typeId: Long) {
    /**
     * Represents language selection consent.
     */
    data object LanguageType : UserConsentType(0L) {
        /**
         * Overrides the data object's default toString, which would give LanguageType, to print
         * just Language. Each sibling drops the Type suffix the same way. Each also fixes a
         * distinct typeId from 0 to 6, so a new subtype needs an unused id.
         */
        override fun toString(): String = "Language"
    }

    /**
     * Represents country selection consent.
     */
    data object CountryType : UserConsentType(1L) {
        override fun toString(): String = "Country"
    }

    /**
     * Represents notification consent.
     */
    data object NotificationType : UserConsentType(2L) {
        override fun toString(): String = "Notification"
    }

    /**
     * Represents location consent.
     */
    data object LocationType : UserConsentType(3L) {
        override fun toString(): String = "Location"
    }

    /**
     * Represents consent type.
     */
    data object ConsentType : UserConsentType(4L) {
        override fun toString(): String = "Consent"
    }

    /**
     * Represents login consent.
     */
    data object LoginType : UserConsentType(5L) {
        override fun toString(): String = "Login"
    }

    /**
     * Represents currency consent.
     */
    data object CurrencyType : UserConsentType(6L) {
        override fun toString(): String = "Currency"
    }
}
