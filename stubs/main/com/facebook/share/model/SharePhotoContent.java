/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent
{
  private final List<SharePhoto> m_photos;

  private SharePhotoContent(List<SharePhoto> photos)
  {
    m_photos = photos;
  }

  public List<SharePhoto> getPhotos() { return m_photos; }

  public static class Builder
  {
    private final List<SharePhoto> m_photos = new ArrayList<SharePhoto>();

    public Builder addPhoto(SharePhoto photo)
    {
      m_photos.add(photo);
      return this;
    }

    public SharePhotoContent build() { return new SharePhotoContent(m_photos); }
  }
}
