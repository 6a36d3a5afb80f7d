/*
 * Callback that receives the latest ads count.
 */
package ad.list

interface CountListener {
    fun onCountChanged(newsCount: Int)
}
