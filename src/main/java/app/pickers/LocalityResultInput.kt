/*
 * Wraps the intent that the locality contract launches as it is.
 */
package app.pickers

import android.content.Intent

data class LocalityResultInput(
  val intent: Intent
)
