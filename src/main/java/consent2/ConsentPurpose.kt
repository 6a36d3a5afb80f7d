package consent2

/**
 * A purpose the user gives or refuses consent for, mapped from the consent vendors.
 */
sealed interface ConsentPurpose

object GoogleAd : ConsentPurpose

object GoogleAnalytics : ConsentPurpose
