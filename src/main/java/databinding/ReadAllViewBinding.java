/*
 * Wraps a root view and the single MaterialButton inside it, both set once by the constructor;
 * getRoot returns the root so the block can be added to a container.
 */
package databinding;

import android.view.View;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

public final class ReadAllViewBinding implements ViewBinding {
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
