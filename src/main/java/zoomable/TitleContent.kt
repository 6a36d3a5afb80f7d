/*
 * Renders title content with LocalContentAlpha raised to ContentAlpha.high, overriding any lower
 * alpha set by the enclosing bar.
 */
package zoomable

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
internal fun TitleContent(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high, content = content)
}
