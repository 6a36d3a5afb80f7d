/*
 * View contract for the evaluation list screen; it adds nothing beyond the list commands.
 */
package webview.evaluation

interface PropertyEvaluationListView: PropertyEvaluationListCommands {}
