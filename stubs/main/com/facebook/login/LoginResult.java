/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult
{
  private final AccessToken m_token;

  public LoginResult(AccessToken token)
  {
    m_token = token;
  }

  public AccessToken getAccessToken() { return m_token; }
}
