package com.dratalor.main;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

/**
 * Play services for the game. Play services answers the advertising id only off the main thread.
 */
public class Gms
{
  private String m_advertisingId = null;

  public String GetGoogleAdvertisingId()
  {
    Thread reader = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          m_advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(GameActivity.GetContext()).getId();
        }
        catch (IOException ex)
        {
          m_advertisingId = null;
        }
      }
    });
    reader.start();
    try
    {
      reader.join();
    }
    catch (InterruptedException ex)
    {
    }
    return m_advertisingId;
  }
}
