/*
 * Passes gallery page changes and activity results to the fragment. Every page change reports the
 * new photo position to the presenter. For kind 0, a non-null note result hands its note to the
 * presenter. Any other kind passes the raw activity result to the fragment's one-tap wrapper.
 */
package ad.detail

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import notes.NoteResult
import it.mivenia.android.ad.detail.presentation.AdDetailFragment
import it.mivenia.android.media.image.ImageGalleryView

internal class AdDetailGalleryListener(
    private val fragment: AdDetailFragment,
    private val kind: Int
) : ActivityResultCallback<Any?>, ImageGalleryView.OnPageChangeListener {
    override fun onPageChanged(currentPosition: Int) {
        fragment.presenter.onPhotoSelected(currentPosition)
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val noteOutput = result as NoteResult?
                if (noteOutput != null) {
                    fragment.presenter.onNoteSaved(noteOutput.note)
                }
            }
            else -> {
                val activityResult = result as ActivityResult?
                fragment.oneTapWrapper.onActivityResult(activityResult!!)
            }
        }
    }

}
