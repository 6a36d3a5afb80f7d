package it.mivenia.android.geo.version.data.model

import it.mivenia.android.annotations.minification.KeepGsonModel
import uf.JsonFieldName

/**
 * The JSON key "geo" is read into versions.
 */
@KeepGsonModel
class LastVersion(@JsonFieldName("geo") var versions: Array<Long>)
