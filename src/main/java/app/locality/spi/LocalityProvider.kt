package app.locality.spi

import kotlinx.coroutines.CoroutineDispatcher as Locality
import kotlinx.coroutines.CoroutineDispatcher as LocalityGroup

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
