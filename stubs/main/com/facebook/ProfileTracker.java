/*
 * Part of a plain stand-in for the Facebook SDK, a sign-in and posting service that is not rebuilt:
 * the members the game calls, with no network. README.md says how a sign-in result is given.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker
{
  static final List<ProfileTracker> s_tracking = new ArrayList<ProfileTracker>();

  /**
   * A new tracker tracks at once.
   */
  public ProfileTracker()
  {
    startTracking();
  }

  protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

  public void startTracking()
  {
    if (!s_tracking.contains(this))
      s_tracking.add(this);
  }

  public void stopTracking()
  {
    s_tracking.remove(this);
  }
}
