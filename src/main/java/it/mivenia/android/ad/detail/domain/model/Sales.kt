package it.mivenia.android.ad.detail.domain.model

import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.parcelize.Parcelize

/**
 * Sales data class -- json data model object
 * that represents sale item.
 *
 * @property list   list of feature lists.
 * @property title  sale title label.
 */
@KeepGsonModel
@Parcelize
class Sales(
    val list: List<List<Feature>>,
    val title: String
) : Parcelable
