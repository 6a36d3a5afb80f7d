/*
 * A closed set of four stateless actions, so a when over them can be exhaustive.
 */
package messaging.threads

sealed interface ThreadListAction {
    object Loading : ThreadListAction
    object Loaded : ThreadListAction
    object ThreadListActionSingletonC : ThreadListAction
    object ThreadListActionSingletonD : ThreadListAction
}
