package app.locality.spi

import model.Locality
import model.LocalityGroup

/**
 * Контракт поставщика локалитей
 */
interface LocalityProvider {
    /**
     * Функция используется для получения локалитей
     * @return локалити
     */
    fun getLocality(): Locality

    /**
     * Функция используется для получения группы локалитей
     * @return группа локалитей
     */
    fun getLocalityGroup(): LocalityGroup
}
