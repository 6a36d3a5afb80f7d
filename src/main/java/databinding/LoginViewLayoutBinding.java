/*
 * Holds a root view and its login and register buttons, set once by the constructor; nothing here
 * inflates, looks up or checks these views.
 */
package databinding;

import android.view.View;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class LoginViewLayoutBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton loginBtn;
    public final MaterialButton registerBtn;

    public LoginViewLayoutBinding(View rootView, MaterialButton loginBtn, MaterialButton registerBtn) {
        this.rootView = rootView;
        this.loginBtn = loginBtn;
        this.registerBtn = registerBtn;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
