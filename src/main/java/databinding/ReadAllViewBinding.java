package databinding;

import android.view.View;
import com.google.android.material.button.MaterialButton;
import it.mivenia.android.widget.ReadAllView;

public final class ReadAllViewBinding implements q5.a_2 {
    public final ReadAllView rootView;
    public final MaterialButton readAllViewButton;

    public ReadAllViewBinding(ReadAllView rootView, MaterialButton readAllViewButton) {
        this.rootView = rootView;
        this.readAllViewButton = readAllViewButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
