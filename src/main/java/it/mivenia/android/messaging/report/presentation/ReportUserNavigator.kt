package it.mivenia.android.messaging.report.presentation

/**
 * The report screen's navigation; the screen's own routes go through its view model's routeFlow.
 */
class ReportUserNavigator(fragment: ReportUserFragment)
