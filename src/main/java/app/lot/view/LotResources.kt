/*
 * Supplies the floor title text that the lot row reads from string resources.
 */
package app.lot.view

interface LotResources {

    fun getFloorTitle(): String
}
