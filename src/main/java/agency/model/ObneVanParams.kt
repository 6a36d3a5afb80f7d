package agency.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Contains object needed to open an agency.
 *
 * @param agencyId      Id agency
 * @param courtId       Id court
 * @param agencyName    Agency Name
 * @param agencyLogo    Agency Logo
 * @param adInfo        Optional ad data
 * @param tabIndex      Tab to select once the agency detail is opened.
 */
@Parcelize
data class ObneVanParams(
    @JvmField val agencyId: String,
    val courtId: String?,
    @JvmField val agencyName: String?,
    @JvmField val agencyLogo: String?,
    @JvmField val adInfo: AdInfo?,
    @JvmField val tabIndex: Int
) : Parcelable {

    /**
     * Ad data.
     *
     * @param contract Contract Ad
     * @param category Category ad
     * @param isAuction TRUE ad is auction, FALSE otherwise
     */
    @Parcelize
    data class AdInfo(
        @JvmField val contract: String? = null,
        @JvmField val category: String? = null,
        @JvmField val isAuction: Boolean = false
    ) : Parcelable
}
