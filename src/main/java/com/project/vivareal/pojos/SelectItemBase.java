/*
 * SelectItemBase is a Parcelable entry for a selectable list, holding a name, a selected flag and
 * a MODE that marks it as an ordinary item or a title row. writeToParcel and the Parcel
 * constructor must stay in the same field order: selected byte, name string, mode ordinal.
 */
package com.project.vivareal.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectItemBase implements Parcelable {

  public static final Creator<SelectItemBase> CREATOR = new Creator<SelectItemBase>() {
    @Override
    public SelectItemBase createFromParcel(Parcel in) {
      return new SelectItemBase(in);
    }

    @Override
    public SelectItemBase[] newArray(int size) {
      return new SelectItemBase[size];
    }
  };

  /**
   * Public as well as exposed by getName/setName, so callers may write it directly.
   */
  public String mName;

  private boolean mSelected = false;
  private MODE mMode = MODE.ITEM;

  public SelectItemBase() {
  }

  public SelectItemBase(String name, MODE mode) {
    mName = name;
    mMode = mode;
  }

  /**
   * Reads in exactly the order writeToParcel writes. A mode of -1 restores null rather than the
   * ITEM default.
   */
  public SelectItemBase(Parcel in) {
    mSelected = in.readByte() != 0;
    mName = in.readString();
    int tmpMode = in.readInt();
    mMode = tmpMode == -1 ? null : MODE.values()[tmpMode];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public MODE getMode() {
    return mMode;
  }

  public String getName() {
    return mName;
  }

  public boolean isSelected() {
    return mSelected;
  }

  public void setMode(MODE mode) {
    mMode = mode;
  }

  public void setName(String name) {
    mName = name;
  }

  public void setSelected(boolean selected) {
    mSelected = selected;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeByte((byte) (mSelected ? 1 : 0));
    parcel.writeString(mName);
    // Writes the enum ordinal, so reordering MODE constants changes how parcels are read back; -1
    // marks a null mode.
    parcel.writeInt(mMode == null ? -1 : mMode.ordinal());
  }

  public enum MODE {
    ITEM,
    TITLE
  }
}
