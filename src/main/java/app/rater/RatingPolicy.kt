package app.rater

/** Decides whether the rating prompt is due. */
interface RatingPolicy {
    fun shouldShowRating(): Boolean
}
