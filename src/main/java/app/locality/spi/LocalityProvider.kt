package app.locality.spi

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Контракт поставщика локалитей
 */
interface LocalityProvider {
    /**
     * Функция используется для получения локалитей
     * @return локалити
     */
    fun getLocality(): CoroutineDispatcher

    /**
     * Функция используется для получения группы локалитей
     * @return группа локалитей
     */
    fun getLocalityGroup(): CoroutineDispatcher
}
