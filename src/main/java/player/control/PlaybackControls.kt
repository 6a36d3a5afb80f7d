package player.control

/**
 * [PlaybackControls] interface that will handle player controls.
 */
interface PlaybackControls {

    //region Play, Pause & Stop
    /** Play the current item. */
    fun play()

    
    fun pause()

    
    fun stop()
    //endregion

    //region State
    
    fun isPlaying(): Boolean

    
    /**
     * Position is a Long here, while seekTo takes an Int.
     */
    val position: Long

    
    fun getBufferedPercent(): Int
    //endregion

    
    fun seekTo(seekTo: Int)
}
