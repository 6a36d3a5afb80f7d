/*
 * Exposes an activity's back-press dispatcher to modules through the initializer contract.
 */
package onboarding.notification.api

import androidx.activity.OnBackPressedDispatcher
import app.core.ModuleInitializer

interface OnBackPressedOwner : ModuleInitializer {
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
