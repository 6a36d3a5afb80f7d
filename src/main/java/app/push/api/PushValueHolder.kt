package app.push.api

/**
 * Wraps any value, including null, for PushHandler.handleMessage.
 */
class PushValueHolder(val value: Any?)
