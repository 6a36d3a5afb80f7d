/*
 * Holds an image folder path and a map of named assets, and assigns bitmaps to entries under a
 * static lock shared by all instances.
 */
package app.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import app.dispatch.ImageAsset;

import java.util.Map;

public final class ImageAssetManager {
    public static final Object lock = new Object();
    public final String imageFolder;
    public final Context context;
    public final Map<String, ImageAsset> images;

    public ImageAssetManager(Drawable.Callback callback, String imageFolder, Map images) {
        super();
        // Appends a trailing slash when missing: "images" becomes "images/", while "images/" and a
        // null or empty folder are kept as given.
        if(!TextUtils.isEmpty(((CharSequence)imageFolder)) && imageFolder.charAt(imageFolder.length() - 1) != 47) {
            imageFolder = imageFolder + '/';
        }

        this.imageFolder = imageFolder;
        this.images = images;
        if(!(callback instanceof View)) {
            this.context = null;
            return;
        }

        this.context = ((View)callback).getContext().getApplicationContext();
    }

    public final void setBitmap(String key, Bitmap bitmap) {
        Map<String, ImageAsset> assets = this.images;
        Object lockObject = ImageAssetManager.lock;
        synchronized(lockObject) {
            // The key must already be in the map; otherwise get returns null and this assignment
            // throws NullPointerException.
            assets.get(key).bitmap = bitmap;
        }
    }
}
