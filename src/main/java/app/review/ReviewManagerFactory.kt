/*
 * Module initializer that also builds a Play Core ReviewManager for a given Context.
 */
package app.review

import android.content.Context

import app.core.ModuleInitializer
import com.google.android.play.core.review.ReviewManager

public interface ReviewManagerFactory: ModuleInitializer {

    public fun createReviewManager(context: Context): ReviewManager
}
