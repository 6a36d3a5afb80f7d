/*
 * Models the two kinds of screen the detail back stack can return to: an ad, held as its
 * AdResponse, or an agency, held as its ObneVanParams.
 */
package app.detail.nav

import ad.data.AdResponse
import agency.model.ObneVanParams

sealed interface NavigationEntry {
    /**
     * Equality compares only adResponse, so two entries for equal responses count as the same
     * entry.
     */
    data class AdParameters(val adResponse: AdResponse) : NavigationEntry {
        override fun equals(other: Any?): Boolean {
            return other is AdParameters && adResponse == other.adResponse
        }

        // Only the ad is hashed; equal responses always share an equal ad
        override fun hashCode(): Int = adResponse.ad.hashCode()
    }

    /**
     * Checks identity first, then compares the params; hashCode uses the same params, so equal
     * entries hash alike.
     */
    data class AgencyParameters(val agencyDetailParams: ObneVanParams) : NavigationEntry {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AgencyParameters) return false
            if (this.agencyDetailParams != other.agencyDetailParams) return false
            return true
        }

        override fun hashCode(): Int {
            return agencyDetailParams.hashCode()
        }
    }
}
