/*
 * Sets a Bundle of extras on a ContentInfo builder in one static call.
 */
package compat;

import android.os.Bundle;
import android.view.ContentInfo;

public final class BuilderExtrasCompat {
    public static void applyExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
