/*
 * Builds a composable that shows an image request inside a ZoomableBox with a ScaleListenerInvoker
 * made from imageView. One remembered size state is shared between the image content's size
 * callback and the supplier given to the box.
 */
package app.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import it.mivenia.android.widget.TouchImageView
import zoomable.ZoomableBox

/**
 * The size starts at 0×0, and remember keeps one state object across recompositions so both users
 * see the same value.
 */
fun TouchImageContent(
    imageView: TouchImageView,
    imageRequest: ImageRequest,
    onChange: ((AsyncImagePainter.State) -> Unit)?
): @Composable () -> Unit = {
    val sizeState = remember { mutableStateOf(IntSize(0, 0)) }
    val modifier = Modifier.clip(RectangleShape)
    val supplier = remember { ValueSnapshotGetter(sizeState) }
    ZoomableBox(
        supplier,
        modifier,
        ScaleListenerInvoker(imageView),
        ZoomableBoxContent(imageRequest, onChange, sizeState)
    )
}
