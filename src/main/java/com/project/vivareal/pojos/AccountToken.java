package com.project.vivareal.pojos;

/**
 * The session tokens of a signed-in account and when the access token expires.
 */
public class AccountToken {

  private final String accessToken;
  private final String refreshToken;
  /**
   * All fields are final, so a new session needs a new AccountToken.
   */
  private final long expires;

  public AccountToken(String accessToken, String refreshToken, long expires) {
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.expires = expires;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public long getExpires() {
    return expires;
  }
}
