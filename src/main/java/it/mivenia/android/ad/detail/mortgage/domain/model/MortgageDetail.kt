/*
 * Holds mortgage figures read from JSON through the JsonFieldName keys, all kept as strings, and
 * carries them between Android components as a Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must handle the twelve fields in the same order: nine non-null
 * strings, then the three nullable ones. isVisible and hasBothUrls derive flags from the raw
 * strings.
 */
package it.mivenia.android.ad.detail.mortgage.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.util.isNotNullOrEmpty
import it.mivenia.android.annotations.minification.KeepGsonModel
import json.JsonFieldName

@KeepGsonModel
data class MortgageDetail(

    @JsonFieldName("durata")
    val duration: String,
    @JsonFieldName("rata")
    val payment: String,
    @JsonFieldName("tasso")
    val rate: String,
    @JsonFieldName("importo")
    val amount: String,
    @JsonFieldName("perc_mutuo")
    val loanPercentage: String,
    @JsonFieldName("perc_anticipo")
    val depositPercentage: String,
    @JsonFieldName("prezzo")
    val price: String,
    val url: String,
    val visibility: String,
    @JsonFieldName("widget_version")
    val widgetVersion: String?,
    @JsonFieldName("url_banner")
    val bannerUrl: String?,
    @JsonFieldName("secondaryUrl")
    val secondaryUrl: String?,
) : Parcelable {

    /**
     * Only the exact string "1" counts as visible, so "true", " 1" or an empty string all give
     * false.
     */
    val isVisible: Boolean
        get() = "1" == visibility

    /**
     * True only when both bannerUrl and secondaryUrl pass isNotNullOrEmpty, so a single URL gives
     * false.
     */
    val hasBothUrls: Boolean
        get() = bannerUrl.isNotNullOrEmpty() && secondaryUrl.isNotNullOrEmpty()

    companion object {

        const val WIDGET_TYPE_BUTTON = "2"

        // @JvmField exposes CREATOR as a static field, which is the name the Android Parcelable
        // mechanism looks up.
        @JvmField
        val CREATOR: Parcelable.Creator<MortgageDetail> = ParcelCreator()
        class ParcelCreator : Parcelable.Creator<MortgageDetail> {
            override fun createFromParcel(parcel: Parcel): MortgageDetail {
                // Reads in write order. The !! on the first nine reads throws if a null was
                // written in any of those slots, while the last three may come back null.
                return MortgageDetail(
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString(),
                        parcel.readString(), parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<MortgageDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // This order is the contract with createFromParcel. Adding or moving a field on one side
        // only shifts every later value into the wrong property.
        out.writeString(duration)
        out.writeString(payment)
        out.writeString(rate)
        out.writeString(amount)
        out.writeString(loanPercentage)
        out.writeString(depositPercentage)
        out.writeString(price)
        out.writeString(url)
        out.writeString(visibility)
        out.writeString(widgetVersion)
        out.writeString(bannerUrl)
        out.writeString(secondaryUrl)
    }
}
