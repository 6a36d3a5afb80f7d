/*
 * Holds the views of a thread list row: ad details, the last message and a participant line,
 * inside a ConstraintLayout root that getRoot returns. Nothing here searches the tree; whoever
 * builds an instance must already have found each view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class MessagingThreadItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView adDescriptionView;
    /**
     * A ConstraintLayout Group: setting its visibility changes every view it references together,
     * rather than one view at a time.
     */
    public final Group adGroup;
    public final ImageView adImageView;
    public final TextView adPriceView;
    public final TextView lastMessageView;
    public final TextView participantDescriptionView;

    /**
     * Assigns the six views and the root as given, without null checks, so a null argument
     * surfaces only later, when a field is used.
     */
    public MessagingThreadItemBinding(ConstraintLayout rootView, TextView adDescriptionView, Group adGroup, ImageView adImageView, TextView adPriceView, TextView lastMessageView, TextView participantDescriptionView) {
        this.rootView = rootView;
        this.adDescriptionView = adDescriptionView;
        this.adGroup = adGroup;
        this.adImageView = adImageView;
        this.adPriceView = adPriceView;
        this.lastMessageView = lastMessageView;
        this.participantDescriptionView = participantDescriptionView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
