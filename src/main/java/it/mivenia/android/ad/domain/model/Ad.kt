package it.mivenia.android.ad.domain.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import app.promo.AdvPromoBox
import carousel.CarouselAd
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.domain.model.ExtDetail
import it.mivenia.android.ad.detail.domain.model.ExternalUrl
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.domain.model.Section
import it.mivenia.android.ad.detail.energy.presentation.model.EnergyClass
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail
import it.mivenia.android.ad.detail.summary.domain.model.DiscountedPrice
import it.mivenia.android.ad.detail.summary.presentation.DetailInfo
import it.mivenia.android.ad.detail.surface.data.model.Consistency
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.util.isNotNullOrEmpty
import search.SearchUtils
import java.io.Serializable
import java.util.Date

/**
 * An ad class used to carry information.
 */
@KeepGsonModel
@Suppress("UnusedPrivateMember", "TooManyFunctions")
class Ad(
    /**
     * Returns the ad id.
     */
    var id: String? = null,

    /**
     * Returns the ad parent id.
     */
    var idParent: String? = null,

    /**
     * Returns whether is a sub-ad or not.
     */
    var isSubAd: Boolean = false,

    /**
     * Returns whether is a new building or not.
     */
    val isNuove_costruzioni: Boolean = false,

    /**
     * Returns the description.
     */
    var description: String? = null,

    /**
     * Returns the city name.
     */
    val city: String? = null,

    /**
     * Returns the price, been a long it is 0 if not available.
     */
    val prezzo: Long = 0,

    /**
     * Returns the price label, null if not available.
     */
    val prezzo_formatted_label: String? = null,

    /**
     * Returns the contract type.
     */
    val contratto: String? = null,

    /**
     * Returns the list of the low quality images.
     */
    val immagini: List<String> = emptyList(),

    /**
     * Returns the list of the high quality images.
     */
    val immaginiHd: List<String> = emptyList(),

    /**
     * Get the count of the loaded pictures.
     */
    val immagini_count: Int = immagini.size,

    /**
     * Gets the video urls of the current ad.
     */
    val videos: List<String> = emptyList(),

    /**
     * Get the count of the loaded videos.
     */
    val videosCount: Int = videos.size,

    /**
     * Returns the list of the low quality plans.
     */
    val planimetrie: List<String> = emptyList(),

    /**
     * Returns the list of the high quality plans.
     */
    val planimetrieHd: List<String> = emptyList(),

    /**
     * Get the count of the loaded plans.
     */
    val planimetrie_count: Int = planimetrie.size,

    /**
     * Get the ad's virtual tour url
     */
    val veltaVo: String? = null,

    /**
     * Returns the latitude coordinate.
     */
    val latitude: String? = null,

    /**
     * Returns the longitude coordinate.
     */
    val longitude: String? = null,

    /**
     * Returns the contract text.
     */
    val nomeContratto: String? = null,

    /**
     * Returns the remote ID.
     */
    private val remote_id: String? = null,

    /**
     * Returns the tipologia text.
     */
    val tipologia: String? = null,

    /**
     * Returns the flagind value as string.
     */
    val flagind: String? = null,

    /**
     * Returns the catId value.
     */
    val catId: String? = null,

    /**
     * Returns the 1st address element.
     */
    val address1: String? = null,

    /**
     * Returns the 2nd address element.
     */
    val address2: String? = null,

    /**
     * Returns the 3rd address element.
     */
    val address3: String? = null,

    /**
     * Returns the 4th address element.
     */
    val address4: String? = null,

    /**
     * Returns the region.
     */
    val region: String? = null,

    /**
     * Returns the geo-hash value.
     */
    val geoHash: String? = null,

    /**
     * Returns the webservice query the ad came from, if any.
     */
    var webservices_query: Serializable? = null,

    /**
     * Returns the tipId value.
     */
    val tipId: String? = null,

    /**
     * Returns the agency or `null`.
     */
    var agency: Agency? = null,

    /**
     * Returns whether the ad is "asta v2".
     */
    val isAstaV2: Boolean = false,

    /**
     * Returns the extended detail or null.
     */
    val extDetail: ExtDetail? = null,

    /**
     * Returns the last message of the messaging thread, null if not present.
     */
    var lastMessage: LastMessagingThread? = null,

    /**
     * Returns the info list.
     */
    val detailInfoList: List<DetailInfo> = emptyList(),

    /**
     * Gets the list of "immobili" ads.
     */
    val immobili: List<Ad> = emptyList(),

    /**
     * Gets the list of other "porzioni" ads.
     */
    val porzioni: List<Ad> = emptyList(),

    /**
     * Gets the list of other "lotti" ads.
     */
    val lotti: List<Ad> = emptyList(),

    /**
     * Returns the mortgage detail or null.
     */
    val mortgageDetail: MortgageDetail? = null,

    /**
     * Returns the list of the key features of the property.
     */
    val keyFeatures: List<Feature>? = null,

    /**
     * Returns the formatted rooms label.
     */
    val formatted_rooms_label: String? = null,

    /**
     * Returns the formatted rooms result.
     */
    private val formatted_rooms_label_results: String? = null,

    /**
     * Returns the formatted rooms result due to flagged ext.
     */
    private val formatted_rooms_label_results_ext: String? = null,

    /**
     * Returns the surface label.
     */
    val formatted_surface_label: String? = null,

    /**
     * Returns the price range label.
     */
    val prezzo_formatted_label_range: String? = null,

    /**
     * Returns the total number of rooms.
     */
    val rooms: String? = null,

    /**
     * Returns the number of available bedrooms.
     */
    private val bedrooms: String? = null,

    /**
     * Returns `true` it's an agency's full ad.
     */
    val isFull: Boolean = false,

    /**
     * Returns the rif value or NULL.
     */
    val rif: String? = null,

    /**
     * Returns the brokerage id or NULL.
     */
    val brokerageId: String? = null,

    /**
     * Returns the surface 0 or value.
     */
    val surface: Int = 0,

    /**
     * Returns TRUE whether is a luxury ad.
     */
    val isLuxury: Boolean = false,

    /**
     * Returns the price per room.
     */
    val prezzo_stanza: Map<String, String>? = null,

    /**
     * Returns the available bed label.
     */
    private val disp_letto: String? = null,

    /**
     * Returns the number of likes.
     */
    val likes: String = "0",

    /**
     * Returns the numeber of dislikes.
     */
    val dislikes: String = "0",

    /**
     * Returns whether is an asta ad.
     */
    val is_asta: Boolean = false,

    /**
     * Returns if the ad has been disabled.
     */
    var isRemote_disabled: Boolean = false,

    /**
     * Returns whether the ad is relative to a room.
     */
    val isStanza: Boolean = false,

    /**
     * Returns the discounted price.
     */
    val discountedPrice: DiscountedPrice? = null,

    /**
     * Returns the list of image labels.
     */
    val imageLabels: List<String> = emptyList(),

    /**
     * Returns the list of plan labels.
     */
    val planLabels: List<String> = emptyList(),

    /**
     * Returns the list of video thumbnails.
     */
    val videosThumbs: List<String> = emptyList(),

    /**
     * Returns the price label.
     */
    val prezzo_label: String? = null,

    /**
     * Returns the floor value.
     */
    val floor: String? = null,

    /**
     * Returns the list of feature tags to generate the details.
     */
    val featuresTags: List<String> = emptyList(),

    /**
     * Returns the list of costs.
     */
    val costs: List<Feature> = emptyList(),

    /**
     * Returns the list of the schedule.
     */
    val schedules: List<Feature> = emptyList(),

    /**
     * Returns the link counter unomas url.
     */
    val linkCounterUnomas: String? = null,

    /**
     * Get the plan photo.
     */
    val fotoPlan: String? = null,

    /**
     * Returns the agent object or null.
     */
    val agent: Agent? = null,

    /**
     * Returns the list of the roomsInfo.
     */
    val roomsInfo: List<Section> = emptyList(),

    /**
     * Returns the list of the roomMates.
     */
    val roomMates: List<Section> = emptyList(),

    /**
     * Returns TRUE it this is a lot or a children.
     */
    val isLot: Boolean = false,

    /**
     * Returns the site url.
     */
    val site_url: String? = null,

    /**
     * Returns the external url.
     */
    val externalUrl: ExternalUrl? = null,

    /**
     * Returns the ad's consistency or null.
     */
    val consistency: Consistency? = null,

    /**
     * Returns the formatted bathrooms value.
     */
    val formatted_bathrooms_label: String? = null,

    /**
     * Returns the ad's energy class info.
     */
    val energyClass: EnergyClass? = null,

    /**
     * Returns TRUE if the ad is new.
     */
    val isAdNew: Boolean = false,

    /**
     * Get an extra feature to support any kind of feature that is shown under the main one.
     */
    val visibilityFlag: Feature? = null,

    /**
     * Gets the plain descrption of the ad.
     */
    val plainProperties: String? = null,

    /**
     * Returns TRUE if this is a flagged double contract item.
     */
    val is_doppio_contratto: Boolean = false,

    /**
     * Returns the double contract values.
     */
    val doppio_contratto: Map<String, String>? = null,

    /**
     * Returns whether the ad description can be translated or not.
     */
    val canBeTranslated: Boolean = false,

    /**
     * Returns the translation token to translate the ad description.
     */
    val translationToken: String? = null,

    /**
     * Returns the description language code.
     */
    private val descriptionLanguage: String? = null,

    /**
     * Returns the "presented by" list rendered.
     */
    private val presentedBy: String? = null,

    /**
     * Returns the capienza
     */
    val capienza: String? = null,

    /**
     * Returns TRUE if it this is a portion ad.
     */
    private val isPortion: Boolean = false,

    /**
     * Returns the row title.
     */
    val rowTitle: String? = null,

    /**
     * Returns the creation date.
     */
    val creationDate: Date? = null,

    /**
     * Returns TRUE if an ad is unread.
     */
    var isUnread: Boolean = false,

    /**
     * Used to store analytics map
     */
    val analytics: Serializable? = null,

    /**
     * Contains the promo boxes.
     */
    val advPromoBoxes: List<AdvPromoBox>? = null
) : CarouselAd, Parcelable {

    // Every Ad reports itself as a carousel ad, whatever its fields contain.
    override val isCarouselAd: Boolean
        get() = true

    // 0 means no file descriptors are written into the parcel.
    override fun describeContents() = 0

    /**
     * Returns if an ad is a flagind 2 ad.
     *
     * @return `boolean`.
     */
    fun isFlagindTwo(): Boolean {
        // The comparison is a string comparison, so a null flagind or a value like "02" does not
        // match.
        return "2" == flagind
    }

    /**
     * Returns whether an ad has consistency items or not.
     *
     * @return `boolean`.
     */
    fun hasConsistencyItems(): Boolean {
        // The result depends on totFeatureList of consistency, not only on consistency itself
        // being present.
        return consistency?.totFeatureList.isNotNullOrEmpty()
    }

    /**
     * Returns `true` if there are immobili.
     *
     * @return `boolean`.
     */
    fun hasImmobili(): Boolean {
        return immobili.isNotEmpty()
    }

    /**
     * Returns `true` if has a link counter unomas.
     *
     * @return `boolean`.
     */
    fun hasLinkCounterUnomas(): Boolean {
        // Blank strings count as absent, not only null.
        return !linkCounterUnomas.isNullOrBlank()
    }

    /**
     * Returns `true` if the current ad has lotti.
     *
     * @return `boolean`.
     */
    fun hasLotti(): Boolean {
        return lotti.isNotEmpty()
    }

    /**
     * Returns TRUE if there is a last message.
     */
    fun hasLastMessage(): Boolean {
        return lastMessage != null
    }

    /**
     * Returns the agency flag, FALSE without an agency.
     */
    fun hasAgencyFlag(): Boolean {
        // A missing agency is treated the same as an agency without phones.
        return agency?.hasPhones() ?: false
    }

    /**
     * Returns `true` if the ad is asta and multi ad, otherwise `false`.
     */
    fun hasMultiLotAuction(): Boolean {
        // More than one immobile is required. An asta v2 ad with countImmobili of 0 or 1 is not
        // multi-lot.
        return isAstaV2 && extDetail != null && extDetail.countImmobili > 1
    }

    /**
     * Returns the remote id or aid.
     */
    fun getRemoteIdOrAid(): String? {
        // remote_id takes priority. The "aid" entry of webservices_query is consulted only when
        // remote_id is null.
        var remoteID: String? = remote_id
        if (remoteID == null) {
            // If webservices_query is not a Map, or its "aid" value is not a String, the result is
            // null.
            remoteID = (webservices_query as? Map<*, *>)?.get("aid") as? String
        }
        return remoteID
    }

    /**
     * Returns the type value (use carefully).
     */
    fun getRty(): String {
        // This never returns null. A missing query, a non-Map query, or a non-String "rty" value
        // all give "".
        return (webservices_query as? Map<*, *>)?.get("rty") as? String ?: ""
    }

    /**
     * Returns true if there are porziones inside.
     */
    fun hasPorzioni(): Boolean {
        return porzioni.isNotEmpty()
    }

    /**
     * Returns TRUE if there are room mates.
     *
     * @return `boolean`.
     */
    fun hasRoomMates(): Boolean {
        return roomMates.isNotEmpty()
    }

    /**
     * Returns `true` if there are informations about the room.
     */
    fun hasRoomsInfo(): Boolean {
        return roomsInfo.isNotEmpty()
    }

    /**
     * Checks if the [Ad] has an external auction pvp URL.
     *
     * @return returns true if the [Ad] has a external auction PVP detail URL.
     */
    fun hasAuctionPvp(): Boolean {
        // hasAuctionPvp() alone is not enough; the PVP entry must also carry a non-null url.
        return extDetail != null && extDetail.hasAuctionPvp() && extDetail.auctionPvp?.url != null
    }

    /**
     * Checks if the [Ad] is located into any form such as a pin or polygon, and returns a corresponding boolean
     *
     * @return `true` if exists at least a point or a polygon.
     */
    @Suppress("unused")
    fun hasLocatedDescendants(): Boolean {
        // The ad's own coordinates are checked first. Child ads are only searched when this is a
        // multi-lot auction.
        if (hasCoordinates()) {
            return true
        }
        if (hasMultiLotAuction()) {
            // This recurses through extDetail.ads, so a child can itself match through its own
            // children. A null ads list yields false.
            return extDetail?.ads?.any { item ->
                item.hasLocatedDescendants()
            } ?: false
        }
        return false
    }

    /** True when the extended detail lists sub-ads. */
    fun hasSubAds(): Boolean = !extDetail?.ads.isNullOrEmpty()

    /** True when the address flag is "0", so the position is shown as an area, not a pin. */
    fun hasApproximateLocation(): Boolean = flagind == "0"

    /** The city, shown first in the map's address overlay. */
    val locality: String? get() = city

    /** The first address element, shown after the city in the map's address overlay. */
    val subLocality: String? get() = address1

    /**
     * Returns TRUE if there are videos in the ad.
     */
    fun hasVideos(): Boolean {
        // This uses the stored videosCount, not videos.size, so it follows whatever count was
        // passed in or parceled.
        return videosCount > 0
    }

    /**
     * Returns TRUE whther an agency has flagged as special or not.
     */
    fun isAgencySpecial(): Boolean {
        // With no agency the result is false.
        return agency?.hasVisitButton ?: false
    }

    /**
     * Returns `true` if the ad is relative to a new construction.
     */
    fun isNewConstruction(): Boolean {
        // Either signal is enough: the "rty" value from the originating query being "nc", or the
        // isNuove_costruzioni flag.
        return ("nc" == getRty() || isNuove_costruzioni)
    }

    /**
     * Returns `true` only if both latitude and longitude are not 0.
     */
    fun hasCoordinates(): Boolean {
        // A value that converts to exactly 0.0 on either axis counts as no coordinates, so a point
        // at latitude 0 or longitude 0 is treated as unlocated.
        val lat: Double = SearchUtils.toDouble(latitude)
        val lon: Double = SearchUtils.toDouble(longitude)
        return lat != 0.0 && lon != 0.0
    }

    /**
     * Checks if given object is the same instance or equals.
     *
     * @param other Object.
     * @return boolean.
     */
    override fun equals(other: Any?): Boolean {
        // Equality uses only id and remote_id. Two ads that differ in any other field, or two ads
        // with both ids null, compare equal.
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val item = other as Ad
        return if (item.id != id) {
            false
        } else item.remote_id == remote_id
    }

    /**
     * Gets the Ad's hashCode, built from id and remote id.
     */
    override fun hashCode(): Int {
        // hashCode must stay in step with equals, so it hashes the same two fields. Null counts as
        // 0, so with both ids null the result is 0.
        var result: Int
        result = (id?.hashCode() ?: 0)
        result = 31 * result + (remote_id?.hashCode() ?: 0)
        return result
    }

    /**
     * Marks the current ad as subad.
     */
    fun markAsSubAd() {
        // Nothing in this class ever resets isSubAd to false.
        isSubAd = true
    }

    /**
     * Writes the ad to the given [Parcel]; the creator reads the values in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each field is written in exactly the order AdCreator.createFromParcel reads it back.
        // Adding, removing or reordering a write without the same change on the read side shifts
        // every later value, and the fields that follow come back wrong or the read throws.
        out.writeString(id)
        out.writeString(idParent)
        // Booleans are written as 1 or 0, and the creator treats any non-zero int as true.
        out.writeInt(if (isSubAd) 1 else 0)
        out.writeInt(if (isNuove_costruzioni) 1 else 0)
        out.writeString(description)
        out.writeString(city)
        out.writeLong(prezzo)
        out.writeString(prezzo_formatted_label)
        out.writeString(contratto)
        out.writeStringList(immagini)
        out.writeStringList(immaginiHd)
        // The counts are parceled separately from their lists. A count that was constructed
        // different from list.size, for example immagini_count = 12 with 3 URLs, is kept as 12
        // after the round trip and is not recomputed from the list.
        out.writeInt(immagini_count)
        out.writeStringList(videos)
        out.writeInt(videosCount)
        out.writeStringList(planimetrie)
        out.writeStringList(planimetrieHd)
        out.writeInt(planimetrie_count)
        out.writeString(veltaVo)
        out.writeString(latitude)
        out.writeString(longitude)
        out.writeString(nomeContratto)
        out.writeString(remote_id)
        out.writeString(tipologia)
        out.writeString(flagind)
        out.writeString(catId)
        out.writeString(address1)
        out.writeString(address2)
        out.writeString(address3)
        out.writeString(address4)
        out.writeString(region)
        out.writeString(geoHash)
        // webservices_query is written with Java serialization. getRemoteIdOrAid and getRty only
        // look inside it when it reads back as a Map.
        out.writeSerializable(webservices_query)
        out.writeString(tipId)
        // Nullable nested objects are prefixed with a presence flag: 0 means null and nothing
        // follows, 1 means the object's own parcel data follows. The creator reads the same flag
        // before deciding whether to call the nested CREATOR.
        if (agency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // agency is a var, so the null check above cannot smart-cast it, and the `!!` is
            // needed. extDetail and the other vals below are smart-cast without it.
            agency!!.writeToParcel(out, flags)
        }
        out.writeInt(if (isAstaV2) 1 else 0)
        if (extDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extDetail.writeToParcel(out, flags)
        }
        if (lastMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lastMessage!!.writeToParcel(out, flags)
        }
        // writeList writes a size and items with no null flag. It is only used for non-null lists,
        // and an empty list round-trips as an empty ArrayList.
        writeList(detailInfoList, out, flags)
        // immobili, porzioni and lotti hold nested Ad instances, so each item recursively writes a
        // whole Ad and is read back with this class's own CREATOR.
        writeList(immobili, out, flags)
        writeList(porzioni, out, flags)
        writeList(
            lotti,
            out,
            flags
        )
        if (mortgageDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mortgageDetail.writeToParcel(out, flags)
        }
        // keyFeatures is the only list that can be null, so it gets a presence flag before its
        // size. This lets a null list and an empty list come back as distinct values, unlike the
        // lists written through writeList.
        if (keyFeatures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(keyFeatures.size)
            for (feat in keyFeatures) {
                feat.writeToParcel(out, flags)
            }
        }
        out.writeString(formatted_rooms_label)
        out.writeString(formatted_rooms_label_results)
        out.writeString(formatted_rooms_label_results_ext)
        out.writeString(formatted_surface_label)
        out.writeString(prezzo_formatted_label_range)
        out.writeString(rooms)
        out.writeString(bedrooms)
        out.writeInt(if (isFull) 1 else 0)
        out.writeString(rif)
        out.writeString(brokerageId)
        out.writeInt(surface)
        out.writeInt(if (isLuxury) 1 else 0)
        // The map is written as a presence flag, then its size, then alternating key and value
        // strings. For 2 entries that is 1, 2, k1, v1, k2, v2.
        if (prezzo_stanza == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(prezzo_stanza.size)
            for ((key, value) in prezzo_stanza) {
                out.writeString(key)
                out.writeString(value)
            }
        }
        out.writeString(disp_letto)
        out.writeString(likes)
        out.writeString(dislikes)
        out.writeInt(if (is_asta) 1 else 0)
        out.writeInt(if (isRemote_disabled) 1 else 0)
        out.writeInt(if (isStanza) 1 else 0)
        if (discountedPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            discountedPrice.writeToParcel(out, flags)
        }
        out.writeStringList(imageLabels)
        out.writeStringList(planLabels)
        out.writeStringList(videosThumbs)
        out.writeString(prezzo_label)
        out.writeString(floor)
        out.writeStringList(featuresTags)
        writeList(costs, out, flags)
        writeList(schedules, out, flags)
        out.writeString(linkCounterUnomas)
        out.writeString(fotoPlan)
        if (agent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            agent.writeToParcel(out, flags)
        }
        writeList(
            roomsInfo,
            out, flags
        )
        writeList(
            roomMates, out,
            flags
        )
        out.writeInt(if (isLot) 1 else 0)
        out.writeString(site_url)
        if (externalUrl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            externalUrl.writeToParcel(out, flags)
        }
        if (consistency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            consistency.writeToParcel(out, flags)
        }
        out.writeString(formatted_bathrooms_label)
        if (energyClass == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            energyClass.writeToParcel(out, flags)
        }
        out.writeInt(if (isAdNew) 1 else 0)
        if (visibilityFlag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            visibilityFlag.writeToParcel(out, flags)
        }
        out.writeString(plainProperties)
        out.writeInt(if (is_doppio_contratto) 1 else 0)
        if (doppio_contratto == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(doppio_contratto.size)
            for ((key, value) in doppio_contratto) {
                out.writeString(key)
                out.writeString(value)
            }
        }
        out.writeInt(if (canBeTranslated) 1 else 0)
        out.writeString(translationToken)
        out.writeString(descriptionLanguage)
        out.writeString(presentedBy)
        out.writeString(capienza)
        out.writeInt(if (isPortion) 1 else 0)
        out.writeString(rowTitle)
        // A null creationDate is encoded as -1. readDateTime turns -1 back into null, so both
        // sides must keep using the same marker value.
        out.writeLong(creationDate?.time ?: -1L)
        out.writeInt(if (isUnread) 1 else 0)
        out.writeSerializable(analytics)
        // advPromoBoxes uses the same flag, size and items layout as keyFeatures, so null and
        // empty stay distinct.
        if (advPromoBoxes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(advPromoBoxes.size)
            for (item in advPromoBoxes) {
                item.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Writes the list size followed by each item.
     */
    private fun writeList(list: List<Parcelable>, out: Parcel, flags: Int) {
        // Items are written with their own writeToParcel and no per-item null flag, so every
        // element must be non-null.
        out.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(out, flags)
        }
    }

    /**
     * Custom parcel object creator.
     */
    class AdCreator : Parcelable.Creator<Ad> {
        /**
         * Every `createStringArrayList()!!` and `readString()!!` below relies on the matching
         * field being non-null when it was written. The lists default to emptyList(), and likes
         * and dislikes are non-null Strings.
         */
        override fun createFromParcel(`in`: Parcel): Ad {
            // The argument order here mirrors writeToParcel one to one. Named arguments do not
            // change that: each `in` read consumes the next value in the parcel, so the order of
            // these arguments is the wire format.
            return Ad(
                id = `in`.readString(),
                idParent = `in`.readString(),
                isSubAd = `in`.readInt() != 0,
                isNuove_costruzioni = `in`.readInt() != 0,
                description = `in`.readString(),
                city = `in`.readString(),
                prezzo = `in`.readLong(),
                prezzo_formatted_label = `in`.readString(),
                contratto = `in`.readString(),
                immagini = `in`.createStringArrayList()!!,
                immaginiHd = `in`.createStringArrayList()!!,
                immagini_count = `in`.readInt(),
                videos = `in`.createStringArrayList()!!,
                videosCount = `in`.readInt(),
                planimetrie = `in`.createStringArrayList()!!,
                planimetrieHd = `in`.createStringArrayList()!!,
                planimetrie_count = `in`.readInt(),
                veltaVo = `in`.readString(),
                latitude = `in`.readString(),
                longitude = `in`.readString(),
                nomeContratto = `in`.readString(),
                remote_id = `in`.readString(),
                tipologia = `in`.readString(),
                flagind = `in`.readString(),
                catId = `in`.readString(),
                address1 = `in`.readString(),
                address2 = `in`.readString(),
                address3 = `in`.readString(),
                address4 = `in`.readString(),
                region = `in`.readString(),
                geoHash = `in`.readString(),
                webservices_query = `in`.readSerializable(),
                tipId = `in`.readString(),
                agency = if (`in`.readInt() == 0) null else Agency.CREATOR.createFromParcel(`in`),
                isAstaV2 = `in`.readInt() != 0,
                extDetail = if (`in`.readInt() == 0) null else ExtDetail.CREATOR.createFromParcel(`in`),
                lastMessage = if (`in`.readInt() == 0) null else LastMessagingThread.CREATOR.createFromParcel(
                    `in`
                ),
                detailInfoList = readList(
                    `in`,
                    DetailInfo.CREATOR
                ),
                immobili = readList(
                    `in`,
                    CREATOR
                ),
                porzioni = readList(
                    `in`,
                    CREATOR
                ),
                lotti = readList(
                    `in`, CREATOR
                ),
                mortgageDetail = if (`in`.readInt() == 0) null else MortgageDetail.CREATOR.createFromParcel(
                    `in`
                ),
                keyFeatures = if (`in`.readInt() == 0) null else readFeature(`in`),
                formatted_rooms_label = `in`.readString(),
                formatted_rooms_label_results = `in`.readString(),
                formatted_rooms_label_results_ext = `in`.readString(),
                formatted_surface_label = `in`.readString(),
                prezzo_formatted_label_range = `in`.readString(),
                rooms = `in`.readString(),
                bedrooms = `in`.readString(),
                isFull = `in`.readInt() != 0,
                rif = `in`.readString(),
                brokerageId = `in`.readString(),
                surface = `in`.readInt(),
                isLuxury = `in`.readInt() != 0,
                prezzo_stanza = if (`in`.readInt() == 0) null else readPrezzoStanza(
                    `in`
                ),
                disp_letto = `in`.readString(),
                likes = `in`.readString()!!,
                dislikes = `in`.readString()!!,
                is_asta = `in`.readInt() != 0,
                isRemote_disabled = `in`.readInt() != 0,
                isStanza = `in`.readInt() != 0,
                discountedPrice = if (`in`.readInt() == 0) null else DiscountedPrice.CREATOR.createFromParcel(
                    `in`
                ),
                imageLabels = `in`.createStringArrayList()!!,
                planLabels = `in`.createStringArrayList()!!,
                videosThumbs = `in`.createStringArrayList()!!,
                prezzo_label = `in`.readString(),
                floor = `in`.readString(),
                featuresTags = `in`.createStringArrayList()!!,
                costs = readList(
                    `in`,
                    parcelableCreator<Feature>()
                ),
                schedules = readList(
                    `in`,
                    parcelableCreator<Feature>()
                ),
                linkCounterUnomas = `in`.readString(),
                fotoPlan = `in`.readString(),
                agent = if (`in`.readInt() == 0) null else Agent.CREATOR.createFromParcel(`in`),
                roomsInfo = readList(
                    `in`,
                    parcelableCreator<Section>()
                ),
                roomMates = readList(
                    `in`,
                    parcelableCreator<Section>()
                ),
                isLot = `in`.readInt() != 0,
                site_url = `in`.readString(),
                externalUrl = if (`in`.readInt() == 0) null else ExternalUrl.CREATOR.createFromParcel(
                    `in`
                ),
                consistency = if (`in`.readInt() == 0) null else Consistency.CREATOR.createFromParcel(
                    `in`
                ),
                formatted_bathrooms_label = `in`.readString(),
                energyClass = if (`in`.readInt() == 0) null else EnergyClass.CREATOR.createFromParcel(`in`),
                isAdNew = `in`.readInt() != 0,
                visibilityFlag = if (`in`.readInt() == 0) null else parcelableCreator<Feature>().createFromParcel(
                    `in`
                ),
                plainProperties = `in`.readString(),
                is_doppio_contratto = `in`.readInt() != 0,
                doppio_contratto = if (`in`.readInt() == 0) null else readDoppioContratto(
                    `in`
                ),
                canBeTranslated = `in`.readInt() != 0,
                translationToken = `in`.readString(),
                descriptionLanguage = `in`.readString(),
                presentedBy = `in`.readString(),
                capienza = `in`.readString(),
                isPortion = `in`.readInt() != 0,
                rowTitle = `in`.readString(),
                creationDate = readDateTime(`in`),
                isUnread = `in`.readInt() != 0,
                analytics = `in`.readSerializable(),
                advPromoBoxes = if (`in`.readInt() == 0) null else readList(
                    `in`,
                    AdvPromoBox.CREATOR
                )
            )
        }

        /**
         * Slots start as null, which is why the element type is Ad?.
         */
        override fun newArray(size: Int): Array<Ad?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the list size followed by each item.
         */
        private fun <T> readList(`in`: Parcel, creator: Parcelable.Creator<T>): ArrayList<T> {
            // The size is the one written by writeList or by the size write before advPromoBoxes.
            // It is used as the initial capacity and as the number of items to read.
            val size = `in`.readInt()
            val list = ArrayList<T>(size)
            for (i in 0 until size) {
                list.add(creator.createFromParcel(`in`))
            }
            return list
        }

        private fun readFeature(`in`: Parcel): ArrayList<Feature> {
            return readList(
                `in`,
                parcelableCreator<Feature>()
            )
        }

        private fun readPrezzoStanza(`in`: Parcel): LinkedHashMap<String, String> {
            val size = `in`.readInt()
            val prezzoStanza = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                // The `!!` holds for data written by writeToParcel, because the map type allows no
                // null keys or values. Insertion into a LinkedHashMap keeps the order the entries
                // were written in.
                prezzoStanza[`in`.readString()!!] = `in`.readString()!!
            }
            return prezzoStanza
        }

        private fun readDoppioContratto(`in`: Parcel): LinkedHashMap<String, String> {
            val doppioContrattoSize = `in`.readInt()
            val doppioContratto = LinkedHashMap<String, String>(doppioContrattoSize)
            for (i in 0 until doppioContrattoSize) {
                doppioContratto[`in`.readString()!!] = `in`.readString()!!
            }
            return doppioContratto
        }

        private fun readDateTime(`in`: Parcel): Date? {
            val timeInMillis = `in`.readLong()
            // -1 is the marker writeToParcel uses for a missing creationDate. Any other value,
            // including 0, becomes a Date.
            if (timeInMillis == -1L) {
                return null
            }

            // Otherwise we create it.
            return Date(timeInMillis)
        }
    }

    // Android looks up a static field named CREATOR. @JvmField exposes this property as that
    // static field instead of a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = AdCreator()
    }
}
