package app.feed.item

import app.imagelist.ImageCollection
import carousel.Carousel.ItemKind
import kotlinx.parcelize.Parcelize

/** [CarouselItem] dove il tipo del [data] è un [ImageCollection]. **/
@Parcelize
internal data class ModelItem(
    override val data: ImageCollection,
    override val type: ItemKind,
    override val icon: Int
) : CarouselItem<ImageCollection>
