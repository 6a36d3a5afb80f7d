package it.mivenia.android.geo.zone.polygons.data

import app.map.model.MultiPolygonModel
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a list of [MultiPolygonModel].
 */
class SharedPrefsPolygonsCacheGet1 :
    TypeToken<List<MultiPolygonModel>>()
