package databinding;

import android.view.View;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.profile.widget.LoginView;

public final class LoginViewLayoutBinding implements q5.a_2 {
    public final LoginView rootView;
    public final MaterialButton loginBtn;
    public final MaterialButton registerBtn;

    public LoginViewLayoutBinding(LoginView rootView, MaterialButton loginBtn, MaterialButton registerBtn) {
        this.rootView = rootView;
        this.loginBtn = loginBtn;
        this.registerBtn = registerBtn;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
