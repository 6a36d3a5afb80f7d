package app.locality

/**
 * Хранит идентификаторы с локалитями, объединенными одной группой
 */
data class GroupedLocality(
    /**
     * идентификатор группировки
     */
    val idGroup: Long,
    /**
     * сгруппированные дочерние элементы в виде строки
     */
    val groupedChildren: String
)
