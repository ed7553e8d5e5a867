/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto
{
  private final Bitmap m_bitmap;

  private SharePhoto(Bitmap bitmap)
  {
    m_bitmap = bitmap;
  }

  public Bitmap getBitmap() { return m_bitmap; }

  public static class Builder
  {
    private Bitmap m_bitmap = null;

    public Builder setBitmap(Bitmap bitmap)
    {
      m_bitmap = bitmap;
      return this;
    }

    public SharePhoto build() { return new SharePhoto(m_bitmap); }
  }
}
