/*
 * Events the onboarding activity reacts to: either a full pager and dialog state, or one of four
 * data-less singleton events.
 */
package app.onboarding.ui

internal sealed interface OnBoardingUiEvent {


    data class OnBoarding(
        val pagerUiState: PagerUiState,
        val progressDialogUiState: ProgressDialogUiState
    ) : OnBoardingUiEvent


    object RestartAppEvent : OnBoardingUiEvent


    object HideProgressEvent : OnBoardingUiEvent


    object RecreateActivityEvent : OnBoardingUiEvent

    object IgnoredEvent : OnBoardingUiEvent
}
