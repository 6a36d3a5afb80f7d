package databinding;

import android.view.View;
import com.google.android.material.button.MaterialButton;

public final class ReadAllViewBinding implements q5.a_2 {
    public final View rootView;
    public final MaterialButton readAllViewButton;

    public ReadAllViewBinding(View rootView, MaterialButton readAllViewButton) {
        this.rootView = rootView;
        this.readAllViewButton = readAllViewButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
