package webview.evaluation

/**
 * Fragment side of the evaluation bridge; EvaluatePropertyJsBridge forwards every call here.
 */
interface EvaluatePropertyView : EvaluatePropertyCommands {}
