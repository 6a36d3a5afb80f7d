package onboarding.notification.api

import androidx.activity.t_2
import app.core.ModuleInitializer

/**
 * Implementers are also ModuleInitializers, so one object supplies both roles.
 */
interface OnBackPressedOwner : ModuleInitializer {
    val onBackPressedDispatcher: t_2
}
