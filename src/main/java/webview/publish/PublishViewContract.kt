package webview.publish

/**
 * Fragment side of the publish bridge; JsBridge forwards every call here.
 */
interface PublishViewContract : PublishWebBridge {}
