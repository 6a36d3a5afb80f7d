package app.locality

/**
 * Контейнер для свойства локализованного названия города
 *
 */
data class CityName(
    /**
     * Локализованное название
     */
    val localizedName: String,
    /**
     * Системное название
     */
    val defaultName: String
)
