/*
 * Gives typed access to the views of a login screen whose root is a LinearLayout: a registration
 * container and text, three sign-in buttons, an image, a title, a toolbar and a button row. bind
 * walks the nine required children in a fixed order, fails on the first one not found and
 * otherwise builds an instance whose fields are all non-null. The instance only holds references;
 * it does not inflate, attach or listen to anything.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import lu.lorbevan.android.R;
import androidx.viewbinding.ViewBinding;

public final class FragmentLoginBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout containerRegistration;
    public final MaterialButton customSignInButton;
    public final MaterialButton emailSignInButton;
    public final MaterialButton facebookSignInButton;
    public final ImageView syncImageView;
    public final TextView textRegistration;
    public final TextView titleView;
    public final MaterialToolbar toolbar;
    /**
     * Found under the root by its own id, so it is a descendant of rootView and not the root
     * itself, even though both are LinearLayouts.
     */
    public final LinearLayout loginButtons;

    public FragmentLoginBinding(LinearLayout rootView, FrameLayout containerRegistration, MaterialButton customSignInButton, MaterialButton emailSignInButton, MaterialButton facebookSignInButton, ImageView syncImageView, TextView textRegistration, TextView titleView, MaterialToolbar toolbar, LinearLayout loginButtons) {
        this.rootView = rootView;
        this.containerRegistration = containerRegistration;
        this.customSignInButton = customSignInButton;
        this.emailSignInButton = emailSignInButton;
        this.facebookSignInButton = facebookSignInButton;
        this.syncImageView = syncImageView;
        this.textRegistration = textRegistration;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.loginButtons = loginButtons;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Precondition: view is the inflated root of this layout. Each findChildViewById searches
     * view's descendants for the id; a null result means layout and class disagree, and missing
     * turns it into a NullPointerException naming the id. The shared id variable is reassigned
     * before each lookup so the throw always reports the id just tried.
     */
    public static FragmentLoginBinding bind(View view) {
        int id;
        id = R.id.container_registration;
        FrameLayout containerRegistration = ViewBindings.findChildViewById(view, id);
        if (containerRegistration == null) {
            throw missing(view, id);
        }
        id = R.id.custom_sign_in_button;
        MaterialButton customSignInButton = ViewBindings.findChildViewById(view, id);
        if (customSignInButton == null) {
            throw missing(view, id);
        }
        id = R.id.email_sign_in_button;
        MaterialButton emailSignInButton = ViewBindings.findChildViewById(view, id);
        if (emailSignInButton == null) {
            throw missing(view, id);
        }
        id = R.id.facebook_sign_in_button;
        MaterialButton facebookSignInButton = ViewBindings.findChildViewById(view, id);
        if (facebookSignInButton == null) {
            throw missing(view, id);
        }
        id = R.id.sync_image_view;
        ImageView syncImageView = ViewBindings.findChildViewById(view, id);
        if (syncImageView == null) {
            throw missing(view, id);
        }
        id = R.id.text_registration;
        TextView textRegistration = ViewBindings.findChildViewById(view, id);
        if (textRegistration == null) {
            throw missing(view, id);
        }
        id = R.id.title_view;
        TextView titleView = ViewBindings.findChildViewById(view, id);
        if (titleView == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.login_buttons;
        LinearLayout loginButtons = ViewBindings.findChildViewById(view, id);
        if (loginButtons == null) {
            throw missing(view, id);
        }
        // The root is cast, not looked up, so passing a child or a view of another type throws
        // ClassCastException after all child checks pass.
        return new FragmentLoginBinding((LinearLayout) view, containerRegistration, customSignInButton, emailSignInButton, facebookSignInButton, syncImageView, textRegistration, titleView, toolbar, loginButtons);
    }

    /**
     * Returns the exception for the caller to throw; getResourceName gives the package-qualified
     * name, so a missing toolbar is reported by name rather than as a bare integer.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
