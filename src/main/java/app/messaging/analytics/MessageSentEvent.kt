/*
 * Message-sent analytics payload for a listing, with its id, contract, type, price, location
 * levels, advertiser, agency and thread. Its entryPoint is fixed to EntryPoint.Message. toString,
 * hashCode and equals are written by hand over the same fifteen values in the same order. So two
 * events are equal only when every one of those values matches.
 */
package app.messaging.analytics

import app.analytics2.EntryPoint
import app.listing.Listing

/**
 * Only listingId is non-null; every other constructor value may be null.
 */
public class MessageSentEvent(
  public val listingId: String,
  public val contract: String?,
  public val type: String?,
  public val advertiser: String?,
  public val price: String?,
  public val country: String?,
  public val region: String?,
  public val province: String?,
  public val city: String?,
  public val macroZone: String?,
  public val microZone: String?,
  public val agencyId: String?,
  public val threadId: String?,
) : Listing.ListingWithData {
  // Never set for sent messages.
  public val visibility: String? = null

  /**
   * Constant override of ListingWithData's entryPoint, identical for every instance.
   */
  public override val entryPoint: EntryPoint = EntryPoint.Message

  /**
   * Prints visibility between type and advertiser, unlike the constructor order, and prints
   * entryPoint last.
   */
  public override fun toString(): String = "MessageSentEvent(listingId=${this.listingId}, contract=${this.contract}, type=${this.type}, visibility=${this.visibility}, advertiser=${this.advertiser}, price=${this.price}, country=${this.country}, region=${this.region}, province=${this.province}, city=${this.city}, macroZone=${this.macroZone}, microZone=${this.microZone}, agencyId=${this.agencyId}, threadId=${this.threadId}, entryPoint=${this.entryPoint})"

  /**
   * Folds each field into result with a multiplier of 31. Null fields use Kotlin's nullable
   * hashCode, which gives 0, so the always-null visibility step is just result times 31. Int
   * overflow wraps silently.
   */
  public override fun hashCode(): Int {
    var result = this.listingId.hashCode()
    result = 31 * result + this.contract.hashCode()
    result = 31 * result + this.type.hashCode()
    result = 31 * result + this.visibility.hashCode()
    result = 31 * result + this.advertiser.hashCode()
    result = 31 * result + this.price.hashCode()
    result = 31 * result + this.country.hashCode()
    result = 31 * result + this.region.hashCode()
    result = 31 * result + this.province.hashCode()
    result = 31 * result + this.city.hashCode()
    result = 31 * result + this.macroZone.hashCode()
    result = 31 * result + this.microZone.hashCode()
    result = 31 * result + this.agencyId.hashCode()
    result = 31 * result + this.threadId.hashCode()
    result = 31 * result + this.entryPoint.hashCode()
    return result
  }

  /**
   * Compares with null-safe ==, so two null fields are equal. Any field added here must also be
   * added to hashCode to keep equal events hashing alike.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageSentEvent) return false
    if (this.listingId != other.listingId) return false
    if (this.contract != other.contract) return false
    if (this.type != other.type) return false
    if (this.visibility != other.visibility) return false
    if (this.advertiser != other.advertiser) return false
    if (this.price != other.price) return false
    if (this.country != other.country) return false
    if (this.region != other.region) return false
    if (this.province != other.province) return false
    if (this.city != other.city) return false
    if (this.macroZone != other.macroZone) return false
    if (this.microZone != other.microZone) return false
    if (this.agencyId != other.agencyId) return false
    if (this.threadId != other.threadId) return false
    if (this.entryPoint != other.entryPoint) return false
    return true
  }
}
