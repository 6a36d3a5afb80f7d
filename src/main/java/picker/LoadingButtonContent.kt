/*
 * Returns a row-scoped composable that shows the given text in upper case.
 */
package picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

fun loadingButtonContent(
    text: String
): @Composable RowScope.() -> Unit = {
    Text(
        text = text.uppercase()
    )
}
