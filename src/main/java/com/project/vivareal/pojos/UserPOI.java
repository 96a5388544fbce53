/*
 * UserPOI is a Parcelable point of interest chosen by the user, built from a ColumbusPlace, from a
 * Google Places Place, or from a Parcel. The two place constructors fill different fields: only
 * the ColumbusPlace one sets type and maps its category to placeType, and only the Place one sets
 * address. writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.project.vivareal.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.places.api.model.Place;
import com.project.vivareal.core.enums.PlaceTypeEnum;

public class UserPOI implements Parcelable {

  /**
   * Intent extra keys for passing a whole UserPOI or just its id.
   */
  public static final String EXTRA = "com.project.vivareal.core.model.UserPOI";
  public static final String EXTRA_ID = "com.project.vivareal.core.model.UserPOI.ID";

  public static final Parcelable.Creator<UserPOI> CREATOR = new Parcelable.Creator<UserPOI>() {
    public UserPOI createFromParcel(Parcel in) {
      return new UserPOI(in);
    }

    public UserPOI[] newArray(int size) {
      return new UserPOI[size];
    }
  };
  /**
   * Defaults to OTHER. The Place constructor does not set it, and setPlaceType ignores null, so
   * null comes back only from a parcel carrying -1.
   */
  private PlaceTypeEnum placeType = PlaceTypeEnum.OTHER;
  private String address;
  private String name;
  private String placeId;
  private String placeName;
  private String type;
  private double latitude;
  private double longitude;

  public UserPOI() {
  }

  /**
   * The place name fills name, placeId and placeName. A category with no matching PlaceTypeEnum
   * constant falls back to OTHER, and the raw category stays in type.
   */
  public UserPOI(ColumbusPlace place) {
    this.name = place.getName();
    this.type = place.getCategory();
    try {
      this.placeType = PlaceTypeEnum.valueOf(place.getCategory());
    } catch (IllegalArgumentException ex) {
      this.placeType = PlaceTypeEnum.OTHER;
    }
    this.placeId = place.getName();
    this.latitude = place.getLatitude();
    this.longitude = place.getLongitude();
    this.placeName = place.getName();
  }

  /**
   * Name and address are copied only when non-null, so they stay null otherwise; type stays null
   * and placeType stays OTHER.
   */
  public UserPOI(Place place) {
    if (place.getName() != null) {
      this.name = place.getName();
      this.placeName = place.getName();
    }

    if (place.getAddress() != null) {
      this.address = place.getAddress();
    }

    this.placeId = place.getId();
    this.latitude = place.getLatLng().latitude;
    this.longitude = place.getLatLng().longitude;
  }

  /**
   * Field order must match writeToParcel exactly, because Parcel reads by position, not by name.
   */
  public UserPOI(Parcel in) {
    this.name = in.readString();
    this.address = in.readString();
    this.type = in.readString();
    this.placeId = in.readString();
    this.latitude = in.readDouble();
    this.longitude = in.readDouble();
    this.placeName = in.readString();
    int tmpPlaceType = in.readInt();
    this.placeType = tmpPlaceType == -1 ? null : PlaceTypeEnum.values()[tmpPlaceType];
  }

  public int describeContents() {
    return 0;
  }

  public String getAddress() {
    return address;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getName() {
    return name;
  }

  public String getPlaceId() {
    return placeId;
  }

  public String getPlaceName() {
    return placeName;
  }

  public PlaceTypeEnum getPlaceType() {
    return placeType;
  }

  public String getType() {
    return type;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPlaceId(String placeId) {
    this.placeId = placeId;
  }

  public void setPlaceName(String placeName) {
    this.placeName = placeName;
  }

  /**
   * A null argument is ignored, keeping the current type.
   */
  public void setPlaceType(PlaceTypeEnum placeType) {
    if (placeType != null) {
      this.placeType = placeType;
    }
  }

  public void setType(String type) {
    this.type = type;
  }

  public void writeToParcel(Parcel out, int i) {
    out.writeString(this.name);
    out.writeString(this.address);
    out.writeString(this.type);
    out.writeString(this.placeId);
    out.writeDouble(this.latitude);
    out.writeDouble(this.longitude);
    out.writeString(this.placeName);
    // Stores the ordinal, so PlaceTypeEnum constants must keep their order for parcels to read
    // back correctly.
    out.writeInt(this.placeType == null ? -1 : this.placeType.ordinal());
  }
}
