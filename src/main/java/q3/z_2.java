package q3;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Obfuscated name of OnApplyWindowInsetsListener; a takes the insets first. */
public interface z_2 extends OnApplyWindowInsetsListener {
    WindowInsetsCompat a(WindowInsetsCompat insets, View v);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return a(insets, v);
    }
}
