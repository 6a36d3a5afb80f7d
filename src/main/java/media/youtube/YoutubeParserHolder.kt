package media.youtube

/**
 * The pattern of a YouTube video URL (watch, short, embed or youtu.be form); group 1 is the video id.
 */
object YoutubeParserHolder {
    val regex: Lazy<Regex> = lazy {
        Regex("(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})")
    }
}
