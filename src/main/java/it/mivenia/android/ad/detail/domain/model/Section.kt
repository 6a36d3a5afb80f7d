package it.mivenia.android.ad.detail.domain.model

import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.parcelize.Parcelize

/**
 * Model object that represents a feature section on ad details.
 *
 * @property title    section title.
 * @property features section features
 */
@KeepGsonModel
@Parcelize
data class Section(
    val title    :String,
    val features :List<Feature>
) :Parcelable
