/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.share.model.SharePhotoContent;

/**
 * Posts nowhere: it keeps the last content it was given in Shared.
 */
public class ShareApi
{
  public static SharePhotoContent Shared = null;

  public static void share(SharePhotoContent content, FacebookCallback<?> callback)
  {
    Shared = content;
  }
}
