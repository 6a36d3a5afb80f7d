/*
 * Data class pairing an integer id with a geo string; both have defaults, so it can also be built
 * with no arguments.
 */
package it.mivenia.android.geo.version.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
@KeepDbModel
data class Version(var id: Int = 0, var geo: String = "")
