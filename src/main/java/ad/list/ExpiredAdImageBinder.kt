package ad.list

import androidx.core.view.isVisible
import app.ui.binding.ListingViewBinding
import app.ui.model.AdUiModel
import coil.request.ImageRequest
import gallery.GrayscaleTransformation

/**
 * If the given [ad] is expired, applies a [GrayscaleTransformation] to the image request
 * and shows the expired overlay views.
 */
class ExpiredAdImageBinder(
    private val ad: AdUiModel,
    private val binding: ListingViewBinding
) : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        // Non-expired ads leave the builder and overlays untouched, so overlays shown earlier are
        // never hidden here.
        if (ad.isExpired) {
            with(builder) {
                transformations(GrayscaleTransformation())
            }

            binding.expiredImageView.isVisible = true
            binding.adDetail.expiredInfoView.isVisible = true
        }
    }
}
