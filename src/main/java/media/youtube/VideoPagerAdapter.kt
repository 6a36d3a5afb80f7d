/*
 * Supplies one YoutubeVideoFragment per video URL to a ViewPager2. setItems fills the list, and
 * until it is called getItemCount reports 0. Each page gets its URL and, when there are two or
 * more items, a position counter as fragment arguments.
 */
package media.youtube

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle as n_2
import androidx.core.os.bundleOf
import app.gallery.GalleryItemsListener
import java.util.Locale
import androidx.viewpager2.adapter.FragmentStateAdapter as FragmentPagesAdapter

class VideoPagerAdapter(fm: FragmentManager, lifecycle: n_2) :
    FragmentPagesAdapter(fm, lifecycle), GalleryItemsListener<String> {

    private lateinit var items: List<String>

    override fun getItemCount(): Int {
        return if (::items.isInitialized) items.size else 0
    }

    override fun createFragment(position: Int): Fragment {
        return YoutubeVideoFragment().apply {
            arguments = bundleOf(
                "video_url" to items[position],
                "counter_text" to if (items.size < 2
                ) null else String.format(
                    Locale.ENGLISH,
                    "%d/%d",
                    position + 1,
                    items.size
                )
            )
        }
    }

    override fun setItems(urls: List<String>) {
        items = urls
    }
}
