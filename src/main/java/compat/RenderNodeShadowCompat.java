/*
 * Sets the ambient shadow color of a RenderNode from an ARGB int.
 */
package compat;

import android.graphics.RenderNode;

public final class RenderNodeShadowCompat {
    public static void setAmbientShadow(RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }
}
