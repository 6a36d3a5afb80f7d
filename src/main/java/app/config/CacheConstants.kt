/*
 * Holds a default index of zero and a shared concurrent map.
 */
package app.config

import java.util.concurrent.ConcurrentHashMap

const val DEFAULT_INDEX = 0

internal val indexMap = ConcurrentHashMap<Any, Any>()
