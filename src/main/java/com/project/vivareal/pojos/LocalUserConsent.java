package com.project.vivareal.pojos;

/**
 * The privacy-terms consent kept on the device, and when it was given or refused.
 */
public class LocalUserConsent {

  /**
   * Both fields are final and set only by the constructor, so a stored consent never changes in
   * place.
   */
  private final boolean consent;
  private final long createdAtInMillis;

  public LocalUserConsent(boolean consent, long createdAtInMillis) {
    this.consent = consent;
    this.createdAtInMillis = createdAtInMillis;
  }

  public boolean getConsent() {
    return consent;
  }

  public long getCreatedAtInMillis() {
    return createdAtInMillis;
  }
}
