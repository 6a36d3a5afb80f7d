/*
 * Supplies the Play Core ReviewManager for the app's review abstraction and creates a new one from
 * the given context on each call. setUp and tearDown do nothing, so remote settings are ignored.
 */
package app.inappreview

import android.content.Context
import app.config2.RemoteSettings
import app.review.ReviewManagerFactory as AppReviewManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory as PlayReviewManagerFactory

object ReviewManagerFactory : AppReviewManagerFactory {
    override fun createReviewManager(context: Context): ReviewManager {
        return PlayReviewManagerFactory.create(context)
    }

    override fun setUp(context: Context, settings: RemoteSettings) {}

    override fun tearDown(context: Context) {}
}
