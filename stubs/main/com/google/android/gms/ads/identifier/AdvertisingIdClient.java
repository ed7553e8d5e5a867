/*
 * Stand-in for Play services' AdvertisingIdClient (an ad service, not rebuilt): one random id for
 * the run, refused on the main thread as Play services refuses it.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient
{
  private static final Info m_info = new Info(UUID.randomUUID().toString());

  public static Info getAdvertisingIdInfo(Context context) throws IOException
  {
    if (Looper.myLooper() == Looper.getMainLooper())
      throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
    return m_info;
  }

  public static class Info
  {
    private final String m_id;

    Info(String id) { m_id = id; }

    public String getId() { return m_id; }
  }
}
