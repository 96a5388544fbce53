/*
 * Carries the user's identity, contact, credentials and provider data as a serializable holder.
 * The public constructor yields a non-anonymous user with every field null or false, filled
 * through the setters; INVALID alone comes from the private constructor, the only place anonymous
 * is set. Profile link, age, gender and the anonymous flag have getters but no setters here.
 */
package com.project.vivareal.pojos;

import java.io.Serializable;

/**
 * The app's user: who is signed in, through which provider (VR, FACEBOOK, GOOGLE), and whether they
 * agreed to the privacy terms. {@link #INVALID} stands for nobody signed in.
 */
public class User implements Serializable {

  /**
   * One shared instance: its setters change it for every holder, and isAnonymous is what tells it
   * apart from a fresh new User().
   */
  public static final User INVALID = new User(true);

  private String id;
  private String name;
  private String email;
  private String password;
  private String phoneNumber;
  private String provider;
  private String token;
  private String fbSignedRequest;
  private boolean privacyTermsUserConsent;
  private String fbProfileUrl;
  private Integer age;
  private boolean anonymous;
  /**
   * Boxed so it can be null when unknown; isFemale returns it as is, so unboxing a null result
   * into a boolean throws.
   */
  private Boolean female;

  public User() {
  }

  private User(boolean anonymous) {
    this.anonymous = anonymous;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getProvider() {
    return provider;
  }

  public void setProvider(String provider) {
    this.provider = provider;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getFbSignedRequest() {
    return fbSignedRequest;
  }

  public void setFbSignedRequest(String fbSignedRequest) {
    this.fbSignedRequest = fbSignedRequest;
  }

  public boolean getPrivacyTermsUserConsent() {
    return privacyTermsUserConsent;
  }

  public void setPrivacyTermsUserConsent(boolean privacyTermsUserConsent) {
    this.privacyTermsUserConsent = privacyTermsUserConsent;
  }

  public String getFbProfileUrl() {
    return fbProfileUrl;
  }

  public Integer getAge() {
    return age;
  }

  public boolean isAnonymous() {
    return anonymous;
  }

  public Boolean isFemale() {
    return female;
  }
}
