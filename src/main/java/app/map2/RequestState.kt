/*
 * Holds an optional target camera state and a retry count that starts at one.
 */
package app.map2

import map.CameraState

class RequestState {
    var target: CameraState? = null
    var retryCount = 1
}
