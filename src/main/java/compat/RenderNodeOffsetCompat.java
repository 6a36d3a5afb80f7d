/*
 * Shifts a RenderNode horizontally by the given number of pixels.
 */
package compat;

import android.graphics.RenderNode;

public final class RenderNodeOffsetCompat {
    public static void offsetRenderNode(RenderNode renderNode, int i) {
        renderNode.offsetLeftAndRight(i);
    }
}
