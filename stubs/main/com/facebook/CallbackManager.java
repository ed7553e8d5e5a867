/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager
{
  public interface Callback
  {
    void onActivityResult(int resultCode, Intent data);
  }

  public static class Factory
  {
    public static CallbackManager create() { return new CallbackManager(); }
  }

  private final Map<Integer, Callback> m_callbacks = new HashMap<Integer, Callback>();

  public void registerCallback(int requestCode, Callback callback)
  {
    m_callbacks.put(requestCode, callback);
  }

  /**
   * The activity that started a sign-in hands its results here; false for a request that is not
   * the SDK's.
   */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Callback callback = m_callbacks.get(requestCode);
    if (callback == null)
      return false;
    callback.onActivityResult(resultCode, data);
    return true;
  }
}
