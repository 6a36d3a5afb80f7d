/*
 * Creates a new LineBreakConfig.Builder with default settings through one static call.
 */
package compat;

import android.graphics.text.LineBreakConfig;

public final class LineBreakConfigCompat {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}
