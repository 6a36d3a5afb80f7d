package mapsearch.state

/** Body of the coroutine launched from onCreate: clears the cameraFocusing flag. */
internal class MapSearchCreateCoroutine(private val fragment: MapSearchFragment) {
  /**
   * Only resets cameraFocusing to false and touches no other fragment state.
   */
  suspend fun invokeSuspend() {
    fragment.isCameraMovingProgrammatically = false
  }
}
