/*
 * Singleton push type that inherits the shared key from PushType.
 */
package push2

data object PushSectionMoved: PushType()
