/*
 * Fills the screen with a centered column that shows why the app can't be used. The title and
 * message come from the given AppState's string resources, and the colors and type styles come
 * from the Opus theme locals. Only the ForceUpdate state adds a button. It opens the store listing
 * for this app's application ID and then runs the refresh callback, which does nothing by default.
 */
package app.unavailable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.media.UiUtils
import app.state.AppState
import it.mivenia.android.domain.AppProvider
import lu.lorbevan.android.R
import androidx.compose.ui.graphics.Color
import opus.OpusColorsProvider
import opus.OpusTypographyTokens.localOpusTypography
import zoomable.ButtonComponents

@Composable
fun unavailableContent(notAvailableType: AppState, refreshAppState: () -> Unit = NoOpAction) {
    val ctx = LocalContext.current
    // Theme color values are cast to Color, so a value of any other type throws at composition.
    Column(
        modifier = Modifier.fillMaxSize().background(OpusColorsProvider.localOpusColors.current.surface.value as Color)
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(notAvailableType.titleRes),
            color = OpusColorsProvider.localOpusColors.current.text.value as Color,
            style = localOpusTypography.current.title1
        )

        Spacer(Modifier.height(16.dp))

        // The message is centered because it can wrap over several lines, unlike the short title.
        Text(
            text = stringResource(notAvailableType.messageRes),
            color = OpusColorsProvider.localOpusColors.current.text.value as Color,
            style = localOpusTypography.current.body,
            textAlign = TextAlign.Center
        )

        // Other states show only text and give the user no action.
        if (notAvailableType is AppState.ForceUpdate) {
            Spacer(Modifier.height(48.dp))

            // Opens the store page of this app, then lets the caller refresh the state
            ButtonComponents.Button({
                UiUtils.openPlayStore(ctx, AppProvider.instance().applicationId())
                refreshAppState()
            }) {
                androidx.compose.material.Text(text = stringResource(R.string._aggiorna_ora))
            }
        }
    }
}

/**
 * Shared do-nothing default, so callers with nothing to refresh can leave out the callback.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
