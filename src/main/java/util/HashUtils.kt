package util

import e40.h_2
import it.mivenia.android.mobileservices.maps.model.LngLat

/** Writes a [LngLat] query value as "lng,lat". */
class HashUtils : h_2<LngLat, String> {
    override fun a(from: LngLat): String = "${from.longitude},${from.latitude}"

    companion object {
        /** Runs each statement on [db] in order, as a migration's steps. */
        @JvmStatic
        fun execSql(db: androidx.sqlite.db.SupportSQLiteDatabase, vararg sql: String) = sql.forEach { db.execSQL(it) }
    }
}
