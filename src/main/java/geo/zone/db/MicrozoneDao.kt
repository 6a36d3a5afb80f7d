package geo.zone.db

import androidx.sqlite.db.SimpleSQLiteQuery
import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.model.entity.FkMacrozonaAndGroupMicrozones
import it.mivenia.android.model.entity.NameAndI18n

interface MicrozoneDao {
	/**
	 * Insert an object in the table.
	 *
	 * @param obj the object to be inserted.
	 * @return The SQLite row id
	 */
	fun insertMicrozone(obj: Microzone): Long

	/**
	 * Update the table with the value of the provided parameter.
	 *
	 * @param obj the object to be updated
	 */
	fun updateMicrozone(obj: Microzone): Int

	/**
	 * Returns null when no row has this id.
	 */
	fun findMicrozoneById(idMicrozone: Long): Microzone?

	fun findGroupedMicrozones(query: SimpleSQLiteQuery): ArrayList<FkMacrozonaAndGroupMicrozones>

	/**
	 * Only the first row of the query is read. The result is null when the query returns no rows.
	 */
	fun findNameAndI18n(query: SimpleSQLiteQuery): NameAndI18n?
}
