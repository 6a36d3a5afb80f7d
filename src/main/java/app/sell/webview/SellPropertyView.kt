package app.sell.webview

/**
 * Fragment side of the sell bridge; SellPropertyJsBridge forwards every call here.
 */
interface SellPropertyView : SellPropertyBridge {}
