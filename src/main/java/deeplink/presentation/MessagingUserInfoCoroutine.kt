package deeplink.presentation

import it.mivenia.android.domain.Result

/**
 * Fetches messaging user info, then opens the pending thread with the current messaging id, or
 * the fetched one while the user has none. A failed fetch falls back to the browser.
 */
internal class MessagingUserInfoCoroutine(val viewModel: DeeplinkViewModel, val threadData: Any?) {
    suspend operator fun invoke() {
        with(viewModel) {
            when (val response = getMessagingUserInfoUseCase.invoke()) {
                is Result.Success -> {
                    response.value.let { messagingUserInfo ->
                        val currentUser = sessionManager.currentUser
                        val userId = currentUser?.userId
                        openMessagingThread(threadData, userId ?: messagingUserInfo.userId)
                    }
                }

                is Result.Failure -> {
                    openFallback()
                }
            }
        }
    }
}
