package app.auth

import android.view.View
import app.feed.item.CarouselItem
import app.feed.item.TextItem
import carousel.Carousel.ItemKind
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.imagelist.ImageCollection
import it.mivenia.android.media.presentation.MediaFragment
import lu.lorbevan.android.R

/**
 * Names the media screen's tabs after their sections: the number of photos, videos or floor plans,
 * the virtual tour or the map, with the item's icon where it has one.
 */
class TabConfigurator(private val view: View, private val fragment: MediaFragment) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val item: CarouselItem<*> = fragment.items[position]
        val count = (item.data as? ImageCollection)?.items?.size ?: (item as? TextItem)?.count ?: 1
        val resources = view.resources
        tab.text = when (item.type) {
            ItemKind.MEDIA_GALLERY -> resources.getQuantityString(R.plurals.__d_foto, count, count)
            ItemKind.VIDEOS -> resources.getQuantityString(R.plurals.__d_video, count, count)
            ItemKind.FLOOR_PLANS -> resources.getQuantityString(R.plurals.__d_planimetrie, count, count)
            ItemKind.VIRTUAL_TOUR -> resources.getQuantityString(R.plurals.__d_tour_virtuale, count, count)
            ItemKind.MAP -> resources.getString(R.string._mappa)
        }
        if (item.icon != 0) tab.setIcon(item.icon)
    }
}
