/*
 * Holds one key/value search filter, its database id and the Search it belongs to, and writes them
 * to a Parcel in the order _id, key, value, search.
 */
package it.mivenia.android.filters.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import it.mivenia.android.annotations.minification.KeepDbModel;
import it.mivenia.android.search.data.entity.Search;

/**
 * Model di un filtro di ricerca applicato in una search.
 * @deprecated
 */
@Deprecated
@KeepDbModel
public class Filter implements Parcelable {

  public Long _id;

  public String key;

  public String value;
  public Search search;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue is used rather than a primitive write so that a null _id can be written.
    dest.writeValue(this._id);
    dest.writeString(this.key);
    dest.writeString(this.value);
    // The write flags are passed on unchanged to the nested Search.
    dest.writeParcelable(this.search, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
