/*
 * Removable map shape with a tag, fill and stroke styling, visibility control and a point list.
 */
package map

interface MapShape : MapTarget {
    fun getData(): Any?
    fun setTag(tag: Any?)
    fun setFillColor(color: Int)
    fun setStrokeColor(color: Int)
    fun setStrokeWidth(width: Int)
    val points2: ArrayList<*>
    fun isVisible(): Boolean
    fun setVisible(visible: Boolean)
    fun remove()
}
