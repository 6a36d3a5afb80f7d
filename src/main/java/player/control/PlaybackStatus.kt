/*
 * Read-only playing flag and position, plus pause and stop commands.
 */
package player.control

 interface PlaybackStatus {

    //region State
    
    val isPlaying: Boolean

    
    val position: Long
    //endregion

    
    fun pause()

    
    fun stop()
}
