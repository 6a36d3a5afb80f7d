/*
 * Gson model whose versions array of longs is read from the JSON field named geo.
 */
package it.mivenia.android.geo.version.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class LastVersion(@SerializedName("geo") var versions: Array<Long>)
