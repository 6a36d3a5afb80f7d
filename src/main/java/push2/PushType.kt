/*
 * Base for push types; every subclass gets the same fixed key string.
 */
package push2

abstract class PushType {
    val key: String = "push_section_moved"
}
