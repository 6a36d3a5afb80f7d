package g;

import androidx.activity.result.ActivityResultCallback;

/** Obfuscated name of ActivityResultCallback; d = onActivityResult. */
public interface b_2<O> extends ActivityResultCallback<O> {
    void d(O result);

    @Override
    default void onActivityResult(O result) {
        d(result);
    }
}
