/*
 * Backs a ViewPager2 with one page per carousel item, choosing the fragment from the item's
 * section kind and casting its data payload to match. Gallery, map and video items must carry an
 * ImageCollection, while floor plans and virtual tours carry a String that becomes web view
 * arguments. Any other section kind throws IllegalArgumentException, and a payload of the wrong
 * type throws ClassCastException when its page is created.
 */
package app.media2

import ad.gallery.AdVideoGalleryFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.item.CarouselItem
import app.imagelist.ImageCollection
import carousel.Carousel.ItemKind as MediaSectionType
import app.mediaweb.MediaWebFragment
import app.veltavo.VirtualTourFragment
import ty.WebViewFragment
import it.mivenia.android.media.gallery.GalleryFragment

class MediaPagerAdapter(
    fragment: Fragment,
    items: ArrayList<CarouselItem<*>>
) :
    FragmentStateAdapter(fragment) {
    private val items: List<CarouselItem<*>> = items

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        return when (items[position].type) {
            MediaSectionType.MEDIA_GALLERY -> GalleryFragment.newInstanceFromModel(items[position].data as ImageCollection)
            // Map pages reuse the gallery fragment, so a MAP item's data must also be an
            // ImageCollection.
            MediaSectionType.MAP -> GalleryFragment.newInstanceFromModel(items[position].data as ImageCollection)
            MediaSectionType.FLOOR_PLANS -> {
                MediaWebFragment().apply {
                    arguments = WebViewFragment.Factory.newInstance(items[position].data as String)
                }
            }
            MediaSectionType.VIRTUAL_TOUR -> {
                VirtualTourFragment().apply {
                    arguments = WebViewFragment.Factory.newInstance(items[position].data as String)
                }
            }
            MediaSectionType.VIDEOS -> {
                // The collection's width is sent as the start position and its height as the item
                // type. Thumbs are sent only for non-video collections and fall back to the full
                // item list when empty: items [a, b] with no thumbs give thumbs [a, b]; a video
                // collection sends null thumbs.
                val item = items[position].data as ImageCollection
                AdVideoGalleryFragment().apply {
                    arguments = bundleOf(
                        "items_args" to ArrayList(item.items),
                        "thumbs_args" to if (!item.isVideo) ArrayList(item.thumbs.let { thumbs -> if (thumbs.isEmpty()) item.items else thumbs }) else null,
                        "start_position_args" to item.width,
                        "item_type_args" to item.height,
                        "show_toolbar" to false
                    )
                }
            }
            else -> throw IllegalArgumentException("Cannot instantiate fragment. Invalid media section type")
        }
    }
}
