package app.telviro

import android.content.Intent

/**
 * Carries the complete Intent that TelviRoResultContract launches unchanged.
 */
data class TelviRoResultInput(val intent: Intent)
