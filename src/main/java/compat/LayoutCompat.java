/*
 * Holds one-line helpers: a constructor call that passes eleven arguments to BoringLayout
 * unchanged, and three typed Parcelable reads by fixed keys, two from an Intent and one from a
 * Bundle.
 */
package compat;

import android.content.Intent;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import agency.model.ObneVanParams;
import app.search.async.SelectedFiltersArgs;
import it.mivenia.android.search.data.entity.Search;

public final class LayoutCompat {
    /**
     * The arguments follow BoringLayout's parameter order: width, alignment, spacing multiplier
     * and addition, metrics, include-pad flag, ellipsize mode, ellipsized width and fallback line
     * spacing flag.
     */
    public static BoringLayout createBoringLayout(CharSequence charSequence, TextPaint textPaint, int i, Layout.Alignment alignment, float f, float f2, BoringLayout.Metrics metrics, boolean z, TextUtils.TruncateAt truncateAt, int i2, boolean z2) {
        return new BoringLayout(charSequence, textPaint, i, alignment, f, f2, metrics, z, truncateAt, i2, z2);
    }

    public static Object getSearchResult(Intent intent) {
        return intent.getParcelableExtra("result_search", Search.class);
    }

    public static Object getSelectedFilters(Bundle bundle) {
        return bundle.getParcelable("extra_selected_filters_args", SelectedFiltersArgs.class);
    }

    public static Object getAgency(Intent intent) {
        return intent.getParcelableExtra("arg_agency", ObneVanParams.class);
    }
}
