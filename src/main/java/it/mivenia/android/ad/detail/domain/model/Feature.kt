package it.mivenia.android.ad.detail.domain.model

import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.parcelize.Parcelize

/**
 * Feature details.
 *
 * @property opt    Opt list.
 * @property key    feature key.
 * @property value  feature value.
 * @property label  feature label.
 */
@KeepGsonModel
@Parcelize
data class Feature(
    val opt   : List<Opt> = emptyList(),
    val key   : String?,
    val value : String?,
    val label : String? = null
) : Parcelable
