package app.onboarding.ui

object OnBoardingUiStateMapper {
    /**
     * Picks the event of the first raised flag, in parameter order; otherwise
     * wraps [pagerUiState] and [progressDialogUiState] in the on-boarding UI state.
     */
    fun map(
        pagerUiState: PagerUiState,
        progressDialogUiState: ProgressDialogUiState,
        isLastPage: Boolean,
        isSkipped: Boolean,
        isCompleted: Boolean
    ): Any {
        // Callers must check the result's type: a raised flag yields a bare event, never a new
        // pager state.
        return when {
            isLastPage -> OnBoardingUiEvent.RecreateActivityEvent
            isSkipped -> OnBoardingUiEvent.RestartAppEvent
            isCompleted -> OnBoardingUiEvent.HideProgressEvent
            else -> OnBoardingUiEvent.OnBoarding(pagerUiState, progressDialogUiState)
        }
    }
}
