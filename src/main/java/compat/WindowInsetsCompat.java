/*
 * Starts a WindowInsets.Builder seeded with the values of existing insets.
 */
package compat;

import android.view.WindowInsets;

public final class WindowInsetsCompat {
    public static WindowInsets.Builder newInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
