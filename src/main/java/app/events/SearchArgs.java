/*
 * Reads the Search parcelable stored under the "search_args" key of a Bundle.
 */
package app.events;

import android.os.Bundle;

import it.mivenia.android.search.data.entity.Search;

public final class SearchArgs {

    public static Object getSearchArgs(Bundle bundle) {
        return bundle.getParcelable("search_args", Search.class);
    }
}
