/*
 * Sets up empty font and image maps, a default font file extension and the asset manager reached
 * through the drawable's callback.
 */
package app.lottie;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

import logging.Logger;

import model.FontKey;

public final class DrawableAssetLoader {
    public final FontKey fontStore;
    public final HashMap fontMap;
    public final HashMap imageMap;
    /**
     * Not final, so the ".ttf" default set in the constructor can be replaced later.
     */
    public String fontExtension;
    public final AssetManager assets;

    public DrawableAssetLoader(Drawable.Callback callback) {
        super();
        this.fontStore = new FontKey();
        this.fontMap = new HashMap();
        this.imageMap = new HashMap();
        this.fontExtension = ".ttf";
        // Without a View there is no Context to reach assets, so assets stays null and a warning
        // is logged.
        if(!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }

        this.assets = ((View)callback).getContext().getAssets();
    }
}
