package app.feed.item

import carousel.Carousel.ItemKind
import kotlinx.parcelize.Parcelize

/** [CarouselItem] dove il tipo del [data] è una stringa. **/
@Parcelize
internal data class TextItem(
    override val data: String,
    override val type: ItemKind,
    override val icon: Int,
    /** How many pieces the page shows (a floor plans page: the plans), for the tab's title. */
    val count: Int = 1
) : CarouselItem<String>
