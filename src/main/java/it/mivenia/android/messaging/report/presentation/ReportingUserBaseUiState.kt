package it.mivenia.android.messaging.report.presentation

/**
 * [ReportingUserBaseUiState] defines base values to place inside report form user.
 *
 * @property participantName        Participant name we want to report
 * @property types                  List of report types
 */
data class ReportingUserBaseUiState(
    val participantName: String,
    val types: List<ReportUserViewModel.ReportingUserType>,
)
