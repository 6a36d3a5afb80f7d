package geo.province.data

import app.geo.hierarchy.CityHierarchy
import it.mivenia.android.geo.province.domain.model.Province

interface ProvinceLocalSource {

    fun getProvinces(): ArrayList<Province>

    fun getProvinceById(id: String?): Province?

    fun insertProvince(province: Province): Long

    fun updateProvince(province: Province): Int

    /**
     * The result set may lack columns; the matching Province fields are then left unset.
     */
    fun queryProvinces(query: g5.a_2): ArrayList<Province>

    fun getProvinceLocation(id: String?): CityHierarchy?
}
