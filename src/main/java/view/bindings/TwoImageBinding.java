package view.bindings;

import android.view.View;
import android.widget.ImageView;

import q5.a_2;

public final class TwoImageBinding implements a_2 {
    public final ImageView badgeImage;
    public final ImageView rootImage;

    public TwoImageBinding( ImageView rootImage, ImageView badgeImage) {
        this.badgeImage = badgeImage;
        this.rootImage = rootImage;
    }


    ////////////////////////////////////////  METHODS  ////////////////////////////////////////////

    @Override
    public final View getRoot() {
        return rootImage;
    }
}
