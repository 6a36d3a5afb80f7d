/*
 * Holds one Intent as the single field of a data class.
 */
package app.telviro

import android.content.Intent

data class BookVisitResultInput(val intent: Intent)
