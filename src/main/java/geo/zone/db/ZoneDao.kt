package geo.zone.db

import androidx.sqlite.db.SimpleSQLiteQuery
import it.mivenia.android.geo.zone.domain.model.Zone
import it.mivenia.android.geo.zone.domain.model.ZoneAndMicrozone
import it.mivenia.android.model.entity.NameAndI18n

interface ZoneDao {
	/**
	 * Insert an object in the table.
	 *
	 * @param obj the object to be inserted.
	 * @return The SQLite row id
	 */
	fun insertZone(obj: Zone): Long

	/**
	 * Update the table with the value of the provided parameter.
	 *
	 * @param obj the object to be updated
	 */
	fun updateZone(obj: Zone): Int

	/**
	 * Matches against the idMacrozona column. Returns null when no row matches.
	 */
	fun findZoneById(idZone: Long): Zone?

	fun findZoneMicrozones(query: SimpleSQLiteQuery): ArrayList<ZoneAndMicrozone>

    /**
     * Null when the query returns no rows. A column missing from the query gives a null field.
     */
    fun findZoneNameAndI18n(query: SimpleSQLiteQuery): NameAndI18n?
}
