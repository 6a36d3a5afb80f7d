/*
 * Turns line spacing from fallback fonts on or off for a StaticLayout builder.
 */
package compat;

import android.text.StaticLayout;

public final class StaticLayoutSpacingCompat {
    public static void setFallbackLineSpacing(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }
}
