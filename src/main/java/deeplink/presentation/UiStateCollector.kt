/*
 * When an ErrorState arrives, shows a short toast with its text resource and finishes the deeplink
 * activity. UnknownState and any other state are ignored and leave the activity open.
 */
package deeplink.presentation

import android.widget.Toast
import app.navigation.ErrorMessage
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val activity: DeeplinkActivity) : FlowCollector<DeeplinkUiState> {
    override suspend fun emit(uiState: DeeplinkUiState) {
        if (uiState is DeeplinkUiState.ErrorState) {
            val message: ErrorMessage = uiState.message
            Toast.makeText(activity, message.messageResId, Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
