/*
 * Stand-in for Android's OBB mounting, which Robolectric leaves undone (mountObb returns true and
 * never calls its listener). A missing file throws; a mounted OBB gets a folder path, and the
 * listener hears of each change on the main looper, as on a device. Registered for every run in
 * robolectric.properties.
 */
package com.dratalor.shadows;

import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Implements(StorageManager.class)
public class ShadowObbStorageManager extends ShadowStorageManager
{
  private final Map<String, String> m_mounted = new HashMap<String, String>();

  @Implementation
  protected boolean mountObb(String rawPath, String key, OnObbStateChangeListener listener)
  {
    if (!new File(rawPath).isFile())
      throw new IllegalArgumentException("Couldn't get OBB info for " + rawPath);
    int state = m_mounted.containsKey(rawPath) ? OnObbStateChangeListener.ERROR_ALREADY_MOUNTED : OnObbStateChangeListener.MOUNTED;
    m_mounted.put(rawPath, "/mnt/obb/" + new File(rawPath).getName());
    tell(listener, rawPath, state);
    return true;
  }

  @Implementation
  protected String getMountedObbPath(String rawPath)
  {
    return m_mounted.get(rawPath);
  }

  /**
   * An OBB that is not mounted gets no answer.
   */
  @Implementation
  protected boolean unmountObb(String rawPath, boolean force, OnObbStateChangeListener listener)
  {
    if (m_mounted.remove(rawPath) != null)
      tell(listener, rawPath, OnObbStateChangeListener.UNMOUNTED);
    return true;
  }

  private static void tell(final OnObbStateChangeListener listener, final String path, final int state)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        listener.onObbStateChange(path, state);
      }
    });
  }
}
