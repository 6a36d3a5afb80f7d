/*
 * Parcelable error record kept for the database and Gson, with a local _id, an id, a nome and a
 * type. writeToParcel and the Parcel constructor must use the same field order (_id, id, nome,
 * type), and CREATOR rebuilds each instance through that constructor.
 */
package it.mivenia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import it.mivenia.android.annotations.minification.KeepDbModel;
import it.mivenia.android.annotations.minification.KeepGsonModel;

@KeepDbModel
@KeepGsonModel
public class ErrorType implements Parcelable {

  public static final String TABLE_NAME = "ErrorType";
  public Long _id;
  public String id;
  public String nome;
  public String type;
  public static final Creator<ErrorType> CREATOR = new Creator() {
    public ErrorType createFromParcel(Parcel in) {
      return new ErrorType(in);
    }

    public ErrorType[] newArray(int size) {
      return new ErrorType[size];
    }
  };

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this._id);
    dest.writeString(this.id);
    dest.writeString(this.nome);
    dest.writeString(this.type);
  }

  public ErrorType() {
  }

  /**
   * Leaves _id and type null.
   */
  public ErrorType(String id, String nome) {
    this.id = id;
    this.nome = nome;
  }

  public ErrorType(Parcel in) {
    // readValue with the Long class loader matches writeValue, so a null _id comes back as null.
    this._id = (Long) in.readValue(Long.class.getClassLoader());
    this.id = in.readString();
    this.nome = in.readString();
    this.type = in.readString();
  }

  public int describeContents() {
    return 0;
  }
}
