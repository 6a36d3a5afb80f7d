/*
 * Groups single-call helpers. Three read typed Parcelables by fixed keys, two from an Intent and
 * one from a Bundle, and one sets a LineBreakConfig on a StaticLayout builder.
 */
package compat;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.text.StaticLayout;

import app.analytics2.EntryPoint;
import it.mivenia.android.search.data.entity.Search;
import picker.PickerItem;

public final class IntentExtrasCompat {
    public static Object getEntryPoint(Intent intent) {
        return intent.getParcelableExtra("entry_point", EntryPoint.class);
    }

    public static Object getLastSearch(Bundle bundle) {
        return bundle.getParcelable("last_search", Search.class);
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    /**
     * Pairs with the second_selection reader in ExtrasCompat, which uses the same PickerItem type.
     */
    public static Object getFirstSelection(Intent intent) {
        return intent.getParcelableExtra("first_selection", PickerItem.class);
    }
}
