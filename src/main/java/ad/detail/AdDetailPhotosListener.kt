/*
 * Handles the photos gallery. Any page selection opens the photos section, and a media result
 * restores gallery positions. When the result carries an intent, the photo start position and the
 * floor plan start position are read separately. Each one that is not the -1 default goes to the
 * presenter, so the code may restore one position, both or neither.
 */
package ad.detail

import androidx.activity.result.ActivityResultCallback
import gallery.PageListener
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import app.media2.MediaResultOutput
import media.section.MediaSection

internal class AdDetailPhotosListener(private val fragment: AdDetailFragment) : ActivityResultCallback<Any?>,
    PageListener {
    override fun onPageSelected(position: Int) {
        fragment.presenter.openSection(MediaSection.Type.PHOTOS)
    }

    override fun onActivityResult(result: Any?) {
        (result as MediaResultOutput?)?.let {
            it.intent?.apply {
                val startIndex: Int = getIntExtra("photo_start_position", -1)
                if (startIndex != -1) {
                    fragment.presenter.onPhotoPositionRestored(startIndex)
                }
            }
            it.intent?.apply {
                val floorPlanPosition: Int = getIntExtra("floor_plans_start_position", -1)
                if (floorPlanPosition != -1) {
                    fragment.presenter.onFloorPlanPositionRestored(floorPlanPosition)
                }
            }
        }
    }
}
