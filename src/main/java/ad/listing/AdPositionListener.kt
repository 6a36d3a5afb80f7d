/*
 * Contract for items that receive a list position and bind optional list context and logger
 * parameters.
 */
package ad.listing

import adtracking.events.AdListActionEvent

interface AdPositionListener {
    fun setPosition(position: Int)

    fun bindListener(listContext: AdListActionEvent.ListContext?, params: AdLoggerParams?)
}
