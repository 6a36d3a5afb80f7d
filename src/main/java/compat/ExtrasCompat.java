/*
 * Reads three typed Parcelable values by fixed keys, two from an Intent and one from a Bundle.
 * Each uses the class-checked getter, which yields null when the key is absent.
 */
package compat;

import android.content.Intent;
import android.os.Bundle;

import io.didomi.sdk.n1_2;
import messaging4.MessagingThread;
import picker.PickerItem;

public final class ExtrasCompat {
    public static Object getMessagingThread(Intent intent) {
        return intent.getParcelableExtra("messaging_thread", MessagingThread.class);
    }

    public static Object getDataProcessing(Bundle bundle) {
        return bundle.getParcelable("data_processing", n1_2.class);
    }

    public static Object getSecondSelection(Intent intent) {
        return intent.getParcelableExtra("second_selection", PickerItem.class);
    }
}
