/*
 * Supplies the content lambda for a ZoomableBox: a Coil AsyncImage that is centred, fills the
 * width and follows the box's scale and offset through a graphics layer. Load states go to the
 * optional callback.
 */
package app.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import zoomable.ZoomableBoxScope

/**
 * scale and offset come from the ZoomableBoxScope receiver. The onSizeChanged callback is
 * remembered, so recomposition keeps the same SizeStateUpdater wrapping sizeState.
 */
fun ZoomableBoxContent(
    imageRequest: ImageRequest,
    onStateChange: ((AsyncImagePainter.State) -> Unit)?,
    sizeState: MutableState<IntSize>
): @Composable ZoomableBoxScope.() -> Unit = {
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = Modifier
            .onSizeChanged(remember { SizeStateUpdater(sizeState) })
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                translationX = offset.x,
                translationY = offset.y
            ),
        onState = onStateChange,
        alignment = Alignment.Center,
        contentScale = ContentScale.FillWidth
    )
}
