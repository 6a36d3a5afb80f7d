/*
 * Defines a closed set of profile menu entries, each passing fixed Android resource ids for label,
 * icon and trailing icon to the shared base constructor. Entries without data are data objects.
 * Entries holding a count work out their value text and trailing icon from that count when built.
 * IntentMenuSection alone carries an Intent and lets callers override every displayed field.
 */
package app.menu

import android.content.Intent
import lu.lorbevan.android.R

/**
 * Every field except valueText is an Android resource id or null, and badgeText stays null in
 * every entry shown here.
 */
sealed class MenuItem2(
  open val labelText: Int,
  open val valueText: String? = null,
  open val labelIcon: Int,
  open val badgeText: Int?,
  open val valueIcon: Int?,
  open val position: Int?
) {

  data object ValuateHouse : MenuItem2(
    labelText = R.string._valuta_casa,
    labelIcon = R.drawable.ic_custom_profile_valuate,
    badgeText = null,
    valueIcon = R.drawable.ic_arrow_right,
    position = null
  )

  /**
   * The enabled flag takes part in equality and copy but is not passed to the base class, so it
   * changes none of the displayed fields.
   */
  data class SellHouse(
    val enabled: Boolean
  ) : MenuItem2(
    labelText = R.string._vendi_casa,
    labelIcon = R.drawable.ic_custom_profile_sell,
    badgeText = null,
    valueIcon = R.drawable.ic_arrow_right,
    position = null
  )

  data object PublishListing : MenuItem2(
    labelText = R.string._pubblica_annuncio,
    labelIcon = R.drawable.ic_plus_circle,
    badgeText = null,
    valueIcon = R.drawable.ic_arrow_right,
    position = null
  )

  /**
   * Defaults give the mortgage label and euro-house icon, but position has no default, so each
   * caller must pass it, even if only null.
   */
  data class IntentMenuSection(
    val intent: Intent,
    override val labelText: Int = R.string._ottieni_un_mutuo,
    override val valueText: String? = null,
    override val labelIcon: Int = R.drawable.ic_euro_house,
    override val badgeText: Int? = null,
    override val valueIcon: Int? = null,
    override val position: Int?
  ) : MenuItem2(
    labelText = labelText,
    valueText = valueText,
    labelIcon = labelIcon,
    badgeText = badgeText,
    valueIcon = valueIcon,
    position = position
  )

  /**
   * A positive count shows as text and removes the arrow, while zero or below shows no text and
   * keeps the arrow: count 3 gives "3" with a null icon, and count 0 gives null with
   * ic_arrow_right.
   */
  data class BlacklistedAds(
    val count: Int
  ) : MenuItem2(
    labelText = R.string._annunci_nascosti,
    valueText = count.takeIf { it > 0 }?.toString(),
    labelIcon = R.drawable.ic_custom_profile_blacklisted_ads,
    badgeText = null,
    valueIcon = if (count > 0) null else R.drawable.ic_arrow_right,
    position = null
  )

  data class SavedAds(
    val count: Int
  ) : MenuItem2(
    labelText = R.string._annunci_salvati,
    valueText = count.takeIf { it > 0 }?.toString(),
    labelIcon = R.drawable.ic_heart,
    badgeText = null,
    valueIcon = if (count > 0) null else R.drawable.ic_arrow_right,
    position = null
  )

  data object RecentAds : MenuItem2(
    labelText = R.string._recenti,
    labelIcon = R.drawable.ic_history,
    badgeText = null,
    valueIcon = R.drawable.ic_arrow_right,
    position = null
  )

  data class SavedSearches(
    val count: Int
  ) : MenuItem2(
    labelText = R.string._ricerche_salvate,
    valueText = count.takeIf { it > 0 }?.toString(),
    labelIcon = R.drawable.ic_bell,
    badgeText = null,
    valueIcon = if (count > 0) null else R.drawable.ic_arrow_right,
    position = null
  )

  data object Messages : MenuItem2(
    labelText = R.string._messaggi,
    labelIcon = R.drawable.ic_chat,
    badgeText = null,
    valueIcon = R.drawable.ic_arrow_right,
    position = null
  )

  /**
   * Unlike the saved lists, the count is shown even when it is zero or negative, and there is
   * never a trailing arrow.
   */
  data class PublishedAd(
    val count: Int
  ) : MenuItem2(
    labelText = R.string._annunci_pubblicati,
    valueText = count.toString(),
    labelIcon = R.drawable.ic_pin,
    badgeText = null,
    valueIcon = null,
    position = null
  )

  data class PropertyValuations(
    val count: Int
  ) : MenuItem2(
    labelText = R.string._valutazioni_immobiliari,
    valueText = count.toString(),
    labelIcon = R.drawable.ic_libra,
    badgeText = null,
    valueIcon = null,
    position = null
  )
}
