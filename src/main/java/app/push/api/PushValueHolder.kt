package app.push.api

/**
 * Wraps any value, including null, for PushPreferenceStore.isEnabledFor.
 */
class PushValueHolder(val value: Any?)
