/*
 * Defines the horizontal and vertical gesture directions as a closed set of singletons.
 */
package it.mivenia.android.media.gallery

sealed class GestureType {
    object Horizontal : GestureType()
    object Vertical : GestureType()
}
