package app.push.api

/**
 * onActionWithId carries a search id, and onAction handles actions without one.
 */
interface PushActionHandler {
    fun onActionWithId(searchId: String?)
    fun onAction()
}
