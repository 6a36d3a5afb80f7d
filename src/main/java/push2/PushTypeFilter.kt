/*
 * Decides whether a section-moved push may be handled at all.
 */
package push2

interface PushTypeFilter {
    fun accepts(type: PushSectionMoved): Boolean
}
