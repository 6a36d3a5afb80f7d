/*
 * Two-step contract: callers ask shouldHandle before calling handle for a push.
 */
package push2

interface PushTypeHandler {
    fun shouldHandle(type: PushSectionMoved): Boolean
    fun handle(type: PushSectionMoved)
}
