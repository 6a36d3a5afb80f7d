package app.feed.item

import android.os.Parcelable
import carousel.Carousel.ItemKind

/**
 * Interfaccia utilizzata per identificare i generici elementi.
 *
 * * [T] definisce il dataType di un Item. In genere sarà un [String] ma nulla
 *  vieta di utilizzare come dataType un oggetto del dominio o un'altro item.
 * * [ItemKind] definisce il tipo di Item.
 * * L'[icon] può essere utilizzato per impostare un'icona personalizzata.
 * **/
interface CarouselItem<out T> : Parcelable {
    val type: ItemKind
    /**
     * data is covariant (out T), so a CarouselItem<String> can be used as a CarouselItem<Any>.
     */
    val data: T
    val icon: Int
}
