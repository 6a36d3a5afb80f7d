package it.mivenia.android.ad.detail.domain.model

import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.parcelize.Parcelize

/**
 * Opt element of feature details.
 *
 * @property label  opt label.
 * @property value  opt value.
 */
@KeepGsonModel
@Parcelize
data class Opt(val label: String, val value: String?) : Parcelable {

    /**
     * A null value prints as the word null, so Opt("Floor", null) gives Opt(label=Floor,
     * value=null).
     */
    override fun toString(): String = "Opt(label=$label, value=$value)"
}
