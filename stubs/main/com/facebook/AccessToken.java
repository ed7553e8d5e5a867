/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook;

import java.util.Set;

public class AccessToken
{
  private static AccessToken m_current = null;
  private final Set<String> m_permissions;

  public AccessToken(Set<String> permissions)
  {
    m_permissions = permissions;
  }

  public Set<String> getPermissions() { return m_permissions; }

  public static AccessToken getCurrentAccessToken() { return m_current; }

  public static void setCurrentAccessToken(AccessToken token) { m_current = token; }
}
