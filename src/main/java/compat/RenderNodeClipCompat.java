/*
 * Toggles clipping of a RenderNode to its outline in one static call.
 */
package compat;

import android.graphics.RenderNode;

public final class RenderNodeClipCompat {
    public static void applyClipToOutline(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }
}
