package app.inappreview

import android.content.Context
import app.review.AppReviewManagerFactory

object ReviewManagerFactory : AppReviewManagerFactory {
    override fun createReviewManager(context: Context): AppReviewManager {
        return AppReviewManager(context)
    }
}
