package app.gallery

import gallery.ScaleListener

/**
 * A listener that receives callbacks for the gallery's UI interactions.
 */
public interface GalleryInteractionListener : ScaleListener
