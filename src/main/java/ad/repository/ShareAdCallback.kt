/*
 * Builds share content for a stored ad. The detail's share parameters give a text body and an
 * image URL, and d receives an AdShare with the body and either a saved image file or no file. A
 * missing detail, or an IllegalArgumentException while building, leads to the null-model error. An
 * empty body or image leads to IllegalStateException.
 */
package ad.repository

import com.google.android.gms.internal.measurement.x2_2
import ik.AdShare
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.domain.AppProvider
import java.io.File
import java.io.IOException

class ShareAdCallback(private val repository: AdDiskRepository,
                      private val adId: String,
                      private val url: String?): j40.j_2.a_2 {

    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        subscriber.g()
        var model: Map<String, Any?>?
        try {
            val adDetail = repository.localDataSource.getAdDetailById(adId)
            // url.toString() turns a null url into the text "null" instead of leaving it out.
            model = if (adDetail != null) repository.cache.createBuilder().buildShareParams(adDetail, url.toString()) else null
        } catch (e: IllegalArgumentException) {
            model = null
        }

        // The body joins full_title and url with a newline and drops either one if it is missing
        // or not a String; for example, a title alone gives just the title.
        val body = if (model != null) listOfNotNull(model["full_title"] as? String, model["url"] as? String).joinToString("\n") else null
        val image = if (model == null) null else model["image"] as String?
        if (model == null) {
            subscriber.onError(NullPointerException("AdShareModel is null"))
        } else if (body != null && body.length != 0) {
            if (image != null && image.length != 0) {
                // When shareTextOnly is set, the image is not loaded and d gets the body alone,
                // although a non-empty image value is still needed to reach this point.
                if (AppProvider.getInstance().shareTextOnly) {
                    subscriber.d(AdShare(body, null, 0))
                    subscriber.b()
                } else {
                    try {
                        val bitmapDrawable = x2_2.b(repository.searchCache, image, true, 4)
                        // A null drawable gives a share without a file. An IOException while
                        // loading or saving also falls back to text only, while any other
                        // exception goes to onError.
                        val file: File? = if (bitmapDrawable != null) repository.mapper.saveBitmap(bitmapDrawable) else null
                        subscriber.d(AdShare(body, file, 0))
                        subscriber.b()
                    } catch (e: IOException) {
                        subscriber.d(AdShare(body, null, 0))
                        subscriber.b()
                    } catch (e: Exception) {
                        subscriber.onError(e)
                    }

                }
            } else {
                subscriber.onError(IllegalStateException("AdShareModel[\"image\"] is null or empty"))
            }
        } else {
            subscriber.onError(IllegalStateException("ShareTextBody is null or empty"))
        }
    }
}
