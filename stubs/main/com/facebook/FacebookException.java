/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook;

public class FacebookException extends RuntimeException
{
  public FacebookException(String message)
  {
    super(message);
  }
}
