/*
 * VivaNps is a Parcelable record of one survey response: a score from 0 up, an optional comment,
 * contact details, and the client, campaign and user it is tied to. Values go in through setters
 * and are sent between components as a Parcel; writeToParcel and the Parcel constructor must keep
 * the same order of the eight fields.
 */
package com.project.vivareal.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class VivaNps implements Parcelable {

  public static final Parcelable.Creator<VivaNps> CREATOR = new Parcelable.Creator<VivaNps>() {
    public VivaNps createFromParcel(Parcel source) {
      return new VivaNps(source);
    }

    public VivaNps[] newArray(int size) {
      return new VivaNps[size];
    }
  };
  private String name;
  private String email;
  private String phone;
  /**
   * A plain int with no range check; the default is 0 until setScore is called.
   */
  private int score;
  private String comment;
  private String client;
  private String campaign;
  private String userId;

  public VivaNps() {
  }

  /**
   * Reads name, email, phone, score, comment, client, campaign, userId in that order, matching
   * writeToParcel. Adding a field means adding it at the same position in both methods.
   */
  public VivaNps(Parcel in) {
    this.name = in.readString();
    this.email = in.readString();
    this.phone = in.readString();
    this.score = in.readInt();
    this.comment = in.readString();
    this.client = in.readString();
    this.campaign = in.readString();
    this.userId = in.readString();
  }

  public int describeContents() {
    return 0;
  }

  public String getClient() {
    return client;
  }

  public String getComment() {
    return comment;
  }

  public String getPhone() {
    return phone;
  }

  public int getScore() {
    return score;
  }

  public void setCampaign(String campaign) {
    this.campaign = campaign;
  }

  public void setClient(String client) {
    this.client = client;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.email);
    dest.writeString(this.phone);
    dest.writeInt(this.score);
    dest.writeString(this.comment);
    dest.writeString(this.client);
    dest.writeString(this.campaign);
    dest.writeString(this.userId);
  }
}
