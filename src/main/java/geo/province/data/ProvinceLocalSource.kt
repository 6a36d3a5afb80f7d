/*
 * Declares the Province table reads, writes, free-form queries and region/country lookup that
 * ProvinceDao implements against CitiesDb.
 */
package geo.province.data

import androidx.sqlite.db.SimpleSQLiteQuery
import app.geo.hierarchy.CityHierarchy
import it.mivenia.android.geo.province.domain.model.Province

interface ProvinceLocalSource {

    fun getProvinces(): ArrayList<Province>

    fun getProvinceById(id: String?): Province?

    fun insertProvince(province: Province): Long

    fun updateProvince(province: Province): Int

    fun queryProvinces(query: SimpleSQLiteQuery): ArrayList<Province>

    fun getProvinceLocation(id: String?): CityHierarchy?
}
