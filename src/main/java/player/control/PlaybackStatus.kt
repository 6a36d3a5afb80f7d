package player.control

 /**
  * Same state, pause and stop members as PlaybackControls, without play or seeking.
  */
 interface PlaybackStatus {

    //region State
    
    fun isPlaying(): Boolean

    
    fun getPosition(): Long
    //endregion

    
    fun pause()

    
    fun stop()
}
