package skeleton

import android.net.Uri
import com.google.gson.internal.c_2
import lu.lorbevan.android.R

/**
 * Picks the skeleton a web page shows while it loads, from the page's url: the publish pages have
 * their own skeletons, any other page shows the plain progress bar.
 */
object PageTypeResolver {
    fun getSkeletonLayout(url: String): Int = when {
        url == c_2.x() -> R.layout.skeleton_publish_ad
        url == c_2.y() -> R.layout.skeleton_webview_list_published
        url.startsWith(c_2.x()) && Uri.parse(url).lastPathSegment == "review" -> R.layout.skeleton_publish_review_ad
        url.startsWith(c_2.x()) -> R.layout.skeleton_complete_publish_ad
        else -> R.layout.progress_bar
    }
}
