package it.mivenia.android.ad.detail.domain.model

import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.parcelize.Parcelize

/**
 * Dettagli modalità.
 *
 * @property list   Feature list.
 * @property title  section title label.
 */
@KeepGsonModel
@Parcelize
class ModDep(
    val list: List<Feature>,
    var title: String
) : Parcelable
