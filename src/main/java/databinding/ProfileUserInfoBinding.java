/*
 * Holds the views of a profile header under a plain View root: an alert text, an edit-profile
 * text, the name, an image plus an initials text, and a role text. References are stored as given
 * by the constructor, without checks, and never reassigned.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class ProfileUserInfoBinding implements ViewBinding {
    public final View rootView;
    public final TextView alertView;
    public final TextView btnEditProfile;
    public final TextView profileName;
    public final ImageView profileUserImage;
    public final TextView profileUserInitials;
    public final TextView textRoleType;

    public ProfileUserInfoBinding(View rootView, TextView alertView, TextView btnEditProfile, TextView profileName, ImageView profileUserImage, TextView profileUserInitials, TextView textRoleType) {
        this.rootView = rootView;
        this.alertView = alertView;
        this.btnEditProfile = btnEditProfile;
        this.profileName = profileName;
        this.profileUserImage = profileUserImage;
        this.profileUserInitials = profileUserInitials;
        this.textRoleType = textRoleType;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
