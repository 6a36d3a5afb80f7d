/*
 * Sets the justification mode on a StaticLayout builder from an int.
 */
package compat;

import android.text.StaticLayout;

public final class StaticLayoutCompat {
    public static void setJustification(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }
}
