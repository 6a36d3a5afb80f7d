package session

import location.LocationProvider

/**
 * The country switch's session step: the user's sync drops its pending sync and threads request.
 */
fun LocationProvider.clearSession() = clear()
